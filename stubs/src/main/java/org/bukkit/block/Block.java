// Stand-in for the Bukkit API (Spigot 1.7.10): Block, only what cHG calls.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;

public interface Block {
    World getWorld();

    int getX();

    int getY();

    int getZ();

    Location getLocation();

    Material getType();

    void setType(Material type);

    int getTypeId();

    boolean setTypeIdAndData(int id, byte data, boolean applyPhysics);

    byte getData();

    void setData(byte data);

    Block getRelative(BlockFace face);

    BlockState getState();

    boolean breakNaturally();
}
