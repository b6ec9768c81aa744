// Stand-in for the Minecraft server internals (Spigot 1.7.10): EntityHuman.
package net.minecraft.server.v1_7_R4;

import org.bukkit.craftbukkit.v1_7_R4.entity.CraftLivingEntity;

public abstract class EntityHuman extends Entity {
    protected EntityHuman(World world) {
        super(world);
    }

    @Override
    public CraftLivingEntity getBukkitEntity() {
        return (CraftLivingEntity) bukkitEntity;
    }
}
