// Stand-in for the Spigot API 1.20 (stubs/): a living entity.
package org.bukkit.entity;

import org.bukkit.attribute.Attributable;
import org.bukkit.block.Block;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public interface LivingEntity extends Entity, Damageable, Attributable {
    Player getKiller();

    /** The first block that is not air along the facing, within range blocks of the eyes, or null. */
    Block getTargetBlockExact(int maxDistance);

    boolean addPotionEffect(PotionEffect effect);

    PotionEffect getPotionEffect(PotionEffectType type);
}
