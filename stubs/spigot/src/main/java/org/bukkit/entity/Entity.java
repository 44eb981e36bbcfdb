// Stand-in for the Spigot API 1.20 (stubs/): anything that lives in a world.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.persistence.PersistentDataHolder;

public interface Entity extends CommandSender, PersistentDataHolder {
    EntityType getType();

    Location getLocation();

    World getWorld();

    UUID getUniqueId();

    void remove();

    boolean teleport(Location location);
}
