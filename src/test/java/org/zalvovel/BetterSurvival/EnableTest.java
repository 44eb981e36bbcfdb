/*
 * Checks what enabling the plugin leaves on the server: the plugin instance, executors for the
 * five commands, the exact set of listener classes the plugin owns, and a single shaped blast
 * furnace recipe.
 */
package org.zalvovel.BetterSurvival;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.jupiter.api.Test;
import org.zalvovel.BetterSurvival.Handlers.*;

import static org.bukkit.Material.*;

class EnableTest extends ServerTest {

    @Test
    void enableBindsCommandsRegistersListenersAndAddsTheRecipe() {
        Plugin plugin = server.getPluginManager().getPlugin("BetterSurvival");
        assertTrue(plugin.isEnabled());
        assertSame(plugin, BetterSurvival.getInstance());
        // Each name must be declared for the plugin and have an executor set; otherwise getCommand
        // yields null and the check throws, or the assertion fails and names the command.
        for (String name : List.of("fly", "skill", "clock", "setbook", "usebook")) {
            assertNotNull(((JavaPlugin) plugin).getCommand(name).getExecutor(), name);
        }
        Set<Class<?>> listeners = new HashSet<>();
        // Collects classes, so the check finds missing or extra listener types but not a class
        // registered twice.
        server.events.listeners.forEach((listener, owner) -> {
            if (owner == plugin) {
                listeners.add(listener.getClass());
            }
        });
        // Set equality means that adding or removing a listener requires a change to this list.
        assertEquals(Set.of(AutoPathHandler.class, CustomItemHandler.class, SkillGainHandler.class,
                ScoreboardHandler.class, MiningSkillsHandler.class, FishingSkillsHandler.class,
                CombatSkillsHandler.class, SurvivalSkillHandler.class, AnvilEvents.class, TreeChopperHandler.class,
                RitualOfCapture.class, ContainerHandler.class, QuickTravelHandler.class, PlayerDeathHandler.class),
                listeners);
        assertEquals(1, server.recipes.size());
        assertEquals(BLAST_FURNACE, server.recipes.get(0).getResult().getType());
    }

    @Test
    void blastFurnaceIsCraftedFromCopperLavaAndMagmaOnly() {
        // A ring of copper blocks with a lava bucket in the centre and magma in the bottom middle
        // slot.
        assertEquals(BLAST_FURNACE, server.craft(player,
                COPPER_BLOCK, COPPER_BLOCK, COPPER_BLOCK,
                COPPER_BLOCK, LAVA_BUCKET, COPPER_BLOCK,
                COPPER_BLOCK, MAGMA_BLOCK, COPPER_BLOCK).getType());
        // The same items with the magma moved to the top middle give nothing, so the recipe
        // depends on where each item sits.
        assertNull(server.craft(player,
                COPPER_BLOCK, MAGMA_BLOCK, COPPER_BLOCK,
                COPPER_BLOCK, LAVA_BUCKET, COPPER_BLOCK,
                COPPER_BLOCK, COPPER_BLOCK, COPPER_BLOCK));
    }
}
