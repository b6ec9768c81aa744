/*
 * Handles /skit: a player with chg.staff copies their whole inventory and armour onto every player
 * returned by LobbyManager.getPlayers().
 */
package me.chg.hg.commands;

import me.chg.hungergames.LobbyManager;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public final class StaffInventoryCommand implements CommandExecutor
{
    
    @SuppressWarnings("all")
	public final boolean onCommand(final CommandSender sender, final Command cmd, final String commandLabel, final String[] args) {
        if (!(sender instanceof Player)) {
            sender.sendMessage("§cVoce nao e um jogador.");
            return true;
        }
        final Player p = (Player)sender;
        if (commandLabel.equalsIgnoreCase("skit") && p.hasPermission("chg.staff")) {
            for (final Player all : LobbyManager.getInstance().getPlayers()) {
                // setContents replaces each target's full inventory, so whatever they held before
                // is lost; the armour line does the same for the armour slots.
                all.getInventory().setContents(p.getInventory().getContents());
                all.getInventory().setArmorContents(p.getInventory().getArmorContents());
            }
            p.sendMessage("§7Seu inventario foi aplicado para todos participantes");
            return true;
        }
        return false;
    }
}
