/*
 * Toggles a staff member in or out of the staff chat through /sc. Membership is the LobbyManager
 * singleton's alive set: a player not in it is added, one in it is removed. A message states the
 * new state.
 */
package me.chg.hg.commands;

import me.chg.hungergames.HG;
import me.chg.hungergames.LobbyManager;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public final class StaffChatCommand implements CommandExecutor
{
    
    public final boolean onCommand(final CommandSender sender, final Command cmd, final String cmdLabel, final String[] args) {
        if (!(sender instanceof Player)) {
            sender.sendMessage("§cVoce nao e um jogador.");
            return true;
        }
        final Player player = (Player)sender;
        // Non-staff players and other labels get false and no message of their own.
        if (cmdLabel.equalsIgnoreCase("sc") && player.hasPermission("chg.staff")) {
            // Staff chat membership is tracked through LobbyManager's alive set, which only the
            // staff chat reads (the match keeps its players apart).
            if (!LobbyManager.getInstance().isAlive(player)) {
                LobbyManager.getInstance().addAlivePlayer(player);
                player.sendMessage(HG.prefix + " §7Você entrou no staffchat");
            }
            else {
                LobbyManager.getInstance().removeAlivePlayer(player);
                player.sendMessage(HG.prefix + " §cVocê saiu do staffchat");
            }
            return true;
        }
        return false;
    }
}
