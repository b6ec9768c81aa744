/*
 * Sends a private message with /tell <player> <words>, giving the sender and the target each a
 * copy worded from their own side.
 */
package me.chg.hg.commands;

import me.chg.hungergames.HG;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public final class TellCommand implements CommandExecutor {

    public final boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!(sender instanceof Player)) {
            sender.sendMessage("§cVoce nao e um jogador.");
            return true;
        }

        Player p = (Player) sender;

        if (label.equalsIgnoreCase("tell")) {

            // A single argument is only a name with no text, so it gets the usage line just like
            // an empty call.
            if (args.length <= 1) {
                p.sendMessage(HG.prefix + " §c/tell <player> [mensagem]");
                return true;
            }

            if (args.length >= 2) {

                Player target = Bukkit.getPlayerExact(args[0]);
                if (target != null) {
                    // Messaging oneself is dropped silently and still counts as handled.
                    if (target == p) {
                        return true;
                    }

                    String message = "";
                    // Joins every word after the name with single spaces and leaves one trailing
                    // space: the words oi and tudo give "oi tudo ".
                    for (int i = 1; i < args.length; i++) {
                        message += args[i] + " ";
                    }

                    p.sendMessage("§7(§aVocê§c--> §a" + target.getName() + "§7): " + message);

                    target.sendMessage("§7(§a" + p.getName() + "§c--> §aVocê§7): " + message);

                    return true;
                } else {
                    // After this notice the call falls through to return false, so the usage text
                    // also shows.
                    p.sendMessage(HG.prefix + " §cPlayer offline.");
                }

            }

        }

        return false;
    }

}
