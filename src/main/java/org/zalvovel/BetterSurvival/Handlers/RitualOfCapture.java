/*
 * Turns a nearby mob into its spawn egg when a player right-clicks an emerald block set in a ring
 * of diamond blocks on its four sides and gold blocks on its four corners. onPlayerInteract checks
 * the ring with isValidRitual, takes a mob from getMobNearBlock and derives the egg material from
 * the mob's type name. It then needs an enchanting table lying as an item within 2 blocks. When an
 * egg material exists, the table items are removed, the egg is dropped at the mob, the mob is
 * killed, and particles and sounds play at the centre. getSpawnEgg builds an egg whose meta names
 * the spawned type, for a fixed list of types.
 */
package org.zalvovel.BetterSurvival.Handlers;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SpawnEggMeta;
import org.zalvovel.BetterSurvival.BetterSurvival;
import org.zalvovel.BetterSurvival.Core.LevelCore;

public class RitualOfCapture implements Listener {

    BetterSurvival plugin;
    public RitualOfCapture(BetterSurvival _plugin){

        _plugin.getServer().getPluginManager().registerEvents(this,_plugin);
        plugin = _plugin;
    }

    @EventHandler
    public void onPlayerInteract(PlayerInteractEvent event) {
        Player player = event.getPlayer();
        Block block = event.getClickedBlock();

        // The clicked block is null for clicks that hit no block; checking the action first means
        // getType is reached only for RIGHT_CLICK_BLOCK, where a clicked block is present.
        if (event.getAction() == Action.RIGHT_CLICK_BLOCK && block.getType() == Material.EMERALD_BLOCK) {
            // Check if the emerald block is the center of a ritual structure
            World world = block.getWorld();
            if (isValidRitual(block)) {
                // The start message is sent as soon as the ring is valid, before a mob or table
                // has been found, so a failure message may follow it.
                player.sendMessage(LevelCore.msgPrefix + "§eStarting §l" + "RITUAL!" + " §7(Capture)");

                // The search box reaches 3 blocks each way from the block's location, which is its
                // lowest corner, not its centre.
                LivingEntity livingEntity = getMobNearBlock(block, 3);
                if (livingEntity == null) {
                    player.sendMessage(LevelCore.msgPrefix + "§cRitual §lFailed...");
                    return;
                }

                //find spawn egg using the name of entitie
                String itemName = livingEntity.getType().name() + "_SPAWN_EGG";
                // The egg name comes from the enum name, e.g. COW gives "COW_SPAWN_EGG" and so
                // Material.COW_SPAWN_EGG; a type with no matching material leaves egg null, which
                // later ends in a failure message.
                Material eggMaterial = Material.getMaterial(itemName);
                ItemStack egg = eggMaterial != null ? new ItemStack(eggMaterial) : null;

                // Get nearby items within a radius of 2 blocks
                Entity[] entities = world.getNearbyEntities(block.getLocation(), 2, 2, 2).toArray(new Entity[0]);

                // The loop keeps the last table stack seen only as a presence check; each matching
                // item entity is removed whole, so a dropped stack of three tables is used up by
                // one ritual.
                ItemStack enchantingTable = null;
                for (Entity entity : entities) {
                    if (entity instanceof Item) {
                        ItemStack itemStack = ((Item) entity).getItemStack();
                        if (itemStack.getType() == Material.ENCHANTING_TABLE) {
                            enchantingTable = itemStack;
                            // Only a mob with an egg uses up the tables.
                            if (egg != null) entity.remove();
                        }
                    }
                }

                // A missing table stops the ritual before the mob is touched, even when no egg
                // material exists.
                if(enchantingTable == null){
                    player.sendMessage(LevelCore.msgPrefix + "§eMissing Enchanting Table §d");
                    return;
                }

                if (egg != null) {
                    // The egg is a plain ItemStack of the derived material, dropped at the mob's
                    // position; setting health to 0 then kills the mob.
                    world.dropItemNaturally(livingEntity.getLocation(), egg);
                    livingEntity.setHealth(0);

                    // Adding 0.5 on each axis moves from the block's corner to its centre, e.g. a
                    // block at (10, 64, -5) gives (10.5, 64.5, -4.5).
                    Location centerLocation = new Location(block.getWorld(), block.getLocation().getX() + 0.5, block.getLocation().getY() +0.5, block.getLocation().getZ() + 0.5);
                    world.spawnParticle(Particle.END_ROD, centerLocation, 300);
                    world.spawnParticle(Particle.ELECTRIC_SPARK, centerLocation, 300);
                    world.spawnParticle(Particle.CLOUD, centerLocation, 300);
                    world.playSound(centerLocation, Sound.BLOCK_AMETHYST_BLOCK_RESONATE, 1, 1.4f);
                    world.playSound(centerLocation, Sound.BLOCK_AMETHYST_BLOCK_STEP, 1, 1.4f);
                    world.playSound(centerLocation, Sound.BLOCK_AMETHYST_BLOCK_HIT, 1, 1.4f);
                } else {
                    player.sendMessage(LevelCore.msgPrefix + "§cRitual §lFailed...");
                }
            }
        }
    }


