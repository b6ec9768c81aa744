// Stand-in for CraftBukkit (Spigot 1.7.10): CraftLivingEntity (health, damage, potion effects).
package org.bukkit.craftbukkit.v1_7_R4.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.minecraft.server.v1_7_R4.EntitySnowball;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.craftbukkit.v1_7_R4.CraftServer;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.entity.Snowball;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.util.Vector;

/**
 * Health and potion effects live in this object, timed by the server's tick count, not in the NMS
 * entity as in the host.
 */
public class CraftLivingEntity extends CraftEntity implements LivingEntity {
    // The stand-in's only living entities are players.
    private static final double EYE_HEIGHT = 1.62D;

    private double health = 20.0D;
    /**
     * Fixed at 20 here; the host reads the entity's max-health attribute, which setMaxHealth can
     * change.
     */
    private final double maxHealth = 20.0D;
    protected Player killer;
    private final Map<PotionEffectType, PotionEffect> effects = new HashMap<PotionEffectType, PotionEffect>();
    // server tick at which each effect ends
    private final Map<PotionEffectType, Long> effectEnds = new HashMap<PotionEffectType, Long>();

    public CraftLivingEntity(net.minecraft.server.v1_7_R4.Entity entity, EntityType type) {
        super(entity, type);
    }

    @Override
    public double getHealth() {
        return health;
    }

    /** Reaching 0 from above is death. */
    @Override
    public void setHealth(double health) {
        if (health < 0 || health > maxHealth) {
            throw new IllegalArgumentException("Health must be between 0 and " + maxHealth);
        }
        boolean wasAlive = this.health > 0;
        this.health = health;
        if (wasAlive && health <= 0) {
            onDeath();
        }
    }

    @Override
    public double getMaxHealth() {
        return maxHealth;
    }

    protected void onDeath() {
        entity.die();
    }

    @Override
    public boolean isDead() {
        return super.isDead() || health <= 0;
    }

    @Override
    public void damage(double amount) {
        damage(amount, null);
    }

    /** Fires EntityDamageEvent (by entity when there is a source); unless cancelled, takes the
     *  event's damage (never below 0) off the health and remembers a Player source as the killer. */
    @Override
    public void damage(double amount, Entity source) {
        if (isDead()) {
            return;
        }
        // No armour, resistance or no-damage ticks apply, unlike the host's NMS damage path, so
        // repeated hits each take full effect.
        EntityDamageEvent event = source == null
                ? new EntityDamageEvent(this, EntityDamageEvent.DamageCause.CUSTOM, amount)
                : new EntityDamageByEntityEvent(source, this, EntityDamageEvent.DamageCause.ENTITY_ATTACK, amount);
        CraftServer.get().callEvent(event);
        if (event.isCancelled()) {
            return;
        }
        setLastDamageCause(event);
        if (source instanceof Player) {
            killer = (Player) source;
        }
        setHealth(Math.max(0.0D, health - Math.max(0.0D, event.getDamage())));
    }

    @Override
    public Player getKiller() {
        return killer;
    }

    @Override
    public Location getEyeLocation() {
        return getLocation().add(0.0D, EYE_HEIGHT, 0.0D);
    }

    /** The first block along the line of sight that is neither air nor listed as transparent
     *  (ids), else the block at maxDistance. */
    @Override
    public Block getTargetBlock(HashSet<Byte> transparent, int maxDistance) {
        Location eye = getEyeLocation();
        Vector dir = eye.getDirection();
        Block block = null;
        // Sampling every 0.1 block can slip past a block's corner, which the host's block-by-block
        // iterator would not.
        for (double d = 0.0D; d <= maxDistance; d += 0.1D) {
            block = eye.clone().add(dir.getX() * d, dir.getY() * d, dir.getZ() * d).getBlock();
            if (block.getType() != Material.AIR
                    && (transparent == null || !transparent.contains((byte) block.getTypeId()))) {
                return block;
            }
        }
        return block;
    }

    /** Only snowballs: from the eyes along the line of sight at 1.5 blocks a tick. */
    @Override
    public <T extends Projectile> T launchProjectile(Class<? extends T> projectile) {
        if (!projectile.isAssignableFrom(CraftSnowball.class)) {
            throw new IllegalArgumentException("The stand-in cannot launch " + projectile.getSimpleName());
        }
        Location eye = getEyeLocation();
        Vector dir = eye.getDirection().multiply(1.5D);
        EntitySnowball snowball = new EntitySnowball(entity.world);
        snowball.setPosition(eye.getX(), eye.getY(), eye.getZ());
        snowball.motX = dir.getX();
        snowball.motY = dir.getY();
        snowball.motZ = dir.getZ();
        entity.world.addEntity(snowball);
        return projectile.cast(snowball.getBukkitEntity());
    }

    @Override
    public boolean addPotionEffect(PotionEffect effect) {
        return addPotionEffect(effect, false);
    }

    /** An effect of a type already active is only replaced when forced. */
    @Override
    public boolean addPotionEffect(PotionEffect effect, boolean force) {
        if (hasPotionEffect(effect.getType())) {
            if (!force) {
                return false;
            }
            removePotionEffect(effect.getType());
        }
        effects.put(effect.getType(), effect);
        effectEnds.put(effect.getType(), CraftServer.get().getCurrentTick() + effect.getDuration());
        return true;
    }

    @Override
    public void removePotionEffect(PotionEffectType type) {
        effects.remove(type);
        effectEnds.remove(type);
    }

    @Override
    public boolean hasPotionEffect(PotionEffectType type) {
        expireEffects();
        return effects.containsKey(type);
    }

    /** The active effects with the ticks they have left. */
    @Override
    public Collection<PotionEffect> getActivePotionEffects() {
        expireEffects();
        long now = CraftServer.get().getCurrentTick();
        List<PotionEffect> list = new ArrayList<PotionEffect>();
        for (PotionEffect e : effects.values()) {
            // The ambient flag is dropped here; the host keeps it.
            list.add(new PotionEffect(e.getType(), (int) (effectEnds.get(e.getType()) - now), e.getAmplifier()));
        }
        return list;
    }

    private void expireEffects() {
        long now = CraftServer.get().getCurrentTick();
        Iterator<Map.Entry<PotionEffectType, Long>> it = effectEnds.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<PotionEffectType, Long> end = it.next();
            if (end.getValue() <= now) {
                effects.remove(end.getKey());
                it.remove();
            }
        }
    }

    protected void clearPotionEffects() {
        effects.clear();
        effectEnds.clear();
    }
}
