/*
 * Shows kills, deaths, wins, coins and rank in a five-slot hopper menu titled §cStatus, read from
 * PlayerStats. With no argument it shows the sender's own stats. With a name it shows the stats of
 * the online player with that exact name. The command only works while HG.state is COMECANDO.
 */
package me.chg.hg.commands;

import me.chg.hungergames.GameState;
import me.chg.hungergames.HG;
import me.chg.hg.display.PlayerStats;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public final class StatusCommand implements CommandExecutor
{
    /**
     * Copied from HG.prefix at construction; the state refusal below uses HG.prefix directly
     * instead.
     */
    private String prefix;
    
    public StatusCommand() {
        this.prefix = HG.prefix;
    }
    
    public final boolean onCommand(final CommandSender sender, final Command cmd, final String commandLabel, final String[] args) {
        if (!(sender instanceof Player)) {
            sender.sendMessage("§cVoce nao e um jogador.");
            return true;
        }
        final Player p = (Player)sender;
        if (commandLabel.equalsIgnoreCase("status")) {
            // In any other state the command refuses with a message and returns true, so no usage
            // text appears.
            if (HG.state != GameState.COMECANDO) {
                p.sendMessage(HG.prefix + " §cAgora não amigo ;(");
                return true;
            }
            if (args.length == 0) {
                // A hopper inventory has exactly five slots, 0 to 4, so the five items below fill
                // it with no empty slot.
                final Inventory inv = Bukkit.createInventory(p, InventoryType.HOPPER, "§cStatus");
                // The short argument is the wool data value; 5 and 14 only tell the kills and
                // deaths icons apart visually.
                final ItemStack kills = new ItemStack(Material.WOOL, 1, (short)5);
                final ItemMeta killsMeta = kills.getItemMeta();
                // Each stat is turned into text inside the display name, so the menu shows values
                // as they were when it opened and does not refresh.
                killsMeta.setDisplayName("§7Kills: §c" + PlayerStats.getKills(p));
                kills.setItemMeta(killsMeta);
                final ItemStack deaths = new ItemStack(Material.WOOL, 1, (short)14);
                final ItemMeta deathsMeta = deaths.getItemMeta();
                deathsMeta.setDisplayName("§7Deaths: §c" + PlayerStats.getDeaths(p));
                deaths.setItemMeta(deathsMeta);
                final ItemStack wins = new ItemStack(Material.CAKE, 1);
                final ItemMeta winsMeta = wins.getItemMeta();
                winsMeta.setDisplayName("§7Wins: §c" + PlayerStats.getWins(p));
                wins.setItemMeta(winsMeta);
                final ItemStack coins = new ItemStack(Material.GOLD_INGOT);
                final ItemMeta coinsMeta = coins.getItemMeta();
                coinsMeta.setDisplayName("§7Coins: §c" + PlayerStats.getCoins(p));
                coins.setItemMeta(coinsMeta);
                final ItemStack rank = new ItemStack(Material.WORKBENCH);
                final ItemMeta rankMeta = rank.getItemMeta();
                rankMeta.setDisplayName("§7Rank: §c" + PlayerStats.getRank(p));
                rank.setItemMeta(rankMeta);
                // Slot order is fixed: 0 kills, 1 deaths, 2 wins, 3 coins, 4 rank.
                inv.setItem(0, kills);
                inv.setItem(1, deaths);
                inv.setItem(2, wins);
                inv.setItem(3, coins);
                inv.setItem(4, rank);
                p.openInventory(inv);
                return true;
            }
            // Always true at this point, because the empty case returned above; only args[0] is
            // read, so extra words are ignored.
            if (args.length > 0) {
                // getPlayerExact needs the full name of an online player; a partial name like
                // "Ste" for "Steve" gives null.
                final Player target = Bukkit.getPlayerExact(args[0]);
                if (target != null) {
                    // The menu is still created for and opened by the sender, but every value is
                    // read from the target.
                    final Inventory inv = Bukkit.createInventory(p, InventoryType.HOPPER, "§cStatus");
                    final ItemStack kills = new ItemStack(Material.WOOL, 1, (short)5);
                    final ItemMeta killsMeta = kills.getItemMeta();
                    killsMeta.setDisplayName("§7Kills: §c" + PlayerStats.getKills(target));
                    kills.setItemMeta(killsMeta);
                    final ItemStack deaths = new ItemStack(Material.WOOL, 1, (short)14);
                    final ItemMeta deathsMeta = deaths.getItemMeta();
                    deathsMeta.setDisplayName("§7Deaths: §c" + PlayerStats.getDeaths(target));
                    deaths.setItemMeta(deathsMeta);
                    final ItemStack wins = new ItemStack(Material.CAKE, 1);
                    final ItemMeta winsMeta = wins.getItemMeta();
                    winsMeta.setDisplayName("§7Wins: §c" + PlayerStats.getWins(target));
                    wins.setItemMeta(winsMeta);
                    final ItemStack coins = new ItemStack(Material.GOLD_INGOT);
                    final ItemMeta coinsMeta = coins.getItemMeta();
                    coinsMeta.setDisplayName("§7Coins: §c" + PlayerStats.getCoins(target));
                    coins.setItemMeta(coinsMeta);
                    final ItemStack rank = new ItemStack(Material.WORKBENCH);
                    final ItemMeta rankMeta = rank.getItemMeta();
                    rankMeta.setDisplayName("§7Rank: §c" + PlayerStats.getRank(target));
                    rank.setItemMeta(rankMeta);
                    inv.setItem(0, kills);
                    inv.setItem(1, deaths);
                    inv.setItem(2, wins);
                    inv.setItem(3, coins);
                    inv.setItem(4, rank);
                    p.openInventory(inv);
                }
                else {
                    // Covers both offline and misspelled names, since both give null.
                    p.sendMessage(this.prefix + " §cPlayer offline.");
                }
                // Returned after either branch, so a name that is not found never triggers the
                // usage text.
                return true;
            }
        }
        // Reached only for labels other than status.
        return false;
    }
}
