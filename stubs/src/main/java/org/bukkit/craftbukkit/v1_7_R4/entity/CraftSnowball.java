// Stand-in for CraftBukkit (Spigot 1.7.10): CraftSnowball.
package org.bukkit.craftbukkit.v1_7_R4.entity;

import net.minecraft.server.v1_7_R4.EntitySnowball;

import org.bukkit.entity.EntityType;
import org.bukkit.entity.Snowball;

/**
 * The Bukkit side of an EntitySnowball handle.
 */
public class CraftSnowball extends CraftEntity implements Snowball {
    public CraftSnowball(EntitySnowball entity) {
        super(entity, EntityType.SNOWBALL);
    }

    @Override
    public EntitySnowball getHandle() {
        return (EntitySnowball) entity;
    }
}
