// Stand-in for the Spigot API 1.20 (stubs/): the entities of the stand-in world.
package standin;

import java.util.Collection;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.attribute.Attribute;
import org.bukkit.attribute.AttributeInstance;
import org.bukkit.attribute.AttributeModifier;
import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.ExperienceOrb;
import org.bukkit.entity.FishHook;
import org.bukkit.entity.Item;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Mob;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.util.Vector;

public class EntityImpl implements Entity {
    private final EntityType type;
    UUID uuid = UUID.randomUUID();
    Location location;
    StandinWorld world;
    boolean op;
    private final DataContainer data = new DataContainer();

    public EntityImpl(EntityType type) {
        this.type = type;
    }

    @Override
    public EntityType getType() {
        return type;
    }

    @Override
    public Location getLocation() {
        return location.clone();
    }

    @Override
    public StandinWorld getWorld() {
        return world;
    }

    @Override
    public UUID getUniqueId() {
        return uuid;
    }

    @Override
    public void remove() {
        world.entities.remove(this);
    }

    @Override
    public boolean teleport(Location to) {
        // Always succeeds here and never changes the world field, while the game returns false for
        // a removed entity or one carrying passengers.
        location = to.clone();
        return true;
    }

    @Override
    public DataContainer getPersistentDataContainer() {
        return data;
    }

    /** Entities other than players ignore messages. */
    @Override
    public void sendMessage(String message) {
    }

    @Override
    public Server getServer() {
        return Bukkit.getServer();
    }

    @Override
    public String getName() {
        // Gives the enum constant, such as ZOMBIE, here, while the game gives the custom name or
        // the translated entity name, such as Zombie.
        return type.name();
    }

    @Override
    public Spigot spigot() {
        return new Spigot();
    }

    @Override
    public boolean isOp() {
        return op;
    }

    @Override
    public void setOp(boolean value) {
        op = value;
    }

    /** What mobs and players share. */
    public static class Living extends EntityImpl implements LivingEntity {
        double health = 20;
        double maxHealth = 20;
        public Player killer;
        final Map<PotionEffectType, PotionEffect> effects = new HashMap<>();
        final Map<Attribute, Attr> attributes = new EnumMap<>(Attribute.class);

        public Living(EntityType type) {
            super(type);
            attributes.put(Attribute.GENERIC_MOVEMENT_SPEED, new Attr(0.1));
            attributes.put(Attribute.GENERIC_MAX_HEALTH, new Attr(20));
        }

        /** At 0 the entity dies and leaves the world. */
        @Override
        public void setHealth(double value) {
            // There is no range check here, while the game throws for health below 0 or above the
            // maximum. At 0 the stub removes the entity at once, without the game's death event
            // and drops.
            health = value;
            if (health <= 0) {
                remove();
            }
        }

        @Override
        public double getMaxHealth() {
            // A separate field here, apart from the GENERIC_MAX_HEALTH attribute, which the game
            // reads for this value and whose base setMaxHealth sets.
            return maxHealth;
        }

        @Override
        public void setMaxHealth(double value) {
            maxHealth = value;
        }

        @Override
        public Player getKiller() {
            return killer;
        }

        @Override
        public Block getTargetBlockExact(int maxDistance) {
            Vector d = location.getDirection();
            for (double t = 0; t <= maxDistance; t += 0.05) {
                Block b = world.getBlockAt((int) Math.floor(location.getX() + d.getX() * t),
                        (int) Math.floor(location.getY() + 1.62 + d.getY() * t),
                        (int) Math.floor(location.getZ() + d.getZ() * t));
                if (!b.getType().isAir()) {
                    return b;
                }
            }
            return null;
        }

        @Override
        public boolean addPotionEffect(PotionEffect effect) {
            effects.put(effect.getType(), effect);
            return true;
        }

        @Override
        public PotionEffect getPotionEffect(PotionEffectType type) {
            return effects.get(type);
        }

        @Override
        public AttributeInstance getAttribute(Attribute attribute) {
            return attributes.get(attribute);
        }
    }

    public static class MobImpl extends Living implements Mob {
        public MobImpl(EntityType type) {
            super(type);
        }
    }

    static class Attr implements AttributeInstance {
        private final double base;
        private final Collection<AttributeModifier> modifiers = new java.util.ArrayList<>();

        Attr(double base) {
            this.base = base;
        }

        @Override
        public Collection<AttributeModifier> getModifiers() {
            return new java.util.ArrayList<>(modifiers);
        }

        @Override
        public void addModifier(AttributeModifier modifier) {
            modifiers.add(modifier);
        }

        @Override
        public void removeModifier(AttributeModifier modifier) {
            modifiers.remove(modifier);
        }

        /** Adds the numbers, then the scalars of the base, then multiplies by each MULTIPLY_SCALAR_1. */
        @Override
        public double getValue() {
            double value = base;
            for (AttributeModifier m : modifiers) {
                if (m.getOperation() == AttributeModifier.Operation.ADD_NUMBER) {
                    value += m.getAmount();
                }
            }
            double scaled = value;
            for (AttributeModifier m : modifiers) {
                if (m.getOperation() == AttributeModifier.Operation.ADD_SCALAR) {
                    scaled += value * m.getAmount();
                }
            }
            for (AttributeModifier m : modifiers) {
                if (m.getOperation() == AttributeModifier.Operation.MULTIPLY_SCALAR_1) {
                    scaled *= 1 + m.getAmount();
                }
            }
            // The result is not clamped here, while the game clamps it to the attribute's range,
            // such as 1 to 1024 for max health.
            return scaled;
        }
    }

    public static class Dropped extends EntityImpl implements Item {
        private final ItemStack stack;

        public Dropped(ItemStack stack) {
            super(EntityType.DROPPED_ITEM);
            this.stack = stack;
        }

        /** The stack itself, so what a handler changes stays on the dropped item. */
        @Override
        public ItemStack getItemStack() {
            return stack;
        }
    }

    public static class Orb extends EntityImpl implements ExperienceOrb {
        private int experience;

        Orb() {
            super(EntityType.EXPERIENCE_ORB);
        }

        @Override
        public void setExperience(int value) {
            experience = value;
        }
    }

    public static class Hook extends EntityImpl implements FishHook {
        private int minLure = 100;
        private int maxLure = 600;

        public Hook() {
            super(EntityType.FISHING_HOOK);
        }

        @Override
        public int getMinLureTime() {
            return minLure;
        }

        @Override
        public int getMaxLureTime() {
            return maxLure;
        }

        @Override
        public void setLureTime(int min, int max) {
            minLure = min;
            maxLure = max;
        }
    }
}
