/*
 * Handles /coins. With no arguments it shows the sender's balance; "dar" lets holders of
 * chg.cmd.coins grant coins, and "doar" lets any player transfer their own coins to another.
 * Balances are read and credited through PlayerStats. The donor's lowered balance is written
 * either to the MySQL database or to the "status" config, depending on the Mysql.ativar setting.
 */
package me.chg.hg.commands;

import me.chg.hungergames.GameState;
import me.chg.hungergames.HG;
import me.chg.hg.display.ConfigManager;
import me.chg.hg.display.PlayerStats;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public final class CoinsCommand implements CommandExecutor
{
    /**
     * Copied from HG.prefix once, when the executor is built, so later changes to HG.prefix are
     * not seen by this instance.
     */
    private String prefix;
    
    public CoinsCommand() {
        this.prefix = HG.prefix;
    }
    
    @Override
    public final boolean onCommand(final CommandSender sender, final Command cmd, final String label, final String[] args) {
        if (!(sender instanceof Player)) {
            sender.sendMessage("§cVoce nao e um jogador.");
            return true;
        }
        final Player player = (Player)sender;
        if (label.equalsIgnoreCase("coins")) {
            // With no arguments only the balance is shown, and this works in every game state.
            if (args.length == 0) {
                player.sendMessage(this.prefix + " §7Coins: §c" + PlayerStats.getInstance().getCoins(player));
                return true;
            }
            // Every subcommand is refused while the game state is JOGO; only the plain balance
            // view above gets past this check.
            if (HG.state == GameState.JOGO) {
                player.sendMessage(this.prefix + " §cVocê não pode usar isto agora.");
                return true;
            }
            // One argument only prints usage. The "dar" line goes only to permission holders,
            // while every player gets the "doar" line.
            if (args.length == 1) {
                if (player.hasPermission("chg.cmd.coins")) {
                    player.sendMessage("§c/coins dar <nick> <quantia>");
                }
                player.sendMessage("§c/coins doar <nick> <quantia>");
                return true;
            }
            // Two arguments also only print usage. "dar" prints its line only for permission
            // holders and nothing otherwise; any other first word prints the "doar" line, plus the
            // "dar" line for holders.
            if (args.length == 2) {
                if (args[0].equalsIgnoreCase("dar")) {
                    if (player.hasPermission("chg.cmd.coins")) {
                        player.sendMessage("§c/coins dar <nick> <quantia>");
                    }
                }
                else {
                    if (!args[0].equalsIgnoreCase("doar") && player.hasPermission("chg.cmd.coins")) {
                        player.sendMessage("§c/coins dar <nick> <quantia>");
                    }
                    player.sendMessage("§c/coins doar <nick> <quantia>");
                }
                return true;
            }
            if (args.length == 3) {
                // A sender without chg.cmd.coins gets no reply for "dar", but the method still
                // returns true.
                if (args[0].equalsIgnoreCase("dar")) {
                    if (player.hasPermission("chg.cmd.coins")) {
                        try {
                            // The amount is parsed before the target lookup, so a non-numeric
                            // amount reports "Use numeros" even when the target is offline. The
                            // catch below also turns any other exception in this block into that
                            // message.
                            final int coins = Integer.valueOf(args[2]);
                            Player target;
                            if ((target = Bukkit.getPlayerExact(args[1])) == null) {
                                player.sendMessage(this.prefix + " §cPlayer offline.");
                                return true;
                            }
                            // Negative amounts are rejected by looking for a minus sign in the raw
                            // text. Zero passes and grants nothing.
                            if (!args[2].contains("-")) {
                                PlayerStats.getInstance().addCoins(target, coins);
                                player.sendMessage(this.prefix + " §7Você deu §c" + coins + "§7 Coins ao §c" + target.getName() + "§7.");
                                target.sendMessage(this.prefix + " §7Um staffer lhe deu §c" + coins + "§7 Coins.");
                                return true;
                            }
                            player.sendMessage(this.prefix + " §cPorfavor não use ( - ).");
                            return true;
                        }
                        catch (Exception e) {
                            player.sendMessage(this.prefix + " §cUse numeros.");
                            return true;
                        }
                    }
                }
                else {
                    if (args[0].equalsIgnoreCase("doar")) {
                        try {
                            // Same parse-first order as "dar". For example, /coins doar Bob 50 by
                            // a sender holding 120 credits Bob with 50 and stores 70 as the
                            // sender's balance.
                            final int coins = Integer.valueOf(args[2]);
                            Player target;
                            if ((target = Bukkit.getPlayerExact(args[1])) == null) {
                                player.sendMessage(this.prefix + " §cPlayer offline.");
                                return true;
                            }
                            // Compares the Player references, so naming yourself is refused before
                            // any balance changes.
                            if (target == player) {
                                player.sendMessage(this.prefix + " §cVocê não pode se doar.");
                                return true;
                            }
                            if (!args[2].contains("-")) {
                                // An amount equal to the whole balance is accepted and leaves the
                                // donor at zero.
                                if (PlayerStats.getInstance().getCoins(player) >= coins) {
                                    PlayerStats.getInstance().addCoins(target, coins);
                                    // The donor's new balance is the current PlayerStats value
                                    // minus the amount. It is written straight to the chosen
                                    // store, not through PlayerStats.
                                    if (HG.getInstance().getConfig().getBoolean("Mysql.ativar")) {
                                        HG.getInstance().database.setCoins(player.getUniqueId().toString(), PlayerStats.getInstance().getCoins(player) - coins);
                                    }
                                    else {
                                        ConfigManager.getInstance().statusConfig.set("jogadores." + player.getUniqueId().toString() + ".coins", PlayerStats.getInstance().getCoins(player) - coins);
                                        // The status file is saved at once so the deduction is
                                        // kept on disk.
                                        ConfigManager.getInstance().saveConfig("status", ConfigManager.getInstance().statusConfig);
                                    }
                                    target.sendMessage(this.prefix + " §7O §c" + player.getName() + "§7 lhe deu §c" + coins + "§7 Coins.");
                                    player.sendMessage(this.prefix + " §7Você deu §c" + coins + "§7 Coins para o §c" + target.getName() + "§7.");
                                    return true;
                                }
                                player.sendMessage(this.prefix + " §cCoins insuficientes.");
                                return true;
                            }
                            else {
                                player.sendMessage(this.prefix + " §cPorfavor não use ( - ).");
                                return true;
                            }
                        }
                        catch (Exception e) {
                            player.sendMessage(this.prefix + " §cUse numeros.");
                            return true;
                        }
                    }
                    // Reached with three arguments whose first word is neither "dar" nor "doar".
                    // It prints usage and returns true.
                    if (player.hasPermission("chg.cmd.coins")) {
                        player.sendMessage("§c/coins dar <nick> <quantia>");
                    }
                    player.sendMessage("§c/coins doar <nick> <quantia>");
                }
                return true;
            }
            // Four or more arguments print usage and then fall through to return false, so Bukkit
            // also reports a usage error.
            if (player.hasPermission("chg.cmd.coins")) {
                player.sendMessage("§c/coins dar <nick> <quantia>");
            }
            player.sendMessage("§c/coins doar <nick> <quantia>");
        }
        return false;
    }
}
