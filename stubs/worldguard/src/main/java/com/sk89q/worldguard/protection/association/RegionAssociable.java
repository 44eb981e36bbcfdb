// Stand-in for WorldGuard 7 (stubs/): a region member candidate.
package com.sk89q.worldguard.protection.association;

public interface RegionAssociable {
}
