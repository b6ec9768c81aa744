/*
 * Handles the Grappler kit's leash hook and a sponge launch pad. Left-clicking with a leash spawns
 * a GrappleHook and keeps it in activeHooks, one per player. A later non-left click, or a
 * leash-entity event, pulls the player toward the hook once its hitEntity flag is set. Switching
 * hotbar slot, or moving without a leash in hand, removes the hook. A player-on-player hit tags a
 * Grappler in pvpTagged, which blocks the leash until a CombatTagTask clears the tag. Standing on
 * sponge throws a player upward, and safePlayers cancels their next fall damage.
 */
package me.chg.hg.ability;

import java.util.List;
import java.util.Map;

import me.chg.hungergames.HG;
import me.chg.hungergames.KitManager;
import me.chg.hg.time.GrappleHook;

import net.minecraft.util.com.google.common.collect.Lists;
import net.minecraft.util.com.google.common.collect.Maps;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.craftbukkit.v1_7_R4.entity.CraftPlayer;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.PlayerLeashEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerItemHeldEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.util.Vector;

public final class GrapplerListener implements Listener {
	
	/**
	 * Players bounced by a sponge whose next fall damage will be cancelled; each player is added
	 * at most once.
	 */
	private List<Player> safePlayers = Lists.newArrayList();
	/**
	 * Package-private so CombatTagTask can remove entries; it may hold the same player several
	 * times, one entry per hit.
	 */
	List<Player> pvpTagged = Lists.newArrayList();
	/**
	 * At most one hook per player; a new put replaces the entry for that player.
	 */
	private Map<Player, GrappleHook> activeHooks = Maps.newHashMap();
	
	@EventHandler
	private void onInteract(PlayerInteractEvent event) {
		Player player = event.getPlayer();
		if (player.getItemInHand().getType() == Material.LEASH) {
			// Tagged players are refused before the kit check, so any player in the list is
			// blocked, whatever their kit.
			if (pvpTagged.contains(player)) {
				event.setCancelled(true);
				player.updateInventory();
				player.sendMessage(HG.prefix + " §cVocê entrou em pvp a um tempo.");
			} else if (KitManager.getInstance().hasPrimaryKit(player, "Grappler")
					|| KitManager.getInstance().hasSecondaryKit(player, "Grappler")) {
				// Grappler leash clicks are cancelled so the leash never does its normal
				// interaction.
				event.setCancelled(true);
				if (player.getLocation().getY() >= 128) {
					player.updateInventory();
					player.sendMessage(HG.prefix + " §cVocê está num lugar muito alto.");
					// The look direction multiplied by 0 becomes a zero vector, so the player gets
					// a straight downward velocity of (0, -3, 0).
					player.setVelocity(player.getLocation().getDirection()
							.multiply(0).setY(-3));
					// The hook entity and its map entry are removed, so a later pull cannot read
					// the old hook.
					if (activeHooks.containsKey(player)) {
						activeHooks.get(player).remove();
						activeHooks.remove(player);
					}
					return;
				} else if ((event.getAction() == Action.LEFT_CLICK_AIR)
						|| (event.getAction() == Action.LEFT_CLICK_BLOCK)) {
					// The old hook entity is removed before the new one is spawned; the put below
					// then replaces its map entry.
					if (activeHooks.containsKey(player)) {
						activeHooks.get(player).remove();
					}
					GrappleHook hook = new GrappleHook(player.getWorld(),
							((CraftPlayer) player).getHandle());
					// The hook starts one block ahead of the eyes along the look direction, and
					// move receives that direction scaled by 5.
					hook.launch(player.getEyeLocation().add(
							player.getLocation().getDirection().getX(),
							player.getLocation().getDirection().getY(),
							player.getLocation().getDirection().getZ()));
					hook.move(player.getLocation().getDirection().getX() * 5.0D,
							player.getLocation().getDirection().getY() * 5.0D,
							player.getLocation().getDirection().getZ() * 5.0D);
					activeHooks.put(player, hook);
				} else if (activeHooks.containsKey(player)) {
					if (activeHooks.get(player).hitEntity) {
						double distance = activeHooks.get(player)
								.getBukkitEntity().getLocation()
								.distance(player.getLocation());
						// Speed is a base plus a share of distance, applied to the unit vector
						// toward the hook. For a hook 10 blocks away along +X: (0.5 + 10 × 0.06) ×
						// 10 / 10 = 1.1, and vy = vz = 0. The vertical share is smaller (0.04).
						double vx = (0.5D + distance * 0.06000000000000001D)
								* (activeHooks.get(player)
										.getBukkitEntity().getLocation().getX() - player
										.getLocation().getX()) / distance;
						double vy = (0.5D + distance * 0.04D)
								* (activeHooks.get(player)
										.getBukkitEntity().getLocation().getY() - player
										.getLocation().getY()) / distance;
						double vz = (0.5D + distance * 0.06000000000000001D)
								* (activeHooks.get(player)
										.getBukkitEntity().getLocation().getZ() - player
										.getLocation().getZ()) / distance;
						// A negative fall distance lowers the fall distance counted for damage
						// when the pulled player lands.
						player.setFallDistance(-5.0F);
						Vector velocity = player.getVelocity();
						velocity.setX(vx);
						velocity.setY(vy);
						velocity.setZ(vz);
						player.setVelocity(velocity);
						player.getWorld()
								.playSound(player.getLocation(),
										Sound.STEP_GRAVEL, 4.0F, 4.0F);
					} else {
						player.sendMessage(HG.prefix + " §cGancho ainda não está preso.");
					}
				}
			}
		}
	}
	
