/*
 * Prints a status panel for /info: the stage name, the time left (formatted by GameManager), the
 * player's kit or two kits from KitManager, and the kill count from LobbyManager. HG.state picks
 * one of four branches, which differ only in the stage label and whether kills are shown.
 */
package me.chg.hg.commands;

import me.chg.hungergames.GameState;
import me.chg.hungergames.HG;
import me.chg.hungergames.KitManager;
import me.chg.hungergames.LobbyManager;
import me.chg.hg.time.GameManager;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public final class InfoCommand implements CommandExecutor
{
    @Override
    public final boolean onCommand(final CommandSender sender, final Command cmd, final String label, final String[] args) {
        if (!(sender instanceof Player)) {
            sender.sendMessage("§cVoce nao e um jogador.");
            return true;
        }
        final Player player = (Player)sender;
        if (label.equalsIgnoreCase("info")) {
            // The COMECANDO panel leaves out kills; the other three stages add a kills line at the
            // end.
            if (HG.state == GameState.COMECANDO) {
                // A blank line first separates the panel from earlier chat.
                player.sendMessage("");
                player.sendMessage(HG.prefix + " §cINFO");
                player.sendMessage("§7Estagio: §cIniciando");
                // Time left is read from GameManager and passed through its own formatTime, so the
                // display format is decided there.
                player.sendMessage("§7Tempo: §c" + GameManager.getInstance().formatTime(GameManager.getInstance().getTimeLeft()));
                // When double-kit mode is on, the primary and secondary kits go on separate lines
                // labelled Kit1 and Kit2. Otherwise only the primary kit is shown, labelled Kit.
                if (HG.getInstance().isDoubleKit()) {
                    player.sendMessage("§7Kit1: §c" + KitManager.getInstance().getPrimaryKit(player));
                    player.sendMessage("§7Kit2: §c" + KitManager.getInstance().getSecondaryKit(player));
                }
                else {
                    player.sendMessage("§7Kit: §c" + KitManager.getInstance().getPrimaryKit(player));
                }
            }
            else if (HG.state == GameState.INVENCIBILIDADE) {
                player.sendMessage("");
                player.sendMessage(HG.prefix + " §cINFO");
                player.sendMessage("§7Estagio: §cInvencibilidade");
                player.sendMessage("§7Tempo: §c" + GameManager.getInstance().formatTime(GameManager.getInstance().getTimeLeft()));
                if (HG.getInstance().isDoubleKit()) {
                    player.sendMessage("§7Kit1: §c" + KitManager.getInstance().getPrimaryKit(player));
                    player.sendMessage("§7Kit2: §c" + KitManager.getInstance().getSecondaryKit(player));
                }
                else {
                    player.sendMessage("§7Kit: §c" + KitManager.getInstance().getPrimaryKit(player));
                }
                // Kills come from LobbyManager, keyed by the same player who ran the command.
                player.sendMessage("§7Kills: §c" + LobbyManager.getInstance().getKills(player));
            }
            else if (HG.state == GameState.JOGO) {
                player.sendMessage("");
                player.sendMessage(HG.prefix + " §cINFO");
                player.sendMessage("§7Estagio: §cJogo");
                player.sendMessage("§7Tempo: §c" + GameManager.getInstance().formatTime(GameManager.getInstance().getTimeLeft()));
                if (HG.getInstance().isDoubleKit()) {
                    player.sendMessage("§7Kit1: §c" + KitManager.getInstance().getPrimaryKit(player));
                    player.sendMessage("§7Kit2: §c" + KitManager.getInstance().getSecondaryKit(player));
                }
                else {
                    player.sendMessage("§7Kit: §c" + KitManager.getInstance().getPrimaryKit(player));
                }
                player.sendMessage("§7Kills: §c" + LobbyManager.getInstance().getKills(player));
            }
            else if (HG.state == GameState.FIM) {
                player.sendMessage("");
                player.sendMessage(HG.prefix + " §cINFO");
                player.sendMessage("§7Estagio: §cFinalizando");
                player.sendMessage("§7Tempo: §c" + GameManager.getInstance().formatTime(GameManager.getInstance().getTimeLeft()));
                if (HG.getInstance().isDoubleKit()) {
                    player.sendMessage("§7Kit1: §c" + KitManager.getInstance().getPrimaryKit(player));
                    player.sendMessage("§7Kit2: §c" + KitManager.getInstance().getSecondaryKit(player));
                }
                else {
                    player.sendMessage("§7Kit: §c" + KitManager.getInstance().getPrimaryKit(player));
                }
                player.sendMessage("§7Kills: §c" + LobbyManager.getInstance().getKills(player));
            }
            // A state outside these four prints nothing but still returns true.
            return true;
        }
        // Any other label for this executor returns false.
        return false;
    }
}
