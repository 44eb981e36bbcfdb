// Stand-in for the Spigot API 1.20 (stubs/): a recipe whose ingredients go anywhere in the grid.
package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.List;

public class ShapelessRecipe implements Recipe {
    private final ItemStack result;
    private final List<ItemStack> ingredients = new ArrayList<>();

    public ShapelessRecipe(ItemStack result) {
        this.result = result.clone();
    }

    public List<ItemStack> getIngredientList() {
        List<ItemStack> copy = new ArrayList<>();
        ingredients.forEach(i -> copy.add(i.clone()));
        return copy;
    }

    @Override
    public ItemStack getResult() {
        return result.clone();
    }
}
