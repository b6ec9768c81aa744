// Stand-in for CraftBukkit (Spigot 1.7.10): one entry's score on an objective.
package org.bukkit.craftbukkit.v1_7_R4.scoreboard;

import org.bukkit.scoreboard.Score;

public class CraftScore implements Score {
    private final CraftObjective objective;
    private final String entry;

    CraftScore(CraftObjective objective, String entry) {
        this.objective = objective;
        this.entry = entry;
    }

    @Override
    public void setScore(int score) {
        objective.getScores().put(entry, score);
    }
}
