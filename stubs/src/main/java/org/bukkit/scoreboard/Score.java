// Stand-in for the Bukkit API (Spigot 1.7.10): Score, only what cHG calls.
package org.bukkit.scoreboard;

public interface Score {
    void setScore(int score);
}
