/*
 * Moves the player one step up the ranks list for a fixed coin price, refusing at the top rank or
 * with too few coins.
 */
package me.chg.hg.commands;

import java.util.Arrays;
import java.util.List;

import me.chg.hungergames.HG;
import me.chg.hg.display.PlayerStats;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Handles /rankup: one step up the ladder BRZ V .. BRZ I, paid in coins.
 */
public final class RankupCommand implements CommandExecutor
{
    /**
     * Index order is the ladder: 0 is the lowest rank, size minus 1 the highest.
     */
    public static final List<String> ranks = Arrays.asList("BRZ V", "BRZ IV", "BRZ III", "BRZ II", "BRZ I");

    private static final int price = 1000;

    @Override
    public final boolean onCommand(final CommandSender sender, final Command cmd, final String label, final String[] args) {
        if (!(sender instanceof Player)) {
            sender.sendMessage("§cVoce nao e um jogador.");
            return true;
        }
        final Player player = (Player)sender;
        // A rank not in the list gives -1, so step + 1 is 0 and that player is sold BRZ V; for BRZ
        // V, step 0 leads to BRZ IV.
        final int step = ranks.indexOf(PlayerStats.getRank(player));
        if (step == ranks.size() - 1) {
            player.sendMessage(HG.prefix + " §cVocê já está no rank máximo.");
            return true;
        }
        // With 999 coins the player is refused; with exactly 1000 the step goes through and leaves
        // 0.
        if (PlayerStats.getCoins(player) < price) {
            player.sendMessage(HG.prefix + " §cVocê precisa de " + price + " coins para subir de rank.");
            return true;
        }
        // Coins are taken before setRank, which refuses to lower a rank, so the order of these two
        // calls decides what is charged.
        PlayerStats.addCoins(player, -price);
        PlayerStats.setRank(player, ranks.get(step + 1));
        player.sendMessage(HG.prefix + " §7Você subiu para o rank §c" + ranks.get(step + 1) + "§7.");
        return true;
    }
}
