/*
 * Implements the Demoman kit: stepping on a stone pressure plate placed on gravel sets off a
 * blast, and Demoman players take no block-explosion damage. The kit test compares the primary and
 * secondary kit names ignoring case, so either slot counts.
 */
package me.chg.hg.ability;

import me.chg.hungergames.KitManager;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.player.PlayerInteractEvent;

public final class DemomanListener implements Listener {

	@EventHandler
	private static void onDemomanDamage(EntityDamageEvent event) {
		if (!(event.getEntity() instanceof Player))
			return;

		Player player = (Player) event.getEntity();

		if (KitManager.getInstance().getPrimaryKit(player).equalsIgnoreCase("Demoman")
				|| KitManager.getInstance().getSecondaryKit(player).equalsIgnoreCase("Demoman")) {
			// Only BLOCK_EXPLOSION is cancelled; all other damage, including entity explosions,
			// still applies.
			if (event.getCause() == DamageCause.BLOCK_EXPLOSION) {
				event.setCancelled(true);
			}
		}
	}

	@EventHandler
	private static void onStonePlateInteract(PlayerInteractEvent event) {
		// Events already cancelled by another handler are skipped.
		if (event.isCancelled())
			return;

		final Block block = event.getClickedBlock();

		// PHYSICAL is the action reported when a player steps on a plate instead of clicking a
		// block.
		if (event.getAction() == Action.PHYSICAL) {
			if (block != null) {
				if (block.getType() == Material.STONE_PLATE) {
					if (block.getRelative(BlockFace.DOWN).getType() == Material.GRAVEL) {
						// Demoman players can walk over these plates without setting them off.
						if (!KitManager.getInstance().getPrimaryKit(event.getPlayer()).equalsIgnoreCase("Demoman")
								&& !KitManager.getInstance().getSecondaryKit(event.getPlayer()).equalsIgnoreCase("Demoman")) {
							// The plate is removed first so it cannot fire again. Four power-4
							// explosions then go off at the block's centre, offset 0.5 on each
							// axis; the clone leaves the block's own location unchanged.
							block.setType(Material.AIR);
							block.getWorld().createExplosion(block.getLocation().clone().add(0.5, 0.5, 0.5), 4F);
							block.getWorld().createExplosion(block.getLocation().clone().add(0.5, 0.5, 0.5), 4F);
							block.getWorld().createExplosion(block.getLocation().clone().add(0.5, 0.5, 0.5), 4F);
							block.getWorld().createExplosion(block.getLocation().clone().add(0.5, 0.5, 0.5), 4F);
						}
					}
				}
			}
		}
	}
}
