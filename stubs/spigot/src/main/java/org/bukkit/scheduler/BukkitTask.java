// Stand-in for the Spigot API 1.20 (stubs/): a scheduled task.
package org.bukkit.scheduler;

public interface BukkitTask {
    void cancel();
}
