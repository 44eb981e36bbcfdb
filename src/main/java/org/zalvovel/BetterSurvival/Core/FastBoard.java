package org.zalvovel.BetterSurvival.Core;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.scoreboard.Criteria;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Scoreboard;

/**
 * A sidebar of its own for one player, built on the Bukkit scoreboard API.
 */
public class FastBoard {

    private final Player player;
    private final Scoreboard scoreboard;
    private final Objective objective;
    private String[] entries = new String[0];

    public FastBoard(Player player) {
        this.player = player;
        // Each player gets a new scoreboard, so lines can differ per player. Setting it replaces
        // the board the player had.
        scoreboard = Bukkit.getScoreboardManager().getNewScoreboard();
        objective = scoreboard.registerNewObjective("sidebar", Criteria.DUMMY, "");
        objective.setDisplaySlot(DisplaySlot.SIDEBAR);
        player.setScoreboard(scoreboard);
    }

    public Player getPlayer() {
        return player;
    }

    public void updateTitle(String title) {
        objective.setDisplayName(title);
    }

    /**
     * Replaces the lines, shown top to bottom in the order given.
     */
    public void updateLines(String... lines) {
        // Old lines are removed by their exact stored text, suffix included, so entries must match
        // what was set.
        for (String entry : entries) {
            scoreboard.resetScores(entry);
        }
        entries = new String[lines.length];
        for (int i = 0; i < lines.length; i++) {
            // An invisible colour code per index keeps equal lines apart
            entries[i] = lines[i] + "§" + Integer.toHexString(i);
            objective.getScore(entries[i]).setScore(lines.length - i);
        }
    }

    public void delete() {
        // The player is moved to the main scoreboard first, then the objective is removed from
        // this board.
        player.setScoreboard(Bukkit.getScoreboardManager().getMainScoreboard());
        objective.unregister();
    }
}
