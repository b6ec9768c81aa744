// Stand-in for the Bukkit API (Spigot 1.7.10): InventoryHolder (players and chests).
package org.bukkit.inventory;

public interface InventoryHolder {
    Inventory getInventory();
}
