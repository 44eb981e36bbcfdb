package org.zalvovel.BetterSurvival.Handlers;

import org.bukkit.Bukkit;
import org.bukkit.block.Block;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.inventory.ItemStack;
import org.zalvovel.BetterSurvival.BetterSurvival;

public class TreeChopperHandler implements Listener {

    BetterSurvival plugin;
    /**
     * Delay in ticks between each ring of logs: 3 ticks is 0.15 s at 20 ticks per second.
     */
    int chopSpeed = 3;

    /**Class for the tree chopper
     * Constructor
     * @param plugin main plugin class
     */
    public TreeChopperHandler(BetterSurvival plugin){
        //register tree chopper class to the server
        plugin.getServer().getPluginManager().registerEvents(this, plugin);
        this.plugin = plugin;
    }

    /**
     * A break cancelled by an earlier listener starts no chop.
     */
    @EventHandler(ignoreCancelled = true)
    public void onBlockBreak(BlockBreakEvent e){
        Block block = e.getBlock();
        ItemStack tool = e.getPlayer().getInventory().getItemInMainHand();
        // Any material ending in _LOG and any tool ending in _AXE count. The tool read here is
        // reused for the whole tree.
        if(!block.getType().name().endsWith("_LOG") || !tool.getType().name().endsWith("_AXE")) return;
        //the broken block is broken by the server, the connected logs follow a step at a time
        Bukkit.getScheduler().runTaskLater(plugin, () -> Chop(tool, block), chopSpeed);
    }

    /**Breaks the logs among the 26 blocks around a block, then schedules the same for each of them
     * @param tool axe at use
     * @param block block whose neighbours are chopped
     */
    private void Chop(ItemStack tool, Block block){
        for(int x = -1; x <= 1; x++)
            for(int y = -1; y <= 1; y++)
                for(int z = -1; z <= 1; z++){
                    // All 26 neighbours are checked, diagonals included, so logs touching only at
                    // an edge or corner are taken too.
                    Block next = block.getRelative(x, y, z);
                    if(!next.getType().name().endsWith("_LOG")) continue; //skips the block itself, it is no longer a log
                    next.breakNaturally(tool);
                    // Each log is broken before its neighbours are scheduled, so it is no log when
                    // revisited. The chop spreads one step every chopSpeed ticks until no log
                    // touches.
                    Bukkit.getScheduler().runTaskLater(plugin, () -> Chop(tool, next), chopSpeed);
                }
    }
}
