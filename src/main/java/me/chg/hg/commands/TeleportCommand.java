/*
 * Handles three staff teleport commands in one executor, choosing the branch by the alias used:
 * /tp moves the sender to a named player, /tphere pulls a named player to the sender, and /tpall
 * pulls every online player to the sender. Each branch needs its own chg.cmd permission, and every
 * other online holder of chg.staff is told what happened.
 */
package me.chg.hg.commands;

import me.chg.hungergames.HG;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public final class TeleportCommand implements CommandExecutor {
	
	private String prefix = HG.prefix;
	
	public final boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		
		if (!(sender instanceof Player)) {
			
			sender.sendMessage("§cVoce nao e um jogador.");
			return true;
			
		}
		
		Player p = (Player) sender;
		
		// A missing permission, an unknown name, or two or more arguments skips the branch and
		// ends at return false, so Bukkit prints the usage text.
		if (label.equalsIgnoreCase("tp") && p.hasPermission("chg.cmd.tp")) {
			
			if (args.length == 0) {
				
				p.sendMessage(prefix + " §c/tp [player]");
				return true;
				
			}
			
			if (args.length == 1) {
				
				Player target = Bukkit.getPlayerExact(args[0]);
				
				if (target != null) {
					
					p.teleport(target);
					
					for (Player ps : Bukkit.getOnlinePlayers()) {
						// The sender is left out here because they get their own confirmation
						// below.
						if (ps != p && ps.hasPermission("chg.staff")) {
							
							ps.sendMessage(prefix + " §c" + p.getName() + "§7 Foi até o §c" + target.getName() + "§7.");
							
						}
					}
					
					p.sendMessage(prefix + " §7Você se teleportou até §c" + target.getName());
					return true;
					
				}
				
			}
			
		}
		
		if (label.equalsIgnoreCase("tphere") && p.hasPermission("chg.cmd.tphere")) {
			
			if (args.length == 0) {
				
				p.sendMessage(prefix + " §c/tphere [player]");
				return true;
				
			}
			
			if (args.length == 1) {
				
				Player target = Bukkit.getPlayerExact(args[0]);
				
				if (target != null) {
					
					target.teleport(p);
					for (Player ps : Bukkit.getOnlinePlayers()) {
						if (ps != p && ps.hasPermission("chg.staff")) {
							ps.sendMessage(prefix + " §c" + p.getName() + "§7 Puxou §c" + target.getName() + "§7 até ele.");
						}
					}
					p.sendMessage(prefix + " §7Você puxou o §c" + target.getName());
					return true;
					
				}
				
			}
			
		}
		
		if (label.equalsIgnoreCase("tpall") && p.hasPermission("chg.cmd.tpall")) {
			
			// The loop includes the sender, who is teleported to their own location; only the
			// staff notice skips them.
			for (Player ps : Bukkit.getOnlinePlayers()) {
				ps.teleport(p);
				
				if (ps != p && ps.hasPermission("chg.staff")) {
					ps.sendMessage(prefix + " §c" + p.getName() + "§7 Puxou todos até ele.");
				}
			}
			
			p.sendMessage(prefix + " §7Você puxou todos até você.");
			return true;
			
		}
		
		return false;
	}

}
