// Stand-in for the Spigot API 1.20 (stubs/): a player moves; the player still stands at from.
package org.bukkit.event.player;

import org.bukkit.Location;
import org.bukkit.entity.Player;

public class PlayerMoveEvent extends PlayerEvent {
    public PlayerMoveEvent(Player player, Location from, Location to) {
        // from and to ignored here; Spigot keeps both.
        super(player);
    }
}
