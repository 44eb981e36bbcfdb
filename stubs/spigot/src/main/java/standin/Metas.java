// Stand-in for the Spigot API 1.20 (stubs/): item meta of the kind each material has.
package standin;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.EntityType;
import org.bukkit.inventory.meta.BookMeta;
import org.bukkit.inventory.meta.Damageable;
import org.bukkit.inventory.meta.EnchantmentStorageMeta;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SpawnEggMeta;

public final class Metas {
    private Metas() {
    }

    /** Written book: BookMeta; enchanted book: EnchantmentStorageMeta; spawn egg: SpawnEggMeta; tools: Damageable. */
    public static ItemMeta create(Material type) {
        if (type.isAir()) {
            return null;
        }
        if (type == Material.WRITTEN_BOOK) {
            return new Book();
        }
        if (type == Material.ENCHANTED_BOOK) {
            return new Storage();
        }
        if (type.name().endsWith("_SPAWN_EGG")) {
            return new Egg();
        }
        // Only items with durability get Damageable here. In the game every item meta is
        // Damageable, and more materials, such as potions, banners or the writable book, get kinds
        // of their own.
        return type.getMaxDurability() > 0 ? new Tool() : new Meta();
    }

    public static class Meta implements ItemMeta {
        String displayName;
        DataContainer data = new DataContainer();

        @Override
        public boolean hasDisplayName() {
            return displayName != null;
        }

        @Override
        public String getDisplayName() {
            return displayName;
        }

        @Override
        public void setDisplayName(String name) {
            displayName = name;
        }

        @Override
        public DataContainer getPersistentDataContainer() {
            return data;
        }

        /** What the kind adds to the display name and data, for equality. */
        Object[] extra() {
            return new Object[0];
        }

        @Override
        public Meta clone() {
            try {
                Meta copy = (Meta) super.clone();
                copy.data = data.copy();
                return copy;
            } catch (CloneNotSupportedException e) {
                throw new AssertionError(e);
            }
        }

        @Override
        public boolean equals(Object o) {
            return o != null && o.getClass() == getClass() && Objects.equals(((Meta) o).displayName, displayName)
                    && ((Meta) o).data.equals(data) && Arrays.equals(((Meta) o).extra(), extra());
        }

        @Override
        public int hashCode() {
            return Objects.hash(displayName, data);
        }

        @Override
        public String toString() {
            return getClass().getSimpleName() + "{" + displayName + ", " + data.values + Arrays.toString(extra()) + "}";
        }
    }

    static class Book extends Meta implements BookMeta {
        String title;
        String author;

        @Override
        public String getTitle() {
            return title;
        }

        @Override
        public boolean setTitle(String title) {
            this.title = title;
            return true;
        }

        @Override
        public void setAuthor(String author) {
            this.author = author;
        }

        @Override
        Object[] extra() {
            return new Object[] {title, author};
        }
    }

    static class Storage extends Meta implements EnchantmentStorageMeta {
        Map<Enchantment, Integer> stored = new LinkedHashMap<>();

        @Override
        public Map<Enchantment, Integer> getStoredEnchants() {
            return new LinkedHashMap<>(stored);
        }

        @Override
        public int getStoredEnchantLevel(Enchantment ench) {
            return stored.getOrDefault(ench, 0);
        }

        /** Levels past the enchantment's cap are refused unless the restriction is ignored. */
        @Override
        public boolean addStoredEnchant(Enchantment ench, int level, boolean ignoreLevelRestriction) {
            // Only the cap is checked here, while the game also refuses a level below the
            // enchantment's start level, such as 0.
            if (!ignoreLevelRestriction && level > ench.getMaxLevel()) {
                return false;
            }
            return !Objects.equals(stored.put(ench, level), level);
        }

        @Override
        public Storage clone() {
            Storage copy = (Storage) super.clone();
            copy.stored = new LinkedHashMap<>(stored);
            return copy;
        }

        @Override
        Object[] extra() {
            return new Object[] {stored};
        }
    }

    static class Tool extends Meta implements Damageable {
        int damage;

        @Override
        public int getDamage() {
            return damage;
        }

        @Override
        public void setDamage(int damage) {
            this.damage = damage;
        }

        @Override
        Object[] extra() {
            return new Object[] {damage};
        }
    }

    static class Egg extends Meta implements SpawnEggMeta {
        EntityType spawned;

        @Override
        public void setSpawnedType(EntityType type) {
            spawned = type;
        }

        @Override
        Object[] extra() {
            return new Object[] {spawned};
        }
    }
}
