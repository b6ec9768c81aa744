// Stand-in for the Bukkit API (Spigot 1.7.10): Damageable, only what cHG calls.
package org.bukkit.entity;

public interface Damageable extends Entity {
    double getHealth();

    void setHealth(double health);

    double getMaxHealth();

    void damage(double amount);

    void damage(double amount, Entity source);
}
