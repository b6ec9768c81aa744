/*
 * Handles forcefeast outside GameState.COMECANDO. If the Feast singleton has not generated yet, it
 * picks a random column in the world named "world" and spawns the feast on the first solid block
 * there. If the feast is generated but not spawned, it sets remainingSeconds to 6; if it is
 * already spawned, it says so. No permission is checked in this method.
 */
package me.chg.hg.commands;

import java.util.Random;

import me.chg.hungergames.GameState;
import me.chg.hungergames.HG;
import me.chg.hg.arena.Feast;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public final class FeastCommand implements CommandExecutor {

	public final boolean onCommand(CommandSender sender, Command command, String label, String[] arguments) {

		if (!(sender instanceof Player)) {
			sender.sendMessage("§cVoce nao e um jogador.");
			return true;
		}

		Player player = (Player) sender;

		if (label.equalsIgnoreCase("forcefeast")) {

			if (HG.state == GameState.COMECANDO) {
				return true;
			}

			if (!Feast.getInstance().generated) {

				// Each coordinate is 0 to 79 inclusive, so the feast lands in an 80x80 area with
				// one corner at the world origin.
				int x = new Random().nextInt(80);
				int z = new Random().nextInt(80);
				int y = 100;

				boolean groundFound = false;

				Location loc;

				// walk down from y=100 until the first non-air block
				do {

					// Starting at y=100, each air block lowers y by one and the loop stops at the
					// first non-air block, whose location becomes the spawn point; grass at y=68
					// is reached after 32 air blocks.
					if ((loc = new Location(Bukkit.getWorld("world"), x, y, z)).getBlock().getType() == Material.AIR) {
						y--;
					}
					else {

						loc = new Location(Bukkit.getWorld("world"), x, y, z);
						groundFound = true;

					}

				}
				while (!groundFound);

				Feast.getInstance().spawn(loc);
				return true;

			}
			else {

				// The already-spawned message falls through to return false.
				if (Feast.getInstance().spawned) {
					player.sendMessage(HG.prefix + " §cFeast já spawnou");
				}
				else {
					Feast.getInstance().remainingSeconds = 6;
					player.sendMessage(HG.prefix + " §7Você adiontou o feast");
					return true;
				}

			}

		}

		return false;

	}

}
