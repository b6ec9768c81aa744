// Stand-in for the Bukkit API (Spigot 1.7.10): Chest block state, only what cHG calls.
package org.bukkit.block;

import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;

public interface Chest extends BlockState, InventoryHolder {
    Inventory getInventory();
}
