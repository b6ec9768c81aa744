/*
 * Opens a nine-slot "§aTroll GUI" chest menu for a chg.cmd.troll holder, aimed at a chosen player.
 * As a listener, it acts on clicks in that menu: a launch upward, an explosion, or a toggled
 * freeze that the move listener enforces by cancelling movement. onCommand records the opener's
 * name against the target's name, and the click handler resolves the target from that entry. The
 * frozen list written by the click handler is read on each move event. Both collections hold names
 * rather than Player objects, so the target is looked up again on every click.
 */
package me.chg.hg.commands;

import com.google.common.collect.Lists;

import java.util.List;
import java.util.Map;

import me.chg.hungergames.HG;

import net.minecraft.util.com.google.common.collect.Maps;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.util.Vector;

public final class TrollCommands implements CommandExecutor, Listener {

	/**
	 * Key is the name of the player who opened the menu, value the target's name; a new command by
	 * the same player replaces their entry.
	 */
	private static Map<String, String> trollTargets = Maps.newHashMap();
	/**
	 * Names of frozen players; a name is removed only when the ice item is clicked again for that
	 * player.
	 */
	private static List<String> frozenPlayers = Lists.newArrayList();

	public final boolean onCommand(CommandSender sender, Command command, String label, String[] arguments) {

		if (!(sender instanceof Player)) {
			sender.sendMessage("§cVoce nao e um jogador.");
			return true;
		}

		Player player = (Player) sender;

		if ((label.equalsIgnoreCase("troll")) && (player.hasPermission("chg.cmd.troll"))) {

			if (arguments.length == 0) {
				player.sendMessage(HG.prefix + " §c/troll <player>");
				return true;
			}

			if (arguments.length == 1) {

				// getPlayer accepts a partial name match, unlike the exact lookup in the click
				// handler, which works from the full name stored below.
				Player target = Bukkit.getPlayer(arguments[0]);

				if (target != null) {

					Inventory inv = Bukkit.createInventory(player, 9, "§aTroll GUI");

					// Slots 0 to 2 hold the three actions; slots 3 to 8 are filler panes whose
					// clicks are only cancelled.
					setMenuItem(Material.FEATHER, "&5Jogar Jogador Para Cima", inv, 0);
					setMenuItem(Material.PACKED_ICE, "&5Congelar Jogador", inv, 1);
					setMenuItem(Material.TNT, "&5Explodir Jogador", inv, 2);
					setMenuItem(Material.THIN_GLASS, "&5Troll", inv, 3);
					setMenuItem(Material.THIN_GLASS, "&5Troll", inv, 4);
					setMenuItem(Material.THIN_GLASS, "&5Troll", inv, 5);
					setMenuItem(Material.THIN_GLASS, "&5Troll", inv, 6);
					setMenuItem(Material.THIN_GLASS, "&5Troll", inv, 7);
					setMenuItem(Material.THIN_GLASS, "&5Troll", inv, 8);

					if (trollTargets.containsKey(player.getName())) {
						trollTargets.remove(player.getName());
					}

					trollTargets.put(player.getName(), target.getName());

					player.openInventory(inv);
					player.sendMessage(HG.prefix + " §7Menu troll aberto.");
					return true;
				}
				else {
					player.sendMessage(HG.prefix + " §cPlayer offline.");
				}

			}

		}

		return false;

	}

	/**
	 * Cancelling the move event keeps a frozen player in place; the list is searched on every move
	 * event by every player.
	 */
	@EventHandler
	private static void cancelFrozenMovement(PlayerMoveEvent event) {

		Player player = event.getPlayer();

		if (frozenPlayers.contains(player.getName())) {
			event.setCancelled(true);
		}

	}

