// Stand-in for the Bukkit API (Spigot 1.7.10): InventoryView, what a player has open.
package org.bukkit.inventory;

public abstract class InventoryView {
    /** The opened inventory, or null when the player only has its own inventory (crafting view). */
    public abstract Inventory getTopInventory();

    public String getTitle() {
        Inventory top = getTopInventory();
        return top == null ? "container.crafting" : top.getTitle();
    }
}
