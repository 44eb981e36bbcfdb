// Stand-in for the Spigot API 1.20 (stubs/): what an objective counts.
package org.bukkit.scoreboard;

public interface Criteria {
    Criteria DUMMY = () -> "dummy";

    String getName();
}
