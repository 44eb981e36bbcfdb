// Stand-in for the Spigot API 1.20 (stubs/): a recipe whose ingredients go anywhere in the grid.
package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Material;

public class ShapelessRecipe implements Recipe {
    private final ItemStack result;
    private final List<ItemStack> ingredients = new ArrayList<>();

    public ShapelessRecipe(ItemStack result) {
        this.result = result.clone();
    }

    public ShapelessRecipe addIngredient(Material ingredient) {
        // Spigot throws past nine ingredients; this never does.
        ingredients.add(new ItemStack(ingredient));
        return this;
    }

    /** Copies of the ingredients, in the order they were added. */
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
