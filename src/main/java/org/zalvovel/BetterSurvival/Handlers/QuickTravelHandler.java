package org.zalvovel.BetterSurvival.Handlers;

import org.bukkit.Material;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.persistence.PersistentDataType;
import org.zalvovel.BetterSurvival.BetterSurvival;
import org.zalvovel.BetterSurvival.Core.QuickTravelCore;

public class QuickTravelHandler implements Listener {

    /**Class to handle travel books
     * Constructor, registers class
     * @param plugin main plugin class
     */
    public QuickTravelHandler(BetterSurvival plugin){
        //register quick travel class to the server
        plugin.getServer().getPluginManager().registerEvents(this, plugin);
    }

    /**
     * A travel book is a written book whose persistent data holds a stored position.
     */
    public static boolean isTravelBook(ItemStack item) {
        // Null is checked first because an empty hand gives no item. A book counts only when
        // posXKey is stored as a double.
        return item != null && item.getType() == Material.WRITTEN_BOOK
                && item.getItemMeta().getPersistentDataContainer().has(QuickTravelCore.posXKey, PersistentDataType.DOUBLE);
    }

    @EventHandler
    public void onPlayerInteract(PlayerInteractEvent event) {
        // Left clicks and physical actions are ignored.
        if (event.getAction() != Action.RIGHT_CLICK_AIR && event.getAction() != Action.RIGHT_CLICK_BLOCK) return;
        ItemStack book = event.getItem();
        // Other items fall through, so their normal interaction is untouched.
        if (!isTravelBook(book)) return;
        // Cancelled so the book does not open
        event.setCancelled(true);
        QuickTravelCore.SendTeleportConfirmation(event.getPlayer(), book);
    }
}
