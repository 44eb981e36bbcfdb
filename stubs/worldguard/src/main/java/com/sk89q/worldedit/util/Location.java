// Stand-in for WorldEdit 7 (stubs/): a position in a world.
package com.sk89q.worldedit.util;

import java.util.UUID;

public class Location {

    /**
     * A world UUID here; WorldEdit's Location holds an Extent.
     */
    private final UUID worldUid;
    private final double x, y, z;

    public Location(UUID worldUid, double x, double y, double z) {
        this.worldUid = worldUid;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public UUID getWorldUid() { return worldUid; }

    public double getX() { return x; }

    public double getY() { return y; }

    public double getZ() { return z; }
}
