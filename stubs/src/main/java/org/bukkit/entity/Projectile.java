// Stand-in for the Bukkit API (Spigot 1.7.10): Projectile, the kind launchProjectile takes.
package org.bukkit.entity;

public interface Projectile extends Entity {
}
