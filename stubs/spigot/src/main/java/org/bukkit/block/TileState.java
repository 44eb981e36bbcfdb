// Stand-in for the Spigot API 1.20 (stubs/): a snapshot of a block entity, with persistent data.
package org.bukkit.block;

import org.bukkit.persistence.PersistentDataHolder;

public interface TileState extends BlockState, PersistentDataHolder {
}
