// Stand-in for CraftBukkit (Spigot 1.7.10): CraftBlock, a spot in a CraftWorld (equal by world and
// position).
package org.bukkit.craftbukkit.v1_7_R4.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.block.BlockState;
import org.bukkit.craftbukkit.v1_7_R4.CraftWorld;
import org.bukkit.inventory.ItemStack;

/**
 * Type and data come from the CraftWorld on each call; states and drops are simplified.
 */
public class CraftBlock implements Block {
    private final CraftWorld world;
    private final int x;
    private final int y;
    private final int z;

    public CraftBlock(CraftWorld world, int x, int y, int z) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    @Override
    public World getWorld() {
        return world;
    }

    @Override
    public int getX() {
        return x;
    }

    @Override
    public int getY() {
        return y;
    }

    @Override
    public int getZ() {
        return z;
    }

    @Override
    public Location getLocation() {
        return new Location(world, x, y, z);
    }

    @Override
    public Material getType() {
        return world.getTypeAt(x, y, z);
    }

    /** Sets the type with data 0. */
    @Override
    public void setType(Material type) {
        world.setBlockAt(x, y, z, type, (byte) 0);
    }

    @Override
    public int getTypeId() {
        return getType().getId();
    }

    /** False when no material has this id. The stand-in has no physics to apply. */
    @Override
    public boolean setTypeIdAndData(int id, byte data, boolean applyPhysics) {
        Material type = Material.getMaterial(id);
        if (type == null) {
            return false;
        }
        world.setBlockAt(x, y, z, type, data);
        return true;
    }

    @Override
    public byte getData() {
        return world.getDataAt(x, y, z);
    }

    @Override
    public void setData(byte data) {
        world.setBlockAt(x, y, z, getType(), data);
    }

    @Override
    public Block getRelative(BlockFace face) {
        return world.getBlockAt(x + face.getModX(), y + face.getModY(), z + face.getModZ());
    }

    @Override
    public BlockState getState() {
        // Only CHEST has its own state class; the host also has ones for signs, furnaces and more.
        return getType() == Material.CHEST ? new CraftChest(this) : new CraftBlockState(this);
    }

    /** Turns the block to air and drops it as an item; false for air. */
    @Override
    public boolean breakNaturally() {
        Material type = getType();
        if (type == Material.AIR) {
            return false;
        }
        setType(Material.AIR);
        // One item of the same material; the host uses the block's drop rules, so stone gives
        // cobblestone.
        world.dropItemNaturally(new Location(world, x + 0.5D, y + 0.5D, z + 0.5D), new ItemStack(type));
        return true;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof CraftBlock)) {
            return false;
        }
        CraftBlock o = (CraftBlock) obj;
        return o.world == world && o.x == x && o.y == y && o.z == z;
    }

    @Override
    public int hashCode() {
        return ((world.hashCode() * 31 + x) * 31 + y) * 31 + z;
    }

    @Override
    public String toString() {
        return "CraftBlock{" + world.getName() + " " + x + "," + y + "," + z + " " + getType() + "}";
    }
}
