package me.chg.hg.commands;

import me.chg.hungergames.HG;
import me.chg.hungergames.LobbyManager;
import me.chg.hg.arena.ArenaBlocks;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;

/**
 * Handles /admin: toggles admin mode, which is LobbyManager's ready list (shared through the
 * LobbyManager singleton, so the executor and the listener instance see the same state). In admin
 * mode the staffer is out of the match's players, hidden from players without chg.staff and can
 * fly.
 */
public final class AdminCommand implements CommandExecutor, Listener
{
    @Override
    public final boolean onCommand(final CommandSender sender, final Command cmd, final String label, final String[] args) {
        if (!(sender instanceof Player)) {
            sender.sendMessage("§cVoce nao e um jogador.");
            return true;
        }
        final Player player = (Player)sender;
        if (!player.hasPermission("chg.cmd.admin")) {
            player.sendMessage("§cVocê não tem permissão para usar o ADMIN");
            return true;
        }
        // Running the command again switches admin mode off.
        if (!LobbyManager.getInstance().isReady(player)) {
            LobbyManager.getInstance().addReadyPlayer(player);
            // Leaving the match like the other ways out, so the win is checked without him.
            if (LobbyManager.getInstance().isPlayer(player)) {
                LobbyManager.getInstance().removePlayer(player);
                ArenaBlocks.checkWinner();
            }
            for (final Player all : Bukkit.getOnlinePlayers()) {
                // Staff and the staffer himself still see him.
                if (all == player || all.hasPermission("chg.staff")) {
                    continue;
                }
                all.hidePlayer(player);
            }
            player.setAllowFlight(true);
            player.sendMessage(HG.prefix + " §7Você entrou no modo admin.");
            return true;
        }
        LobbyManager.getInstance().removeReadyPlayer(player);
        // Checked so the staffer is not added to the players twice. Leaving admin mode puts him
        // back in the match at any phase.
        if (!LobbyManager.getInstance().isPlayer(player)) {
            LobbyManager.getInstance().addPlayer(player);
        }
        for (final Player all : Bukkit.getOnlinePlayers()) {
            // Shows him to everyone else, staff included.
            if (all == player) {
                continue;
            }
            all.showPlayer(player);
        }
        // Flight given in admin mode is taken back.
        player.setAllowFlight(false);
        player.sendMessage(HG.prefix + " §7Você saiu do modo admin.");
        return true;
    }

    // A staffer who leaves drops out of admin mode, so the list keeps no one who is gone.
    @EventHandler
    private void onPlayerQuit(final PlayerQuitEvent event) {
        LobbyManager.getInstance().removeReadyPlayer(event.getPlayer());
    }
}
