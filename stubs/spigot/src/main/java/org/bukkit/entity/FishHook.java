// Stand-in for the Spigot API 1.20 (stubs/): a fishing hook.
package org.bukkit.entity;

public interface FishHook extends Entity {
    int getMinLureTime();

    int getMaxLureTime();

    void setLureTime(int min, int max);
}
