/*
 * Sends the player each line of the "Youtuber" config string list, with & turned into § colour
 * codes and {prefix} into HG.prefix.
 */
package me.chg.hg.commands;

import me.chg.hungergames.HG;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public final class YoutuberCommand implements CommandExecutor
{
    @Override
    public final boolean onCommand(final CommandSender sender, final Command cmd, final String label, final String[] args) {
        if (!(sender instanceof Player)) {
            sender.sendMessage("§cVoce nao e um jogador.");
            return true;
        }
        final Player player = (Player)sender;
        // Answers to both the youtuber and yt labels; any other label returns false. The &
        // replacement runs before {prefix} is filled in, so any & inside HG.prefix stays
        // unconverted.
        if (label.equalsIgnoreCase("youtuber") || label.equalsIgnoreCase("yt")) {
            for (final String msg : HG.getInstance().getConfig().getStringList("Youtuber")) {
                player.sendMessage(msg.replace("&", "§").replace("{prefix}", HG.prefix));
            }
            return true;
        }
        return false;
    }
}
