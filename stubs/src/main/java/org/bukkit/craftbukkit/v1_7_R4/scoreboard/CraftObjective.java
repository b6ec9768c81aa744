// Stand-in for CraftBukkit (Spigot 1.7.10): an objective with its slot and scores; the display name is
// checked for length only.
package org.bukkit.craftbukkit.v1_7_R4.scoreboard;

import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;

public class CraftObjective implements Objective {
    private final CraftScoreboard scoreboard;
    private final String name;
    private final Map<String, Integer> scores = new LinkedHashMap<String, Integer>();

    CraftObjective(CraftScoreboard scoreboard, String name) {
        this.scoreboard = scoreboard;
        this.name = name;
    }

    private void checkRegistered() {
        if (scoreboard.objectives.get(name) != this) {
            throw new IllegalStateException("Unregistered scoreboard component");
        }
    }

    @Override
    public void setDisplayName(String displayName) {
        // The name is only checked, never stored; CraftBukkit stores it as the objective's title.
        CraftScoreboard.checkLength("Display name", displayName, 32);
        checkRegistered();
    }

    @Override
    public void setDisplaySlot(DisplaySlot slot) {
        checkRegistered();
        scoreboard.slots.values().remove(this);
        if (slot != null) {
            scoreboard.slots.put(slot, this);
        }
    }

    @Override
    public CraftScore getScore(String entry) {
        CraftScoreboard.checkLength("Score", entry, 16);
        checkRegistered();
        return new CraftScore(this, entry);
    }

    /** Test side: entry to score, in the order first set. */
    public Map<String, Integer> getScores() {
        return scores;
    }

    @Override
    public void unregister() {
        checkRegistered();
        scoreboard.objectives.remove(name);
        scoreboard.slots.values().remove(this);
    }
}
