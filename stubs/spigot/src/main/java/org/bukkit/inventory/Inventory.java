// Stand-in for the Spigot API 1.20 (stubs/): slots of item stacks.
package org.bukkit.inventory;

import java.util.HashMap;

import org.bukkit.Material;

public interface Inventory {
    ItemStack getItem(int index);

    void setItem(int index, ItemStack item);

    ItemStack[] getContents();

    void setContents(ItemStack[] items);

    /** Fills similar stacks first, then empty slots; what does not fit is returned by argument index. */
    HashMap<Integer, ItemStack> addItem(ItemStack... items);

    /** Takes the given amounts of similar stacks; what could not be taken is returned by argument index. */
    HashMap<Integer, ItemStack> removeItem(ItemStack... items);

    /** Clears every slot whose stack equals the given one, amount included. */
    void remove(ItemStack item);

    boolean contains(Material material);
}
