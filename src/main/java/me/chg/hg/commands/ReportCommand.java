/*
 * Lets any player report an online player with a reason. Every online holder of chg.staff receives
 * a header, the accused name, the reason and a teleport line built by ScoreboardMessage, and the
 * reporter is told the report was sent.
 */
package me.chg.hg.commands;

import me.chg.hungergames.HG;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import me.chg.hg.display.ScoreboardMessage;

public final class ReportCommand implements CommandExecutor {

	public final boolean onCommand(CommandSender sender, Command command, String label, String[] arguments) {

		if (!(sender instanceof Player)) {
			sender.sendMessage("§cVoce nao e um jogador.");
			return true;
		}

		Player player = (Player) sender;

		if (label.equalsIgnoreCase("report")) {

			// Both a name and at least one reason word are required, so a bare name counts as too
			// few.
			if (arguments.length <= 1) {
				player.sendMessage(HG.prefix + " §c/report <player> [motivo]");
				return true;
			}

			if (arguments.length >= 2) {

				Player target = Bukkit.getPlayerExact(arguments[0]);

				if (target == null) {
					player.sendMessage(HG.prefix + " §cPlayer offline.");
					return true;
				}

				// Joins every argument after the name, each followed by a space, so "/report Steve
				// x ray" gives "x ray ".
				String reason = "";

				for (int i = 1; i < arguments.length; i++) {
					reason = reason + arguments[i] + " ";
				}

				for (Player all : Bukkit.getOnlinePlayers()) {

					if (all.hasPermission("chg.staff")) {

						all.sendMessage("         §c§l<< §4§lREPORT §c§l>>");

						all.sendMessage("§7Acusado §c§l>> §c" + target.getName());
						all.sendMessage("§7Motivo §c§l>> §c" + reason);

						// Called once per staff member with the reported player, so each staff
						// member gets their own line.
						ScoreboardMessage.sendTeleportMessage("§7Teleporte §c§l>> ", all, target);

					}

				}

				player.sendMessage(HG.prefix + " §7Report enviado.");
				return true;

			}

		}

		return false;

	}
}
