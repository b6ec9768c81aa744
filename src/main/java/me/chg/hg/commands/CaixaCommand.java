/*
 * Gives a named online player an ender chest named as a kit box, only while HG.state is
 * GameState.COMECANDO and only for senders with chg.cmd.caixa. Once the target is found, the
 * sender is told, every other holder of that permission is told, the item is added to the target's
 * inventory, and the target is notified.
 */
package me.chg.hg.commands;

import me.chg.hungergames.GameState;
import me.chg.hungergames.HG;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public final class CaixaCommand implements CommandExecutor {

	public final boolean onCommand(CommandSender sender, Command command, String label, String[] arguments) {

		if (!(sender instanceof Player)) {
			sender.sendMessage("§cVoce nao e um jogador.");
			return true;
		}

		Player player = (Player) sender;

		ItemMeta meta;

		if (label.equalsIgnoreCase("caixa") && player.hasPermission("chg.cmd.caixa")) {

			if (HG.state != GameState.COMECANDO) {
				player.sendMessage(HG.prefix + " §cApenas no pre-game");
				return true;
			}

			if (arguments.length == 0) {
				player.sendMessage(HG.prefix + " §c/caixa <player>");
				return true;
			}

			if (arguments.length == 1) {

				Player target = Bukkit.getPlayerExact(arguments[0]);

				if (target != null) {

					player.sendMessage(HG.prefix + " §7Você deu uma caixa ao §c" + target.getName());

					// The sender is excluded by reference here because they already got their own
					// confirmation above.
					for (Player all : Bukkit.getOnlinePlayers()) {

						if ((all.hasPermission("chg.cmd.caixa")) && (all != player)) {
							all.sendMessage(HG.prefix + " §c" + player.getName() + "§7 Deu uma caixa de kit para §c" + target.getName() + "§7.");
						}

					}

					ItemStack box = new ItemStack(Material.ENDER_CHEST);

					meta = box.getItemMeta();

					// §c and §7 are Minecraft colour codes for red and grey, so the name shows in
					// red with a grey suffix.
					meta.setDisplayName("§cCaixa De Kit §7(Clique)");

					box.setItemMeta(meta);

					target.getInventory().addItem(box);

					target.sendMessage(HG.prefix + " §c" + player.getName() + " §7Le deu uma caixa de kit");
					return true;

				}
				else {
					player.sendMessage(HG.prefix + " §cPlayer offline.");
				}

			}

		}

		// Reached by a wrong label or missing permission, by two or more arguments, or after the
		// offline message.
		return false;

	}

}
