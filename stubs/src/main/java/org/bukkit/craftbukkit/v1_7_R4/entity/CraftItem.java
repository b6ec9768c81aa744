// Stand-in for CraftBukkit (Spigot 1.7.10): CraftItem, a dropped stack (plain NMS handle).
package org.bukkit.craftbukkit.v1_7_R4.entity;

import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.inventory.ItemStack;

public class CraftItem extends CraftEntity implements Item {
    private final ItemStack item;

    public CraftItem(net.minecraft.server.v1_7_R4.Entity entity, ItemStack item) {
        super(entity, EntityType.DROPPED_ITEM);
        this.item = item;
    }

    @Override
    public ItemStack getItemStack() {
        return item;
    }
}
