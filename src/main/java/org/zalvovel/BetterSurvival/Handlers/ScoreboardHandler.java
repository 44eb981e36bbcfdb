/*
 * Shows each player a sidebar with level and XP progress for the mining, fishing, combat and
 * survival skills. A join creates a FastBoard for the player and stores it by UUID in a static
 * map, a quit removes and deletes it, and a timer set up in the constructor redraws every board in
 * the map once a second from LevelCore values. The timer and both events run on the server's main
 * thread, so the map is only touched there.
 */
package org.zalvovel.BetterSurvival.Handlers;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.zalvovel.BetterSurvival.BetterSurvival;
import org.zalvovel.BetterSurvival.Core.FastBoard;
import org.zalvovel.BetterSurvival.Core.LevelCore;

public class ScoreboardHandler implements Listener {


    /**
     * Registers the listeners and starts the repeating redraw with no initial delay.
     */
    public ScoreboardHandler(BetterSurvival plugin) {
        plugin.getServer().getPluginManager().registerEvents(this,plugin);
        // Schedule a task to update scoreboards every second
        plugin.getServer().getScheduler().runTaskTimer(plugin, () -> {
            for (FastBoard board : boards.values()) {
                updateBoard(board);
            }
        }, 0L, 20L); // Update every second (20 ticks)
    }

    /**
     * Only onJoin adds entries, so a player already online when the handler is built gets no board
     * until they rejoin.
     */
    static Map<UUID, FastBoard> boards = new HashMap<>();

    @EventHandler
    public void onJoin(PlayerJoinEvent e) {
        Player player = e.getPlayer();
        FastBoard board = new FastBoard(player);
        board.updateTitle("1.0.54");
        boards.put(player.getUniqueId(), board);
    }

    @EventHandler
    public void onQuit(PlayerQuitEvent e) {
        Player player = e.getPlayer();
        // remove returns null for a player without a board, which the check below skips.
        FastBoard board = boards.remove(player.getUniqueId());

        if (board != null) {
            board.delete();
        }
    }

    /**
     * Each line shows the level, the current XP and the figure getXPForLevel returns for the next
     * level, e.g. mining level 4 uses getXPForLevel(5, ...); the two empty strings add blank lines
     * below the four skill lines.
     */
    private void updateBoard(FastBoard board) {
        // Update scoreboard content here
        Player player = board.getPlayer();

        int miningLevel = LevelCore.getLevel(player, LevelCore.miningSkillKey);
        int currentMiningXP = LevelCore.getXp(player, LevelCore.miningSkillKey);
        int xpForMiningCompletion = LevelCore.getXPForLevel(miningLevel + 1, LevelCore.miningSkillKey);

        int fishingLevel = LevelCore.getLevel(player, LevelCore.fishingSkillKey);
        int currentFishingXP = LevelCore.getXp(player, LevelCore.fishingSkillKey);
        int xpForFishingCompletion = LevelCore.getXPForLevel(fishingLevel + 1, LevelCore.fishingSkillKey);

        int combatLevel = LevelCore.getLevel(player, LevelCore.combatSkillKey);
        int currentCombatXP = LevelCore.getXp(player, LevelCore.combatSkillKey);
        int xpForCombatCompletion = LevelCore.getXPForLevel(combatLevel + 1, LevelCore.combatSkillKey);

        int survivorLevel = LevelCore.getLevel(player, LevelCore.survivalSkillKey);
        int currentSurvivorXP = LevelCore.getXp(player, LevelCore.survivalSkillKey);
        int xpForSurvivorCompletion = LevelCore.getXPForLevel(survivorLevel + 1, LevelCore.survivalSkillKey);

        board.updateLines(
                String.format("§7MINING §2§l%d§7 lvl§8 >> §2%d§8/§2%d§8xp",  miningLevel, currentMiningXP, xpForMiningCompletion),
                String.format("§7FISHING §2§l%d§7 lvl§8 >> §2%d§8/§2%d§8xp", fishingLevel, currentFishingXP, xpForFishingCompletion),
                String.format("§7COMBAT §2§l%d§7 lvl§8 >> §2%d§8/§2%d§8xp",  combatLevel, currentCombatXP, xpForCombatCompletion),
                String.format("§7SURVIVAL §2§l%d§7 lvl§8 >> §2%d§8/§2%d§8xp",  survivorLevel, currentSurvivorXP, xpForSurvivorCompletion),
                "",
                ""
        );
    }
}
