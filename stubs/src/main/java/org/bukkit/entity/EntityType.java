// Stand-in for the Bukkit API (Spigot 1.7.10): EntityType, the kinds the stand-in makes.
package org.bukkit.entity;

public enum EntityType {
    DROPPED_ITEM,
    FALLING_BLOCK,
    FIREWORK,
    FISHING_HOOK,
    PLAYER,
    SNOWBALL
}
