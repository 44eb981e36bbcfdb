// Stand-in for the Spigot API 1.20 (stubs/): the entity a spawn egg makes.
package org.bukkit.inventory.meta;

import org.bukkit.entity.EntityType;

public interface SpawnEggMeta extends ItemMeta {
    void setSpawnedType(EntityType type);
}
