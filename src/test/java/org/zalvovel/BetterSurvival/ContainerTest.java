/*
 * Exercises container locking through the /clock command and the protection a locked chest then
 * gets. Locking acts on the block in the player's sight, takes one iron block for each new lock
 * and records that player as owner. Unlock and check act on the same block. Every reply carries
 * the same protection prefix, which the tests match on.
 */
package org.zalvovel.BetterSurvival;

import static org.bukkit.Material.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.block.Block;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockExplodeEvent;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;
import org.zalvovel.BetterSurvival.Core.ContainerProtection;

import standin.PlayerImpl;

/** Both players join at 0.5,64,0.5 facing +z, so they look at the chest at 0,65,1. */
class ContainerTest extends ServerTest {

    Block chest;

    void lock() {
        // The chest is placed where the player looks, and two iron blocks let the tests see that
        // exactly one is taken.
        chest = place(0, 65, 1, CHEST);
        player.getInventory().addItem(new ItemStack(IRON_BLOCK, 2));
        server.dispatch(player, "/clock lock");
    }

    @Test
    void lockCheckAndUnlockTheChestInSight() {
        lock();
        // chat() ends with the newest reply; later asserts show that replies are joined by a
        // newline.
        assertTrue(chat().endsWith("Locked this block"), chat());
        assertEquals(1, player.getInventory().count(IRON_BLOCK));
        server.dispatch(player, "/clock check");
        assertTrue(chat().endsWith("is this block locked? = true"), chat());
        server.dispatch(player, "/clock unlock");
        server.dispatch(player, "/clock check");
        assertTrue(chat().endsWith("Unlocked this block\n§8[§7PROTECTION§8] §7:§f is this block locked? = false"), chat());
        assertFalse(ContainerProtection.instance.isContainerOwnedByPlayer(chest, player));
    }

    @Test
    void clockNeedsASubcommandAndAContainerInSight() {
        server.dispatch(player, "/clock");
        // Nothing has been placed in sight yet, so check answers with the usage line, the same as
        // the bare command.
        server.dispatch(player, "/clock check");
        place(0, 65, 1, STONE);
        player.getInventory().addItem(new ItemStack(IRON_BLOCK));
        server.dispatch(player, "/clock lock");
        String usage = "§8[§7PROTECTION§8] §7:§f §cUsage: §7/clock lock | unlock | check§c, looking at a container";
        assertEquals(List.of(usage, usage, "§8[§7PROTECTION§8] §7:§f §cOnly a container can be locked!"), player.messages);
        // The lock refused on stone leaves the iron block in the inventory.
        assertEquals(1, player.getInventory().count(IRON_BLOCK));
    }

    @Test
    void lockNeedsIronOnceAndOnlyTheOwnerUnlocks() {
        place(0, 65, 1, CHEST);
        // There is no iron in the inventory yet, so this first lock is refused.
        server.dispatch(player, "/clock lock");
        assertTrue(chat().contains("You need at least one iron block"), chat());
        lock();
        server.dispatch(player, "/clock lock");
        assertTrue(chat().endsWith("Already Protected!"), chat());
        // Repeating the lock on a chest that is already protected takes no more iron.
        assertEquals(1, player.getInventory().count(IRON_BLOCK));
        PlayerImpl bob = server.join("Bob", false);
        server.dispatch(bob, "/clock unlock");
        assertEquals("§8[§7PROTECTION§8] §7:§f §cYou are not the owner of this block!", bob.messages.get(0));
        server.dispatch(player, "/clock unlock");
        server.dispatch(player, "/clock unlock");
        // The first unlock succeeds, and the second finds no lock left.
        assertTrue(chat().endsWith("Unlocked this block\n§8[§7PROTECTION§8] §7:§f §cBlock was never protected!"), chat());
    }

    @Test
    void lockedChestRefusesOthersAndExplosions() {
        lock();
        PlayerImpl bob = server.join("Bob", false);
        assertTrue(server.interact(bob, Action.RIGHT_CLICK_BLOCK, chest).isCancelled());
        assertFalse(server.breakBlock(bob, chest));
        assertEquals(CHEST, chest.getType());
        // One refusal message for the interact and one for the break.
        assertEquals(2, bob.messages.stream().filter(m -> m.endsWith("§cBlock is protected")).count());
        assertTrue(server.call(new BlockExplodeEvent(chest, new ArrayList<>(), 1f)).isCancelled());
        Block bed = server.world.getBlockAt(0, 65, 3);
        // An explosion centred on another block is still cancelled as a whole when its block list
        // includes the locked chest.
        assertTrue(server.call(new BlockExplodeEvent(bed, new ArrayList<>(List.of(bed, chest)), 1f)).isCancelled());
        player.messages.clear();
        assertFalse(server.interact(player, Action.RIGHT_CLICK_BLOCK, chest).isCancelled());
        assertTrue(server.breakBlock(player, chest));
        // The owner opens and breaks the chest without getting any message.
        assertEquals("", chat());
    }
}
