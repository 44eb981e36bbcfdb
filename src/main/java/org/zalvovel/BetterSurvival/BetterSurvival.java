/*
 * Plugin entry point: onEnable records this instance in a static field, then builds each core and
 * handler object once, in the order written, passing the plugin to its constructor, and finally
 * binds five command names to their executors. No reference to the constructed objects is kept
 * here, so anything they set up has to happen inside their constructors. onDisable does nothing,
 * so no state is saved or released on shutdown.
 */
package org.zalvovel.BetterSurvival;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;
import org.zalvovel.BetterSurvival.Commands.ContainerCommands;
import org.zalvovel.BetterSurvival.Commands.Fly;
import org.zalvovel.BetterSurvival.Commands.SignBookCommand;
import org.zalvovel.BetterSurvival.Commands.Skill;
import org.zalvovel.BetterSurvival.Commands.UseBookCommand;
import org.zalvovel.BetterSurvival.Core.ContainerProtection;
import org.zalvovel.BetterSurvival.Core.CustomCrafting;
import org.zalvovel.BetterSurvival.Core.CustomItemCore;
import org.zalvovel.BetterSurvival.Core.LevelCore;
import org.zalvovel.BetterSurvival.Core.QuickTravelCore;
import org.zalvovel.BetterSurvival.Handlers.AnvilEvents;
import org.zalvovel.BetterSurvival.Handlers.AutoPathHandler;
import org.zalvovel.BetterSurvival.Handlers.CombatSkillsHandler;
import org.zalvovel.BetterSurvival.Handlers.ContainerHandler;
import org.zalvovel.BetterSurvival.Handlers.CustomItemHandler;
import org.zalvovel.BetterSurvival.Handlers.FishingSkillsHandler;
import org.zalvovel.BetterSurvival.Handlers.MiningSkillsHandler;
import org.zalvovel.BetterSurvival.Handlers.PlayerDeathHandler;
import org.zalvovel.BetterSurvival.Handlers.QuickTravelHandler;
import org.zalvovel.BetterSurvival.Handlers.RitualOfCapture;
import org.zalvovel.BetterSurvival.Handlers.ScoreboardHandler;
import org.zalvovel.BetterSurvival.Handlers.SkillGainHandler;
import org.zalvovel.BetterSurvival.Handlers.SurvivalSkillHandler;
import org.zalvovel.BetterSurvival.Handlers.TreeChopperHandler;

public final class BetterSurvival extends JavaPlugin {

    /**
     * Shared static handle to the running plugin; it is assigned at the start of onEnable, so it
     * stays null for any code that reads it before the plugin is enabled.
     */
    public static BetterSurvival plugin;

    /**
     * Returns the same static field, so it follows the same null-before-enable rule.
     */
    public static BetterSurvival getInstance() {
        return plugin;
    }

    @Override
    public void onEnable() {

        // Plugin startup logic
        plugin = this;
        Bukkit.getLogger().info("Hello World - Nightowl");

        new AutoPathHandler(this);

        new CustomItemCore(this);
        new CustomItemHandler(this);
        new SkillGainHandler(this);
        new LevelCore(this);
        new ScoreboardHandler(this);

// Events

        new MiningSkillsHandler(this);
        new FishingSkillsHandler(this);
        new CombatSkillsHandler(this);
        new SurvivalSkillHandler(this);

        new CustomCrafting(this);
        new AnvilEvents(this);
        new TreeChopperHandler(this);
        new RitualOfCapture(this);

        // Container Protection
        new ContainerProtection(this);
        new ContainerHandler(this);

//  Quick Warps
        new QuickTravelCore(this);
        new QuickTravelHandler(this);
        new PlayerDeathHandler(this);


        // Commands
        getCommand("fly").setExecutor(new Fly());
        getCommand("skill").setExecutor(new Skill());
        getCommand("clock").setExecutor(new ContainerCommands());
        getCommand("setbook").setExecutor(new SignBookCommand());
        getCommand("usebook").setExecutor(new UseBookCommand());

    }

    @Override
    public void onDisable() {
    }
}
