// Stand-in for the Bukkit API (Spigot 1.7.10, 1.8 protocol patch): Team, only what cHG calls.
package org.bukkit.scoreboard;

import java.util.Set;

import org.bukkit.OfflinePlayer;

public interface Team {
    String getPrefix();

    void setPrefix(String prefix);

    String getSuffix();

    void setSuffix(String suffix);

    boolean hasEntry(String entry);

    void addEntry(String entry);

    boolean removeEntry(String entry);

    Set<String> getEntries();

    boolean hasPlayer(OfflinePlayer player);

    void addPlayer(OfflinePlayer player);
}
