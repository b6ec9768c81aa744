// Stand-in for the Bukkit API (Spigot 1.7.10): Entity, only what cHG calls.
package org.bukkit.entity;

import java.util.List;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.util.Vector;

public interface Entity {
    int getEntityId();

    UUID getUniqueId();

    EntityType getType();

    World getWorld();

    Location getLocation();

    boolean teleport(Location location);

    boolean teleport(Entity destination);

    Vector getVelocity();

    void setVelocity(Vector velocity);

    List<Entity> getNearbyEntities(double x, double y, double z);

    boolean isOnGround();

    float getFallDistance();

    void setFallDistance(float distance);

    int getFireTicks();

    void setFireTicks(int ticks);

    Entity getPassenger();

    boolean setPassenger(Entity passenger);

    EntityDamageEvent getLastDamageCause();

    void setLastDamageCause(EntityDamageEvent event);

    boolean isDead();

    void remove();
}
