/*
 * Records where a player died and rebuilds that spot later. onDeath writes two strings into the
 * dying player's persistent data container under static keys: the x, y and z joined by commas, and
 * the world's UUID. getLastDeathLocation reads both back, splits and parses the coordinates, and
 * looks the world up by UUID. The keys are only assigned in the constructor, so a handler must be
 * built before getLastDeathLocation is called.
 */
package org.zalvovel.BetterSurvival.Handlers;

import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.NamespacedKey;
import org.bukkit.World;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.persistence.PersistentDataType;
import org.zalvovel.BetterSurvival.BetterSurvival;

public class PlayerDeathHandler implements Listener {

    private final BetterSurvival plugin;

    /**
     * These are static so the static reader can reach them, and they stay null until the
     * constructor runs.
     */
    public static NamespacedKey lastDeathLocationKey;
    public static NamespacedKey lastDeathWorldKey;

    public PlayerDeathHandler(BetterSurvival plugin) {
        plugin.getServer().getPluginManager().registerEvents(this, plugin);
        this.plugin = plugin;

        lastDeathLocationKey = new NamespacedKey(plugin, "seventy-death-lastdeath-location");
        lastDeathWorldKey = new NamespacedKey(plugin, "seventy-death-lastdeath-world");;
    }


    /**
     * LOWEST priority runs this before listeners of the same event that are registered at higher
     * priorities.
     */
    @EventHandler(priority = EventPriority.LOWEST)
    public void onDeath(PlayerDeathEvent event) {
        Bukkit.getLogger().info("OH no, he almost dead.");

        Entity player = event.getEntity();

        Bukkit.getLogger().info("OH no, he dead.");

        // The coordinates become one comma-joined string, e.g. x=10.5, y=64.0, z=-3.2 is stored as
        // "10.5,64.0,-3.2"; yaw and pitch are not kept.
        Location deathLocation = player.getLocation();
        World deathWorld = deathLocation.getWorld();

        // We store death location in his persistent data container.

        player.getPersistentDataContainer().set(lastDeathLocationKey, PersistentDataType.STRING, deathLocation.getX() +","+deathLocation.getY() +"," + deathLocation.getZ());
        // The world is kept by UUID and later resolved with Bukkit.getWorld(UUID).
        player.getPersistentDataContainer().set(lastDeathWorldKey, PersistentDataType.STRING, deathWorld.getUID().toString());

        player.sendMessage("You have died!");
    }

    /**
     * Returns null when either value is missing, when the coordinate string does not split into
     * exactly three parts, or when no loaded world has the stored UUID; malformed number or UUID
     * text makes the parse calls throw instead.
     */
    public static Location getLastDeathLocation(Player player){

        String locationString = player.getPersistentDataContainer().get(lastDeathLocationKey, PersistentDataType.STRING);
        String worldUUIDString = player.getPersistentDataContainer().get(lastDeathWorldKey, PersistentDataType.STRING);

        // Print the values for debugging
        System.out.println("locationString: " + locationString);
        System.out.println("worldUUIDString: " + worldUUIDString);

        // No death recorded yet
        if (locationString == null || worldUUIDString == null) {
            return null;
        }

        // Splitting the location string into x, y, and z components for clarity

        String[] locationParts = locationString.split(",");

        if(locationParts.length == 3){
            double x = Double.parseDouble(locationParts[0]);
            double y = Double.parseDouble(locationParts[1]);
            double z = Double.parseDouble(locationParts[2]);


            // Print the values for debugging
            System.out.println("x: " + x);
            System.out.println("y: " + y);
            System.out.println("z: " + z);
            System.out.println("worldName: " + worldUUIDString);

            World world = Bukkit.getWorld(UUID.fromString(worldUUIDString));
            if(world != null){
                return new Location(world, x,y,z);
            }
        }
        return null;
    }
}
