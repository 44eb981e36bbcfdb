/*
 * Covers travel books: /setbook turns a book in hand into a written book with a title and a
 * position stored as doubles under QuickTravelCore's keys, and right-clicking it asks for
 * confirmation before /usebook teleports for a price in ender chests. book() finds the written
 * book and assertBound reads its title and coordinates back.
 */
package org.zalvovel.BetterSurvival;

import static org.bukkit.Material.*;
import static org.bukkit.persistence.PersistentDataType.DOUBLE;
import static org.junit.jupiter.api.Assertions.*;
import static org.zalvovel.BetterSurvival.Core.QuickTravelCore.*;

import java.util.ArrayList;

import org.bukkit.Location;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.BookMeta;
import org.bukkit.persistence.PersistentDataContainer;
import org.junit.jupiter.api.Test;

import standin.PlayerImpl;
import standin.StandinWorld;

class TravelTest extends ServerTest {

    /** The written book in the player's inventory, or null. */
    static ItemStack book(PlayerImpl p) {
        for (ItemStack s : p.getInventory().getContents()) {
            if (s != null && s.getType() == WRITTEN_BOOK) {
                return s;
            }
        }
        return null;
    }

    static void assertBound(ItemStack book, String title, double x, double y, double z) {
        BookMeta meta = (BookMeta) book.getItemMeta();
        PersistentDataContainer pdc = meta.getPersistentDataContainer();
        assertEquals(title, meta.getTitle());
        assertEquals(x, pdc.get(posXKey, DOUBLE));
        assertEquals(y, pdc.get(posYKey, DOUBLE));
        assertEquals(z, pdc.get(posZKey, DOUBLE));
    }

    @Test
    void setbookBindsABookHereAtTheLastDeathOrAtCoordinatesForOps() {
        server.dispatch(player, "/setbook Home here");
        assertTrue(chat().contains("This requires a book in your hand."));
        player.getInventory().setItemInMainHand(new ItemStack(BOOK));
        server.dispatch(player, "/setbook Grave death");
        // A book is in hand but no death is recorded yet, so nothing is bound.
        assertTrue(chat().contains("You don't have a §7Last death §8location."));
        assertNull(book(player));

        server.dispatch(player, "/setbook Home here");
        // Binding here used the player's spot, 0.5, 64, 0.5, and consumed the single plain book.
        assertBound(book(player), "Home", 0.5, 64, 0.5);
        assertEquals(0, player.getInventory().count(BOOK));

        player.teleport(new Location(server.world, 100, 70, -50));
        // The death event records 100, 70, -50; moving away afterwards proves the Grave binding
        // uses that record, not the current spot.
        server.call(new PlayerDeathEvent(player, new ArrayList<>(), 0, "died"));
        player.teleport(new Location(server.world, 0, 64, 0));
        // The Home book goes first, since book() returns the first written book it meets.
        player.getInventory().remove(book(player));
        player.getInventory().setItemInMainHand(new ItemStack(BOOK, 2));
        player.getInventory().setItem(5, new ItemStack(BOOK, 2));
        server.dispatch(player, "/setbook Grave death");
        assertBound(book(player), "Grave", 100, 70, -50);
        // Four plain books in two stacks drop to three: one book is used.
        assertEquals(3, player.getInventory().count(BOOK));

        PlayerImpl sam = server.join("Sam", false);
        sam.getInventory().setItemInMainHand(new ItemStack(BOOK));
        // Binding to coordinates needs operator status; the same line works once Sam is op.
        server.dispatch(sam, "/setbook Spot 10 64 10");
        assertTrue(String.join("\n", sam.messages).contains("§cYou dont have access"));
        assertNull(book(sam));
        sam.setOp(true);
        server.dispatch(sam, "/setbook Spot 10 64 10");
        assertBound(book(sam), "Spot", 10, 64, 10);
    }

    @Test
    void travelBookAsksConfirmationThenTeleportsForOneEnderChestPerStarted500Blocks() {
        player.getInventory().setItemInMainHand(new ItemStack(BOOK));
        server.dispatch(player, "/setbook Home here");
        player.getInventory().setItemInMainHand(book(player));
        player.teleport(new Location(server.world, 1200.5, 64, 0.5));
        player.messages.clear();
        // Right-clicking with the bound book is cancelled and only asks; nothing moves yet.
        assertTrue(server.interact(player, Action.RIGHT_CLICK_AIR, null).isCancelled());
        assertTrue(chat().contains("Are you sure you wish to teleport §e1200bl"));
        // 1200 blocks are three started stretches of 500, so 3 chests.
        assertTrue(chat().contains("Cost : §e§l3 "));
        assertTrue(chat().contains("CLICK HERE"));

        player.getInventory().addItem(new ItemStack(ENDER_CHEST, 2));
        server.dispatch(player, "/usebook");
        // Two chests are short of three, so the player stays and keeps both.
        assertTrue(chat().contains("YOU DON'T HAVE ENOUGH ENDER_CHEST"));
        assertEquals(1200.5, player.getLocation().getX());
        assertEquals(2, player.getInventory().count(ENDER_CHEST));

        player.getInventory().addItem(new ItemStack(ENDER_CHEST, 3));
        server.dispatch(player, "/usebook");
        assertTrue(chat().contains("Successfully teleported."));
        assertEquals(0.5, player.getLocation().getX());
        // Five chests pay 3, leaving 2, and the player is back at x 0.5.
        assertEquals(2, player.getInventory().count(ENDER_CHEST));

        server.interact(player, Action.RIGHT_CLICK_AIR, null);
        // At the bound spot itself the cost is still 1.
        assertTrue(chat().contains("Cost : §e§l1 "));
    }

    @Test
    void travelBookReachesAnotherWorldAndRefusesAnUnloadedOne() {
        StandinWorld far = new StandinWorld();
        server.otherWorlds.add(far);
        player.teleport(new Location(far, 300.5, 64, 0.5));
        player.getInventory().setItemInMainHand(new ItemStack(BOOK));
        server.dispatch(player, "/setbook Far here");
        player.getInventory().setItemInMainHand(book(player));
        player.teleport(new Location(server.world, 0.5, 64, 0.5));
        server.interact(player, Action.RIGHT_CLICK_AIR, null);
        // The book's world differs from the player's, yet 300 blocks are shown: the distance comes
        // from coordinates alone.
        assertTrue(chat().contains("teleport §e300bl"), chat());
        player.getInventory().addItem(new ItemStack(ENDER_CHEST, 2));
        server.dispatch(player, "/usebook");
        assertEquals(far, player.getLocation().getWorld());
        // The 300-block trip costs 1 of the 2 chests.
        assertEquals(1, player.getInventory().count(ENDER_CHEST));

        server.otherWorlds.remove(far);
        server.dispatch(player, "/usebook");
        // After the world is removed, /usebook refuses and charges nothing.
        assertTrue(chat().endsWith("§cThis book's world is not loaded."), chat());
        assertEquals(1, player.getInventory().count(ENDER_CHEST));
    }
}
