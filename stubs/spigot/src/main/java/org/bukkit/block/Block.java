// Stand-in for the Spigot API 1.20 (stubs/): one block of a world.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.inventory.ItemStack;

public interface Block {
    Material getType();

    void setType(Material type);

    int getX();

    int getY();

    int getZ();

    Block getRelative(int modX, int modY, int modZ);

    Location getLocation();

    World getWorld();

    /** A snapshot: changes reach the world through update(). */
    BlockState getState();

    boolean breakNaturally();

    boolean breakNaturally(ItemStack tool);
}
