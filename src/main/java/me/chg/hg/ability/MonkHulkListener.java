/*
 * Implements two right-click-on-player kits. Each works from the primary slot or, when double kit
 * is on, from the secondary slot, and only while HG.state is JOGO. Monk, holding a blaze rod,
 * swaps the target's held item with a random inventory slot on a 35 cooldown. Hulk, with an empty
 * hand, seats the target on itself as a passenger on a 15 cooldown. KitManager keeps kit ownership
 * and cooldowns per slot, so the two slots count down separately.
 */
package me.chg.hg.ability;

import java.util.Random;

import me.chg.hungergames.GameState;
import me.chg.hungergames.HG;
import me.chg.hungergames.KitManager;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public final class MonkHulkListener implements Listener {

	/**
	 * This flag is never changed here. When true, the swap draws from 36 slots (hotbar plus main
	 * inventory); when false, only from the 9 hotbar slots.
	 */
	private boolean fullInventory = true;

	@EventHandler
	private void onMonkInteract(PlayerInteractEntityEvent event) {
		if (!(event.getRightClicked() instanceof Player))
			return;

		Player player = event.getPlayer();
		Player clicked = (Player) event.getRightClicked();

		// Nothing returns after this branch, so a player with Monk in both slots gets two swaps
		// and both cooldowns set by one click.
		if (KitManager.getInstance().hasPrimaryKit(player, "Monk")) {
			if (player.getItemInHand().getType() != Material.BLAZE_ROD)
				return;

			if (HG.state != GameState.JOGO)
				return;

			if (!KitManager.getInstance().isPrimaryOnCooldown(player)) {
				KitManager.getInstance().setPrimaryCooldown(player, 35);
				// Swap the target's held item with a random slot of its inventory (or hotbar only)
				PlayerInventory clickedInv = clicked.getInventory();
				// nextInt(36) yields 0..35. It can pick the held slot itself, which makes the swap
				// change nothing.
				int slotInt = new Random().nextInt(fullInventory ? 36 : 9);
				ItemStack item = clicked.getItemInHand();
				// An empty hand becomes an AIR stack, so the chosen slot is emptied by the swap.
				if (item == null) {
					item = new ItemStack(Material.AIR);
				}

				// The held item was saved before this overwrite, which is what lets the two slots
				// trade places.
				clicked.setItemInHand(clickedInv.getItem(slotInt));
				clickedInv.setItem(slotInt, item);

				player.sendMessage(HG.prefix + " §aVocê monkou o " + clicked.getName());
			} else {
				KitManager.getInstance().sendPrimaryCooldownMessage(player);
			}
		}
		if (HG.getInstance().isDoubleKit() && KitManager.getInstance().hasSecondaryKit(player, "Monk")) {
			if (player.getItemInHand().getType() != Material.BLAZE_ROD)
				return;

			if (HG.state != GameState.JOGO)
				return;

			if (!KitManager.getInstance().isSecondaryOnCooldown(player)) {
				KitManager.getInstance().setSecondaryCooldown(player, 35);
				PlayerInventory clickedInv = clicked.getInventory();
				int slotInt = new Random().nextInt(fullInventory ? 36 : 9);
				ItemStack item = clicked.getItemInHand();
				if (item == null) {
					item = new ItemStack(Material.AIR);
				}

				clicked.setItemInHand(clickedInv.getItem(slotInt));
				clickedInv.setItem(slotInt, item);

				player.sendMessage(HG.prefix + " §aVocê monkou o " + clicked.getName());
			} else {
				KitManager.getInstance().sendSecondaryCooldownMessage(player);
			}
		}
	}

	@EventHandler
	private static void onHulkInteract(PlayerInteractEntityEvent event) {
		if (!(event.getRightClicked() instanceof Player))
			return;

		Player player = event.getPlayer();
		Player clicked = (Player) event.getRightClicked();

		if (KitManager.getInstance().hasPrimaryKit(player, "Hulk")) {
			// Hulk fires only with an empty hand; holding any item ends the handler.
			if (player.getItemInHand().getType() != Material.AIR)
				return;

			if (HG.state != GameState.JOGO)
				return;

			if (!KitManager.getInstance().isPrimaryOnCooldown(player)) {
				KitManager.getInstance().setPrimaryCooldown(player, 15);
				player.setPassenger(clicked);
			} else {
				KitManager.getInstance().sendPrimaryCooldownMessage(player);
			}
			// This return means the secondary slot is checked only when the primary kit isn't
			// Hulk, unlike Monk.
			return;
		}
		if (HG.getInstance().isDoubleKit() && KitManager.getInstance().hasSecondaryKit(player, "Hulk")) {
			if (player.getItemInHand().getType() != Material.AIR)
				return;

			if (HG.state != GameState.JOGO)
				return;

			if (!KitManager.getInstance().isSecondaryOnCooldown(player)) {
				KitManager.getInstance().setSecondaryCooldown(player, 15);
				player.setPassenger(clicked);
			} else {
				KitManager.getInstance().sendSecondaryCooldownMessage(player);
			}
		}
	}
}
