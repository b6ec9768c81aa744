// Stand-in for the Minecraft server internals (Spigot 1.7.10): EntitySnowball. Each tick it moves
// by its motion, which then loses 1% and falls by 0.03; it dies on entering a block that is not air.
package net.minecraft.server.v1_7_R4;

import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_7_R4.entity.CraftSnowball;

public class EntitySnowball extends Entity {
    public EntitySnowball(World world) {
        super(world);
    }

    @Override
    public void h() {
        move(motX, motY, motZ);
        motX *= 0.99D;
        motY = motY * 0.99D - 0.03D;
        motZ *= 0.99D;
        int x = (int) Math.floor(locX);
        int y = (int) Math.floor(locY);
        int z = (int) Math.floor(locZ);
        // Entities are never hit here, unlike the server's snowball.
        if (y < 0 || world.getWorld().getBlockAt(x, y, z).getType() != Material.AIR) {
            die();
        }
    }

    @Override
    public CraftSnowball getBukkitEntity() {
        if (bukkitEntity == null) {
            bukkitEntity = new CraftSnowball(this);
        }
        return (CraftSnowball) bukkitEntity;
    }
}
