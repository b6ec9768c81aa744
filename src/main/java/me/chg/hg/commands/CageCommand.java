/*
 * Builds a bedrock-and-iron-bar cage seven blocks above a named online player and teleports that
 * player into it. Only senders holding chg.staff who use the cage label can do this. The single
 * onCommand reads the target's coordinates, derives every cage block position from them, and sets
 * the block types in three groups (floor, walls, roof). Only then does it teleport the target, so
 * the floor already exists when they arrive. Non-player senders get a message; wrong argument
 * counts, missing permission and an offline target end in false, which Bukkit answers with the
 * command's usage text.
 */
package me.chg.hg.commands;

import me.chg.hungergames.HG;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public final class CageCommand implements CommandExecutor {

	public final boolean onCommand(CommandSender sender, Command command, String label, String[] arguments) {

		if (!(sender instanceof Player)) {
			sender.sendMessage("§cVoce nao e um jogador.");
			return true;
		}

		Player player = (Player) sender;

		// Both the label and the permission must match; otherwise the method falls straight
		// through to return false.
		if ((label.equalsIgnoreCase("cage")) && (player.hasPermission("chg.staff"))) {

			if (arguments.length == 0) {
				player.sendMessage(HG.prefix + " §c/cage <player>");
				return true;
			}

			// Two or more arguments skip this branch and also end in return false.
			if (arguments.length == 1) {

				// getPlayerExact matches the full name only, so a partial name yields null and the
				// offline message.
				Player target = Bukkit.getPlayerExact(arguments[0]);

				if (target != null) {

					double targetX = target.getLocation().getX();
					// The cage centre is seven blocks above the target's feet, and all offsets
					// below are relative to this raised Y, not to the ground; for a target
					// standing at y=64, targetY is 71.
					double targetY = target.getLocation().getY() + 7;
					double targetZ = target.getLocation().getZ();

					World world = target.getWorld();

					Material top = Material.BEDROCK;
					Material bottom = Material.BEDROCK;
					Material walls = Material.IRON_FENCE;

					// Floor: the nine positions of a 3x3 square one block below targetY (y=70 in
					// the example), covering x and z from -1 to +1 around the centre.
					Location one = new Location(world, targetX - 1, targetY - 1, targetZ);
					Location two = new Location(world, targetX, targetY - 1, targetZ);
					Location three = new Location(world, targetX + 1, targetY - 1, targetZ);
					Location four = new Location(world, targetX - 1, targetY - 1, targetZ - 1);
					Location seve = new Location(world, targetX, targetY - 1, targetZ - 1);
					Location eigth = new Location(world, targetX + 1, targetY - 1, targetZ - 1);
					Location nine = new Location(world, targetX + 1, targetY - 1, targetZ + 1);
					Location eleven = new Location(world, targetX, targetY - 1, targetZ + 1);
					Location twelve = new Location(world, targetX - 1, targetY - 1, targetZ + 1);

					// Walls: eight positions ring the centre column at targetY and again at
					// targetY+1, giving sixteen iron fences in two layers and leaving the centre
					// column open for the player.
					Location thirteen = new Location(world, targetX, targetY, targetZ - 1);
					Location fourteen = new Location(world, targetX, targetY + 1, targetZ - 1);
					Location fifteen = new Location(world, targetX - 1, targetY, targetZ - 1);
					Location sixteen = new Location(world, targetX + 1, targetY, targetZ - 1);
					Location seventeen = new Location(world, targetX - 1, targetY + 1, targetZ - 1);
					Location eighteen = new Location(world, targetX + 1, targetY + 1, targetZ - 1);
					Location nineteen = new Location(world, targetX + 1, targetY, targetZ);
					Location twenty = new Location(world, targetX + 1, targetY + 1, targetZ);
					Location twentyone = new Location(world, targetX - 1, targetY, targetZ);
					Location twentytwo = new Location(world, targetX - 1, targetY + 1, targetZ);
					Location twentythree = new Location(world, targetX, targetY, targetZ + 1);
					Location twentyfour = new Location(world, targetX, targetY + 1, targetZ + 1);
					Location twentyfive = new Location(world, targetX + 1, targetY, targetZ + 1);
					Location twentysix = new Location(world, targetX - 1, targetY, targetZ + 1);
					Location twentyseven = new Location(world, targetX + 1, targetY + 1, targetZ + 1);
					Location twentyeigth = new Location(world, targetX - 1, targetY + 1, targetZ + 1);

					// Roof positions sit above the two wall layers; the eight ring blocks are at
					// targetY+2.
					Location tplayer = new Location(world, targetX, targetY + 3, targetZ);
					Location toneofus = new Location(world, targetX + 1, targetY + 2, targetZ);
					Location ttwoofus = new Location(world, targetX - 1, targetY + 2, targetZ);
					Location tthreeofus = new Location(world, targetX, targetY + 2, targetZ + 1);
					Location tfourofus = new Location(world, targetX, targetY + 2, targetZ - 1);
					Location tfiveofus = new Location(world, targetX + 1, targetY + 2, targetZ + 1);
					Location tsixofus = new Location(world, targetX + 1, targetY + 2, targetZ - 1);
					Location tsevenofus = new Location(world, targetX - 1, targetY + 2, targetZ + 1);
					Location teigthofus = new Location(world, targetX - 1, targetY + 2, targetZ - 1);

					// Locations carry fractional doubles, and getBlockAt uses the block containing
					// the point, so a target at x=10.5 puts the -1 column in block 9 and the +1
					// column in block 11.
					world.getBlockAt(one).setType(bottom);
					world.getBlockAt(two).setType(bottom);
					world.getBlockAt(three).setType(bottom);
					world.getBlockAt(four).setType(bottom);
					world.getBlockAt(seve).setType(bottom);
					world.getBlockAt(eigth).setType(bottom);
					world.getBlockAt(nine).setType(bottom);
					world.getBlockAt(eleven).setType(bottom);
					world.getBlockAt(twelve).setType(bottom);

					world.getBlockAt(thirteen).setType(walls);
					world.getBlockAt(fourteen).setType(walls);
					world.getBlockAt(fifteen).setType(walls);
					world.getBlockAt(sixteen).setType(walls);
					world.getBlockAt(seventeen).setType(walls);
					world.getBlockAt(eighteen).setType(walls);
					world.getBlockAt(nineteen).setType(walls);
					world.getBlockAt(twenty).setType(walls);
					world.getBlockAt(twentyone).setType(walls);
					world.getBlockAt(twentytwo).setType(walls);
					world.getBlockAt(twentythree).setType(walls);
					world.getBlockAt(twentyfour).setType(walls);
					world.getBlockAt(twentyfive).setType(walls);
					world.getBlockAt(twentysix).setType(walls);
					world.getBlockAt(twentyseven).setType(walls);
					world.getBlockAt(twentyeigth).setType(walls);

					world.getBlockAt(tplayer).setType(top);
					world.getBlockAt(toneofus).setType(top);
					world.getBlockAt(ttwoofus).setType(top);
					world.getBlockAt(tthreeofus).setType(top);
					world.getBlockAt(tfourofus).setType(top);
					world.getBlockAt(tfiveofus).setType(top);
					world.getBlockAt(tsixofus).setType(top);
					world.getBlockAt(tsevenofus).setType(top);
					world.getBlockAt(teigthofus).setType(top);

					// The teleport keeps the target's x and z but uses the raised Y, placing them
					// on the cage floor between the walls; this Location is built without yaw and
					// pitch, so both are zero and the target's facing resets.
					target.teleport(new Location(world, targetX, targetY, targetZ));
					player.sendMessage(HG.prefix + " §7Você prendeu o §c" + target.getName());
					return true;

				}
				else {
					// The offline case sends a message but does not return true, so execution
					// reaches return false below.
					player.sendMessage(HG.prefix + " §cPlayer offline.");
				}

			}

		}

		return false;

	}

}
