/*
 * Lets a player pick a chat rank tag with /tag <name>: onCommand matches the name against the tags
 * array, checks the permission chg.tag.<name>, and hands the matched entry to applyTag. applyTag
 * rewrites the player's display name and tab list name with a colored prefix and stores that
 * prefix per player in HG's cache. With no arguments the player gets a fixed list of tag names
 * instead.
 */
package me.chg.hg.commands;

import me.chg.hungergames.HG;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public final class TagCommand implements CommandExecutor {

    private String prefix = HG.prefix;
    /**
     * Names accepted by /tag, each also the suffix of its permission node; a match passes the
     * entry as written here, so a /tag match always hands applyTag a lowercase name. "default" is
     * listed but is rewritten to "normal" before matching, so it needs chg.tag.normal.
     */
    private String[] tags = {"dono", "admin", "mod", "dev", "trial", "builder", "ytplus", "yt", "youtuber", "pro", "spro", "vip", "mvp", "normal", "default"};

    /**
     * A first argument that matches no entry leaves the loop without any message; arguments after
     * the first are ignored.
     */
    public final boolean onCommand(CommandSender sender, Command command, String label, String[] args) {

        if (!(sender instanceof Player)) {
            sender.sendMessage("§cVoce nao e um jogador.");
            return true;
        }

        Player p = (Player) sender;

        if (label.equalsIgnoreCase("tag")) {
            if (args.length == 0) {
                showTagList(p);
                return true;
            }
            if (args.length > 0) {
                for (String s : tags) {
                    // Runs on each pass but only changes args[0] once, turning /tag default into
                    // /tag normal so both share one permission and one applyTag branch.
                    if (args[0].equalsIgnoreCase("default")) {
                        args[0] = "normal";
                    }
                    if (args[0].equalsIgnoreCase(s)) {
                        // The node is built from the array entry, so /tag VIP checks chg.tag.vip.
                        if (p.hasPermission("chg.tag." + s)) {
                            applyTag(p, s);
                            return true;
                        } else {
                            p.sendMessage(prefix + " §cVocê não tem esta tag.");
                        }
                        // The entries are distinct, so once one matched no later entry can, and
                        // the search can stop even when permission was missing.
                        break;
                    }
                }
            }
        }

        // A name that matches no tag, or a tag the player lacks, returns false, so Bukkit prints the
        // command's usage text.
        return false;
    }

    /**
     * Every branch follows one pattern: display name becomes prefix plus name, tab list name
     * becomes a color code plus the shortened name, the prefix is put in HG's cache under the
     * player, and a confirmation is sent; the first matching branch returns. Matching ignores
     * case, so direct callers may pass any case, and a name no branch knows only gets the "Tag
     * inexistente" message and changes nothing.
     */
    @SuppressWarnings("deprecation")
    public static void applyTag(Player p, String tag) {

        if (tag.equalsIgnoreCase("dono")) {
            p.setDisplayName("§4§lDONO §7" + p.getName());
            p.setPlayerListName("§4" + truncateName(p.getName()));
            // The cached value is the exact prefix placed before the name, ending in §7 so the
            // name after it shows gray.
            HG.getInstance().cache.put(p, "§4§lDONO §7");
            p.sendMessage("§7Você pegou a tag: §4§lDONO");
            return;
        }

        if (tag.equalsIgnoreCase("admin")) {
            p.setDisplayName("§c§lADM §7" + p.getName());
            p.setPlayerListName("§c" + truncateName(p.getName()));
            HG.getInstance().cache.put(p, "§c§lADM §7");
            p.sendMessage("§7Você pegou a tag: §c§lADMIN");
            return;
        }

        if (tag.equalsIgnoreCase("mod")) {
            p.setDisplayName("§5§lMOD §7" + p.getName());
            p.setPlayerListName("§5" + truncateName(p.getName()));
            HG.getInstance().cache.put(p, "§5§lMOD §7");
            p.sendMessage("§7Você pegou a tag: §5§lMOD");
            return;
        }

        if (tag.equalsIgnoreCase("dev")) {
            p.setDisplayName("§3§lDEV §7" + p.getName());
            p.setPlayerListName("§3" + truncateName(p.getName()));
            HG.getInstance().cache.put(p, "§3§lDEV §7");
            p.sendMessage("§7Você pegou a tag: §3§lDEV");
            return;
        }

        if (tag.equalsIgnoreCase("trial")) {
            p.setDisplayName("§d§lTRIAL §7" + p.getName());
            p.setPlayerListName("§d" + truncateName(p.getName()));
            HG.getInstance().cache.put(p, "§d§lTRIAL §7");
            p.sendMessage("§7Você pegou a tag: §d§lTRIAL");
            return;
        }

        if (tag.equalsIgnoreCase("builder")) {
            p.setDisplayName("§e§lBUILDER §7" + p.getName());
            p.setPlayerListName("§e" + truncateName(p.getName()));
            HG.getInstance().cache.put(p, "§e§lBUILDER §7");
            p.sendMessage("§7Você pegou a tag: §e§lBUILDER");
            return;
        }

        // the tag list names this tag "ytplus"
        if (tag.equalsIgnoreCase("yt+") || tag.equalsIgnoreCase("ytplus")) {
            p.setDisplayName("§3§l§oYT+ §7" + p.getName());
            p.setPlayerListName("§3§o" + truncateName(p.getName()));
            HG.getInstance().cache.put(p, "§3§l§oYT+ §7");
            p.sendMessage("§7Você pegou a tag: §3§l§oYT+");
            return;
        }

        if (tag.equalsIgnoreCase("yt")) {
            p.setDisplayName("§b§lYT §7" + p.getName());
            p.setPlayerListName("§b" + truncateName(p.getName()));
            HG.getInstance().cache.put(p, "§b§lYT §7");
            p.sendMessage("§7Você pegou a tag: §b§lYT");
            return;
        }

        // Produces exactly the same result as "yt".
        if (tag.equalsIgnoreCase("youtuber")) {
            p.setDisplayName("§b§lYT §7" + p.getName());
            p.setPlayerListName("§b" + truncateName(p.getName()));
            HG.getInstance().cache.put(p, "§b§lYT §7");
            p.sendMessage("§7Você pegou a tag: §b§lYT");
            return;
        }

        if (tag.equalsIgnoreCase("pro")) {
            p.setDisplayName("§6§lPRO §7" + p.getName());
            p.setPlayerListName("§6" + truncateName(p.getName()));
            HG.getInstance().cache.put(p, "§6§lPRO §7");
            p.sendMessage("§7Você pegou a tag: §6§lPRO");
            return;
        }

        if (tag.equalsIgnoreCase("spro")) {
            p.setDisplayName("§e§lS-PRO §7" + p.getName());
            p.setPlayerListName("§e§o" + truncateName(p.getName()));
            HG.getInstance().cache.put(p, "§e§lS-PRO §7");
            p.sendMessage("§7Você pegou a tag: §e§lS-PRO");
            return;
        }

        if (tag.equalsIgnoreCase("vip")) {
            p.setDisplayName("§a§lVIP §7" + p.getName());
            p.setPlayerListName("§a" + truncateName(p.getName()));
            HG.getInstance().cache.put(p, "§a§lVIP §7");
            p.sendMessage("§7Você pegou a tag: §a§lVIP");
            return;
        }

        if (tag.equalsIgnoreCase("mvp")) {
            p.setDisplayName("§9§lMVP §7" + p.getName());
            p.setPlayerListName("§9" + truncateName(p.getName()));
            HG.getInstance().cache.put(p, "§9§lMVP §7");
            p.sendMessage("§7Você pegou a tag: §9§lMVP");
            return;
        }

        if (tag.equalsIgnoreCase("normal")) {
            p.setDisplayName("§7" + p.getName());
            p.setPlayerListName("§7" + truncateName(p.getName()));
            // Only the gray code is stored, so this tag adds no rank text before the name.
            HG.getInstance().cache.put(p, "§7");
            p.sendMessage("§7Você pegou a tag: §7Normal");
            return;
        }

        // Reached only when applyTag is called directly with "default", since onCommand rewrites
        // it to "normal" first; the result is identical to that branch.
        if (tag.equalsIgnoreCase("default")) {
            p.setDisplayName("§7" + p.getName());
            p.setPlayerListName("§7" + truncateName(p.getName()));
            HG.getInstance().cache.put(p, "§7");
            p.sendMessage("§7Você pegou a tag: §7Normal");
            return;
        }

        p.sendMessage("§cTag inexistente.");

    }

    /**
     * The text is fixed and does not read the tags array, so adding a tag there needs a matching
     * edit here; mixed-case names such as SPro still work because onCommand compares ignoring
     * case.
     */
    private static void showTagList(Player p) {
        p.sendMessage("§e§lTAGS > §7Normal, Mvp, Vip, SPro, Pro, Youtuber, YtPlus, Builder, Trial, Dev, Mod, Admin, Dono");

    }

    @SuppressWarnings("unused")
    private static String formatTags(String[] tags) {
        String text = "§bSuas Tags: ";
        String accessstring = "";
        for (String s : tags) {
            accessstring += s;
        }
        text = text + accessstring + "§b.";
        return text;
    }

    // shortens long names so the colored tab list entry stays within its length limit
    private static String truncateName(String s) {
        // Names of 13 to 16 characters all come out 12 long and longer ones lose 4: a 14-character
        // name drops 2 to give 12, a 16-character one drops 4 to give 12, a 17-character one gives
        // 13, and 12 or fewer are returned unchanged.
        if (s.length() >= 16) {
            s = s.substring(0, s.length() - 4);
        } else if (s.length() == 15) {
            s = s.substring(0, s.length() - 3);
        } else if (s.length() == 14) {
            s = s.substring(0, s.length() - 2);
        } else if (s.length() == 13) {
            s = s.substring(0, s.length() - 1);
        }

        return s;

    }

}
