// Stand-in for WorldEdit 7 (stubs/): Bukkit conversions.
package com.sk89q.worldedit.bukkit;

import com.sk89q.worldedit.util.Location;

public final class BukkitAdapter {

    public static Location adapt(org.bukkit.Location l) {
        return new Location(l.getWorld().getUID(), l.getX(), l.getY(), l.getZ());
    }
}
