// Stand-in for the Bukkit API (Spigot 1.7.10): Scoreboard, only what cHG calls.
package org.bukkit.scoreboard;

import org.bukkit.OfflinePlayer;

public interface Scoreboard {
    Objective registerNewObjective(String name, String criteria);

    Objective getObjective(DisplaySlot slot);

    Team registerNewTeam(String name);

    Team getTeam(String name);

    Team getPlayerTeam(OfflinePlayer player);

    void resetScores(String entry);
}
