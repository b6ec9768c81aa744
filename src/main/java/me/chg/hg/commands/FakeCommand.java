/*
 * Sets the player's display and list name to a chosen or random nick, after checking the sender is
 * a player holding chg.cmd.fake.
 */
package me.chg.hg.commands;

import me.chg.hungergames.HG;
import me.chg.hg.display.FakeNameList;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Handles /fake [nick]: the nick, or a random name from "FakesAleatorios", becomes the player's
 * display and list name.
 */
public final class FakeCommand implements CommandExecutor
{
    /**
     * Creates a FakeNameList before any /fake can call randomName; the instance itself is not
     * kept.
     */
    public FakeCommand() {
        new FakeNameList();
    }

    @Override
    public final boolean onCommand(final CommandSender sender, final Command cmd, final String label, final String[] args) {
        if (!(sender instanceof Player)) {
            sender.sendMessage("§cVoce nao e um jogador.");
            return true;
        }
        final Player player = (Player)sender;
        if (!player.hasPermission("chg.cmd.fake")) {
            player.sendMessage("§cVocê não tem permissão para usar o FAKE");
            return true;
        }
        // Only the first argument is used and any further ones are ignored.
        final String nick = args.length > 0 ? args[0] : FakeNameList.randomName();
        // args[0] is never null, so null can only come from randomName; the player is told and the
        // names stay as they were.
        if (nick == null) {
            player.sendMessage(HG.prefix + " §cNenhum nome falso disponível.");
            return true;
        }
        player.setDisplayName(nick);
        player.setPlayerListName(nick);
        player.sendMessage(HG.prefix + " §7Agora você é o §c" + nick + "§7.");
        return true;
    }
}