    /**
     * Returns the first non-player LivingEntity in the order getNearbyEntities yields them, not
     * the nearest one; with none in range it returns null. The radius applies to all three axes.
     */
    public static LivingEntity getMobNearBlock(Block block, double radius) {
        World world = block.getWorld();
        for (Entity entity : world.getNearbyEntities(block.getLocation(), radius, radius, radius)) {
            if (entity instanceof LivingEntity && !(entity instanceof Player)) {
                return (LivingEntity) entity;
            }
        }
        return null;
    }
    /**
     * Looks up the egg material in the fixed table below and stamps the entity type into its
     * SpawnEggMeta; returns null when the type has no entry or the meta is not a SpawnEggMeta.
     */
    public static ItemStack getSpawnEgg(EntityType entityType) {
        Material spawnEggMaterial = getSpawnEggMaterial(entityType);
        if (spawnEggMaterial != null) {
            ItemStack spawnEgg = new ItemStack(spawnEggMaterial);
            ItemMeta meta = spawnEgg.getItemMeta();
            if (meta instanceof SpawnEggMeta) {
                SpawnEggMeta spawnEggMeta = (SpawnEggMeta) meta;
                spawnEggMeta.setSpawnedType(entityType);
                spawnEgg.setItemMeta(spawnEggMeta);
                return spawnEgg;
            }
        }
        return null;
    }

