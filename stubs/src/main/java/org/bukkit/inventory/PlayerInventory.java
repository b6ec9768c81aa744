// Stand-in for the Bukkit API (Spigot 1.7.10): PlayerInventory, only what cHG and the stand-in call.
package org.bukkit.inventory;

public interface PlayerInventory extends Inventory {
    /** Boots, leggings, chestplate, helmet; an empty piece is an AIR stack. */
    ItemStack[] getArmorContents();

    /** Boots, leggings, chestplate, helmet; null empties all four. */
    void setArmorContents(ItemStack[] items);

    /** The held stack (live), or an AIR stack when the hand is empty. */
    ItemStack getItemInHand();

    void setItemInHand(ItemStack item);
}
