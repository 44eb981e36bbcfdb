// Stand-in for the Spigot API 1.20 (stubs/): something with a namespaced key.
package org.bukkit;

public interface Keyed {
    NamespacedKey getKey();
}
