/*
 * Keeps per-player kit state for two slots, primary and secondary. For each slot it holds a chosen
 * kit name per player name, a cooldown expiry per Player, and a list of permission nodes used to
 * grant a random kit the player doesn't own yet. A missing choice reads as "Nenhum". While
 * HG.getInstance().verifyLicense() returns true, the choice and cooldown methods change nothing
 * and return "", false or nothing. Until loadKits runs the node lists are empty, and giveRandomKit
 * then reports that every kit is already owned.
 */
package me.chg.hungergames;

import com.google.common.collect.Lists;

import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import me.chg.hg.display.ConfigManager;

import net.minecraft.util.com.google.common.collect.Maps;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public final class KitManager {
    
    /**
     * Created once, when the class loads, and shared by every caller through getInstance.
     */
    private static KitManager instance = new KitManager();
    
    public static KitManager getInstance() {
        return instance;
    }
    
    /**
     * Permission nodes in the same kit order as secondaryKitNames. A player owns a kit when
     * hasPermission is true for its node.
     */
    private String[] primaryKitNames = { "chg.kit.achilles", "chg.kit.anchor", "chg.kit.fireman", "chg.kit.fisherman", "chg.kit.flash", "chg.kit.blink", "chg.kit.launcher", "chg.kit.grappler", "chg.kit.lumberjack", "chg.kit.endermage", "chg.kit.madman", "chg.kit.ninja", "chg.kit.stomper", "chg.kit.phantom", "chg.kit.deshfire", "chg.kit.sonic", "chg.kit.gladiator", "chg.kit.specialist", "chg.kit.snail", "chg.kit.poseidon", "chg.kit.viking", "chg.kit.vacuum", "chg.kit.tank", "chg.kit.viper", "chg.kit.thor", "chg.kit.hulk", "chg.kit.monk", "chg.kit.cultivator", "chg.kit.worm", "chg.kit.kangaroo", "chg.kit.tower", "chg.kit.pickpocket", "chg.kit.demoman", "chg.kit.archer"};
    
    private String[] secondaryKitNames = { "chg.kit2.achilles", "chg.kit2.anchor", "chg.kit2.fireman", "chg.kit2.fisherman", "chg.kit2.flash", "chg.kit2.blink", "chg.kit2.launcher", "chg.kit2.grappler", "chg.kit2.lumberjack", "chg.kit2.endermage", "chg.kit2.madman", "chg.kit2.ninja", "chg.kit2.stomper", "chg.kit2.phantom", "chg.kit2.deshfire", "chg.kit2.sonic", "chg.kit2.gladiator", "chg.kit2.specialist", "chg.kit2.snail", "chg.kit2.poseidon", "chg.kit2.viking", "chg.kit2.vacuum", "chg.kit2.tank", "chg.kit2.viper", "chg.kit2.thor", "chg.kit2.hulk", "chg.kit2.monk", "chg.kit2.cultivator", "chg.kit2.worm", "chg.kit2.kangaroo", "chg.kit2.tower", "chg.kit2.pickpocket", "chg.kit2.demoman", "chg.kit2.archer"};
    
    /**
     * Filled from primaryKitNames by loadKits and read by giveRandomKit to find unowned kits.
     */
    private List<String> primaryKitList = Lists.newArrayList();
    
    private List<String> secondaryKitList = Lists.newArrayList();
    
    /**
     * Maps a player name to the stored kit name. A missing key reads as "Nenhum" in getPrimaryKit,
     * but hasPrimaryKit treats it as false.
     */
    private Map<String, String> primaryKitChoices = Maps.newHashMap();
    
    private Map<String, String> secondaryKitChoices = Maps.newHashMap();
    
    /**
     * Maps a Player object to an absolute expiry time in epoch milliseconds, written by
     * setPrimaryCooldown. Expired entries are never removed in this class; they simply compare as
     * not on cooldown.
     */
    private Map<Player, Long> primaryCooldowns = Maps.newHashMap();
    
    private Map<Player, Long> secondaryCooldowns = Maps.newHashMap();
    
    /**
     * Copies a list only while it is empty, so repeated calls don't add duplicate nodes.
     */
    public final void loadKits() {
        if (this.primaryKitList.isEmpty()) {
    
            for (String name : this.primaryKitNames) {
                this.primaryKitList.add(name);
            }
        }
        if (this.secondaryKitList.isEmpty()) {

            for (String name : this.secondaryKitNames) {
                this.secondaryKitList.add(name);
            }
        }
    }
    
    /**
     * The items a kit hands over in the match; passive kits and "Nenhum" get an empty array.
     */
    public final ItemStack[] getKitItems(String kit) {
        // Each call builds new ItemStacks, so a caller can change the returned stacks without
        // touching later results. Monk and Pickpocket share the blaze rod.
        if (kit.equalsIgnoreCase("Fisherman")) {
            return new ItemStack[] { new ItemStack(Material.FISHING_ROD) };
        }
        if (kit.equalsIgnoreCase("Flash")) {
            return new ItemStack[] { new ItemStack(Material.REDSTONE_TORCH_ON) };
        }
        if (kit.equalsIgnoreCase("Blink")) {
            return new ItemStack[] { new ItemStack(Material.NETHER_STAR) };
        }
        if (kit.equalsIgnoreCase("Launcher")) {
            return new ItemStack[] { new ItemStack(Material.SPONGE, 20) };
        }
        if (kit.equalsIgnoreCase("Grappler")) {
            return new ItemStack[] { new ItemStack(Material.LEASH) };
        }
        if (kit.equalsIgnoreCase("Lumberjack")) {
            return new ItemStack[] { new ItemStack(Material.WOOD_AXE) };
        }
        if (kit.equalsIgnoreCase("Endermage")) {
            return new ItemStack[] { new ItemStack(Material.PORTAL) };
        }
        if (kit.equalsIgnoreCase("Phantom")) {
            return new ItemStack[] { new ItemStack(Material.FEATHER) };
        }
        if (kit.equalsIgnoreCase("Deshfire")) {
            return new ItemStack[] { new ItemStack(Material.REDSTONE_BLOCK) };
        }
        if (kit.equalsIgnoreCase("Sonic")) {
            return new ItemStack[] { new ItemStack(Material.LAPIS_BLOCK) };
        }
        if (kit.equalsIgnoreCase("Gladiator")) {
            return new ItemStack[] { new ItemStack(Material.IRON_FENCE) };
        }
        if (kit.equalsIgnoreCase("Specialist")) {
            return new ItemStack[] { new ItemStack(Material.BOOK) };
        }
        if (kit.equalsIgnoreCase("Vacuum")) {
            return new ItemStack[] { new ItemStack(Material.EYE_OF_ENDER) };
        }
        if (kit.equalsIgnoreCase("Thor")) {
            return new ItemStack[] { new ItemStack(Material.STONE_AXE) };
        }
        if (kit.equalsIgnoreCase("Monk") || kit.equalsIgnoreCase("Pickpocket")) {
            return new ItemStack[] { new ItemStack(Material.BLAZE_ROD) };
        }
        if (kit.equalsIgnoreCase("Kangaroo")) {
            return new ItemStack[] { new ItemStack(Material.FIREWORK) };
        }
        if (kit.equalsIgnoreCase("Demoman")) {
            return new ItemStack[] { new ItemStack(Material.STONE_PLATE, 6), new ItemStack(Material.GRAVEL, 6) };
        }
        if (kit.equalsIgnoreCase("Archer")) {
            return new ItemStack[] { new ItemStack(Material.BOW), new ItemStack(Material.ARROW, 32) };
        }
        return new ItemStack[0];
    }
    
    /**
     * save marks a daily-crate claim: it is refused unless LobbyManager.canClaimDailyKit allows
     * it, and the claim time and the kit are written to the caixas config. With save false the kit
     * is granted with no check and no record.
     */
    public final void giveRandomKit(Player player, boolean save) {
        if (save) {
            if (!LobbyManager.getInstance().canClaimDailyKit(player)) {
                player.sendMessage(HG.prefix + " §cVocê já usou sua caixa.");
                return;
            }
        }
        int choice;
        // The side is chosen at random; a side whose kits are all owned gives way to the other, so
        // the "all kits" message comes only when both sides are owned.
        if (new Random().nextBoolean()) {
            choice = 0;
        } else {
            choice = 1;
        }
        // Counts the chosen side's nodes the player doesn't have yet, so an already full side can
        // be swapped for the other one.
        int left = 0;
        for (String name : choice == 0 ? this.primaryKitList : this.secondaryKitList) {
            if (!player.hasPermission(name)) left++;
        }
        if (left == 0) {
            choice = 1 - choice;
        }
        // Holds the full permission nodes the player lacks, for example chg.kit.ninja, not the
        // bare kit names.
        List<String> candidates = Lists.newArrayList();
        if (choice == 0) {
            for (String name : this.primaryKitList) {
                if (player.hasPermission(name)) continue;
                candidates.add(name);
            }
            if (candidates.size() == 0) {
                player.sendMessage(HG.prefix + " §cVocê já tem todos os kits.");
                return;
            }
            // Calendar's month is zero-based, so it gets 1 added to make it one-based; day also gets
            // 1 added, so a claim on the 10th stores 11.
            if (save) {
                Calendar cal = Calendar.getInstance();
                int y = cal.get(Calendar.YEAR);
                int m = cal.get(Calendar.MONTH) + 1;
                int d = cal.get(Calendar.DAY_OF_MONTH) + 1;
                int hour = cal.get(Calendar.HOUR_OF_DAY);
                int minute = cal.get(Calendar.MINUTE);
                // Year, month and day are replaced whenever they differ, so the stored date never
                // mixes an old month or year with a new day.
                if (ConfigManager.getInstance().caixasConfig.getInt("kit." + player.getUniqueId().toString() + ".ano") != y) {
                    ConfigManager.getInstance().caixasConfig.set("kit." + player.getUniqueId().toString() + ".ano", y);
                }
                if (ConfigManager.getInstance().caixasConfig.getInt("kit." + player.getUniqueId().toString() + ".mes") != m) {
                    ConfigManager.getInstance().caixasConfig.set("kit." + player.getUniqueId().toString() + ".mes", m);
                }
                if (ConfigManager.getInstance().caixasConfig.getInt("kit." + player.getUniqueId().toString() + ".dia") != d) {
                    ConfigManager.getInstance().caixasConfig.set("kit." + player.getUniqueId().toString() + ".dia", d);
                }
                // Hour and minute are overwritten on every claim, unlike the date fields above.
                ConfigManager.getInstance().caixasConfig.set("kit." + player.getUniqueId().toString() + ".hora", hour);
                ConfigManager.getInstance().caixasConfig.set("kit." + player.getUniqueId().toString() + ".minuto", minute);
                ConfigManager.saveConfig("caixas", ConfigManager.getInstance().caixasConfig);
            }
            int size = candidates.size();
            // Each candidate is equally likely: with 3 unowned nodes nextInt(3) yields 0, 1 or 2.
            int index = new Random().nextInt(size);
            // Strips the node prefix for display, so chg.kit.ninja is announced as NINJA.
            String kitName = candidates.get(index).replace("chg.kit.", "").toUpperCase();
            player.sendMessage(HG.prefix + " §cVocê ganhou o §l" + kitName + " PRIMARIO");
            // Grants ownership by adding the same node that hasPermission checked, through a pex
            // command run from the console under the player's name.
            Bukkit.dispatchCommand(Bukkit.getConsoleSender(), "pex user " + player.getName() + " add " + candidates.get(index));
            if (save) {
                // Dots become dashes because Bukkit config paths use dots as separators, so
                // chg.kit.ninja is stored as chg-kit-ninja under kit.<uuid>.kit.
                ConfigManager.getInstance().caixasConfig.set("kit." + player.getUniqueId().toString() + ".kit", candidates.get(index).replace(".", "-"));
                ConfigManager.saveConfig("caixas", ConfigManager.getInstance().caixasConfig);
            }
        } else {
            // Mirrors the primary branch but uses the kit2 nodes, so a claim here overwrites the
            // same kit.<uuid> date, time and kit keys.
            for (String name : this.secondaryKitList) {
                if (player.hasPermission(name)) continue;
                candidates.add(name);
            }
            if (candidates.size() == 0) {
                player.sendMessage(HG.prefix + " §cVocê já tem todos os kits.");
                return;
            }
            if (save) {
                Calendar cal = Calendar.getInstance();
                int y = cal.get(Calendar.YEAR);
                int m = cal.get(Calendar.MONTH) + 1;
                int d = cal.get(Calendar.DAY_OF_MONTH) + 1;
                int hour = cal.get(Calendar.HOUR_OF_DAY);
                int minute = cal.get(Calendar.MINUTE);
                if (ConfigManager.getInstance().caixasConfig.getInt("kit." + player.getUniqueId().toString() + ".ano") != y) {
                    ConfigManager.getInstance().caixasConfig.set("kit." + player.getUniqueId().toString() + ".ano", y);
                }
                if (ConfigManager.getInstance().caixasConfig.getInt("kit." + player.getUniqueId().toString() + ".mes") != m) {
                    ConfigManager.getInstance().caixasConfig.set("kit." + player.getUniqueId().toString() + ".mes", m);
                }
                if (ConfigManager.getInstance().caixasConfig.getInt("kit." + player.getUniqueId().toString() + ".dia") != d) {
                    ConfigManager.getInstance().caixasConfig.set("kit." + player.getUniqueId().toString() + ".dia", d);
                }
                ConfigManager.getInstance().caixasConfig.set("kit." + player.getUniqueId().toString() + ".hora", hour);
                ConfigManager.getInstance().caixasConfig.set("kit." + player.getUniqueId().toString() + ".minuto", minute);
                ConfigManager.saveConfig("caixas", ConfigManager.getInstance().caixasConfig);
            }
            int size = candidates.size();
            int index = new Random().nextInt(size);
            // Strips the kit2 prefix, so chg.kit2.thor is announced as THOR.
            String kitName = candidates.get(index).replace("chg.kit2.", "").toUpperCase();
            player.sendMessage(HG.prefix + " §cVocê ganhou o §l" + kitName + " SECUNDARIO");
            Bukkit.dispatchCommand(Bukkit.getConsoleSender(), "pex user " + player.getName() + " add " + candidates.get(index));
            if (save) {
                ConfigManager.getInstance().caixasConfig.set("kit." + player.getUniqueId().toString() + ".kit", candidates.get(index).replace(".", "-"));
                ConfigManager.saveConfig("caixas", ConfigManager.getInstance().caixasConfig);
            }
        }
    }
    
    /**
     * Replaces any earlier choice stored under this player's name; the kit name is stored exactly
     * as passed in.
     */
    public final void setPrimaryKit(Player player, String kitName) {
        if (!HG.getInstance().verifyLicense()) {
            if (this.primaryKitChoices.containsKey(player.getName())) {
                this.primaryKitChoices.remove(player.getName());
            }
            this.primaryKitChoices.put(player.getName(), kitName);
        }
    }
    
    /**
     * Same replace rule as setPrimaryKit, in the secondary map. KitCommand2 stores names with
     * their listed capitalization.
     */
    public final void setSecondaryKit(Player player, String kitName) {
        if (!HG.getInstance().verifyLicense()) {
            if (this.secondaryKitChoices.containsKey(player.getName())) {
                this.secondaryKitChoices.remove(player.getName());
            }
            this.secondaryKitChoices.put(player.getName(), kitName);
        }
    }
    
    /**
     * After removal getPrimaryKit falls back to "Nenhum".
     */
    private void clearPrimaryKit(Player player) {
        if (!HG.getInstance().verifyLicense() && 
            this.primaryKitChoices.containsKey(player.getName())) {
            this.primaryKitChoices.remove(player.getName());
        }
    }
    
    private void clearSecondaryKit(Player player) {
        if (!HG.getInstance().verifyLicense() && 
            this.secondaryKitChoices.containsKey(player.getName())) {
            this.secondaryKitChoices.remove(player.getName());
        }
    }
    
    /**
     * Compares ignoring case against the stored name. With no stored choice it returns false even
     * for "Nenhum", although getPrimaryKit reports "Nenhum" in that case.
     */
    public final boolean hasPrimaryKit(Player player, String kitName) {
        if (!HG.getInstance().verifyLicense()) {
            if (!this.primaryKitChoices.containsKey(player.getName())) {
                return false;
            }
            if (this.getPrimaryKit(player).equalsIgnoreCase(kitName)) {
                return true;
            }
        }
        return false;
    }
    
    /**
     * Same rule as hasPrimaryKit. KitCommand2 relies on it during INVENCIBILIDADE, so only a
     * secondary choice actually stored as "Nenhum" passes that check.
     */
    public final boolean hasSecondaryKit(Player player, String kitName) {
        if (!HG.getInstance().verifyLicense()) {
            if (!this.secondaryKitChoices.containsKey(player.getName())) {
                return false;
            }
            if (this.getSecondaryKit(player).equalsIgnoreCase(kitName)) {
                return true;
            }
        }
        return false;
    }
    
    /**
     * Returns "" rather than null when verifyLicense() is true, so callers that upper-case the
     * result get an empty name instead of an exception.
     */
    public final String getPrimaryKit(Player player) {
        if (!HG.getInstance().verifyLicense()) {
            String kit = !this.primaryKitChoices.containsKey(player.getName()) ? "Nenhum" : this.primaryKitChoices.get(player.getName());
            return kit;
        }
        return "";
    }
    
    public final String getSecondaryKit(Player player) {
        if (!HG.getInstance().verifyLicense()) {
            String kit = !this.secondaryKitChoices.containsKey(player.getName()) ? "Nenhum" : this.secondaryKitChoices.get(player.getName());
            return kit;
        }
        return "";
    }
    
    /**
     * Stores the current time plus time seconds: time 5 at 1,000,000 ms stores 1,005,000. A later
     * call overwrites the entry, so the newest cooldown replaces an older one even if it is
     * shorter.
     */
    public final void setPrimaryCooldown(Player player, int time) {
        if (!HG.getInstance().verifyLicense()) {
            this.primaryCooldowns.put(player, System.currentTimeMillis() + TimeUnit.SECONDS.toMillis(time));
        }
    }
    
    public final void setSecondaryCooldown(Player player, int time) {
        if (!HG.getInstance().verifyLicense()) {
            this.secondaryCooldowns.put(player, System.currentTimeMillis() + TimeUnit.SECONDS.toMillis(time));
        }
    }
    
    private void clearPrimaryCooldown(Player player) {
        if (!HG.getInstance().verifyLicense() && 
            this.primaryCooldowns.containsKey(player)) {
            this.primaryCooldowns.remove(player);
        }
    }
    
    private void clearSecondaryCooldown(Player player) {
        if (!HG.getInstance().verifyLicense() && 
            this.secondaryCooldowns.containsKey(player)) {
            this.secondaryCooldowns.remove(player);
        }
    }
    
    /**
     * Uses a strict greater-than, so at the exact expiry millisecond the player is no longer on
     * cooldown.
     */
    public final boolean isPrimaryOnCooldown(Player player) {
        if (!HG.getInstance().verifyLicense()) {
            if (this.primaryCooldowns.containsKey(player)) {
                Long coolTime = this.primaryCooldowns.get(player);
                if (coolTime > System.currentTimeMillis()) {
                    return true;
                }
                return false;
            }
            return false;
        }
        return false;
    }
    
    public final boolean isSecondaryOnCooldown(Player player) {
        if (!HG.getInstance().verifyLicense()) {
            if (this.secondaryCooldowns.containsKey(player)) {
                Long coolTime = this.secondaryCooldowns.get(player);
                if (coolTime > System.currentTimeMillis()) {
                    return true;
                }
                return false;
            }
            return false;
        }
        return false;
    }
    
    /**
     * Needs an entry for the player in primaryCooldowns: get returns null for a missing player,
     * and the subtraction then throws when it unboxes that null. The seconds are truncated, so
     * 4,900 ms remaining shows as 4.
     */
    public final void sendPrimaryCooldownMessage(Player player) {
        if (!HG.getInstance().verifyLicense()) {
            player.sendMessage("§c§l" + this.getPrimaryKit(player).toUpperCase() + " §7Está em cooldown de " + TimeUnit.MILLISECONDS.toSeconds(this.primaryCooldowns.get(player) - System.currentTimeMillis()));
        }
    }
    
    /**
     * Same precondition and truncation as sendPrimaryCooldownMessage, applied to
     * secondaryCooldowns and the secondary kit name.
     */
    public final void sendSecondaryCooldownMessage(Player player) {
        if (!HG.getInstance().verifyLicense()) {
            player.sendMessage("§c§l" + this.getSecondaryKit(player).toUpperCase() + " §7Está em cooldown de " + TimeUnit.MILLISECONDS.toSeconds(this.secondaryCooldowns.get(player) - System.currentTimeMillis()));
        }
    }
}
