// Stand-in for CraftBukkit (Spigot 1.7.10): CraftEntity, the Bukkit side of an NMS entity, whose
// loc/mot fields it reads and writes. Equal by entity id.
package org.bukkit.craftbukkit.v1_7_R4.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.craftbukkit.v1_7_R4.CraftWorld;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.util.Vector;

/**
 * Reads and writes the NMS entity's fields directly; passengers, nearness and ground contact are
 * simplified.
 */
public class CraftEntity implements Entity {
    protected final net.minecraft.server.v1_7_R4.Entity entity;
    private final EntityType type;
    private Entity passenger;
    private EntityDamageEvent lastDamageCause;

    public CraftEntity(net.minecraft.server.v1_7_R4.Entity entity, EntityType type) {
        this.entity = entity;
        this.type = type;
        entity.bukkitEntity = this;
    }

    public net.minecraft.server.v1_7_R4.Entity getHandle() {
        return entity;
    }

    @Override
    public int getEntityId() {
        return entity.getId();
    }

    @Override
    public UUID getUniqueId() {
        return entity.uniqueID;
    }

    @Override
    public EntityType getType() {
        return type;
    }

    @Override
    public CraftWorld getWorld() {
        return entity.world.getWorld();
    }

    @Override
    public Location getLocation() {
        return new Location(getWorld(), entity.locX, entity.locY, entity.locZ, entity.yaw, entity.pitch);
    }

    /** Moves the entity there, into that location's world, facing its yaw and pitch. */
    @Override
    public boolean teleport(Location location) {
        ((CraftWorld) location.getWorld()).getHandle().addEntity(entity);
        // Never refuses; the host refuses dead entities and ones carrying a passenger.
        entity.setPosition(location.getX(), location.getY(), location.getZ());
        entity.yaw = location.getYaw();
        entity.pitch = location.getPitch();
        return true;
    }

    @Override
    public boolean teleport(Entity destination) {
        return teleport(destination.getLocation());
    }

    @Override
    public Vector getVelocity() {
        return new Vector(entity.motX, entity.motY, entity.motZ);
    }

    @Override
    public void setVelocity(Vector velocity) {
        entity.motX = velocity.getX();
        entity.motY = velocity.getY();
        entity.motZ = velocity.getZ();
    }

    /** Entities of this world within x, y and z blocks on each axis, this one left out. */
    @Override
    public List<Entity> getNearbyEntities(double x, double y, double z) {
        List<Entity> list = new ArrayList<Entity>();
        for (Entity e : getWorld().getEntities()) {
            Location l = e.getLocation();
            // Positions only; the host tests bounding boxes grown by x, y and z.
            if (!e.equals(this) && Math.abs(l.getX() - entity.locX) <= x && Math.abs(l.getY() - entity.locY) <= y
                    && Math.abs(l.getZ() - entity.locZ) <= z) {
                list.add(e);
            }
        }
        return list;
    }

    /** Whether the block just under the feet is not air. */
    @Override
    public boolean isOnGround() {
        // The host reads the NMS onGround flag; here feet at y 64.0 test block 63.
        return getWorld().getBlockAt((int) Math.floor(entity.locX), (int) Math.floor(entity.locY - 0.01D),
                (int) Math.floor(entity.locZ)).getType() != Material.AIR;
    }

    @Override
    public float getFallDistance() {
        return entity.fallDistance;
    }

    @Override
    public void setFallDistance(float distance) {
        entity.fallDistance = distance;
    }

    @Override
    public int getFireTicks() {
        return entity.fireTicks;
    }

    @Override
    public void setFireTicks(int ticks) {
        entity.fireTicks = ticks;
    }

    @Override
    public Entity getPassenger() {
        return passenger;
    }

    @Override
    public boolean setPassenger(Entity passenger) {
        if (passenger == this) {
            return false;
        }
        // Only a field: nothing is mounted or carried along.
        this.passenger = passenger;
        return true;
    }

    @Override
    public EntityDamageEvent getLastDamageCause() {
        return lastDamageCause;
    }

    @Override
    public void setLastDamageCause(EntityDamageEvent event) {
        lastDamageCause = event;
    }

    @Override
    public boolean isDead() {
        return entity.dead;
    }

    @Override
    public void remove() {
        entity.die();
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof CraftEntity && ((CraftEntity) obj).getEntityId() == getEntityId();
    }

    @Override
    public int hashCode() {
        return getEntityId();
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{id=" + getEntityId() + ", type=" + type + "}";
    }
}
