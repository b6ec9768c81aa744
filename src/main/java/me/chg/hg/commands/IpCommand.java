/*
 * Replies to a player with one fixed line labelled IP; console senders get only the not-a-player
 * message. The label is not checked, so every alias gives the same line.
 */
package me.chg.hg.commands;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public final class IpCommand implements CommandExecutor
{
    @Override
    public final boolean onCommand(final CommandSender sender, final Command cmd, final String label, final String[] args) {
        if (!(sender instanceof Player)) {
            sender.sendMessage("§cVoce nao e um jogador.");
            return true;
        }
        final Player player = (Player)sender;
        player.sendMessage("§6§lIP > §aA1");
        return true;
    }
}
