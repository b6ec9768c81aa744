// Stand-in for the Bukkit API (Spigot 1.7.10): FallingBlock, only what cHG calls.
package org.bukkit.entity;

public interface FallingBlock extends Entity {
    void setDropItem(boolean drop);
}
