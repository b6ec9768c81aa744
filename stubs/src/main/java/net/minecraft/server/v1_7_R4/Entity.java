// Stand-in for the Minecraft server internals (Spigot 1.7.10): Entity. Its loc fields are where
// the entity is; the Bukkit side reads them.
package net.minecraft.server.v1_7_R4;

import java.util.UUID;

import org.bukkit.craftbukkit.v1_7_R4.entity.CraftEntity;

public class Entity {
    private static int entityCount;

    private final int id = ++entityCount;
    public UUID uniqueID = UUID.randomUUID();
    public World world;
    public double locX;
    public double locY;
    public double locZ;
    public double motX;
    public double motY;
    public double motZ;
    public float yaw;
    public float pitch;
    public float fallDistance;
    public int fireTicks;
    public boolean dead;
    /** The Bukkit side of this entity; set by the CraftEntity made for it. */
    public CraftEntity bukkitEntity;

    public Entity(World world) {
        this.world = world;
    }

    public int getId() {
        return id;
    }

    public void setPosition(double x, double y, double z) {
        locX = x;
        locY = y;
        locZ = z;
    }

    public void move(double dx, double dy, double dz) {
        setPosition(locX + dx, locY + dy, locZ + dz);
    }

    /** One tick of this entity; plain entities stay where they are. */
    public void h() {
    }

    public void die() {
        dead = true;
    }

    public CraftEntity getBukkitEntity() {
        return bukkitEntity;
    }
}
