/*
 * Drives the mining skill by placing blocks and breaking them as the test player. It checks XP
 * from the ore table, the silk touch and build-region rules, vanilla experience on stone, sneaking
 * vein mining, silk-touched spawners and the haste effect. XP is set through the /skill command,
 * so that path is exercised too. The tests treat 100 XP as level one, 2500 as level five and 10000
 * as level ten.
 */
package org.zalvovel.BetterSurvival;

import static org.bukkit.Material.*;
import static org.bukkit.potion.PotionEffectType.FAST_DIGGING;
import static org.junit.jupiter.api.Assertions.*;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Item;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;
import org.zalvovel.BetterSurvival.Core.LevelCore;
import org.zalvovel.BetterSurvival.Handlers.SkillGainHandler;

import standin.PlayerImpl;
import standin.worldguard.Regions;

class MiningTest extends ServerTest {

    int xp() {
        return LevelCore.getXp(player, LevelCore.miningSkillKey);
    }

    void setXp(int xp) {
        server.dispatch(player, "/skill Alex set mining " + xp);
    }

    void hold(Material tool, boolean silk) {
        ItemStack item = new ItemStack(tool);
        if (silk) {
            item.addUnsafeEnchantment(Enchantment.SILK_TOUCH, 1);
        }
        player.getInventory().setItemInMainHand(item);
    }

    /** Breaks a fresh block at x, 64, 3 and returns the mining XP it gave. */
    int mine(int x, Material type) {
        int before = xp();
        // place puts down a new block on every call, so the same x can be mined again and again.
        server.breakBlock(player, place(x, 64, 3, type));
        return xp() - before;
    }

    @Test
    void breakingAnOreGivesItsTableXp() {
        assertTrue(server.breakBlock(player, place(3, 64, 3, DIAMOND_ORE)));
        assertEquals(13, xp());
        assertEquals(13, SkillGainHandler.miningXpMAP.get(DIAMOND_ORE));
        assertTrue(player.actionBar.get(player.actionBar.size() - 1).endsWith("+13xp"));
    }

    @Test
    void silkTouchGivesOneUnlistedBlocksAndNoBuildRegionsNone() {
        // Dirt is not in the table and gives nothing.
        assertEquals(0, mine(3, DIRT));
        hold(DIAMOND_PICKAXE, true);
        // Silk touch cuts the ore's 13 XP down to 1.
        assertEquals(1, mine(3, DIAMOND_ORE));
        hold(DIAMOND_PICKAXE, false);
        Regions.denyBuild(server.world, 5, 60, 0, 9, 70, 9);
        // x 6 lies inside a region that denies building, so the break gives no XP.
        assertEquals(0, mine(6, DIAMOND_ORE));
        Regions.denyBuild(server.world, -9, 60, 0, -5, 70, 9, player.getUniqueId());
        // A region that names the player's id does not block XP.
        assertEquals(13, mine(-6, DIAMOND_ORE));
    }

    @Test
    void stoneheadGivesVanillaExpOnAboutFortyPercentOfBreaksFromLevelOne() {
        for (int i = 0; i < 50; i++) {
            mine(3, STONE);
        }
        // Below level one, stone gives no vanilla experience.
        assertEquals(0, player.getTotalExperience());
        setXp(100);
        for (int i = 0; i < 200; i++) {
            mine(3, STONE);
        }
        int exp = player.getTotalExperience();
        assertTrue(exp > 40 && exp < 130, "exp " + exp);
    }

    @Test
    void sneakingVeinmineBreaksTheConnectedVeinTickByTick() {
        setXp(2500);
        hold(DIAMOND_PICKAXE, false);
        player.setSneaking(true);
        // first and second touch diagonally and second and third touch. The stone sits next to
        // first, and apart is two blocks from third, so it is not connected.
        Block first = place(3, 64, 3, IRON_ORE), second = place(4, 65, 3, IRON_ORE),
                third = place(5, 65, 4, IRON_ORE), stone = place(3, 65, 3, STONE), apart = place(7, 65, 4, IRON_ORE);
        server.breakBlock(player, first);
        assertEquals(AIR, first.getType());
        // Only the broken block goes at once; each further ore waits for a scheduled step.
        assertEquals(IRON_ORE, second.getType());
        server.tick(3);
        assertEquals(AIR, second.getType());
        assertEquals(IRON_ORE, third.getType());
        server.tick(3);
        assertEquals(AIR, third.getType());
        server.tick(20);
        assertEquals(STONE, stone.getType());
        assertEquals(IRON_ORE, apart.getType());
        // Each of the three iron ores adds 3 XP.
        assertEquals(2500 + 3 * 3, xp());
    }

