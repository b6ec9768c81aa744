// Stand-in for the Bukkit API (Spigot 1.7.10): Item (a dropped stack), only what cHG calls.
package org.bukkit.entity;

import org.bukkit.inventory.ItemStack;

public interface Item extends Entity {
    ItemStack getItemStack();
}
