// Stand-in for WorldGuard 7 (stubs/): the singleton.
package com.sk89q.worldguard;

import com.sk89q.worldguard.internal.platform.WorldGuardPlatform;
import com.sk89q.worldguard.protection.regions.RegionContainer;

public final class WorldGuard {

    private static final WorldGuard INSTANCE = new WorldGuard();
    /**
     * A fixed container here; WorldGuard's holds per-world region managers.
     */
    private static final RegionContainer CONTAINER = new RegionContainer() { };

    private WorldGuard() {
    }

    public static WorldGuard getInstance() {
        return INSTANCE;
    }

    public WorldGuardPlatform getPlatform() {
        return () -> CONTAINER;
    }
}