    /**
     * Only the listed types map to a material; every other type reaches default and gives null,
     * even if the game has an egg for it.
     */
    private static Material getSpawnEggMaterial(EntityType entityType) {
        switch (entityType) {
            case CREEPER:
                return Material.CREEPER_SPAWN_EGG;
            case ZOMBIE:
                return Material.ZOMBIE_SPAWN_EGG;
            case SKELETON:
                return Material.SKELETON_SPAWN_EGG;
            case SPIDER:
                return Material.SPIDER_SPAWN_EGG;
            case SLIME:
                return Material.SLIME_SPAWN_EGG;
            case GHAST:
                return Material.GHAST_SPAWN_EGG;
            case ZOMBIFIED_PIGLIN:
                return Material.ZOMBIFIED_PIGLIN_SPAWN_EGG;
            case ENDERMAN:
                return Material.ENDERMAN_SPAWN_EGG;
            case CAVE_SPIDER:
                return Material.CAVE_SPIDER_SPAWN_EGG;
            case SILVERFISH:
                return Material.SILVERFISH_SPAWN_EGG;
            case BLAZE:
                return Material.BLAZE_SPAWN_EGG;
            case MAGMA_CUBE:
                return Material.MAGMA_CUBE_SPAWN_EGG;
            case BAT:
                return Material.BAT_SPAWN_EGG;
            case WITCH:
                return Material.WITCH_SPAWN_EGG;
            case ENDERMITE:
                return Material.ENDERMITE_SPAWN_EGG;
            case GUARDIAN:
                return Material.GUARDIAN_SPAWN_EGG;
            case SHULKER:
                return Material.SHULKER_SPAWN_EGG;
            case PIG:
                return Material.PIG_SPAWN_EGG;
            case COW:
                return Material.COW_SPAWN_EGG;
            case CHICKEN:
                return Material.CHICKEN_SPAWN_EGG;
            case SHEEP:
                return Material.SHEEP_SPAWN_EGG;
            case RABBIT:
                return Material.RABBIT_SPAWN_EGG;
            case POLAR_BEAR:
                return Material.POLAR_BEAR_SPAWN_EGG;
            case PANDA:
                return Material.PANDA_SPAWN_EGG;
            case WOLF:
                return Material.WOLF_SPAWN_EGG;
            case OCELOT:
                return Material.OCELOT_SPAWN_EGG;
            case HORSE:
                return Material.HORSE_SPAWN_EGG;
            case DONKEY:
                return Material.DONKEY_SPAWN_EGG;
            case MULE:
                return Material.MULE_SPAWN_EGG;
            case SKELETON_HORSE:
                return Material.SKELETON_HORSE_SPAWN_EGG;
            case ZOMBIE_HORSE:
                return Material.ZOMBIE_HORSE_SPAWN_EGG;
            case STRAY:
                return Material.STRAY_SPAWN_EGG;
            case HUSK:
                return Material.HUSK_SPAWN_EGG;
            case WITHER_SKELETON:
                return Material.WITHER_SKELETON_SPAWN_EGG;
            case PHANTOM:
                return Material.PHANTOM_SPAWN_EGG;
            case COD:
                return Material.COD_SPAWN_EGG;
            case SALMON:
                return Material.SALMON_SPAWN_EGG;
            case PUFFERFISH:
                return Material.PUFFERFISH_SPAWN_EGG;
            case TROPICAL_FISH:
                return Material.TROPICAL_FISH_SPAWN_EGG;
            case DROWNED:
                return Material.DROWNED_SPAWN_EGG;
            case DOLPHIN:
                return Material.DOLPHIN_SPAWN_EGG;
            case CAT:
                return Material.CAT_SPAWN_EGG;
            case PILLAGER:
                return Material.PILLAGER_SPAWN_EGG;
            case RAVAGER:
                return Material.RAVAGER_SPAWN_EGG;
            case TRADER_LLAMA:
                return Material.TRADER_LLAMA_SPAWN_EGG;
            case WANDERING_TRADER:
                return Material.WANDERING_TRADER_SPAWN_EGG;
            default:
                return null;
        }
    }

    /**
     * Checks all eight neighbours in the clicked block's own layer: the four side neighbours (x±1
     * or z±1) must be diamond and the four diagonal ones gold. Any single mismatch makes the
     * result false; blocks above and below are not examined.
     */
    boolean isValidRitual(Block block) {
        boolean result = true;
        if(block.getRelative(1,0,0).getType()!=Material.DIAMOND_BLOCK){
            result = false;
        }

        if(block.getRelative(-1,0,0).getType()!=Material.DIAMOND_BLOCK){
            result = false;
        }

        if(block.getRelative(0,0,+1).getType()!=Material.DIAMOND_BLOCK){
            result = false;
        }

        if(block.getRelative(0,0,-1).getType()!=Material.DIAMOND_BLOCK){
            result = false;
        }

        if(block.getRelative(1,0,+1).getType()!=Material.GOLD_BLOCK){
            result = false;
        }
        if(block.getRelative(-1,0,+1).getType()!=Material.GOLD_BLOCK){
            result = false;
        }
        if(block.getRelative(-1,0,-1).getType()!=Material.GOLD_BLOCK){
            result = false;
        }

        if(block.getRelative(1,0,-1).getType()!=Material.GOLD_BLOCK){
            result = false;
        }

        return result;
    }
}
