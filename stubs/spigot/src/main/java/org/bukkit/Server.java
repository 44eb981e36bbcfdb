// Stand-in for the Spigot API 1.20 (stubs/): the server a plug-in runs on.
package org.bukkit;

import java.util.UUID;
import java.util.logging.Logger;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Recipe;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scoreboard.ScoreboardManager;

public interface Server {
    PluginManager getPluginManager();

    BukkitScheduler getScheduler();

    Player getPlayer(String name);

    boolean addRecipe(Recipe recipe);

    World getWorld(UUID uid);

    Logger getLogger();

    ScoreboardManager getScoreboardManager();
}
