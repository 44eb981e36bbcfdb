// Stand-in for the Spigot API 1.20 (stubs/): a player known to the server, online or not.
package org.bukkit;

import java.util.UUID;

import org.bukkit.permissions.ServerOperator;

public interface OfflinePlayer extends ServerOperator {
    String getName();

    UUID getUniqueId();
}
