// Stand-in for the Bukkit API (Spigot 1.7.10): LivingEntity, only what cHG calls.
package org.bukkit.entity;

import java.util.Collection;
import java.util.HashSet;

import org.bukkit.Location;
import org.bukkit.block.Block;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public interface LivingEntity extends Damageable {
    Location getEyeLocation();

    Block getTargetBlock(HashSet<Byte> transparent, int maxDistance);

    <T extends Projectile> T launchProjectile(Class<? extends T> projectile);

    Player getKiller();

    boolean addPotionEffect(PotionEffect effect);

    boolean addPotionEffect(PotionEffect effect, boolean force);

    void removePotionEffect(PotionEffectType type);

    boolean hasPotionEffect(PotionEffectType type);

    Collection<PotionEffect> getActivePotionEffects();
}
