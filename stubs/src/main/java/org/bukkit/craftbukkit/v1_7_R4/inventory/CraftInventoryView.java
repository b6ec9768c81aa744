// Stand-in for CraftBukkit (Spigot 1.7.10): the inventory view a player has open.
package org.bukkit.craftbukkit.v1_7_R4.inventory;

import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;

public class CraftInventoryView extends InventoryView {
    private final Inventory top;

    /** top: the opened inventory, or null when the player has none open (title "container.crafting"). */
    public CraftInventoryView(Inventory top) {
        this.top = top;
    }

    @Override
    public Inventory getTopInventory() {
        return top;
    }
}
