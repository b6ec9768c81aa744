/*
 * Toggles whether a player with chg.cmd.fly may fly, only while HG.state is GameState.COMECANDO;
 * in any other state the player is told it works in pre-game only.
 */
package me.chg.hg.commands;

import me.chg.hungergames.GameState;
import me.chg.hungergames.HG;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public final class FlyCommand implements CommandExecutor {

	/**
	 * Copied once when the executor is created, so later reassignments of HG.prefix do not reach
	 * this command.
	 */
	private String prefix = HG.prefix;

	public final boolean onCommand(CommandSender sender, Command command, String label, String[] arguments) {

		if (!(sender instanceof Player)) {
			sender.sendMessage("§cVoce nao e um jogador.");
			return true;
		}

		Player player = (Player) sender;

		if ((label.equalsIgnoreCase("fly")) && (player.hasPermission("chg.cmd.fly"))) {

			if (HG.state == GameState.COMECANDO) {

				// Reads the current flag and flips it, so each use alternates between on and off.
				if (!player.getAllowFlight()) {
					player.sendMessage(prefix + " §7Você ativou o fly.");
					player.setAllowFlight(true);
				}
				else {
					player.sendMessage(prefix + " §7Você desativou o fly.");
					player.setAllowFlight(false);
				}
				return true;

			}
			else {
				// This path returns false after the message.
				player.sendMessage(prefix + " §cApenas no Pre-Game.");
			}

		}

		return false;

	}

}
