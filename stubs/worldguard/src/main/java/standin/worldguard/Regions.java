// Stand-in for WorldGuard 7 (stubs/): no-build regions for tests.
package standin.worldguard;

import com.sk89q.worldedit.util.Location;
import org.bukkit.World;

import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public final class Regions {

    private record Region(UUID world, int x1, int y1, int z1, int x2, int y2, int z2, List<UUID> members) {
    }

    private static final List<Region> REGIONS = new CopyOnWriteArrayList<>();

    /** Corners in any order; only members may build inside. */
    public static void denyBuild(World world, int x1, int y1, int z1, int x2, int y2, int z2, UUID... members) {
        REGIONS.add(new Region(world.getUID(), x1, y1, z1, x2, y2, z2, Arrays.asList(members.clone())));
    }

    public static void clear() {
        REGIONS.clear();
    }

    /** Whether the player (null: nobody) may build at the location. */
    public static boolean allowsBuild(Location l, UUID player) {
        return REGIONS.stream().noneMatch(r -> r.world().equals(l.getWorldUid()) && !r.members().contains(player)
                && in(r.x1(), r.x2(), l.getX()) && in(r.y1(), r.y2(), l.getY()) && in(r.z1(), r.z2(), l.getZ()));
    }

    private static boolean in(int a, int b, double v) {
        return Math.min(a, b) <= Math.floor(v) && Math.floor(v) <= Math.max(a, b);
    }
}
