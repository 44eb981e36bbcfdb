/*
 * Drives the survival skill through its XP sources and level perks: damage the player takes,
 * crafting, a chance to cancel falls, anvil merges past the enchantment cap, and extra health and
 * speed. setXp goes through the operator /skill command and checks the stored value; hurt fires a
 * damage event and reports whether it ended cancelled.
 */
package org.zalvovel.BetterSurvival;

import static org.bukkit.Material.*;
import static org.bukkit.enchantments.Enchantment.*;
import static org.bukkit.event.entity.EntityDamageEvent.DamageCause.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.Map;

import org.bukkit.attribute.Attribute;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.inventory.CraftItemEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.ShapelessRecipe;
import org.bukkit.inventory.meta.EnchantmentStorageMeta;
import org.junit.jupiter.api.Test;
import org.zalvovel.BetterSurvival.Core.LevelCore;

class SurvivalTest extends ServerTest {

    int xp() {
        return LevelCore.getXp(player, LevelCore.survivalSkillKey);
    }

    void setXp(int xp) {
        server.dispatch(player, "/skill Alex set survival " + xp);
        assertEquals(xp, xp());
    }

    boolean hurt(Entity who, DamageCause cause, double damage) {
        return server.call(new EntityDamageEvent(who, cause, damage)).isCancelled();
    }

    /** A book of unbreaking at the level, and of each other enchantment at level 1. */
    ItemStack book(int level, Enchantment... others) {
        ItemStack book = new ItemStack(ENCHANTED_BOOK);
        EnchantmentStorageMeta meta = (EnchantmentStorageMeta) book.getItemMeta();
        meta.addStoredEnchant(DURABILITY, level, false);
        for (Enchantment other : others) {
            meta.addStoredEnchant(other, 1, false);
        }
        book.setItemMeta(meta);
        return book;
    }

    @Test
    void takingDamageAndCraftingGiveSurvivalXp() {
        hurt(player, ENTITY_ATTACK, 2.2);
        // 2.2 damage to the player yields 3 XP; the zombie's 5 damage then yields none.
        assertEquals(3, xp());
        hurt(server.world.spawnMob(EntityType.ZOMBIE, player.getLocation()), ENTITY_ATTACK, 5);
        assertEquals(3, xp());
        assertEquals(BLAST_FURNACE, server.craft(player,
                COPPER_BLOCK, COPPER_BLOCK, COPPER_BLOCK,
                COPPER_BLOCK, LAVA_BUCKET, COPPER_BLOCK,
                COPPER_BLOCK, MAGMA_BLOCK, COPPER_BLOCK).getType());
        // Crafting the blast furnace adds 11 XP to the earlier 3, shown on the action bar as
        // +11xp.
        assertEquals(3 + 1 + 8 + 1 + 1, xp());
        assertTrue(player.actionBar.get(1).endsWith("\u00a7e+11xp"), player.actionBar.toString());
        ShapelessRecipe book = new ShapelessRecipe(new ItemStack(BOOK))
                .addIngredient(PAPER).addIngredient(PAPER).addIngredient(PAPER).addIngredient(LEATHER);
        server.call(new CraftItemEvent(book, player, book.getResult()));
        // The paper-and-leather book recipe adds 2 + 2 + 2 + 4 + 1 = 11 more, for 25.
        assertEquals(14 + 2 + 2 + 2 + 4 + 1, xp());
    }

    @Test
    void softFeetMayCancelFallsFromLevelOneOnly() {
        for (int i = 0; i < 200; i++) {
            // Below level 1 no fall in 200 is cancelled.
            assertFalse(hurt(player, FALL, 0));
        }
        setXp(100);
        int saved = 0;
        for (int i = 0; i < 200; i++) {
            saved += hurt(player, FALL, 0) ? 1 : 0;
            assertFalse(hurt(player, FIRE, 0));
        }
        // Saving is random, so only bounds are checked: some of 200 falls but under 60, and fire
        // never.
        assertTrue(saved > 0 && saved < 60, "saved " + saved);
    }

    @Test
    void overEnchantMergesEqualBooksPastTheCapFromLevelFifteen() {
        // 19600 XP is level 14, one short of 15, so three unbreaking III books stay at III with no
        // new name.
        setXp(19600);
        ItemStack kept = server.anvil(player, book(3), book(3), book(3));
        assertEquals(3, ((EnchantmentStorageMeta) kept.getItemMeta()).getStoredEnchantLevel(DURABILITY));
        assertFalse(kept.getItemMeta().hasDisplayName());

        // 22500 XP is level 15, where equal books merge to IV and the result gets a coloured name.
        setXp(22500);
        EnchantmentStorageMeta meta = (EnchantmentStorageMeta) server.anvil(player, book(3), book(3), book(3)).getItemMeta();
        assertEquals(4, meta.getStoredEnchantLevel(DURABILITY));
        assertTrue(meta.hasDisplayName());
        String name = meta.getDisplayName();
        assertTrue(name.contains("\u00a7"), name);
        assertEquals("OVER-ENCHANTED BOOKK", name.replaceAll("\u00a7.", ""));

        // Only unbreaking, at III on all three books, rises; the other enchantments stay at I.
        meta = (EnchantmentStorageMeta) server.anvil(player, book(3, SILK_TOUCH), book(3, LOOT_BONUS_MOBS),
                book(3, SILK_TOUCH, LOOT_BONUS_MOBS)).getItemMeta();
        assertEquals(Map.of(DURABILITY, 4, SILK_TOUCH, 1, LOOT_BONUS_MOBS, 1), meta.getStoredEnchants());
    }

    double speed() {
        return player.getAttribute(Attribute.GENERIC_MOVEMENT_SPEED).getValue();
    }

    @Test
    void toughAtThreeAndNewKicksAtSeven() {
        assertEquals(20, player.getMaxHealth());
        assertEquals(0.1, speed(), 1e-9);
        // 900 XP (level 3) adds 4 max health but no speed; 4900 (level 7) lifts speed from 0.1 to
        // 0.13.
        setXp(900);
        assertEquals(24, player.getMaxHealth());
        assertEquals(0.1, speed(), 1e-9);
        setXp(4900);
        assertEquals(0.13, speed(), 1e-9);
    }
}
