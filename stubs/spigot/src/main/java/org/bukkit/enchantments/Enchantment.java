// Stand-in for the Spigot API 1.20 (stubs/): the enchantments the plug-in names.
package org.bukkit.enchantments;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Keyed;
import org.bukkit.NamespacedKey;

public abstract class Enchantment implements Keyed {
    private static final List<Enchantment> ALL = new ArrayList<>();

    public static final Enchantment DURABILITY = new Known("unbreaking", 3);
    public static final Enchantment LOOT_BONUS_BLOCKS = new Known("fortune", 3);
    public static final Enchantment LOOT_BONUS_MOBS = new Known("looting", 3);
    public static final Enchantment SILK_TOUCH = new Known("silk_touch", 1);

    private final NamespacedKey key;

    protected Enchantment(NamespacedKey key) {
        this.key = key;
    }

    @Override
    public NamespacedKey getKey() {
        return key;
    }

    public abstract int getMaxLevel();

    /**
     * Gives only the four enchantments defined here, whereas Spigot's values() lists every
     * enchantment of the game.
     */
    public static Enchantment[] values() {
        return ALL.toArray(new Enchantment[0]);
    }

    @Override
    public String toString() {
        return key.toString();
    }

    private static final class Known extends Enchantment {
        private final int maxLevel;

        Known(String key, int maxLevel) {
            super(NamespacedKey.minecraft(key));
            this.maxLevel = maxLevel;
            ALL.add(this);
        }

        @Override
        public int getMaxLevel() {
            return maxLevel;
        }
    }
}
