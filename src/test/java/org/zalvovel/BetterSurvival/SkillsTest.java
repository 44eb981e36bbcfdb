/*
 * Exercises the four skills, whose XP is an integer in each player's persistent data: the level is
 * the floored square root of XP over 100, and set levels unlock effects, named abilities and chat
 * announcements. Tests act through /skill commands, block breaks and rejoins, then read XP back
 * through LevelCore and check chat, potion effects and attributes. Alex is an operator; Steve
 * joins without operator status.
 */
package org.zalvovel.BetterSurvival;

import static org.bukkit.persistence.PersistentDataType.INTEGER;
import static org.bukkit.potion.PotionEffectType.FAST_DIGGING;
import static org.junit.jupiter.api.Assertions.*;
import static org.zalvovel.BetterSurvival.Core.LevelCore.*;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.attribute.Attribute;
import org.junit.jupiter.api.Test;

import standin.PlayerImpl;

class SkillsTest extends ServerTest {

    @Test
    void joinStartsAtZeroKeepsXpAndAppliesEffectsByLevel() {
        PlayerImpl p = server.join("Steve", false);
        for (NamespacedKey key : List.of(miningSkillKey, combatSkillKey, fishingSkillKey, survivalSkillKey)) {
            assertEquals(0, getXp(p, key));
        }
        assertNull(p.getPotionEffect(FAST_DIGGING));
        assertEquals(20, p.getMaxHealth());
        // 900 XP is level 3: Haste I (amplifier 0) and 24 max health, with speed still 0.1.
        p = rejoin(p, 900);
        assertEquals(900, getXp(p, survivalSkillKey));
        assertEquals(0, p.getPotionEffect(FAST_DIGGING).getAmplifier());
        assertEquals(24, p.getMaxHealth());
        assertEquals(0.1, p.getAttribute(Attribute.GENERIC_MOVEMENT_SPEED).getValue(), 1e-9);
        // 4900 XP is level 7, raising Haste to amplifier 1 and speed to 0.13.
        p = rejoin(p, 4900);
        assertEquals(1, p.getPotionEffect(FAST_DIGGING).getAmplifier());
        assertEquals(0.13, p.getAttribute(Attribute.GENERIC_MOVEMENT_SPEED).getValue(), 1e-9);
    }

    /** Mining and survival XP stored in an earlier session, then a quit and a rejoin. */
    PlayerImpl rejoin(PlayerImpl p, int xp) {
        p.getPersistentDataContainer().set(miningSkillKey, INTEGER, xp);
        p.getPersistentDataContainer().set(survivalSkillKey, INTEGER, xp);
        // The quit and join in between mean the effects asserted afterwards come from XP already
        // stored when Steve joins.
        server.quit(p);
        return server.join("Steve", false);
    }

    @Test
    void skillHelpAndAbilitiesUnknownUntilTheirUnlockLevel() {
        server.dispatch(player, "/skill help");
        List<String> help = List.copyOf(player.messages);
        assertEquals(5, help.size());
        assertTrue(chat().contains("§6/skill §e[PLAYER] §6get §e[SKILL] |§7 Gets xp!"));
        player.messages.clear();
        server.dispatch(player, "/skill");
        // A bare /skill prints the same five help lines.
        assertEquals(help, player.messages);
        // With no XP each ability shows as ? and its unlock level, so mining's unlock at 1, 3, 5,
        // 7 and 10.
        assertEquals(List.of("?1", "?3", "?5", "?7", "?10"), abilities("mining"));
        assertEquals(List.of("?1", "?3", "?5"), abilities("combat"));
        assertEquals(List.of("?3", "?7"), abilities("fishing"));
        assertEquals(List.of("?1", "?3", "?7", "?15"), abilities("survival"));
        setXP(player, 900, miningSkillKey);
        assertEquals(List.of("Stone Head", "Haste I", "?5", "?7", "?10"), abilities("mining"));
        assertTrue(chat().contains("§eGain Haste I\n§6Unlock Level: §elvl 3"));
    }

    /** The abilities /skill SKILL lists in order: a name, or "?" and the unlock level. */
    List<String> abilities(String skill) {
        player.messages.clear();
        server.dispatch(player, "/skill " + skill);
        List<String> out = new ArrayList<>();
        for (String m : player.messages) {
            // Colour codes are removed first so the prefixes and digits below match plain text.
            m = m.replaceAll("§.", "");
            if (m.startsWith("--| ")) {
                // Drops the four-character "--| " prefix and the last four characters, leaving the
                // ability name.
                out.add(m.substring(4, m.length() - 4));
            }
            // A locked notice replaces the preceding header's entry; a notice before any header
            // would make set(-1) throw.
            if (m.startsWith("Ability not")) {
                out.set(out.size() - 1, "?" + m.replaceAll("\\D", ""));
            }
        }
        return out;
    }

