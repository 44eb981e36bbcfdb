/*
 * Cancels block interactions, block breaks and block explosions that would touch a block
 * ContainerProtection reports as protected. Every handler reads ContainerProtection.instance, so
 * that instance has to exist before the first event arrives. Clicking and breaking are let through
 * for the block's owner, while an explosion is cancelled whenever its source or any block in its
 * blast list is protected.
 */
package org.zalvovel.BetterSurvival.Handlers;

import org.bukkit.Bukkit;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockExplodeEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.zalvovel.BetterSurvival.BetterSurvival;
import org.zalvovel.BetterSurvival.Core.ContainerProtection;

public class ContainerHandler implements Listener {

    /**Class for all protected containers
     * Constructor
     * @param plugin main plugin class
     */

    public ContainerHandler(BetterSurvival plugin){
        //register container class to the server
        plugin.getServer().getPluginManager().registerEvents(this, plugin);
    }


    @EventHandler
    public void onPlayerInteract(PlayerInteractEvent event) {
        Player player = event.getPlayer();
        // Events with no block, such as clicks into air, are skipped so a null block never reaches
        // the protection checks.
        if (!event.hasBlock()) {
            return;
        }

        Block block = event.getClickedBlock();

        if(ContainerProtection.instance.isContainerProtected(block)){
            if(!ContainerProtection.instance.isContainerOwnedByPlayer(block ,player)){
                player.sendMessage(ContainerProtection.msgPrefix + "§cBlock is protected");
                // Cancelling the interaction keeps a non-owner from opening or using the protected
                // block.
                event.setCancelled(true);
                return;
            }
        }

    }

    @EventHandler
    public void onBlockBreak(BlockBreakEvent event){
        //Block protection
        Block block = event.getBlock();

        // Breaks that carry no player are logged, and cancelled if the block is protected.
        if(event.getPlayer() == null){
            Bukkit.getLogger().info("Block was broken - no player");
            if(ContainerProtection.instance.isContainerProtected(block)) {
                event.setCancelled(true);
                Bukkit.getLogger().info("Block was broken but protected - no player");
            }
        }

        Player player = event.getPlayer();


        // The owner may break their own protected block; anyone else gets a message and the break
        // is cancelled.
        if(ContainerProtection.instance.isContainerProtected(block)){
            if(!ContainerProtection.instance.isContainerOwnedByPlayer(block, player)){
                player.sendMessage(ContainerProtection.msgPrefix + "§cBlock is protected");
                event.setCancelled(true);
                return;
            }
        }
    }

    @EventHandler
    public void Explode(BlockExplodeEvent event) {
        Block block = event.getBlock();
        // The whole explosion is cancelled, so if one protected chest is in the blast, unprotected
        // blocks beside it are left standing too.
        if(ContainerProtection.instance.isContainerProtected(block)
                || event.blockList().stream().anyMatch(ContainerProtection.instance::isContainerProtected))
        {
            Bukkit.getLogger().info(ContainerProtection.msgPrefix + "§cBlock is protected");
            event.setCancelled(true);
        }
    }
}
