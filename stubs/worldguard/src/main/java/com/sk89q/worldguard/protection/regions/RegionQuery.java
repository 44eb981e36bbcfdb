// Stand-in for WorldGuard 7 (stubs/): flag queries.
package com.sk89q.worldguard.protection.regions;

import com.sk89q.worldedit.util.Location;
import com.sk89q.worldguard.LocalPlayer;
import com.sk89q.worldguard.protection.association.RegionAssociable;
import com.sk89q.worldguard.protection.flags.Flags;
import com.sk89q.worldguard.protection.flags.StateFlag;
import standin.worldguard.Regions;

import java.util.List;

public class RegionQuery {

    /** False only for BUILD in a no-build region the player is no member of. */
    public boolean testState(Location location, RegionAssociable associable, StateFlag... flags) {
        return !List.of(flags).contains(Flags.BUILD)
                || Regions.allowsBuild(location, associable instanceof LocalPlayer p ? p.getUniqueId() : null);
    }
}
