// Stand-in for the Spigot API 1.20 (stubs/): the base class of a plug-in's main class.
package org.bukkit.plugin.java;

import java.util.Map;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.Plugin;

public abstract class JavaPlugin implements Plugin {
    Server server;
    String name;
    Map<String, PluginCommand> commands;
    Logger logger;
    boolean enabled;

    @Override
    public final Server getServer() {
        return server;
    }

    @Override
    public final String getName() {
        return name;
    }

    @Override
    public Logger getLogger() {
        return logger;
    }

    @Override
    public final boolean isEnabled() {
        return enabled;
    }

    /** A command this plug-in's plugin.yml names, or null. */
    public PluginCommand getCommand(String name) {
        // Unlike Spigot, the plugin:name form is not looked up.
        return commands.get(name.toLowerCase());
    }

    @Override
    public void onEnable() {
    }

    @Override
    public void onDisable() {
    }
}
