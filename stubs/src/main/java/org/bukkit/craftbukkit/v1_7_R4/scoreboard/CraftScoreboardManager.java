// Stand-in for CraftBukkit (Spigot 1.7.10): the scoreboard manager (one main scoreboard, new ones on request).
package org.bukkit.craftbukkit.v1_7_R4.scoreboard;

import org.bukkit.scoreboard.ScoreboardManager;

public class CraftScoreboardManager implements ScoreboardManager {
    private final CraftScoreboard main = new CraftScoreboard();

    @Override
    public CraftScoreboard getMainScoreboard() {
        return main;
    }

    @Override
    public CraftScoreboard getNewScoreboard() {
        return new CraftScoreboard();
    }
}
