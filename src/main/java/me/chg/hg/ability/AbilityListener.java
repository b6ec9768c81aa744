/*
 * Runs two dash kits, Deshfire and Sonic, that follow one pattern: interacting while holding the
 * kit's block (redstone for Deshfire, lapis for Sonic) sets a cooldown of 40, stores the player's
 * armor in savedArmor, dresses them in red or blue leather, launches them along their view and
 * adds them to fireUsers or sonicUsers. While a player is in one of those lists, each move event
 * sets nearby entities on fire or poisons nearby living entities. A restore task scheduled 80
 * ticks later puts the stored armor back and takes the player off the list.
 */
package me.chg.hg.ability;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.util.HashMap;
import java.util.List;

import me.chg.hungergames.GameState;
import me.chg.hungergames.HG;
import me.chg.hungergames.KitManager;

import org.bukkit.Color;
import org.bukkit.Effect;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.LeatherArmorMeta;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public final class AbilityListener implements Listener {

	/**
	 * Players in a Deshfire dash; onFireUserMove acts only on these, and FireArmorRestoreTask
	 * reads and removes from this list, so it is not private.
	 */
	List<Player> fireUsers = Lists.newArrayList();

	/**
	 * Players in a Sonic dash, read by onSonicUserMove and cleared by SonicArmorRestoreTask.
	 */
	List<Player> sonicUsers = Lists.newArrayList();

	/**
	 * Armor each dashing player wore before the leather went on, keyed by player and shared by
	 * both dashes; both restore tasks read and remove the entry.
	 */
	HashMap<Player, ItemStack[]> savedArmor = Maps.newHashMap();

	@EventHandler
	private void onDeshfireInteract(PlayerInteractEvent event) {

		Player player = event.getPlayer();

		if (KitManager.getInstance().hasPrimaryKit(player, "Deshfire")) {
			if (player.getItemInHand().getType() == Material.REDSTONE_BLOCK) {

				// Cancelling the right-click keeps the block from being placed; the ability itself
				// runs for any action, left-clicks included, since the action is checked only
				// here.
				if (event.getAction() == Action.RIGHT_CLICK_AIR || event.getAction() == Action.RIGHT_CLICK_BLOCK) {
					event.setCancelled(true);
					player.updateInventory();
				}
				
				// The cancel comes before this state check, so the block stays unplaced even while
				// the ability is off in these two states.
				if (HG.state == GameState.INVENCIBILIDADE || HG.state == GameState.COMECANDO)
					return;

				if (!KitManager.getInstance().isPrimaryOnCooldown(player)) {
					
					KitManager.getInstance().setPrimaryCooldown(player, 40);
					
					// Armor is saved before being replaced; a second use before restoring keeps the
					// set stored first instead of the leather one.
					savedArmor.putIfAbsent(player, player.getInventory().getArmorContents());
					// setArmorContents takes boots first and helmet last, matching this array
					// order.
					player.getInventory()
							.setArmorContents(new ItemStack[] {
									createLeatherPiece(Material.LEATHER_BOOTS, Color.RED),
									createLeatherPiece(Material.LEATHER_LEGGINGS, Color.RED),
									createLeatherPiece(Material.LEATHER_CHESTPLATE, Color.RED),
									createLeatherPiece(Material.LEATHER_HELMET, Color.RED) });
					player.updateInventory();

					// The eye direction is a unit vector, so the launch speed is 6 whichever way
					// the player looks; looking straight along +x gives a velocity of (6, 0, 0).
					player.setVelocity(player.getEyeLocation().getDirection().multiply(6));

					fireUsers.add(player);

					// 80 ticks is 4 seconds at the usual 20 ticks per second, which is how long
					// the fire aura lasts.
					new FireArmorRestoreTask(this, player).runTaskLater(HG.getInstance(), 80);
				} else {
					KitManager.getInstance().sendPrimaryCooldownMessage(player);
				}
			}

		} else if (HG.getInstance().isDoubleKit()) {
			if (KitManager.getInstance().hasSecondaryKit(player, "Deshfire")) {

				if (player.getItemInHand().getType() == Material.REDSTONE_BLOCK) {

					if (event.getAction() == Action.RIGHT_CLICK_AIR || event.getAction() == Action.RIGHT_CLICK_BLOCK) {
						event.setCancelled(true);
						player.updateInventory();
					}

					if (HG.state == GameState.INVENCIBILIDADE || HG.state == GameState.COMECANDO)
						return;

					if (!KitManager.getInstance().isSecondaryOnCooldown(player)) {
						
						KitManager.getInstance().setSecondaryCooldown(player, 40);

						savedArmor.putIfAbsent(player, player.getInventory().getArmorContents());
						player.getInventory()
								.setArmorContents(new ItemStack[] {
										createLeatherPiece(Material.LEATHER_BOOTS, Color.RED),
										createLeatherPiece(Material.LEATHER_LEGGINGS, Color.RED),
										createLeatherPiece(Material.LEATHER_CHESTPLATE, Color.RED),
										createLeatherPiece(Material.LEATHER_HELMET, Color.RED) });
						player.updateInventory();

						player.setVelocity(player.getEyeLocation().getDirection().multiply(6));

						fireUsers.add(player);

						new FireArmorRestoreTask(this, player).runTaskLater(HG.getInstance(), 80);
					} else {
						KitManager.getInstance().sendSecondaryCooldownMessage(player);
					}
				}
			}
		}
	}
	
	@EventHandler
	private void onFireUserMove(PlayerMoveEvent event) {

		Player player = event.getPlayer();

		if (!fireUsers.contains(player)) {
			return;
		}

		Location fireLocation = player.getLocation();
		player.getWorld().playEffect(fireLocation, Effect.MOBSPAWNER_FLAMES, 10, 0);

		// The 5, 5, 5 box reaches five blocks each way from the player and leaves the player out;
		// every entity in it, living or not, gets 150 fire ticks (7.5 seconds), refreshed on each
		// move event while the dash lasts.
		for (Entity target : player.getNearbyEntities(5, 5, 5)) {
			target.setFireTicks(150);
		}
	}

	@EventHandler
	private void onSonicInteract(PlayerInteractEvent event) {

		Player player = event.getPlayer();

		if (KitManager.getInstance().hasPrimaryKit(player, "Sonic")) {
			if (player.getItemInHand().getType() == Material.LAPIS_BLOCK) {

				if (event.getAction() == Action.RIGHT_CLICK_AIR || event.getAction() == Action.RIGHT_CLICK_BLOCK) {
					event.setCancelled(true);
					player.updateInventory();
				}

				if (HG.state == GameState.INVENCIBILIDADE || HG.state == GameState.COMECANDO)
					return;

				if (!KitManager.getInstance().isPrimaryOnCooldown(player)) {
					
					KitManager.getInstance().setPrimaryCooldown(player, 40);

					savedArmor.putIfAbsent(player, player.getInventory().getArmorContents());
					player.getInventory()
							.setArmorContents(new ItemStack[] {
									createLeatherPiece(Material.LEATHER_BOOTS, Color.BLUE),
									createLeatherPiece(Material.LEATHER_LEGGINGS, Color.BLUE),
									createLeatherPiece(Material.LEATHER_CHESTPLATE, Color.BLUE),
									createLeatherPiece(Material.LEATHER_HELMET, Color.BLUE) });
					player.updateInventory();

					player.setVelocity(player.getEyeLocation().getDirection().multiply(6));
					sonicUsers.add(player);
					new SonicArmorRestoreTask(this, player).runTaskLater(HG.getInstance(), 80);
				} else {
					KitManager.getInstance().sendPrimaryCooldownMessage(player);
				}
			}

		} else if (HG.getInstance().isDoubleKit()) {
			if (KitManager.getInstance().hasSecondaryKit(player, "Sonic")) {
				
				if (player.getItemInHand().getType() == Material.LAPIS_BLOCK) {
					if (event.getAction() == Action.RIGHT_CLICK_AIR || event.getAction() == Action.RIGHT_CLICK_BLOCK) {
						event.setCancelled(true);
						player.updateInventory();
					}

					if (HG.state == GameState.INVENCIBILIDADE || HG.state == GameState.COMECANDO)
						return;

					if (!KitManager.getInstance().isSecondaryOnCooldown(player)) {
						
						KitManager.getInstance().setSecondaryCooldown(player, 40);

						savedArmor.putIfAbsent(player, player.getInventory().getArmorContents());
						player.getInventory()
								.setArmorContents(new ItemStack[] {
										createLeatherPiece(Material.LEATHER_BOOTS, Color.BLUE),
										createLeatherPiece(Material.LEATHER_LEGGINGS, Color.BLUE),
										createLeatherPiece(Material.LEATHER_CHESTPLATE, Color.BLUE),
										createLeatherPiece(Material.LEATHER_HELMET, Color.BLUE) });
						player.updateInventory();

						player.setVelocity(player.getEyeLocation().getDirection().multiply(6));
						sonicUsers.add(player);
						new SonicArmorRestoreTask(this, player).runTaskLater(HG.getInstance(), 80);
					} else {
						KitManager.getInstance().sendSecondaryCooldownMessage(player);
					}
				}
			}
		}
	}
	
	@EventHandler
	private void onSonicUserMove(PlayerMoveEvent event) {

		Player player = event.getPlayer();

		if (!sonicUsers.contains(player)) {
			return;
		}

		Location smokeLocation = player.getLocation();
		player.getWorld().playEffect(smokeLocation, Effect.SMOKE, 10, 0);

		for (Entity target : player.getNearbyEntities(5, 5, 5)) {
			if (target instanceof LivingEntity) {
				LivingEntity affectedEntity = (LivingEntity) target;
				// Amplifier 1 is Poison II, for 100 ticks (5 seconds); it is added again on every
				// move, so an entity that stays close keeps being poisoned.
				affectedEntity.addPotionEffect(new PotionEffect(PotionEffectType.POISON, 100, 1));
			}
		}
	}
	
	/**
	 * The cast to LeatherArmorMeta holds only for leather armor; every caller passes one of the
	 * four leather pieces.
	 */
	private static ItemStack createLeatherPiece(Material material, Color color) {
		ItemStack armorPiece = new ItemStack(material);
		LeatherArmorMeta meta = (LeatherArmorMeta) armorPiece.getItemMeta();
		meta.setColor(color);
		armorPiece.setItemMeta(meta);
		return armorPiece;
	}
}
