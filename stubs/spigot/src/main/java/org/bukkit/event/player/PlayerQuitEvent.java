// Stand-in for the Spigot API 1.20 (stubs/): a player quits.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class PlayerQuitEvent extends PlayerEvent {
    public PlayerQuitEvent(Player player, String quitMessage) {
        // quitMessage ignored here; Spigot keeps it.
        super(player);
    }
}
