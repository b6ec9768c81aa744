// Stand-in for the Bukkit API (Spigot 1.7.10): Objective, only what cHG calls.
package org.bukkit.scoreboard;

public interface Objective {
    void setDisplayName(String displayName);

    void setDisplaySlot(DisplaySlot slot);

    Score getScore(String entry);

    void unregister();
}
