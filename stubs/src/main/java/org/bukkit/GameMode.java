// Stand-in for the Bukkit API (Spigot 1.7.10): the game modes cHG sets.
package org.bukkit;

public enum GameMode {
    CREATIVE,
    SURVIVAL,
    ADVENTURE
}
