// Stand-in for the Spigot API 1.20 (stubs/): a mob.
package org.bukkit.entity;

public interface Mob extends LivingEntity {
}
