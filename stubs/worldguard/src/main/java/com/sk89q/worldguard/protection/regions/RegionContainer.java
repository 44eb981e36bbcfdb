// Stand-in for WorldGuard 7 (stubs/): region data holder.
package com.sk89q.worldguard.protection.regions;

public abstract class RegionContainer {

    public RegionQuery createQuery() {
        return new RegionQuery();
    }
}
