// Stand-in for WorldGuard 7 (stubs/): a player in region checks.
package com.sk89q.worldguard;

import com.sk89q.worldguard.protection.association.RegionAssociable;

import java.util.UUID;

public abstract class LocalPlayer implements RegionAssociable {

    public abstract UUID getUniqueId();
}
