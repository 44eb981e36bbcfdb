/*
 * Drives the combat skill by firing damage and death events, then checks the damage bonus, the
 * combat XP table, the XP orbs drained while fighting and the multiplied drops. Each helper fires
 * one event and reads back a value a listener may change. The tests treat 100 combat XP as level
 * one, 900 as level three and 2500 as level five.
 */
package org.zalvovel.BetterSurvival;

import static org.bukkit.entity.EntityType.*;
import static org.bukkit.event.entity.EntityDamageEvent.DamageCause.ENTITY_ATTACK;
import static org.junit.jupiter.api.Assertions.*;
import static org.zalvovel.BetterSurvival.Core.LevelCore.*;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.bukkit.Material;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

import standin.EntityImpl;

class CombatTest extends ServerTest {

    EntityImpl.MobImpl spawn(EntityType type) {
        return server.world.spawnMob(type, player.getLocation());
    }

    double hit(Entity damager, Entity damagee) {
        // Returns the damage after every listener ran, so 4.0 means no bonus was added.
        return server.call(new EntityDamageByEntityEvent(damager, damagee, ENTITY_ATTACK, 4.0)).getDamage();
    }

    /** Kills the mob with one leather as its drop; returns its amount afterwards. */
    int die(EntityImpl.MobImpl mob) {
        ItemStack drop = new ItemStack(Material.LEATHER);
        // The drop list is a mutable ArrayList because listeners may change it, and the amount is
        // read from the same leather stack that was placed in it.
        server.call(new EntityDeathEvent(mob, new ArrayList<>(List.of(drop))));
        return drop.getAmount();
    }

    int xp() {
        return getXp(player, combatSkillKey);
    }

    long orbs() {
        return server.world.entities.stream().filter(e -> e instanceof EntityImpl.Orb).count();
    }

    @Test
    void hittingAndKillingAMobGivesBonusDamageAndTableXp() {
        setXP(player, 100, combatSkillKey);
        EntityImpl.MobImpl creeper = spawn(CREEPER);
        // Level one adds 2 to a player's hit, so 4.0 becomes 6.0.
        assertEquals(6.0, hit(player, creeper));
        creeper.killer = player;
        die(creeper);
        // XP started at 100; the creeper's table entry gives 8 and a random roll adds 1 to 6, so
        // the result is 109 to 114.
        assertTrue(xp() >= 109 && xp() <= 114, "8 + roll: " + xp());
    }

    @Test
    void bonusNeedsLevelOneAndXpNeedsAPlayerKiller() {
        EntityImpl.MobImpl cow = spawn(COW);
        assertEquals(4.0, hit(player, cow));
        // No killer is set yet, so this death gives no XP.
        die(cow);
        assertEquals(0, xp());
        cow.killer = player;
        die(cow);
        assertTrue(xp() >= 1 && xp() <= 6, "roll only: " + xp());
        setXP(player, 100, combatSkillKey);
        // Here the mob is the damager, so the player's level adds no bonus.
        assertEquals(4.0, hit(cow, player));
    }

    @Test
    void bonusDamageKeepsItsFractionWhereTheLocaleWritesAComma() {
        Locale locale = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY);
        try {
            setXP(player, 100, combatSkillKey);
            // 4.5 plus the level-one bonus of 2 must stay 6.5 when the default locale writes
            // decimals with a comma.
            assertEquals(6.5, server.call(new EntityDamageByEntityEvent(player, spawn(COW), ENTITY_ATTACK, 4.5)).getDamage());
        } finally {
            Locale.setDefault(locale);
        }
    }

    @Test
    void xpPoolDrainsOneToSevenOrbsAtLevelFive() {
        setXP(player, 1600, combatSkillKey);
        hit(player, spawn(PIG));
        // 1600 XP is below level five, so a hit drains no orbs.
        assertEquals(0, orbs());
        setXP(player, 2500, combatSkillKey);
        for (int m = 0; m < 30; m++) {
            long before = orbs();
            EntityImpl.MobImpl zombie = spawn(ZOMBIE);
            for (int i = 0; i < 9; i++) {
                hit(player, zombie);
            }
            // Counts the orbs added while one zombie took nine hits; each of the 30 zombies must
            // give 1 to 7.
            long drained = orbs() - before;
            assertTrue(drained >= 1 && drained <= 7, "orbs: " + drained);
        }
    }

    @Test
    void plunderMultipliesDropsFromLevelThreeExceptExcludedMobs() {
        EntityImpl.MobImpl cow = spawn(COW), zombie = spawn(ZOMBIE);
        cow.killer = zombie.killer = player;
        for (int i = 0; i < 100; i++) {
            assertEquals(1, die(cow));
        }
        setXP(player, 900, combatSkillKey);
        for (int i = 0; i < 100; i++) {
            // Zombies are excluded, so even at level three every drop stays at 1.
            assertEquals(1, die(zombie));
        }
        List<Integer> amounts = new ArrayList<>();
        for (int i = 0; i < 300; i++) {
            amounts.add(die(cow));
        }
        amounts.removeIf(n -> n == 1);
        // At least one and fewer than a third of the 300 cow deaths are multiplied, and each
        // multiplied drop must be 2 to 6 items.
        assertTrue(amounts.size() >= 1 && amounts.size() < 100, amounts.toString());
        assertTrue(amounts.stream().allMatch(n -> n >= 2 && n <= 6), amounts.toString());
        assertTrue(chat().contains("Looting skill took effect! §9LEATHER§e from §61§e to §6§l" + amounts.get(0)));
    }
}
