// Stand-in for CraftBukkit (Spigot 1.7.10): CraftFallingBlock (plain NMS handle; it does not fall,
// so it never drops an item).
package org.bukkit.craftbukkit.v1_7_R4.entity;

import org.bukkit.entity.EntityType;
import org.bukkit.entity.FallingBlock;

public class CraftFallingBlock extends CraftEntity implements FallingBlock {

    public CraftFallingBlock(net.minecraft.server.v1_7_R4.Entity entity) {
        super(entity, EntityType.FALLING_BLOCK);
    }

    /**
     * Ignored here; CraftBukkit keeps the flag.
     */
    @Override
    public void setDropItem(boolean drop) {
    }
}
