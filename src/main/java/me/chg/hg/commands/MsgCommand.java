/*
 * Broadcasts a server-wide announcement, prefixed with HG.prefix, for players who hold
 * chg.cmd.alert.
 */
package me.chg.hg.commands;

import me.chg.hungergames.HG;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public final class MsgCommand implements CommandExecutor {
	@Override
	public final boolean onCommand(final CommandSender sender, final Command cmd, final String label,
			final String[] args) {
		if (!(sender instanceof Player)) {
			sender.sendMessage("§cVoce nao e um jogador.");
			return true;
		}
		final Player player = (Player) sender;
		if (label.equalsIgnoreCase("msg") && player.hasPermission("chg.cmd.alert")) {
			if (args.length == 0) {
				player.sendMessage(HG.prefix + " §c/msg [mensagem]");
				return true;
			}
			if (args.length > 0) {
				String msg = "";
				// Rejoins the words with a space after each, so the message keeps a trailing
				// space. For example, "/msg Ola &apessoal" broadcasts the prefix + " §7Ola
				// §apessoal ".
				for (int i = 0; i < args.length; ++i) {
					msg = msg + args[i] + " ";
				}
				Bukkit.broadcastMessage(HG.prefix + " §7" + msg.replace("&", "§"));
				return true;
			}
		}
		// Without the permission, or for another label, it returns false.
		return false;
	}
}
