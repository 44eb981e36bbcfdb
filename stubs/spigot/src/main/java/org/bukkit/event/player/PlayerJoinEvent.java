// Stand-in for the Spigot API 1.20 (stubs/): a player joins.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class PlayerJoinEvent extends PlayerEvent {
    public PlayerJoinEvent(Player player, String joinMessage) {
        // joinMessage ignored here; Spigot keeps it.
        super(player);
    }
}
