package org.zalvovel.BetterSurvival.Handlers;

import org.bukkit.event.Listener;
import org.bukkit.inventory.ItemStack;
import org.bukkit.persistence.PersistentDataType;
import org.zalvovel.BetterSurvival.BetterSurvival;
import org.zalvovel.BetterSurvival.Core.CustomItemCore;

public class CustomItemHandler implements Listener {

    /**Class to handle all CustomItems
     * Constructor, registers class
     * @param plugin main plugin class
     */
    public CustomItemHandler(BetterSurvival plugin){
        //register custom item class to the server
        plugin.getServer().getPluginManager().registerEvents(this, plugin);
    }

    /**
     * True only when the item has meta and a string stored under CustomItemCore.itemKey.
     */
    private boolean isCustomItem(ItemStack item) {
        return item.hasItemMeta() && item.getItemMeta().getPersistentDataContainer().has(CustomItemCore.itemKey, PersistentDataType.STRING);
    }
    /**
     * Intended for items that passed isCustomItem. The meta is read without a check, and the
     * result is null when the key is absent.
     */
    private String getItemID(ItemStack item) {

        return item.getItemMeta().getPersistentDataContainer().get(CustomItemCore.itemKey, PersistentDataType.STRING);
    }
    

}
