// Stand-in for the Spigot API 1.20 (stubs/): a scoreboard of objectives kept in memory.
package standin;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.scoreboard.Criteria;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Score;
import org.bukkit.scoreboard.Scoreboard;

public class ScoreboardImpl implements Scoreboard {
    private final Map<String, Obj> objectives = new LinkedHashMap<>();
    private final Map<DisplaySlot, Obj> slots = new EnumMap<>(DisplaySlot.class);

    @Override
    public Objective registerNewObjective(String name, Criteria criteria, String displayName) {
        if (objectives.containsKey(name)) {
            throw new IllegalArgumentException("An objective of name '" + name + "' already exists");
        }
        Obj objective = new Obj(name, displayName);
        objectives.put(name, objective);
        return objective;
    }

    @Override
    public Objective getObjective(DisplaySlot slot) {
        return slots.get(slot);
    }

    @Override
    public void resetScores(String entry) {
        objectives.values().forEach(o -> o.scores.remove(entry));
    }

    /** The sidebar's entries from the highest score down; empty when nothing is shown there. */
    public List<String> sidebar() {
        Obj objective = slots.get(DisplaySlot.SIDEBAR);
        List<String> entries = new ArrayList<>();
        if (objective != null) {
            objective.scores.entrySet().stream().sorted((a, b) -> b.getValue() - a.getValue())
                    .forEach(e -> entries.add(e.getKey()));
        }
        return entries;
    }

    class Obj implements Objective {
        private final String name;
        private String displayName;
        final Map<String, Integer> scores = new LinkedHashMap<>();

        Obj(String name, String displayName) {
            this.name = name;
            this.displayName = displayName;
        }

        @Override
        public String getDisplayName() {
            return displayName;
        }

        @Override
        public void setDisplayName(String displayName) {
            this.displayName = displayName;
        }

        @Override
        public void setDisplaySlot(DisplaySlot slot) {
            slots.values().remove(this);
            if (slot != null) {
                slots.put(slot, this);
            }
        }

        @Override
        public Score getScore(String entry) {
            // Works after unregister here, while the game throws IllegalStateException for an
            // objective that is no longer registered.
            return new Score() {
                @Override
                public void setScore(int score) {
                    scores.put(entry, score);
                }
            };
        }

        @Override
        public void unregister() {
            objectives.remove(name);
            slots.values().remove(this);
        }
    }
}
