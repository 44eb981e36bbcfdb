// Stand-in for the Spigot API 1.20 (stubs/): a player takes the result of a recipe.
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.CancellableEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.Recipe;

/**
 * Spigot's version extends InventoryClickEvent; this one holds just the recipe, clicker and item.
 */
public class CraftItemEvent extends CancellableEvent {
    private final Recipe recipe;
    private final HumanEntity who;
    private final ItemStack current;

    public CraftItemEvent(Recipe recipe, HumanEntity who, ItemStack current) {
        this.recipe = recipe;
        this.who = who;
        this.current = current;
    }

    public Recipe getRecipe() {
        return recipe;
    }

    public HumanEntity getWhoClicked() {
        return who;
    }

    public ItemStack getCurrentItem() {
        return current;
    }
}
