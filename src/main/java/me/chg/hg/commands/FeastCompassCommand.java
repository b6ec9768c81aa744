/*
 * Points the sender's compass at the feast location and reports it, stopping early when the
 * license check or the missing location says no.
 */
package me.chg.hg.commands;

import me.chg.hungergames.HG;
import me.chg.hg.arena.Feast;

import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * /feast: points the player's compass at the feast and tells where it is.
 */
public final class FeastCompassCommand implements CommandExecutor {

	public final boolean onCommand(CommandSender sender, Command command, String label, String[] arguments) {

		if (!(sender instanceof Player)) {
			sender.sendMessage("§cVoce nao e um jogador.");
			return true;
		}

		Player player = (Player) sender;

		// When verifyLicense returns true the command ends with no message.
		if (HG.getInstance().verifyLicense()) {
			return true;
		}

		Location location = Feast.getInstance().location;

		// A null location leaves the compass target unchanged.
		if (location == null) {
			player.sendMessage(HG.prefix + " §cO feast ainda não foi anunciado.");
			return true;
		}

		player.setCompassTarget(location);
		// Block coordinates are the floored values, so x 10.7 is shown as 10.
		player.sendMessage(HG.prefix + " §7Bussola apontando para o feast em x: §c" + location.getBlockX() + " §7y: §c"
				+ location.getBlockY() + " §7z: §c" + location.getBlockZ());
		return true;

	}

}
