/*
 * Registers one shaped recipe on construction: a blast furnace made from seven copper blocks
 * surrounding a lava bucket in the centre, with a magma block in the bottom middle slot.
 */
package org.zalvovel.BetterSurvival.Core;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.ShapedRecipe;
import org.zalvovel.BetterSurvival.BetterSurvival;

public class CustomCrafting {
    
    public CustomCrafting(BetterSurvival plugin){
        start();
    }

    void start(){
        ShapedRecipe blastFurnace = new ShapedRecipe(new ItemStack(Material.BLAST_FURNACE));
        // Each string is one row from top to bottom, and each character is a slot that is bound
        // below.
        blastFurnace.shape("###","#L#","#M#");
        blastFurnace.setIngredient('#', Material.COPPER_BLOCK);
        blastFurnace.setIngredient('L', Material.LAVA_BUCKET);
        blastFurnace.setIngredient('M', Material.MAGMA_BLOCK);
        Bukkit.getServer().addRecipe(blastFurnace);
    }
}
