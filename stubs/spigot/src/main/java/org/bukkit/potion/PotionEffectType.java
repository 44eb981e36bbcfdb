// Stand-in for the Spigot API 1.20 (stubs/): a kind of potion effect.
package org.bukkit.potion;

public abstract class PotionEffectType {
    /**
     * The only type defined here; Spigot defines many more.
     */
    public static final PotionEffectType FAST_DIGGING = new PotionEffectType() {
        @Override
        public String getName() {
            return "FAST_DIGGING";
        }
    };

    public abstract String getName();
}
