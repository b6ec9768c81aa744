/*
 * Handles /mudarskin <Nick>: a player with chg.cmd.fake gets StatsDatabase.changeSkin called with
 * their own player, the given nick and the UUID Bukkit resolves for that nick. A confirmation
 * naming the nick is then sent.
 */
package me.chg.hg.commands;

import me.chg.hg.display.StatsDatabase;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public final class SkinChangeCommand implements CommandExecutor
{
    public final boolean onCommand(final CommandSender sender, final Command cmd, final String label, final String[] args) {
        // Checks the registered command name, not the label, so an alias still matches here.
        if (cmd.getName().equalsIgnoreCase("mudarskin")) {
            if (!(sender instanceof Player)) {
                return true;
            }
            final Player player = (Player)sender;
            if (args.length == 0) {
                player.sendMessage("§cUse: /mudarskin <Nick>");
                return true;
            }
            if (player.hasPermission("chg.cmd.fake")) {
                StatsDatabase.changeSkin(player, args[0], Bukkit.getOfflinePlayer(args[0]).getUniqueId());
                player.sendMessage("§aVoce mudou sua skin para a skin do jogador §e" + args[0]);
                return true;
            }
            // Falls through to return false, so Bukkit adds the usage text to this refusal.
            player.sendMessage("§cVocê não tem permissão para usar o MUDARSKIN");
        }
        return false;
    }
}
