package org.zalvovel.BetterSurvival.Handlers;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;
import org.zalvovel.BetterSurvival.BetterSurvival;

public class AutoPathHandler implements Listener {

    public AutoPathHandler(BetterSurvival plugin){
        //register auto path class to the server
        plugin.getServer().getPluginManager().registerEvents(this, plugin);

    }

    @EventHandler
    void onWalk(PlayerMoveEvent event){
        // The block one below the player's feet, i.e. the block being stood on.
        Block block = event.getPlayer().getLocation().getBlock().getRelative(0, -1, 0);
        // Check if the player is standing on stone
        if (block.getType() == Material.STONE) {
            // Send a message to the player
            event.getPlayer().sendMessage("You are standing on Stone :)");
            // After the change the block is no longer stone, so each stone block converts and
            // sends its message only once.
            block.setType(Material.DIRT_PATH);
        }
    }
}
