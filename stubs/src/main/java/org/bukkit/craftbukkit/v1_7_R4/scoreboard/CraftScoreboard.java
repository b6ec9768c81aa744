// Stand-in for CraftBukkit (Spigot 1.7.10): a scoreboard holding objectives, display slots and teams.
package org.bukkit.craftbukkit.v1_7_R4.scoreboard;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.OfflinePlayer;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Scoreboard;

public class CraftScoreboard implements Scoreboard {
    final Map<String, CraftObjective> objectives = new LinkedHashMap<String, CraftObjective>();
    final Map<DisplaySlot, CraftObjective> slots = new EnumMap<DisplaySlot, CraftObjective>(DisplaySlot.class);
    final Map<String, CraftTeam> teams = new LinkedHashMap<String, CraftTeam>();

    static void checkLength(String kind, String value, int max) {
        if (value == null) {
            throw new IllegalArgumentException(kind + " cannot be null");
        }
        if (value.length() > max) {
            throw new IllegalArgumentException(kind + " '" + value + "' is longer than the limit of " + max + " characters");
        }
    }

    @Override
    public CraftObjective registerNewObjective(String name, String criteria) {
        checkLength("Objective name", name, 16);
        if (criteria == null) {
            throw new IllegalArgumentException("Criteria cannot be null");
        }
        if (objectives.containsKey(name)) {
            throw new IllegalArgumentException("An objective of name '" + name + "' already exists");
        }
        // The criteria string is not kept; CraftBukkit stores it on the objective.
        CraftObjective objective = new CraftObjective(this, name);
        objectives.put(name, objective);
        return objective;
    }

    @Override
    public CraftObjective getObjective(DisplaySlot slot) {
        // A null slot gives null here, where CraftBukkit throws IllegalArgumentException.
        return slots.get(slot);
    }

    @Override
    public CraftTeam registerNewTeam(String name) {
        checkLength("Team name", name, 16);
        if (teams.containsKey(name)) {
            throw new IllegalArgumentException("Team name '" + name + "' is already in use");
        }
        CraftTeam team = new CraftTeam(this);
        teams.put(name, team);
        return team;
    }

    @Override
    public CraftTeam getTeam(String name) {
        // A null name gives null here, where CraftBukkit throws IllegalArgumentException.
        return teams.get(name);
    }

    @Override
    public CraftTeam getPlayerTeam(OfflinePlayer player) {
        // A null player throws NullPointerException here, not CraftBukkit's
        // IllegalArgumentException.
        return entryTeam(player.getName());
    }

    /** Drops the entry's score on every objective. */
    @Override
    public void resetScores(String entry) {
        for (CraftObjective objective : objectives.values()) {
            objective.getScores().remove(entry);
        }
    }

    CraftTeam entryTeam(String entry) {
        for (CraftTeam team : teams.values()) {
            if (team.hasEntry(entry)) {
                return team;
            }
        }
        return null;
    }

    /** Test side: the sidebar as a client shows it, highest score first, each line team prefix + entry + suffix. */
    public List<String> getSidebarLines() {
        CraftObjective sidebar = slots.get(DisplaySlot.SIDEBAR);
        List<String> lines = new ArrayList<String>();
        if (sidebar == null) {
            return lines;
        }
        List<Map.Entry<String, Integer>> scores = new ArrayList<Map.Entry<String, Integer>>(sidebar.getScores().entrySet());
        Collections.sort(scores, (a, b) -> Integer.compare(b.getValue(), a.getValue()));
        for (Map.Entry<String, Integer> score : scores) {
            CraftTeam team = entryTeam(score.getKey());
            lines.add(team == null ? score.getKey() : team.getPrefix() + score.getKey() + team.getSuffix());
        }
        return lines;
    }
}
