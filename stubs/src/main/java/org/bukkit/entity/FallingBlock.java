// Stand-in for the Bukkit API (Spigot 1.7.10): FallingBlock, only what cHG calls.
package org.bukkit.entity;

import org.bukkit.Material;

public interface FallingBlock extends Entity {
    Material getMaterial();

    boolean getDropItem();

    void setDropItem(boolean drop);
}
