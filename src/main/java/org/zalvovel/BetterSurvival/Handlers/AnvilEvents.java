package org.zalvovel.BetterSurvival.Handlers;

import org.bukkit.event.Listener;
import org.zalvovel.BetterSurvival.BetterSurvival;

/**
 * Constructing an instance registers it, so nothing else needs to call registerEvents for it.
 */
public class AnvilEvents implements Listener {

    /**Class for anvil events
     * Constructor, registers class
     * @param plugin main plugin class
     */
    public AnvilEvents(BetterSurvival plugin){
        //register anvil class to the server
        plugin.getServer().getPluginManager().registerEvents(this, plugin);
    }
}
