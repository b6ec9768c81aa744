// Stand-in for CraftBukkit (Spigot 1.7.10): CraftFallingBlock (plain NMS handle; it does not fall).
package org.bukkit.craftbukkit.v1_7_R4.entity;

import org.bukkit.Material;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.FallingBlock;

public class CraftFallingBlock extends CraftEntity implements FallingBlock {
    private final Material material;
    private boolean dropItem = true;

    public CraftFallingBlock(net.minecraft.server.v1_7_R4.Entity entity, Material material) {
        super(entity, EntityType.FALLING_BLOCK);
        this.material = material;
    }

    @Override
    public Material getMaterial() {
        return material;
    }

    @Override
    public boolean getDropItem() {
        return dropItem;
    }

    @Override
    public void setDropItem(boolean drop) {
        dropItem = drop;
    }
}
