// Stand-in for the Spigot API 1.20 (stubs/): something that holds permissions.
package org.bukkit.permissions;

public interface Permissible extends ServerOperator {
}