	@EventHandler
	private void onLeash(PlayerLeashEntityEvent event) {
		Player player = event.getPlayer();
		// Same pull as a click pull, with no tag check or fall-distance reset and larger factors.
		// For a hook 10 blocks away along +X, vx = (1.0 + 10 × 0.07) × 10 / 10 = 1.7. Without a
		// set hook, the event is cancelled and nothing else happens.
		if (player.getItemInHand().getType() == Material.LEASH)
			if (KitManager.getInstance().hasPrimaryKit(player, "Grappler")
					|| KitManager.getInstance().hasSecondaryKit(player, "Grappler")) {
				player.updateInventory();
				event.setCancelled(true);
				if (activeHooks.containsKey(player)) {
					if (activeHooks.get(player).hitEntity) {
						double distance = activeHooks.get(player)
								.getBukkitEntity().getLocation()
								.distance(player.getLocation());
						double vx = (1.0D + distance * 0.07D)
								* (activeHooks.get(player)
										.getBukkitEntity().getLocation().getX()
								- player.getLocation().getX()) / distance;
						double vy = (1.0D + distance * 0.03D)
								* (activeHooks.get(player)
										.getBukkitEntity().getLocation().getY()
								- player.getLocation().getY()) / distance;
						double vz = (1.0D + distance * 0.07D)
								* (activeHooks.get(player)
										.getBukkitEntity().getLocation().getZ()
								- player.getLocation().getZ()) / distance;
						Vector velocity = player.getVelocity();
						velocity.setX(vx);
						velocity.setY(vy);
						velocity.setZ(vz);
						player.setVelocity(velocity);
					}
				}
			}
	}
	
	@EventHandler
	private void onDamageByEntity(EntityDamageByEntityEvent event) {
		// Only hits where both the victim and the damager are players count.
		if (!(event.getEntity() instanceof Player)) {
			return;
		}
		if (!(event.getDamager() instanceof Player)) {
			return;
		} else {
			Player entity = (Player) event.getEntity();
			if (KitManager.getInstance().hasPrimaryKit(entity, "Grappler")
					|| KitManager.getInstance().hasSecondaryKit(entity, "Grappler")) {
				pvpTagged.add(entity);
			}

			// Each hit adds an entry and schedules a task 150 ticks later. Each task removes one
			// entry, so the tag lasts until the task from the last hit runs.
			if (pvpTagged.contains(entity)) {
				new CombatTagTask(this, entity).runTaskLater(
						HG.getInstance(), 150);
			}
		}
	}

	@EventHandler
	private void onItemHeld(PlayerItemHeldEvent event) {
		Player player = event.getPlayer();
		// Changing the held slot discards the hook, so it cannot be used after swapping items.
		if (activeHooks.containsKey(player)) {
			activeHooks.get(player).remove();
			activeHooks.remove(player);
		}
	}

	@EventHandler
	private void onMoveWithoutLeash(PlayerMoveEvent event) {
		Player player = event.getPlayer();
		if (activeHooks.containsKey(player))
			if (player.getItemInHand().getType() != Material.LEASH) {
				activeHooks.get(player).remove();
				activeHooks.remove(player);
			}
	}

	@EventHandler
	private void onSpongeBounce(PlayerMoveEvent event) {
		Player player = event.getPlayer();
		Location p = player.getLocation();
		// add moves this Location copy 0.08 below the feet, so the block checked is the one the
		// player stands on.
		if (p.add(0.0D, -0.08D, 0.0D).getBlock().getType() == Material.SPONGE) {
			player.setVelocity(new Vector(0, 7, 0));
			if (!safePlayers.contains(player)) {
				safePlayers.add(player);
			}
		}
	}

	@EventHandler
	private void onFallDamage(EntityDamageEvent event) {
		if (!(event.getEntity() instanceof Player)) {
			return;
		} else {
			Player entity = (Player) event.getEntity();
			// Only the first fall after a bounce is cancelled, because the player is removed here.
			if ((event.getCause() == EntityDamageEvent.DamageCause.FALL)
					&& safePlayers.contains(entity)) {
				safePlayers.remove(entity);
				event.setCancelled(true);
			}
		}
	}
}
