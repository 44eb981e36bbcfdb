// Stand-in for the Spigot API 1.20 (stubs/): a snapshot of a block.
package org.bukkit.block;

import org.bukkit.Material;

public interface BlockState {
    Material getType();

    Block getBlock();

    boolean update();
}
