// Stand-in for the Spigot API 1.20 (stubs/): a block explodes.
package org.bukkit.event.block;

import java.util.List;

import org.bukkit.block.Block;
import org.bukkit.event.CancellableEvent;

public class BlockExplodeEvent extends CancellableEvent {
    private final Block block;
    private final List<Block> blocks;

    public BlockExplodeEvent(Block block, List<Block> blocks, float yield) {
        // yield ignored here; Spigot keeps it.
        this.block = block;
        this.blocks = blocks;
    }

    public Block getBlock() {
        return block;
    }

    /** The blocks the explosion destroys. */
    public List<Block> blockList() {
        return blocks;
    }
}
