// Stand-in for the Spigot API 1.20 (stubs/): an anvil's slots 0 and 1 (inputs) and 2 (result).
package org.bukkit.inventory;

public interface AnvilInventory extends Inventory {
}
