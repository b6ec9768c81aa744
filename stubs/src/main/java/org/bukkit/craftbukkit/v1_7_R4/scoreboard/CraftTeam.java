// Stand-in for CraftBukkit (Spigot 1.7.10): a team with prefix, suffix and entries (one team per entry on a scoreboard).
package org.bukkit.craftbukkit.v1_7_R4.scoreboard;

import java.util.LinkedHashSet;
import java.util.Set;

import org.bukkit.OfflinePlayer;
import org.bukkit.scoreboard.Team;

public class CraftTeam implements Team {
    private final CraftScoreboard scoreboard;
    private String prefix = "";
    private String suffix = "";
    private final Set<String> entries = new LinkedHashSet<String>();

    CraftTeam(CraftScoreboard scoreboard) {
        this.scoreboard = scoreboard;
    }

    @Override
    public String getPrefix() {
        return prefix;
    }

    @Override
    public void setPrefix(String prefix) {
        CraftScoreboard.checkLength("Prefix", prefix, 16);
        this.prefix = prefix;
    }

    @Override
    public String getSuffix() {
        return suffix;
    }

    @Override
    public void setSuffix(String suffix) {
        CraftScoreboard.checkLength("Suffix", suffix, 16);
        this.suffix = suffix;
    }

    @Override
    public boolean hasEntry(String entry) {
        return entries.contains(entry);
    }

    /** Moves the entry here from any other team on the same scoreboard. */
    @Override
    public void addEntry(String entry) {
        for (CraftTeam team : scoreboard.teams.values()) {
            team.entries.remove(entry);
        }
        entries.add(entry);
    }

    @Override
    public boolean removeEntry(String entry) {
        return entries.remove(entry);
    }

    /** A copy, as CraftBukkit's. */
    @Override
    public Set<String> getEntries() {
        return new LinkedHashSet<String>(entries);
    }

    @Override
    public boolean hasPlayer(OfflinePlayer player) {
        // A null player throws NullPointerException here, not CraftBukkit's
        // IllegalArgumentException.
        return hasEntry(player.getName());
    }

    @Override
    public void addPlayer(OfflinePlayer player) {
        // A null player throws NullPointerException here too, as in hasPlayer.
        addEntry(player.getName());
    }
}
