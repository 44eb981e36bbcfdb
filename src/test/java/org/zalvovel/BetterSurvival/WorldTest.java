/*
 * Checks world features: /fly toggles flight and stops flying, breaking a log with an axe fells
 * its connected tree over later ticks while other tools take only that log, and moving onto stone
 * turns it into a dirt path.
 */
package org.zalvovel.BetterSurvival;

import static org.bukkit.Material.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

class WorldTest extends ServerTest {

    @Test
    void flyTurnsFlightOnThenOff() {
        server.dispatch(player, "/fly");
        assertTrue(player.getAllowFlight());
        assertTrue(chat().contains("Flight §aenabled"), chat());
        player.setFlying(true);
        server.dispatch(player, "/fly");
        assertFalse(player.getAllowFlight());
        assertFalse(player.isFlying());
        assertTrue(chat().contains("Flight §cdisabled"), chat());
    }

    /** A trunk of four OAK_LOGs at x=5, z=5 from y=64 with a branch log diagonal from its top. */
    Block tree() {
        for (int y = 65; y < 68; y++) {
            place(5, y, 5, OAK_LOG);
        }
        place(6, 68, 6, OAK_LOG);
        return place(5, 64, 5, OAK_LOG);
    }

    int logs() {
        int n = 0;
        for (int y = 64; y < 69; y++) {
            for (int x = 5; x < 7; x++) {
                // Scans x = z for x 5 and 6 over y 64 to 68, which covers the trunk at (5, y, 5)
                // and branch at (6, 68, 6), so a whole tree counts 5.
                n += server.world.getBlockAt(x, y, x).getType() == OAK_LOG ? 1 : 0;
            }
        }
        return n;
    }

    @Test
    void breakingALogWithAnAxeFellsTheTreeStepByStep() {
        // This log is three blocks from the trunk and touches no tree log, so it must survive.
        Block far = place(8, 64, 5, OAK_LOG);
        player.getInventory().setItemInMainHand(new ItemStack(IRON_AXE));
        assertTrue(server.breakBlock(player, tree()));
        // Only the broken log is gone at first; after 3 ticks one more falls while the branch
        // stays.
        assertEquals(4, logs());
        server.tick(3);
        assertEquals(3, logs());
        assertEquals(OAK_LOG, server.world.getBlockAt(6, 68, 6).getType());
        server.tick(40);
        assertEquals(0, logs());
        assertEquals(OAK_LOG, far.getType());
        // Five logs drop in all: four trunk logs and the branch.
        assertEquals(5, server.world.droppedItems().stream()
                .filter(s -> s.getType() == OAK_LOG).mapToInt(ItemStack::getAmount).sum());
    }

    @Test
    void withoutAnAxeOnlyTheBrokenLogGoes() {
        for (Material hand : new Material[] {STICK, AIR}) {
            player.getInventory().setItemInMainHand(new ItemStack(hand));
            Block bottom = tree();
            assertTrue(server.breakBlock(player, bottom));
            server.tick(40);
            assertEquals(AIR, bottom.getType());
            // tree() places the bottom log again each round, so 4 logs remain every time.
            assertEquals(4, logs(), hand.name());
        }
    }

    @Test
    void movingOverStoneTurnsItToAPathOnly() {
        Block stone = place(0, 63, 0, STONE);
        // x 0.8, z 0.2 at y 64 stands over block (0, 63, 0), the stone.
        server.move(player, new Location(server.world, 0.8, 64, 0.2));
        assertEquals(DIRT_PATH, stone.getType());
        assertTrue(chat().contains("You are standing on Stone :)"), chat());

        player.messages.clear();
        Block dirt = place(3, 63, 3, DIRT);
        player.teleport(new Location(server.world, 3.5, 64, 3.5));
        server.move(player, new Location(server.world, 3.2, 64, 3.8));
        // Dirt is left alone and no message is sent.
        assertEquals(DIRT, dirt.getType());
        assertEquals("", chat());
    }
}
