/*
 * Fires PlayerFishEvent in each state and checks the fishing XP, the lure time set on the hook,
 * and how the caught stack changes with level: it is cooked from level three and doubled at 4900
 * XP.
 */
package org.zalvovel.BetterSurvival;

import static org.bukkit.Material.*;
import static org.bukkit.event.player.PlayerFishEvent.State.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.zalvovel.BetterSurvival.Core.LevelCore.*;

import java.util.List;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.EntityType;
import org.bukkit.event.player.PlayerFishEvent;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

import standin.EntityImpl;

class FishingTest extends ServerTest {

    /** Fishes up a stack of the type in the given state; every state sets the lure time. */
    ItemStack fish(Material type, PlayerFishEvent.State state) {
        Location at = new Location(server.world, 0, 62, 3);
        EntityImpl.Hook hook = server.world.add(new EntityImpl.Hook(), at);
        ItemStack stack = new ItemStack(type);
        // The caught entity is a dropped item holding this stack; the tests read type and amount
        // changes from the stack that is returned.
        server.call(new PlayerFishEvent(player, server.world.dropItemNaturally(at, stack), hook, state));
        // Every state, including the ones that catch nothing, leaves the hook's lure range at 10
        // to 60.
        assertEquals(List.of(10, 60), List.of(hook.getMinLureTime(), hook.getMaxLureTime()));
        return stack;
    }

    int xp() {
        return getXp(player, fishingSkillKey);
    }

    @Test
    void catchingGivesFishingXpAndSetsTheLureTime() {
        ItemStack cod = fish(COD, CAUGHT_FISH);
        assertEquals(26, xp());
        assertEquals(List.of(COD, 1), List.of(cod.getType(), cod.getAmount()));
        fish(STICK, CAUGHT_FISH);
        // A stick gives 8 where the cod gave 26, and the action bar shows that gain.
        assertEquals(34, xp());
        assertEquals("§f§e+8xp", player.actionBar.get(player.actionBar.size() - 1));
    }

    @Test
    void onlyCaughtItemsScoreAndLevelsCookThenDoubleTheCatch() {
        for (PlayerFishEvent.State state : List.of(FISHING, CAUGHT_ENTITY, REEL_IN, BITE, FAILED_ATTEMPT)) {
            fish(COD, state);
        }
        // A mob on the hook instead of an item scores nothing either.
        server.call(new PlayerFishEvent(player, server.world.spawnMob(EntityType.COD, player.getLocation()),
                new EntityImpl.Hook(), CAUGHT_FISH));
        assertEquals(0, xp());
        setXP(player, 800, fishingSkillKey);
        // 800 XP is below level three, so the cod stays raw.
        assertEquals(COD, fish(COD, CAUGHT_FISH).getType());
        setXP(player, 900, fishingSkillKey);
        ItemStack cod = fish(COD, CAUGHT_FISH);
        // 900 plus 26 for the cod; this level cooks the catch without changing the amount.
        assertEquals(926, xp());
        assertEquals(List.of(COOKED_COD, 1), List.of(cod.getType(), cod.getAmount()));
        assertEquals(COOKED_SALMON, fish(SALMON, CAUGHT_FISH).getType());
        setXP(player, 4900, fishingSkillKey);
        ItemStack salmon = fish(SALMON, CAUGHT_FISH);
        assertEquals(List.of(COOKED_SALMON, 2), List.of(salmon.getType(), salmon.getAmount()));
        // Doubling also applies to items that are not fish.
        assertEquals(2, fish(STICK, CAUGHT_FISH).getAmount());
    }
}
