// Stand-in for the Spigot API 1.20 (stubs/): the enchantments an enchanted book stores.
package org.bukkit.inventory.meta;

import java.util.Map;

import org.bukkit.enchantments.Enchantment;

public interface EnchantmentStorageMeta extends ItemMeta {
    Map<Enchantment, Integer> getStoredEnchants();

    int getStoredEnchantLevel(Enchantment ench);

    boolean addStoredEnchant(Enchantment ench, int level, boolean ignoreLevelRestriction);
}
