// Stand-in for the Bukkit API (Spigot 1.7.10): the scoreboard display slots cHG uses.
package org.bukkit.scoreboard;

public enum DisplaySlot {
    BELOW_NAME,
    SIDEBAR
}
