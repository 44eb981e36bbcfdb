/*
 * Builds a ritual ring of blocks, drops items over its centre and right-clicks the centre block,
 * then checks the outcome. A lapis centre moves the stored enchantments of a dropped book onto
 * another dropped item. An emerald centre turns a nearby mob into its spawn egg and uses up a
 * dropped enchanting table. A ring with one wrong block does nothing.
 */
package org.zalvovel.BetterSurvival;

import static org.bukkit.Material.*;
import static org.bukkit.enchantments.Enchantment.*;
import static org.junit.jupiter.api.Assertions.*;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Mob;
import org.bukkit.event.block.Action;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.EnchantmentStorageMeta;
import org.junit.jupiter.api.Test;

class RitualTest extends ServerTest {

    /** The centre block at 10,63,10 with diamond on the sides and gold on the corners. */
    Block ring(Material centre) {
        for (int dx = -1; dx <= 1; dx++) {
            for (int dz = -1; dz <= 1; dz++) {
                // Sides, where dx or dz is zero, get diamond and corners get gold; the centre is
                // overwritten afterwards.
                place(10 + dx, 63, 10 + dz, dx == 0 || dz == 0 ? DIAMOND_BLOCK : GOLD_BLOCK);
            }
        }
        return place(10, 63, 10, centre);
    }

    ItemStack drop(ItemStack stack) {
        // Returns the stack of the dropped entity, which the tests check for enchantments the
        // ritual adds.
        return server.world.dropItemNaturally(new Location(server.world, 10.5, 64, 10.5), stack).getItemStack();
    }

    ItemStack pickaxe() {
        ItemStack book = new ItemStack(ENCHANTED_BOOK);
        EnchantmentStorageMeta meta = (EnchantmentStorageMeta) book.getItemMeta();
        // Unbreaking III is stored in the book rather than applied to it.
        meta.addStoredEnchant(DURABILITY, 3, false);
        book.setItemMeta(meta);
        drop(book);
        return drop(new ItemStack(DIAMOND_PICKAXE));
    }

    @Test
    void lapisRitualAddsTheBookEnchantmentsToTheDroppedItem() {
        Block lapis = ring(LAPIS_BLOCK);
        ItemStack pickaxe = pickaxe();
        server.interact(player, Action.RIGHT_CLICK_BLOCK, lapis);
        assertTrue(chat().contains("Starting §lRITUAL! §7(Combine)"), chat());
        assertEquals(3, pickaxe.getEnchantmentLevel(DURABILITY));
        assertFalse(server.world.droppedItems().stream().anyMatch(i -> i.getType() == ENCHANTED_BOOK));
    }

    @Test
    void lapisRitualUsesUpOnlyTheBookItApplies() {
        Block lapis = ring(LAPIS_BLOCK);
        // A book that stores no enchantments, lying alone on the ring.
        drop(new ItemStack(ENCHANTED_BOOK));
        server.interact(player, Action.RIGHT_CLICK_BLOCK, lapis);
        // With nothing to apply, that book is not used up.
        assertEquals(1, server.world.droppedItems().size());
        ItemStack pickaxe = pickaxe();
        server.interact(player, Action.RIGHT_CLICK_BLOCK, lapis);
        assertEquals(3, pickaxe.getEnchantmentLevel(DURABILITY));
        // Only the applied book is gone; the empty book and the pickaxe remain.
        assertEquals(2, server.world.droppedItems().size());
    }

    @Test
    void brokenRingDoesNothing() {
        Block lapis = ring(LAPIS_BLOCK);
        // Changing one corner from gold to diamond breaks the pattern.
        place(11, 63, 11, DIAMOND_BLOCK);
        ItemStack pickaxe = pickaxe();
        server.interact(player, Action.RIGHT_CLICK_BLOCK, lapis);
        assertEquals("", chat());
        assertTrue(pickaxe.getEnchantments().isEmpty());
        // Both dropped items are left untouched.
        assertEquals(2, server.world.droppedItems().size());
    }

    @Test
    void captureTurnsTheMobIntoItsSpawnEgg() {
        Block emerald = ring(EMERALD_BLOCK);
        // Two blocks east of the centre, outside the three-wide ring.
        Mob zombie = server.world.spawnMob(EntityType.ZOMBIE, new Location(server.world, 12.5, 64, 10.5));
        drop(new ItemStack(ENCHANTING_TABLE));
        server.interact(player, Action.RIGHT_CLICK_BLOCK, emerald);
        assertFalse(server.world.entities.contains(zombie));
        assertEquals(ZOMBIE_SPAWN_EGG, server.world.droppedItems().get(0).getType());
        // The enchanting table is used up, which leaves the egg as the only drop.
        assertEquals(1, server.world.droppedItems().size());
    }

    @Test
    void captureNeedsAMobAndAnEnchantingTable() {
        Block emerald = ring(EMERALD_BLOCK);
        server.interact(player, Action.RIGHT_CLICK_BLOCK, emerald);
        // With neither a mob nor a table, the ritual fails outright.
        assertTrue(chat().endsWith("§cRitual §lFailed..."), chat());
        Mob cow = server.world.spawnMob(EntityType.COW, new Location(server.world, 12.5, 64, 10.5));
        server.interact(player, Action.RIGHT_CLICK_BLOCK, emerald);
        // A mob without a table gets a message naming the missing item, and the mob is left alive.
        assertTrue(chat().contains("Missing Enchanting Table"), chat());
        assertTrue(server.world.entities.contains(cow));
        assertTrue(server.world.droppedItems().isEmpty());
    }
}