    @Test
    void runningOutOfFoodStopsTheVeinAndBreaksNoOtherBlock() {
        setXp(2500);
        hold(DIAMOND_PICKAXE, false);
        player.setSneaking(true);
        Block stone = place(3, 65, 3, STONE), ore = place(3, 63, 3, IRON_ORE);
        server.breakBlock(player, place(3, 64, 3, IRON_ORE));
        // Food runs out after the first break and before the scheduled step.
        player.setFoodLevel(0);
        server.tick(10);
        assertEquals(STONE, stone.getType());
        // The ore below was connected, yet it stays once hunger stops the vein.
        assertEquals(IRON_ORE, ore.getType());
        assertTrue(chat().endsWith("§cYou are §ltoo hungry §cto continue!"), chat());
    }

    /** Breaks an iron ore with another touching it; whether the other went too. */
    boolean veinmines() {
        Block next = place(4, 65, 3, IRON_ORE);
        server.breakBlock(player, place(3, 64, 3, IRON_ORE));
        server.tick(10);
        return next.getType() == AIR;
    }

    @Test
    void veinmineNeedsLevelFiveSneakingAndADiamondOrNetheritePickaxe() {
        setXp(2500);
        hold(DIAMOND_PICKAXE, false);
        // Each check removes one condition of the vein in turn: sneaking, then a diamond or
        // netherite pickaxe, then at least 2500 XP.
        assertFalse(veinmines());
        player.setSneaking(true);
        hold(IRON_PICKAXE, false);
        assertFalse(veinmines());
        hold(NETHERITE_PICKAXE, false);
        assertTrue(veinmines());
        setXp(2499);
        assertFalse(veinmines());
    }

    /** Clears the dropped items, breaks a spawner and counts the spawner items dropped. */
    long spawners() {
        // Removes items dropped by earlier breaks, so the count covers only this break.
        server.world.entities.removeIf(e -> e instanceof Item);
        server.breakBlock(player, place(3, 64, 3, SPAWNER));
        return server.world.droppedItems().stream().filter(i -> i.getType() == SPAWNER).count();
    }

    @Test
    void silkSpawnerDropsASpawnerFromLevelTenWithSilkTouch() {
        setXp(10000);
        // Baseline with an empty hand: whatever a spawner drops without silk touch.
        long plain = spawners();
        hold(DIAMOND_PICKAXE, true);
        assertEquals(plain + 1, spawners());
        setXp(9999);
        assertEquals(plain, spawners());
    }

    @Test
    void silkSpawnerSparesSpawnersInNoBuildRegionsAndLockedOnes() {
        setXp(10000);
        long plain = spawners();
        hold(DIAMOND_PICKAXE, true);
        // A no-build region covering only the spawner's block cancels the extra drop.
        Regions.denyBuild(server.world, 3, 64, 3, 3, 64, 3);
        assertEquals(plain, spawners());

        PlayerImpl bob = server.join("Bob", false);
        server.dispatch(player, "/skill Bob set mining 10000");
        bob.getInventory().setItemInMainHand(player.getInventory().getItemInMainHand().clone());
        // Placed in the first player's line of sight so that /clock lock picks it.
        Block spawner = place(0, 65, 1, SPAWNER);
        player.getInventory().addItem(new ItemStack(IRON_BLOCK));
        server.dispatch(player, "/clock lock");
        server.world.entities.removeIf(e -> e instanceof Item);
        assertFalse(server.breakBlock(bob, spawner));
        assertEquals(SPAWNER, spawner.getType());
        // The locked spawner drops nothing at all for the other player.
        assertTrue(server.world.droppedItems().isEmpty());
    }

    @Test
    void hasteOneAtLevelThreeAndHasteTwoAtLevelSeven() {
        setXp(898);
        assertNull(player.getPotionEffect(FAST_DIGGING));
        // The coal ore's XP lifts 898 past 900, which gives Haste I, amplifier 0.
        mine(3, COAL_ORE);
        assertEquals(0, player.getPotionEffect(FAST_DIGGING).getAmplifier());
        setXp(4900);
        // Setting XP by command alone raises the effect to Haste II, with no break needed.
        assertEquals(1, player.getPotionEffect(FAST_DIGGING).getAmplifier());
    }
}
