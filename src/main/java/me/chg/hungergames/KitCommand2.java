/*
 * Handles a command that picks a player's secondary kit by name, allowed only in the COMECANDO and
 * INVENCIBILIDADE phases. With no argument during COMECANDO it opens the second kits page. With
 * one argument it passes each listed name in turn to selectKit, which acts on the first
 * case-insensitive match. A successful pick stores the secondary choice in KitManager and clears a
 * primary choice that names the same kit. During invincibility it also hands over the kit's items
 * at once.
 */
package me.chg.hungergames;

import me.chg.hg.arena.ArenaBlocks;
import me.chg.hg.display.ChatBuilder;

import org.bukkit.Sound;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public final class KitCommand2 implements CommandExecutor
{
    /**
     * Copied from HG.prefix once, at construction, so a later reassignment of HG.prefix doesn't
     * reach this command's messages.
     */
    private String prefix;
    
    public KitCommand2() {
        this.prefix = HG.prefix;
    }
    
    @Override
    public final boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!(sender instanceof Player)) {
            sender.sendMessage("§cVoce nao e um jogador.");
            return true;
        }
        final Player player = (Player)sender;
        // When verifyLicense() returns true the command stops silently, the same gate that
        // KitManager's choice methods use.
        if (HG.getInstance().verifyLicense()) {
            return true;
        }
        if (HG.state != GameState.COMECANDO && HG.state != GameState.INVENCIBILIDADE) {
            return true;
        }
        // During invincibility a kit may only be picked while the secondary choice is "Nenhum"
        if (HG.state == GameState.INVENCIBILIDADE && !KitManager.getInstance().hasSecondaryKit(player, "Nenhum")) {
            return true;
        }
        // Without arguments only COMECANDO opens the kits page, and during INVENCIBILIDADE nothing
        // happens.
        if (args.length == 0) {
            if (HG.state == GameState.COMECANDO) {
                LobbyManager.getInstance().openKitsPage2(player);
            }
            return true;
        }
        if (args.length == 1) {
            // The && chain stops at the first name selectKit matches. A match without permission
            // still counts as a match here, so the unknown-kit message appears only when no name
            // matches at all. A kit left out of this chain can't be picked by this command even if
            // KitManager lists it.
            if (!this.selectKit(player, args, "Achilles") && !this.selectKit(player, args, "Anchor") && !this.selectKit(player, args, "Fireman") && !this.selectKit(player, args, "Fisherman") && !this.selectKit(player, args, "Flash") && !this.selectKit(player, args, "Blink") && !this.selectKit(player, args, "Launcher") && !this.selectKit(player, args, "Grappler") && !this.selectKit(player, args, "Lumberjack") && !this.selectKit(player, args, "Endermage") && !this.selectKit(player, args, "Madman") && !this.selectKit(player, args, "Ninja") && !this.selectKit(player, args, "Phantom") && !this.selectKit(player, args, "Stomper") && !this.selectKit(player, args, "Deshfire") && !this.selectKit(player, args, "Sonic") && !this.selectKit(player, args, "Gladiator") && !this.selectKit(player, args, "Specialist") && !this.selectKit(player, args, "Snail") && !this.selectKit(player, args, "Poseidon") && !this.selectKit(player, args, "Viking") && !this.selectKit(player, args, "Vacuum") && !this.selectKit(player, args, "Tank") && !this.selectKit(player, args, "Viper") && !this.selectKit(player, args, "Thor") && !this.selectKit(player, args, "Hulk") && !this.selectKit(player, args, "Monk") && !this.selectKit(player, args, "Cultivator") && !this.selectKit(player, args, "Worm") && !this.selectKit(player, args, "Kangaroo") && !this.selectKit(player, args, "Tower") && !this.selectKit(player, args, "Pickpocket") && !this.selectKit(player, args, "Demoman") && !this.selectKit(player, args, "Archer")) {
                player.sendMessage(this.prefix + " §cKit inexistente.");
                // Returning false makes Bukkit print the command's usage text after an unknown
                // name; a pick returns true.
                return false;
            }
            return true;
        }
        // Two or more arguments also return false, so Bukkit shows the usage text for them too.
        return false;
    }
    
    /**
     * Returns true whenever args[0] equals kitName ignoring case, whether or not the pick
     * succeeds, and false otherwise so the caller tries the next name. The permission node is
     * chg.kit2. plus kitName as the caller spells it, for example chg.kit2.Achilles.
     */
    private boolean selectKit(final Player player, final String[] args, final String kitName) {
        if (args[0].equalsIgnoreCase(kitName)) {
            if (player.hasPermission("chg.kit2." + kitName)) {
                // A kit can't sit in both slots, so a primary choice that names the same kit is
                // reset to "Nenhum".
                if (KitManager.getInstance().hasPrimaryKit(player, kitName)) {
                    KitManager.getInstance().setPrimaryKit(player, "Nenhum");
                }
                KitManager.getInstance().setSecondaryKit(player, kitName);
                player.playSound(player.getLocation(), Sound.LEVEL_UP, 1.0f, 1.0f);
                // Reads back the name it just stored, so "Achilles" shows as ACHILLES in both the
                // chat line and the title.
                player.sendMessage(this.prefix + " §7Você pegou o kit §c§l" + KitManager.getInstance().getSecondaryKit(player).toUpperCase() + " SECUNDARIO");
                ChatBuilder.sendTitle(player, KitManager.getInstance().getSecondaryKit(player).toUpperCase());
                ChatBuilder.sendSubtitle(player, "§aescolhido §7(SECUNDARIO)§a!");
                // Only during INVENCIBILIDADE are the kit items added right away; a pick made in
                // COMECANDO gives no items here.
                if (HG.state == GameState.INVENCIBILIDADE) {
                    ArenaBlocks.getInstance().addKitItems(player);
                }
            }
            else {
                player.sendMessage(this.prefix + " §cVocê não tem este kit.");
            }
            return true;
        }
        return false;
    }
}