	@EventHandler
	private static void onTrollMenuClick(InventoryClickEvent e) {

		if (!(e.getWhoClicked() instanceof Player)) {
			return;
		}

		Player player = (Player) e.getWhoClicked();

		if (trollTargets.containsKey(player.getName())) {

			Player cTarget = Bukkit.getPlayerExact(trollTargets.get(player.getName()));

			// The menu is recognised only by its title, so any inventory with that exact title is
			// handled this way for a player who has a stored target.
			if ("§aTroll GUI".equals(e.getInventory().getTitle())) {

				if (e.getCurrentItem() == null) {
					return;
				}

				// Type id 0 is air, an empty slot, which is ignored like a null item.
				if (e.getCurrentItem().getTypeId() == 0) {
					return;
				}

				if (cTarget == null) {
					player.sendMessage(HG.prefix + " §cPlayer offline.");
					e.setCancelled(true);
					player.closeInventory();
					return;
				}

				if (e.getCurrentItem().getType() == Material.TNT) {
					player.sendMessage("§cTrollado");
					// Explosion power 5 is created at the target's current position.
					cTarget.getWorld().createExplosion(cTarget.getLocation(), 5);
					e.setCancelled(true);
					player.closeInventory();
					return;
				}

				if (e.getCurrentItem().getType() == Material.FEATHER) {
					player.sendMessage("§cTrollado");
					// A vertical velocity of 4 launches the target straight up with no horizontal
					// push.
					cTarget.setVelocity(new Vector(0, 4, 0));
					e.setCancelled(true);
					player.closeInventory();
					return;
				}

				if (e.getCurrentItem().getType() == Material.PACKED_ICE) {

					// The ice item toggles: an unfrozen name is added and an already frozen one is
					// removed, and each branch cancels the click and closes the menu.
					if (!frozenPlayers.contains(cTarget.getName())) {
						player.sendMessage("§bCongelado");
						frozenPlayers.add(cTarget.getName());
						e.setCancelled(true);
						player.closeInventory();
						return;
					}

					player.sendMessage("§bDescongelado");
					e.setCancelled(true);
					frozenPlayers.remove(cTarget.getName());
					player.closeInventory();
					return;

				}

				if (e.getCurrentItem().getType() == Material.THIN_GLASS) {
					e.setCancelled(true);
					return;
				}
			}
		}
	}

	/**
	 * Turns & into § so "&5Troll" becomes "§5Troll", then stores the named item in the given slot,
	 * replacing anything there.
	 */
	private static void setMenuItem(Material material, String name, Inventory inventory, int slot) {

		ItemStack item = new ItemStack(material);

		ItemMeta itemMeta = item.getItemMeta();

		itemMeta.setDisplayName(name.replace("&", "§"));

		item.setItemMeta(itemMeta);

		inventory.setItem(slot, item);

	}

	/**
	 * Builds the same menu with the argument roles reversed: it maps cTarget's name to player's
	 * name and opens the menu for cTarget.
	 */
	private static void openTrollMenu(Player cTarget, Player player) {

		Player troll = player;
		Player trollMenu = cTarget;

		Inventory inv = Bukkit.createInventory(cTarget, 9, "§aTroll GUI");

		setMenuItem(Material.FEATHER, "&5Jogar Jogador Para Cima", inv, 0);
		setMenuItem(Material.PACKED_ICE, "&5Congelar Jogador", inv, 1);
		setMenuItem(Material.TNT, "&5Explodir Jogador", inv, 2);
		setMenuItem(Material.THIN_GLASS, "&5Troll", inv, 3);
		setMenuItem(Material.THIN_GLASS, "&5Troll", inv, 4);
		setMenuItem(Material.THIN_GLASS, "&5Troll", inv, 5);
		setMenuItem(Material.THIN_GLASS, "&5Troll", inv, 6);
		setMenuItem(Material.THIN_GLASS, "&5Troll", inv, 7);
		setMenuItem(Material.THIN_GLASS, "&5Troll", inv, 8);

		if (trollTargets.containsKey(trollMenu.getName())) {
			trollTargets.remove(trollMenu.getName());
		}

		trollTargets.put(trollMenu.getName(), troll.getName());

		trollMenu.openInventory(inv);

	}

}
