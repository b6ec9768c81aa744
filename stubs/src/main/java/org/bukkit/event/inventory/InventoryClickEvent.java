// Stand-in for the Bukkit API (Spigot 1.7.10): only what cHG calls.
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class InventoryClickEvent extends Event implements Cancellable {

    private boolean cancelled;

    private final Player whoClicked;
    private final Inventory inventory;
    private final int slot;

    /** inventory: the inventory whose slot was clicked (the open menu, or the player's own). */
    public InventoryClickEvent(Player whoClicked, Inventory inventory, int slot) {
        this.whoClicked = whoClicked;
        this.inventory = inventory;
        this.slot = slot;
    }

    public Player getWhoClicked() {
        return whoClicked;
    }

    /**
     * Here the clicked inventory; Bukkit returns the view's top inventory.
     */
    public Inventory getInventory() {
        return inventory;
    }

    /** The item in the clicked slot. */
    public ItemStack getCurrentItem() {
        return inventory.getItem(slot);
    }

    @Override
    public boolean isCancelled() {
        return cancelled;
    }

    @Override
    public void setCancelled(boolean cancel) {
        cancelled = cancel;
    }
}
