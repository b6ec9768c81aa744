/*
 * Handles /gm, which lets a player with the chg.cmd.gm permission switch their own game mode by
 * number: 0 for survival, 1 for creative, 2 for adventure. Online players holding chg.staff, other
 * than the sender, get a notice naming who changed mode. Bad input gets a message with the HG
 * prefix.
 */
package me.chg.hg.commands;

import me.chg.hungergames.HG;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public final class GameModeCommand implements CommandExecutor
{
    /**
     * Copied once from HG.prefix in the constructor, so a later change to HG.prefix does not reach
     * this instance.
     */
    private String prefix;
    
    public GameModeCommand() {
        this.prefix = HG.prefix;
    }
    
    @SuppressWarnings("all")
	public final boolean onCommand(final CommandSender sender, final Command cmd, final String commandLabel, final String[] args) {
        if (!(sender instanceof Player)) {
            sender.sendMessage("§cVoce nao e um jogador.");
            return true;
        }
        // Only the exact label gm (any case) is handled; any other label falls through to return
        // false.
        if (commandLabel.equalsIgnoreCase("gm")) {
            final Player p = (Player)sender;
            // Returning false with no message makes Bukkit show the command's usage text.
            if (!p.hasPermission("chg.cmd.gm")) {
                return false;
            }
            if (args.length == 0) {
                p.sendMessage(this.prefix + " §c/gm [gamemode]");
                return true;
            }
            // Two or more arguments skip this block and end at return false.
            if (args.length == 1) {
                try {
                    // Parsing "1" selects CREATIVE; "3" reaches default; "abc" throws
                    // NumberFormatException, caught below.
                    final int gamemode = Integer.valueOf(args[0]);
                    switch (gamemode) {
                        case 0: {
                            p.setGameMode(GameMode.SURVIVAL);
                            for (final Player todos : Bukkit.getOnlinePlayers()) {
                                // The identity check keeps the sender out of the staff broadcast,
                                // since they get their own message after the loop.
                                if (todos != p && todos.hasPermission("chg.staff")) {
                                    todos.sendMessage(this.prefix + " §c" + p.getName() + "§7 Entrou no gamemode survival.");
                                }
                            }
                            p.sendMessage(this.prefix + " §7Você mudou o seu modo de jogo para survival.");
                            return true;
                        }
                        case 1: {
                            p.setGameMode(GameMode.CREATIVE);
                            for (final Player todos : Bukkit.getOnlinePlayers()) {
                                if (todos != p && todos.hasPermission("chg.staff")) {
                                    todos.sendMessage(this.prefix + " §c" + p.getName() + "§7 Entrou no gamemode criativo.");
                                }
                            }
                            p.sendMessage(this.prefix + " §7Você mudou o seu modo de jogo para criativo.");
                            return true;
                        }
                        case 2: {
                            p.setGameMode(GameMode.ADVENTURE);
                            for (final Player todos : Bukkit.getOnlinePlayers()) {
                                if (todos != p && todos.hasPermission("chg.staff")) {
                                    todos.sendMessage(this.prefix + " §c" + p.getName() + "§7 Entrou no gamemode aventura.");
                                }
                            }
                            p.sendMessage(this.prefix + " §7Você mudou o seu modo de jogo para aventura.");
                            return true;
                        }
                        default: {
                            p.sendMessage(this.prefix + " §cGamemode inexistente.");
                            return true;
                        }
                    }
                }
                catch (Exception ex) {
                    // Unlike the other replies, this path returns false, so Bukkit also prints the
                    // usage text.
                    p.sendMessage(this.prefix + " §cUse numeros.");
                    return false;
                }
            }
        }
        return false;
    }
}
