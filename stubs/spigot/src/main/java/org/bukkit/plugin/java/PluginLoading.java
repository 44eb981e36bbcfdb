// Stand-in for the Spigot API 1.20 (stubs/): the stand-in's loader, which reads every plugin.yml
// on the class path, creates each main class and enables the plug-ins in depend order.
package org.bukkit.plugin.java;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.yaml.snakeyaml.Yaml;

public final class PluginLoading {
    private PluginLoading() {
    }

    /** Loads every plug-in found into loaded, dependencies first, then enables them in that order. */
    public static void loadAndEnable(Server server, Map<String, PluginCommand> commands, List<? super JavaPlugin> loaded)
            throws Exception {
        ClassLoader loader = PluginLoading.class.getClassLoader();
        Map<String, Map<String, Object>> descriptions = new LinkedHashMap<>();
        for (URL url : Collections.list(loader.getResources("plugin.yml"))) {
            try (InputStream in = url.openStream()) {
                Map<String, Object> d = new Yaml().load(in);
                descriptions.put(String.valueOf(d.get("name")), d);
            }
        }
        List<JavaPlugin> order = new ArrayList<>();
        for (String name : descriptions.keySet()) {
            load(name, descriptions, order, server, commands, loader);
        }
        loaded.addAll(order);
        for (JavaPlugin plugin : order) {
            plugin.getLogger().info("Enabling " + plugin.getName());
            // The flag is set only after onEnable returns, so isEnabled is false inside onEnable,
            // unlike Spigot, which sets it first.
            plugin.onEnable();
            plugin.enabled = true;
        }
    }

    @SuppressWarnings("unchecked")
    private static void load(String name, Map<String, Map<String, Object>> descriptions, List<JavaPlugin> order,
            Server server, Map<String, PluginCommand> commands, ClassLoader loader) throws Exception {
        if (order.stream().anyMatch(p -> p.getName().equals(name))) {
            return;
        }
        Map<String, Object> d = descriptions.get(name);
        if (d == null) {
            // An unknown dependency aborts all loading here; Spigot only logs it and skips that
            // plug-in.
            throw new IllegalStateException("Unknown dependency " + name);
        }
        // Only depend is read; Spigot also orders by softdepend and loadbefore.
        for (Object dep : (List<Object>) d.getOrDefault("depend", List.of())) {
            load(String.valueOf(dep), descriptions, order, server, commands, loader);
        }
        JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) d.get("main")).getDeclaredConstructor().newInstance();
        plugin.server = server;
        plugin.name = name;
        plugin.logger = Logger.getLogger(name);
        plugin.commands = new LinkedHashMap<>();
        Map<String, Object> declared = (Map<String, Object>) d.get("commands");
        if (declared != null) {
            for (String command : declared.keySet()) {
                PluginCommand pc = new PluginCommand(command.toLowerCase(), plugin);
                plugin.commands.put(pc.getName(), pc);
                commands.putIfAbsent(pc.getName(), pc);
            }
        }
        order.add(plugin);
    }
}
