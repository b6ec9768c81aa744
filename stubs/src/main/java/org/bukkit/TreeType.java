// Stand-in for the Bukkit API (Spigot 1.7.10): TreeType, only what cHG names.
package org.bukkit;

public enum TreeType {
    TREE
}
