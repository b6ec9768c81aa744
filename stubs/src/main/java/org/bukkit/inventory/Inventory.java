// Stand-in for the Bukkit API (Spigot 1.7.10): Inventory, only what cHG and the stand-in call.
package org.bukkit.inventory;

import java.util.HashMap;

import org.bukkit.Material;

public interface Inventory {
    int getSize();

    String getTitle();

    /** The stored stack (live, not a copy), or null for an empty slot. */
    ItemStack getItem(int index);

    /** Stores a copy; null or AIR empties the slot. */
    void setItem(int index, ItemStack item);

    /** Fills matching stacks first, then empty slots; returns what did not fit, by argument index. */
    HashMap<Integer, ItemStack> addItem(ItemStack... items);

    ItemStack[] getContents();

    void setContents(ItemStack[] items);

    boolean contains(Material material);

    int firstEmpty();

    void clear();
}
