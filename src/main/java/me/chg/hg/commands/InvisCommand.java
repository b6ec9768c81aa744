/*
 * Hides the sending staff member from every online player who lacks chg.staff; other staff can
 * still see them. VisCommand reverses this.
 */
package me.chg.hg.commands;

import me.chg.hungergames.HG;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public final class InvisCommand implements CommandExecutor
{
    @Override
    public final boolean onCommand(final CommandSender sender, final Command cmd, final String label, final String[] args) {
        if (!(sender instanceof Player)) {
            sender.sendMessage("§cVoce nao e um jogador.");
            return true;
        }
        final Player player = (Player)sender;
        if (label.equalsIgnoreCase("invis") && player.hasPermission("chg.staff")) {
            // Acts only on players online right now, so anyone who joins later is not hidden by
            // this command.
            for (final Player all : Bukkit.getOnlinePlayers()) {
                if (all.hasPermission("chg.staff")) {
                    continue;
                }
                if (all == player) {
                    continue;
                }
                all.hidePlayer(player);
            }
            player.sendMessage(HG.prefix + " §9Você agora está invisivel.");
            return true;
        }
        // A non-staff sender or a different label gets false, so Bukkit reports a usage error.
        return false;
    }
}
