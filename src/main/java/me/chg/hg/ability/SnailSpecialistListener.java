/*
 * Holds three kit effects that share no state. Snail may slow a player it hits, Specialist drops a
 * bottle o' enchanting at its own feet on each player kill, and Specialist opens a portable
 * enchanting window from a book. Each effect checks both kit slots through KitManager.
 */
package me.chg.hg.ability;

import java.util.Random;

import me.chg.hungergames.KitManager;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public final class SnailSpecialistListener implements Listener {

	@EventHandler
	private static void onSnailHit(EntityDamageByEntityEvent event) {
		if (!(event.getEntity() instanceof Player))
			return;

		if (!(event.getDamager() instanceof Player))
			return;

		Player damager = (Player) event.getDamager();

		if (KitManager.getInstance().hasPrimaryKit(damager, "Snail") || KitManager.getInstance().hasSecondaryKit(damager, "Snail")) {
			Random random = new Random();
			// nextInt(100) gives 0..99, and 33 of those values are below 33, so the chance is 33%.
			// The effect is Slowness I (amplifier 0) for 100 ticks, which is 5 seconds at 20 ticks
			// per second.
			int randomInt = random.nextInt(100);
			if (randomInt < 33)
				((Player) event.getEntity()).addPotionEffect(new PotionEffect(PotionEffectType.SLOW, 100, 0));
		}
	}

	@EventHandler
	private static void onSpecialistDeath(PlayerDeathEvent event) {
		// getKiller is null when no player made the kill, and instanceof is false on null, so
		// those deaths return here.
		if (!(event.getEntity().getKiller() instanceof Player))
			return;

		Player killer = event.getEntity().getKiller();

		if (KitManager.getInstance().hasPrimaryKit(killer, "Specialist") || KitManager.getInstance().hasSecondaryKit(killer, "Specialist")) {
			killer.getWorld().dropItemNaturally(killer.getLocation(), new ItemStack(Material.EXP_BOTTLE));
		}
	}

	@EventHandler
	private static void onBookInteract(PlayerInteractEvent event) {
		Player player = event.getPlayer();

		if ((KitManager.getInstance().hasPrimaryKit(player, "Specialist") || KitManager.getInstance().hasSecondaryKit(player, "Specialist"))
				&& player.getItemInHand().getType() == Material.BOOK) {
			// Cancelling stops the book's normal use. The true argument forces the window open
			// without a real enchanting table at that spot.
			event.setCancelled(true);
			player.openEnchanting(player.getLocation(), true);
		}
	}
}
