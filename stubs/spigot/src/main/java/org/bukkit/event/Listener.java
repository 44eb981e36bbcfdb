// Stand-in for the Spigot API 1.20 (stubs/): marks a class whose @EventHandler methods get events.
package org.bukkit.event;

public interface Listener {
}
