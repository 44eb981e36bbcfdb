// Stand-in for the Spigot API 1.20 (stubs/): an entity with health.
package org.bukkit.entity;

public interface Damageable extends Entity {
    void setHealth(double health);

    double getMaxHealth();

    void setMaxHealth(double health);
}
