/*
 * Lets a player with chg.cmd.tempo set the game's remaining time with one numeric argument,
 * passing it to GameManager.setTimeLeft and echoing it back as formatted by the GameManager
 * instance; the alias used is not checked.
 */
package me.chg.hg.commands;

import me.chg.hungergames.HG;
import me.chg.hg.time.GameManager;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public final class TimeCommand implements CommandExecutor {

    private String prefix = HG.prefix;

    public final boolean onCommand(CommandSender sender, Command command, String label, String[] args) {

        if (!(sender instanceof Player)) {

            sender.sendMessage("§cVoce nao e um jogador.");
            return true;

        }

        Player p = (Player) sender;

        // When verifyLicense returns true the command ends here with no message, before the
        // permission is even checked.
        if (HG.getInstance().verifyLicense()) {
            return true;
        }

        if (p.hasPermission("chg.cmd.tempo")) {

            if (args.length == 0) {

                p.sendMessage(prefix + " §c/Tempo [tempo].");
                return true;

            }

            if (args.length == 1) {

                // Any exception from parsing, setting or formatting gets the same "Use numeros"
                // reply; negative numbers parse and are passed on unchanged.
                try {

                    Integer t = Integer.valueOf(args[0]);

                    GameManager.setTimeLeft(t);

                    p.sendMessage(prefix + " §7Tempo alterado para §c" + GameManager.getInstance().formatTime(t) + "§7.");

                } catch (Exception e) {

                    p.sendMessage(prefix + " §cUse numeros.");

                }

                return true;

            }

        }

        // Reached without the permission or with two or more arguments.
        return false;

    }

}
