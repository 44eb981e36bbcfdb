// Stand-in for the Spigot API 1.20 (stubs/): a recipe whose ingredients stand in a shape.
package org.bukkit.inventory;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.Material;

public class ShapedRecipe implements Recipe {
    private final ItemStack result;
    private String[] rows = new String[0];
    private final Map<Character, Material> ingredients = new HashMap<>();

    public ShapedRecipe(ItemStack result) {
        this.result = result.clone();
    }

    public ShapedRecipe shape(String... shape) {
        rows = shape.clone();
        return this;
    }

    public String[] getShape() {
        return rows.clone();
    }

    public ShapedRecipe setIngredient(char key, Material ingredient) {
        // Spigot throws for a key not in the shape; this never does.
        ingredients.put(key, ingredient);
        return this;
    }

    /** One entry a character of the shape, null where no ingredient is set for it. */
    public Map<Character, ItemStack> getIngredientMap() {
        Map<Character, ItemStack> map = new LinkedHashMap<>();
        for (String row : rows) {
            for (char c : row.toCharArray()) {
                Material m = ingredients.get(c);
                map.put(c, m == null ? null : new ItemStack(m));
            }
        }
        return map;
    }

    @Override
    public ItemStack getResult() {
        return result.clone();
    }
}
