/*
 * Checks the sidebar a joined operator sees: after twenty ticks it carries a version title and one
 * line per skill, it redraws once /skill set changes XP, and on quit it is emptied and the player
 * gets another scoreboard.
 */
package org.zalvovel.BetterSurvival;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import org.bukkit.scoreboard.DisplaySlot;
import org.junit.jupiter.api.Test;

import standin.ScoreboardImpl;

class ScoreboardTest extends ServerTest {

    @Test
    void sidebarShowsTheFourSkillsEachSecondAndGoesOnQuit() {
        server.tick(20);
        ScoreboardImpl board = (ScoreboardImpl) player.getScoreboard();
        assertEquals("1.0.54", board.getObjective(DisplaySlot.SIDEBAR).getDisplayName());
        assertEquals(List.of("§7MINING §2§l0§7 lvl§8 >> §20§8/§2100§8xp§0",
                "§7FISHING §2§l0§7 lvl§8 >> §20§8/§2100§8xp§1",
                "§7COMBAT §2§l0§7 lvl§8 >> §20§8/§2100§8xp§2",
                "§7SURVIVAL §2§l0§7 lvl§8 >> §20§8/§2100§8xp§3", "§4", "§5"), board.sidebar());
        server.dispatch(player, "/skill Alex set combat 2500");
        server.tick(20);
        // 2500 XP is level 5, the root of 25; reaching level 6 needs 6 * 6 * 100 = 3600.
        assertEquals("§7COMBAT §2§l5§7 lvl§8 >> §22500§8/§23600§8xp§2", board.sidebar().get(2));
        assertEquals(6, board.sidebar().size());
        server.quit(player);
        server.tick(20);
        assertNotSame(board, player.getScoreboard());
        assertEquals(List.of(), board.sidebar());
    }
}
