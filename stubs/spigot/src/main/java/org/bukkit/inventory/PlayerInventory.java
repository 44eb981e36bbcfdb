// Stand-in for the Spigot API 1.20 (stubs/): a player's inventory; slot 0 is the main hand.
package org.bukkit.inventory;

public interface PlayerInventory extends Inventory {
    ItemStack getItemInMainHand();

    void setItemInMainHand(ItemStack item);
}
