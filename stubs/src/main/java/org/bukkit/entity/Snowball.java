// Stand-in for the Bukkit API (Spigot 1.7.10): Snowball.
package org.bukkit.entity;

public interface Snowball extends Projectile {
}
