// Stand-in for the Spigot API 1.20 (stubs/): a world kept in memory; blocks are sparse and AIR by default.
package standin;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockState;
import org.bukkit.block.TileState;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.ExperienceOrb;
import org.bukkit.entity.Item;
import org.bukkit.inventory.ItemStack;

public class StandinWorld implements World {
    /** Blocks that carry a block entity, and so a TileState with persistent data. */
    static final Set<Material> TILES = EnumSet.of(Material.CHEST, Material.TRAPPED_CHEST, Material.BARREL,
            Material.FURNACE, Material.BLAST_FURNACE, Material.HOPPER, Material.SPAWNER, Material.ENDER_CHEST,
            Material.ENCHANTING_TABLE);

    private final UUID uid = UUID.randomUUID();
    private final Map<List<Integer>, Material> blocks = new HashMap<>();
    private final Map<List<Integer>, DataContainer> tiles = new HashMap<>();
    public final List<EntityImpl> entities = new ArrayList<>();

    @Override
    public UUID getUID() {
        return uid;
    }

    @Override
    public Block getBlockAt(int x, int y, int z) {
        return new BlockImpl(x, y, z);
    }

    @Override
    public Collection<Entity> getNearbyEntities(Location l, double x, double y, double z) {
        List<Entity> near = new ArrayList<>();
        for (EntityImpl e : entities) {
            Location p = e.getLocation();
            if (Math.abs(p.getX() - l.getX()) <= x && Math.abs(p.getY() - l.getY()) <= y
                    && Math.abs(p.getZ() - l.getZ()) <= z) {
                near.add(e);
            }
        }
        return near;
    }

    /** Adds the entity to the world, at the given place. */
    public <T extends EntityImpl> T add(T entity, Location location) {
        entity.location = location.clone();
        entity.world = this;
        entities.add(entity);
        return entity;
    }

    public EntityImpl.MobImpl spawnMob(EntityType type, Location location) {
        return add(new EntityImpl.MobImpl(type), location);
    }

    @Override
    public <T extends Entity> T spawn(Location location, Class<T> clazz) {
        // Any class but ExperienceOrb throws here, unlike Spigot, which spawns most entity
        // classes.
        if (clazz != ExperienceOrb.class) {
            throw new IllegalArgumentException("The stand-in cannot spawn " + clazz.getSimpleName());
        }
        return clazz.cast(add(new EntityImpl.Orb(), location));
    }

    @Override
    public Item dropItemNaturally(Location location, ItemStack item) {
        return add(new EntityImpl.Dropped(item), location);
    }

    /** The stacks of the dropped items lying in the world. */
    public List<ItemStack> droppedItems() {
        List<ItemStack> items = new ArrayList<>();
        entities.stream().filter(e -> e instanceof Item).forEach(e -> items.add(((Item) e).getItemStack()));
        return items;
    }

    /**
     * Does nothing in this stub; Spigot plays the sound to players near the location.
     */
    @Override
    public void playSound(Location location, Sound sound, float volume, float pitch) {
    }

    /**
     * Does nothing here; Spigot shows the particles to nearby players.
     */
    @Override
    public void spawnParticle(Particle particle, Location location, int count) {
    }

    public class BlockImpl implements Block {
        private final int x, y, z;

        BlockImpl(int x, int y, int z) {
            this.x = x;
            this.y = y;
            this.z = z;
        }

        private List<Integer> pos() {
            return List.of(x, y, z);
        }

        @Override
        public Material getType() {
            return blocks.getOrDefault(pos(), Material.AIR);
        }

        /** A new type drops the block entity data the old one had. */
        @Override
        public void setType(Material type) {
            tiles.remove(pos());
            if (type.isAir()) {
                blocks.remove(pos());
            } else {
                blocks.put(pos(), type);
            }
        }

        @Override
        public int getX() {
            return x;
        }

        @Override
        public int getY() {
            return y;
        }

        @Override
        public int getZ() {
            return z;
        }

        @Override
        public Block getRelative(int modX, int modY, int modZ) {
            return new BlockImpl(x + modX, y + modY, z + modZ);
        }

        @Override
        public Location getLocation() {
            return new Location(StandinWorld.this, x, y, z);
        }

        @Override
        public World getWorld() {
            return StandinWorld.this;
        }

        @Override
        public BlockState getState() {
            Material type = getType();
            if (!TILES.contains(type)) {
                return new State(this, type);
            }
            DataContainer data = tiles.get(pos());
            return new Tile(this, type, data == null ? new DataContainer() : data.copy());
        }

        @Override
        public boolean breakNaturally() {
            return breakNaturally(null);
        }

        /** Turns the block to AIR and drops it as an item at its centre. */
        @Override
        public boolean breakNaturally(ItemStack tool) {
            // The tool is ignored and the block always drops one item of its own type, unlike
            // Spigot, where drops follow the block's loot rules and the tool, so stone gives
            // cobblestone and may give nothing without a proper tool.
            Material type = getType();
            if (type.isAir()) {
                return false;
            }
            setType(Material.AIR);
            dropItemNaturally(new Location(StandinWorld.this, x + 0.5, y + 0.5, z + 0.5), new ItemStack(type));
            return true;
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof BlockImpl && ((BlockImpl) o).getWorld() == getWorld() && ((BlockImpl) o).pos().equals(pos());
        }

        @Override
        public int hashCode() {
            return Objects.hash(x, y, z);
        }

        @Override
        public String toString() {
            return "Block{" + getType() + " at " + x + "," + y + "," + z + "}";
        }
    }

    static class State implements BlockState {
        final BlockImpl block;
        final Material type;

        State(BlockImpl block, Material type) {
            this.block = block;
            this.type = type;
        }

        @Override
        public Material getType() {
            return type;
        }

        @Override
        public Block getBlock() {
            return block;
        }

        /** Puts the snapshot's type back; false when the block was changed since. */
        @Override
        public boolean update() {
            if (block.getType() != type) {
                return false;
            }
            block.setType(type);
            return true;
        }
    }

    class Tile extends State implements TileState {
        private final DataContainer data;

        Tile(BlockImpl block, Material type, DataContainer data) {
            super(block, type);
            this.data = data;
        }

        @Override
        public DataContainer getPersistentDataContainer() {
            return data;
        }

        @Override
        public boolean update() {
            if (!super.update()) {
                return false;
            }
            tiles.put(block.pos(), data.copy());
            return true;
        }
    }
}
