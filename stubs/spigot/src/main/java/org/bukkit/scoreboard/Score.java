// Stand-in for the Spigot API 1.20 (stubs/): one entry's score on an objective.
package org.bukkit.scoreboard;

public interface Score {
    void setScore(int score);
}
