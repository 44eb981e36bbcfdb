// Stand-in for the Spigot API 1.20 (stubs/): objectives and their scores.
package org.bukkit.scoreboard;

public interface Scoreboard {
    Objective registerNewObjective(String name, Criteria criteria, String displayName);

    Objective getObjective(DisplaySlot slot);

    void resetScores(String entry);
}
