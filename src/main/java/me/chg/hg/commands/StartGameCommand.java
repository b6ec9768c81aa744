/*
 * Lets a player with chg.cmd.iniciar force the match to begin. It calls ArenaBlocks.startMatch,
 * but only while HG.state is COMECANDO.
 */
package me.chg.hg.commands;

import me.chg.hungergames.GameState;
import me.chg.hungergames.HG;
import me.chg.hg.arena.ArenaBlocks;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public final class StartGameCommand implements CommandExecutor
{
    private String prefix;
    
    public StartGameCommand() {
        this.prefix = HG.prefix;
    }
    
    public final boolean onCommand(final CommandSender sender, final Command cmd, final String label, final String[] args) {
        if (!(sender instanceof Player)) {
            sender.sendMessage("§cVoce nao e um jogador.");
            return true;
        }
        final Player player = (Player)sender;
        // When verifyLicense returns true, the command ends here with no message, before any
        // permission check.
        if (HG.getInstance().verifyLicense()) {
            return true;
        }
        if (player.hasPermission("chg.cmd.iniciar")) {
            // Any state other than COMECANDO means the match is already running, so the sender is
            // told that and the command returns false.
            if (HG.state == GameState.COMECANDO) {
                ArenaBlocks.getInstance().startMatch();
                player.sendMessage(this.prefix + " §7Você iniciou a partida.");
                return true;
            }
            else {
                player.sendMessage(this.prefix + " §cA partida já iniciou.");
            }
        }
        return false;
    }
}
