// Stand-in for the Bukkit API (Spigot 1.7.10): Monster (the stand-in spawns none).
package org.bukkit.entity;

public interface Monster extends LivingEntity {
}
