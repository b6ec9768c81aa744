// Stand-in for the Minecraft server internals (Spigot 1.7.10): EntityFishingHook. It starts at
// the owner's eyes; on its own it does not move.
package net.minecraft.server.v1_7_R4;

import org.bukkit.craftbukkit.v1_7_R4.entity.CraftEntity;
import org.bukkit.entity.EntityType;

public class EntityFishingHook extends Entity {
    public EntityHuman owner;

    public EntityFishingHook(World world, EntityHuman owner) {
        super(world);
        this.owner = owner;
        setPosition(owner.locX, owner.locY + 1.62D, owner.locZ);
        this.yaw = owner.yaw;
        this.pitch = owner.pitch;
    }

    @Override
    public CraftEntity getBukkitEntity() {
        if (bukkitEntity == null) {
            bukkitEntity = new CraftEntity(this, EntityType.FISHING_HOOK);
        }
        return bukkitEntity;
    }
}
