/*
 * Clears chat for every online player by flooding it with blank lines. Only senders with the
 * chg.cmd.chat permission can use it.
 */
package me.chg.hg.commands;

import me.chg.hungergames.HG;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public final class ChatCommand implements CommandExecutor {
	@Override
	public final boolean onCommand(final CommandSender sender, final Command cmd, final String label,
			final String[] args) {
		if (!(sender instanceof Player)) {
			sender.sendMessage("§cVoce nao e um jogador.");
			return true;
		}
		if (((Player) sender).hasPermission("chg.cmd.chat")) {
			// Runs 120 rounds. Rounds 0 to 118 each send one empty line to everyone, and the last
			// round (i == 119) sends the notice instead, so 119 blank lines push old chat out of
			// view first.
			for (int i = 0; i < 120; ++i) {
				if (i == 119) {
					for (final Player all : Bukkit.getOnlinePlayers()) {
						all.sendMessage(HG.prefix + " §7Chat do servidor limpo.");
					}
				} else {
					for (final Player all : Bukkit.getOnlinePlayers()) {
						all.sendMessage("");
					}
				}
			}
			return true;
		}
		// Without the permission it returns false, which Bukkit treats as a usage error.
		return false;
	}
}
