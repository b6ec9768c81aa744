// Stand-in for CraftBukkit (Spigot 1.7.10): CraftChest; its inventory is the chest's contents
// kept by the world.
package org.bukkit.craftbukkit.v1_7_R4.block;

import org.bukkit.block.Chest;
import org.bukkit.craftbukkit.v1_7_R4.CraftWorld;
import org.bukkit.inventory.Inventory;

public class CraftChest extends CraftBlockState implements Chest {
    public CraftChest(CraftBlock block) {
        super(block);
    }

    @Override
    public Inventory getInventory() {
        return ((CraftWorld) block.getWorld()).getChestInventory(block.getX(), block.getY(), block.getZ(), this);
    }
}
