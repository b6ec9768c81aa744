/*
 * Implements two kits. Vacuum holders right-clicking with an eye of ender pull every player within
 * a 20 by 15 by 20 box toward themselves, and the eye's normal throw is blocked. The primary slot
 * has its own 45 cooldown, and in double-kit mode the secondary slot does too. When a Tank holder
 * kills a player, the victim's body explodes. Tank holders take no explosion damage, so their own
 * blasts do not hurt them.
 */
package me.chg.hg.ability;

import me.chg.hungergames.GameState;
import me.chg.hungergames.HG;
import me.chg.hungergames.KitManager;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.util.Vector;

public final class VacuumTankKitListener implements Listener {

    @SuppressWarnings("unused")
    @EventHandler
    private static void onVacuumInteract(PlayerInteractEvent event) {
        Player player = event.getPlayer();
        // Any interaction with the eye counts, but only right clicks are cancelled; a left click
        // with the eye also fires the pull.
        if ((KitManager.getInstance().hasPrimaryKit(player, "Vacuum"))
                && (player.getItemInHand().getType() == Material.EYE_OF_ENDER)) {
            if (event.getAction() == Action.RIGHT_CLICK_AIR
                    || event.getAction() == Action.RIGHT_CLICK_BLOCK) {
                // Cancelling comes before the game state check, so the eye is never thrown, even
                // before the game starts. updateInventory resends the item so the client still
                // shows it held.
                event.setCancelled(true);
                player.updateInventory();
            }
            // Outside JOGO the method returns here, which also skips the secondary block below.
            if (HG.state != GameState.JOGO) {
                return;
            }
            if (!KitManager.getInstance().isPrimaryOnCooldown(player)) {
                KitManager.getInstance().setPrimaryCooldown(player, 45);
                for (Entity entity : player.getNearbyEntities(20.0, 15.0, 20.0)) {
                    if (entity instanceof Player) {
                        Player target = (Player) entity;
                        Location pLoc = new Location(player.getWorld(), player.getLocation().getX(),
                                player.getLocation().getY(), player.getLocation().getZ());
                        double distance = pLoc.distance(target.getLocation());
                        double constantSpeed = -0.2;
                        // Each component is 0.2 plus the offset from target to holder divided by
                        // distance: a unit vector toward the holder plus 0.2 on every axis. For
                        // example, with the holder at x 10 and the target at x 0, same y and z,
                        // the distance is 10. That gives x 1.2, y 0.2 and z 0.2, so the target
                        // flies toward the holder with a slight lift.
                        double x_vel = -(constantSpeed
                                - (pLoc.getX() - target.getLocation().getX()) / distance);
                        double y_vel = -(constantSpeed
                                - (pLoc.getY() - target.getLocation().getY()) / distance);
                        double z_vel = -(constantSpeed
                                - (pLoc.getZ() - target.getLocation().getZ()) / distance);
                        // Only the three components set here count; the target's earlier velocity
                        // is fully overwritten.
                        Vector vec = target.getVelocity();
                        vec.setX(x_vel);
                        vec.setY(y_vel);
                        vec.setZ(z_vel);
                        target.setVelocity(vec);
                    }
                }
            } else {
                KitManager.getInstance().sendPrimaryCooldownMessage(player);
            }
        }
        // Runs separately from the primary block, so a player with Vacuum in both slots runs both
        // blocks on one click, each with its own cooldown.
        if ((HG.getInstance().isDoubleKit())
                && (KitManager.getInstance().hasSecondaryKit(player, "Vacuum"))
                && (player.getItemInHand().getType() == Material.EYE_OF_ENDER)) {
            if ((event.getAction() == Action.RIGHT_CLICK_AIR)
                    || (event.getAction() == Action.RIGHT_CLICK_BLOCK)) {
                event.setCancelled(true);
                player.updateInventory();
            }
            if (HG.state != GameState.JOGO) {
                return;
            }
            if (!KitManager.getInstance().isSecondaryOnCooldown(player)) {
                KitManager.getInstance().setSecondaryCooldown(player, 45);
                for (Entity entity : player.getNearbyEntities(20.0, 15.0, 20.0)) {
                    if (entity instanceof Player) {
                        Player target = (Player) entity;
                        Location pLoc = new Location(player.getWorld(), player.getLocation().getX(),
                                player.getLocation().getY(), player.getLocation().getZ());
                        double distance = pLoc.distance(target.getLocation());
                        double constantSpeed = -0.2;
                        double x_vel = -(constantSpeed
                                - (pLoc.getX() - target.getLocation().getX()) / distance);
                        double y_vel = -(constantSpeed
                                - (pLoc.getY() - target.getLocation().getY()) / distance);
                        double z_vel = -(constantSpeed
                                - (pLoc.getZ() - target.getLocation().getZ()) / distance);
                        Vector vec = target.getVelocity();
                        vec.setX(x_vel);
                        vec.setY(y_vel);
                        vec.setZ(z_vel);
                        target.setVelocity(vec);
                    }
                }
            } else {
                KitManager.getInstance().sendSecondaryCooldownMessage(player);
            }
        }
    }

    @SuppressWarnings("unused")
	@EventHandler
    private static void onTankDeath(PlayerDeathEvent event) {
    	// getKiller is null for deaths not caused by a player, which fails the instanceof test and
    	// ends the handler.
    	if(!(event.getEntity().getKiller() instanceof Player)) return;
        Player killer = event.getEntity().getKiller();
        if (KitManager.getInstance().hasPrimaryKit(killer, "Tank")
                || KitManager.getInstance().hasSecondaryKit(killer, "Tank")) {
            // A power 3 explosion at the spot where the victim died.
            event.getEntity().getWorld().createExplosion(event.getEntity().getLocation(), 3f);
        }
    }

    @EventHandler
    private static void onTankExplosionDamage(EntityDamageEvent event) {
    	if(!(event.getEntity() instanceof Player)) return;
    	Player player = (Player) event.getEntity();
        // Both block and entity explosion causes are cancelled, so Tank holders ignore every
        // explosion, not only Tank death blasts.
        if ((KitManager.getInstance().hasPrimaryKit(player, "Tank")
                || KitManager.getInstance().hasSecondaryKit(player, "Tank"))
                && (event.getCause() == EntityDamageEvent.DamageCause.BLOCK_EXPLOSION
                || event.getCause() == EntityDamageEvent.DamageCause.ENTITY_EXPLOSION)) {
            event.setCancelled(true);
        }
    }
}
