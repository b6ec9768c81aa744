/*
 * Lets a staff member open another online player's inventory. All other online staff are first
 * told who opened whose inventory.
 */
package me.chg.hg.commands;

import me.chg.hungergames.HG;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public final class InvseeCommand implements CommandExecutor
{
    /**
     * Taken from HG.prefix when the executor is built.
     */
    private String prefix;
    
    public InvseeCommand() {
        this.prefix = HG.prefix;
    }
    
    @Override
    public final boolean onCommand(final CommandSender sender, final Command cmd, final String label, final String[] args) {
        if (!(sender instanceof Player)) {
            sender.sendMessage("§cVoce nao e um jogador.");
            return true;
        }
        final Player player = (Player)sender;
        if (label.equalsIgnoreCase("invsee") && player.hasPermission("chg.staff")) {
            if (args.length == 0) {
                player.sendMessage(this.prefix + " §c/invsee <player>");
                return true;
            }
            if (args.length == 1) {
                Player target;
                // The target must be online and named in full; a partial name is treated as
                // offline.
                if ((target = Bukkit.getPlayerExact(args[0])) != null) {
                    for (final Player all : Bukkit.getOnlinePlayers()) {
                        // The opener is left out of the staff notice because they get their own
                        // message below.
                        if (all.hasPermission("chg.staff") && all != player) {
                            all.sendMessage(this.prefix + " §c" + player.getName() + "§7 Abriu o inventario de §c" + target.getName());
                        }
                    }
                    player.openInventory(target.getInventory());
                    player.sendMessage(this.prefix + " §7Você está vendo o inventario de §c" + target.getName());
                    return true;
                }
                else {
                    // After the offline message the method falls through and returns false. Two or
                    // more arguments, or a non-staff sender, also return false.
                    player.sendMessage(this.prefix + " §cPlayer offline.");
                }
            }
        }
        return false;
    }
}
