// Stand-in for the Bukkit API (Spigot 1.7.10): Firework, only what cHG calls.
package org.bukkit.entity;

public interface Firework extends Entity {
    void detonate();
}
