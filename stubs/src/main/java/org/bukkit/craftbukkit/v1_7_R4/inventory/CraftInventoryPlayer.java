// Stand-in for CraftBukkit (Spigot 1.7.10): a player's inventory (36 slots, 0-8 the hotbar, plus four armour pieces).
package org.bukkit.craftbukkit.v1_7_R4.inventory;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class CraftInventoryPlayer extends CraftInventory implements PlayerInventory {
    // boots, leggings, chestplate, helmet
    private final ItemStack[] armor = new ItemStack[4];
    private int heldSlot;

    public CraftInventoryPlayer(Player owner) {
        // The player is not kept as holder, since the superclass drops it; CraftBukkit's player
        // inventory reports the player as its holder.
        super(owner, 36, "container.inventory");
    }

    @Override
    public ItemStack[] getArmorContents() {
        ItemStack[] result = new ItemStack[4];
        for (int i = 0; i < 4; i++) {
            result[i] = armor[i] != null ? armor[i] : new ItemStack(Material.AIR, 0);
        }
        return result;
    }

    @Override
    public void setArmorContents(ItemStack[] pieces) {
        if (pieces == null) {
            pieces = new ItemStack[4];
        }
        if (pieces.length > 4) {
            throw new IllegalArgumentException("Invalid armor contents; expected 4 or less");
        }
        for (int i = 0; i < 4; i++) {
            ItemStack piece = i < pieces.length ? pieces[i] : null;
            armor[i] = piece == null || piece.getType() == Material.AIR ? null : piece.clone();
        }
    }

    @Override
    public ItemStack getItemInHand() {
        ItemStack held = getItem(heldSlot);
        return held != null ? held : new ItemStack(Material.AIR, 0);
    }

    @Override
    public void setItemInHand(ItemStack item) {
        setItem(heldSlot, item);
    }

    /** Host/test side: the hotbar slot (0-8) the player now holds. */
    public void setHeldItemSlot(int slot) {
        if (slot < 0 || slot > 8) {
            throw new IllegalArgumentException("Slot is not between 0 and 8 inclusive");
        }
        heldSlot = slot;
    }

    /** Empties the 36 slots and the armour, as the server's clear does. */
    @Override
    public void clear() {
        super.clear();
        setArmorContents(null);
    }
}
