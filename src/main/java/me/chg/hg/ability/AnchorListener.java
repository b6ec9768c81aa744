/*
 * Handles two kit effects on player-versus-player hits. When either fighter has the Anchor kit in
 * either slot, both players' velocity is zeroed at once and again by tasks scheduled one tick
 * later, so neither is moved by the hit. Achilles is handled separately, at higher priority. That
 * handler rewrites the damage by the attacker's held item: wooden tools hurt the Achilles player
 * more, while stone, iron, gold and diamond tools hurt less. Kit ownership comes from the
 * KitManager singleton, and the delayed tasks are scheduled on the HG plugin instance.
 */
package me.chg.hg.ability;

import me.chg.hungergames.HG;
import me.chg.hungergames.KitManager;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.util.Vector;

public final class AnchorListener implements Listener {

	/**
	 * Both ifs can fire on one hit when both players have Anchor. The second one then zeroes the
	 * same two velocities again and schedules two more delayed stops.
	 */
	@EventHandler
	private static void onAnchorHit(EntityDamageByEntityEvent event) {
		if (!(event.getEntity() instanceof Player))
			return;

		if (!(event.getDamager() instanceof Player))
			return;

		Player target = (Player) event.getEntity();
		Player damager = (Player) event.getDamager();

		if (KitManager.getInstance().hasPrimaryKit(target, "Anchor") || KitManager.getInstance().hasSecondaryKit(target, "Anchor")) {
			// The delayed reset runs on the next server tick, after this hit has been fully
			// processed, and clears any velocity set in between.
			target.setVelocity(new Vector());

			new VelocityResetTask(target).runTaskLater(HG.getInstance(), 1L);

			damager.setVelocity(new Vector());

			new StopVelocityTask(damager).runTaskLater(HG.getInstance(), 1L);
		}

		// Anchor on the attacker gives the same freeze as Anchor on the target, but both delayed
		// stops here use StopVelocityTask.
		if (KitManager.getInstance().hasPrimaryKit(damager, "Anchor") || KitManager.getInstance().hasSecondaryKit(damager, "Anchor")) {
			damager.setVelocity(new Vector());

			new StopVelocityTask(damager).runTaskLater(HG.getInstance(), 1L);

			target.setVelocity(new Vector());

			new StopVelocityTask(target).runTaskLater(HG.getInstance(), 1L);
		}
	}

	/**
	 * HIGH priority makes this run after LOW and NORMAL handlers of the same event, so it adjusts
	 * the damage they left behind.
	 */
	@EventHandler(priority = EventPriority.HIGH)
	private static void onAchillesDamage(EntityDamageByEntityEvent event) {
		if ((event.getEntity() instanceof Player) && (event.getDamager() instanceof Player)) {
			Player attacked = (Player) event.getEntity();

			ItemStack weapon = ((Player) event.getDamager()).getItemInHand();

			// An empty hand yields nothing to match, so the damage stays as it is.
			if (weapon == null) {
				return;
			}

			if (KitManager.getInstance().hasPrimaryKit(attacked, "Achilles") || KitManager.getInstance().hasSecondaryKit(attacked, "Achilles")) {
				// A wooden sword sets the damage to exactly 6, whatever it was. The other wooden
				// tools add 6, so a 3-damage hit becomes 9.
				if (weapon.getType().equals(Material.WOOD_SWORD)) {
					event.setDamage(6.0D);
				} else if (weapon.getType().equals(Material.WOOD_AXE)) {
					event.setDamage(event.getDamage() + 6.0D);
				} else if (weapon.getType().equals(Material.WOOD_SPADE)) {
					event.setDamage(event.getDamage() + 6.0D);
				} else if (weapon.getType().equals(Material.WOOD_PICKAXE)) {
					event.setDamage(event.getDamage() + 6.0D);
				} else if (weapon.getType().equals(Material.STONE_SWORD)) {
					// Stone, iron and gold tools take 2 off, so a 7-damage hit with a stone sword
					// becomes 5.
					event.setDamage(event.getDamage() - 2.0D);
				} else if (weapon.getType().equals(Material.STONE_PICKAXE)) {
					event.setDamage(event.getDamage() - 2.0D);
				} else if (weapon.getType().equals(Material.STONE_AXE)) {
					event.setDamage(event.getDamage() - 2.0D);
				} else if (weapon.getType().equals(Material.STONE_SPADE)) {
					event.setDamage(event.getDamage() - 2.0D);
				} else if (weapon.getType().equals(Material.IRON_SWORD)) {
					event.setDamage(event.getDamage() - 2.0D);
				} else if (weapon.getType().equals(Material.IRON_PICKAXE)) {
					event.setDamage(event.getDamage() - 2.0D);
				} else if (weapon.getType().equals(Material.IRON_SPADE)) {
					event.setDamage(event.getDamage() - 2.0D);
				} else if (weapon.getType().equals(Material.IRON_AXE)) {
					event.setDamage(event.getDamage() - 2.0D);
				} else if (weapon.getType().equals(Material.GOLD_SWORD)) {
					event.setDamage(event.getDamage() - 2.0D);
				} else if (weapon.getType().equals(Material.GOLD_PICKAXE)) {
					event.setDamage(event.getDamage() - 2.0D);
				} else if (weapon.getType().equals(Material.GOLD_AXE)) {
					event.setDamage(event.getDamage() - 2.0D);
				} else if (weapon.getType().equals(Material.DIAMOND_SWORD)) {
					// Diamond tools take 3 off, the largest reduction. Any item not listed leaves
					// the damage unchanged.
					event.setDamage(event.getDamage() - 3.0D);
				} else if (weapon.getType().equals(Material.DIAMOND_SPADE)) {
					event.setDamage(event.getDamage() - 3.0D);
				} else if (weapon.getType().equals(Material.DIAMOND_AXE)) {
					event.setDamage(event.getDamage() - 3.0D);
				} else if (weapon.getType().equals(Material.DIAMOND_PICKAXE))
					event.setDamage(event.getDamage() - 3.0D);
			}
		}
	}
}