    @Test
    void opSetsAndGetsEachSkillAndNonOpIsRefused() {
        PlayerImpl steve = server.join("Steve", false);
        String[] names = {"Mining", "Combat", "Fishing", "Survival"};
        List<NamespacedKey> keys = List.of(miningSkillKey, combatSkillKey, fishingSkillKey, survivalSkillKey);
        for (int i = 0; i < 4; i++) {
            server.dispatch(player, "/skill Steve set " + names[i].toLowerCase() + " " + (150 + i));
            assertEquals("§aSet §cSteve's §a" + names[i] + " XP to §c" + (150 + i), last(player));
            assertEquals(150 + i, getXp(steve, keys.get(i)));
            server.dispatch(player, "/skill Steve get " + names[i].toLowerCase());
            // Only five letters of the name are fixed, so the reply may spell it in any longer
            // form.
            assertTrue(last(player).matches("§aGot §cSteve's §a" + names[i].substring(0, 5) + "\\w* XP: §c" + (150 + i)));
        }
        for (String line : List.of("/skill Steve set mining 5", "/skill Alex get mining")) {
            // Both set and get are refused to a non-operator, and the refused set leaves Steve's
            // 150 mining XP unchanged.
            server.dispatch(steve, line);
            assertEquals("§cYou are not §lop!", last(steve));
        }
        assertEquals(150, getXp(steve, miningSkillKey));
    }

    String last(PlayerImpl p) {
        return p.messages.get(p.messages.size() - 1);
    }

    @Test
    void breakingAStoneOverALevelAnnouncesTheUnlockAndTheNext() {
        server.dispatch(player, "/skill Alex set mining 99");
        server.breakBlock(player, place(0, 63, 2, Material.STONE));
        // 99 plus the 1 XP the stone gives is 100, level 1, whose ability Stone Head is announced.
        assertEquals(100, getXp(player, miningSkillKey));
        assertTrue(chat().contains("§aYOU LEVELED UP! §50 §7§l>§8§l>§0§l> §d1\n§c§k##§4§k##§c§k## §6 | §e§lStone Head §6|"));
        assertTrue(chat().contains("§6Next skill unlock at §dlvl 3 "));
    }

    @Test
    void levelIsTheFlooredRootOfXpOverAHundredAndOnlyARiseIsAnnounced() {
        server.dispatch(player, "/skill Alex set mining 2500");
        // Going from 0 to 2500 announces one jump, 0 to 5, naming only Veinmining, the top ability
        // reached.
        assertTrue(chat().contains("§50 §7§l>§8§l>§0§l> §d5\n"));
        assertTrue(chat().contains("§e§lVeinmining §6|"));
        assertFalse(chat().contains("Stone Head"));
        assertTrue(chat().contains("§6Next skill unlock at §dlvl 7 "));
        player.messages.clear();
        // 2599 is still level 5 and 399 is level 1, since the root of 3.99 floors to 1; this drop
        // is not announced.
        server.dispatch(player, "/skill Alex set mining 2599");
        server.dispatch(player, "/skill Alex set mining 399");
        assertEquals(1, getLevel(player, miningSkillKey));
        assertFalse(chat().contains("LEVELED UP"));
        server.dispatch(player, "/skill Alex set mining 400");
        assertTrue(chat().contains("§51 §7§l>§8§l>§0§l> §d2\n"));
        server.dispatch(player, "/skill Alex set mining 10000");
        assertTrue(chat().contains("§52 §7§l>§8§l>§0§l> §d10\n"));
        assertTrue(chat().contains("§e§lSilk Spawner §6|"));
        assertTrue(chat().contains("§6No more skills to unlock "));
        // nextSkill gives the first ability unlocking strictly above the level, or null past the
        // last, such as survival's at 15.
        assertEquals("Veinmining", nextSkill(3, miningSkillKey).getName());
        assertEquals("Silk Spawner", nextSkill(7, miningSkillKey).getName());
        assertEquals("Hot water", nextSkill(0, fishingSkillKey).getName());
        assertNull(nextSkill(15, survivalSkillKey));
    }
}
