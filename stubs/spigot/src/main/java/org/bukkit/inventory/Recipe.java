// Stand-in for the Spigot API 1.20 (stubs/): a crafting recipe.
package org.bukkit.inventory;

public interface Recipe {
    ItemStack getResult();
}
