// Stand-in for the Spigot API 1.20 (stubs/): a recipe whose ingredients go anywhere in the grid.
package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.List;

public class ShapelessRecipe implements Recipe {
    private final ItemStack result;

    public ShapelessRecipe(ItemStack result) {
        this.result = result.clone();
    }

    /** The stand-in adds no ingredients, so the list is empty. */
    public List<ItemStack> getIngredientList() {
        return new ArrayList<>();
    }

    @Override
    public ItemStack getResult() {
        return result.clone();
    }
}
