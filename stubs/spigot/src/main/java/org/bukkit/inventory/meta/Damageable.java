// Stand-in for the Spigot API 1.20 (stubs/): the wear of a tool.
package org.bukkit.inventory.meta;

public interface Damageable extends ItemMeta {
    int getDamage();

    void setDamage(int damage);
}
