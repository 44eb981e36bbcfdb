// Stand-in for WorldGuard 7 (stubs/): the plug-in.
package com.sk89q.worldguard.bukkit;

import com.sk89q.worldguard.LocalPlayer;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import standin.worldguard.Regions;

import java.util.UUID;

public class WorldGuardPlugin extends JavaPlugin {

    /** Each boot starts with no regions. */
    @Override
    public void onEnable() {
        Regions.clear();
    }

    public LocalPlayer wrapPlayer(Player player) {
        // Keeps only the UUID; WorldGuard's wrapper wraps the whole Player.
        UUID id = player.getUniqueId();
        return new LocalPlayer() {
            @Override
            public UUID getUniqueId() {
                return id;
            }
        };
    }
}
