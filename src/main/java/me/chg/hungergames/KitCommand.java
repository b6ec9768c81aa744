/*
 * Handles the kit command for players: it stops silently if the license check returns true, or if
 * the game state does not allow choosing a kit. With no argument it opens the first kits page
 * during COMECANDO. With one argument it tries a fixed list of names through giveKit, which sets
 * the primary kit when the player has the kit's permission. giveKit also plays a sound, shows
 * chat, title and subtitle messages, and hands out kit items right away during INVENCIBILIDADE.
 */
package me.chg.hungergames;

import me.chg.hg.arena.ArenaBlocks;
import me.chg.hg.display.ChatBuilder;

import org.bukkit.Sound;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public final class KitCommand
  implements CommandExecutor
{
  /**
   * Copied once when the command object is built, so a later reassignment of HG.prefix is not seen
   * here.
   */
  private String prefix = HG.prefix;

  public final boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
    if (!(sender instanceof Player)) {
      sender.sendMessage("§cVoce nao e um jogador."); return true;
    }
    Player player = (Player)sender;

    // A true result ends the command with no message to the player.
    if (HG.getInstance().verifyLicense()) return true;

    // Kits can be chosen during COMECANDO, or during INVENCIBILIDADE only while the primary kit is
    // still "Nenhum"; every other state returns true without a message.
    if (HG.state != GameState.COMECANDO) {
      if (HG.state == GameState.INVENCIBILIDADE) {
        if (!KitManager.getInstance().hasPrimaryKit(player, "Nenhum")) {
          return true;
        }
      }
      else return true;

    }

    // During INVENCIBILIDADE a bare command does nothing, because the menu opens only in
    // COMECANDO.
    if (args.length == 0) {
      if (HG.state == GameState.COMECANDO) {
        LobbyManager.getInstance(); LobbyManager.openKitsPage1(player);
      }
      return true;
    }
    else if (args.length == 1)
    {
      // The first matching name handles the command, whether or not the player has permission.
      // Only an unknown kit name falls through to the false below, which makes Bukkit show the
      // command's usage text afterwards.
      if (giveKit(player, args, "Achilles")) return true;
      if (giveKit(player, args, "Anchor")) return true;
      if (giveKit(player, args, "Fireman")) return true;
      if (giveKit(player, args, "Fisherman")) return true;
      if (giveKit(player, args, "Flash")) return true;
      if (giveKit(player, args, "Blink")) return true;
      if (giveKit(player, args, "Launcher")) return true;
      if (giveKit(player, args, "Grappler")) return true;
      if (giveKit(player, args, "Lumberjack")) return true;
      if (giveKit(player, args, "Endermage")) return true;
      if (giveKit(player, args, "Madman")) return true;
      if (giveKit(player, args, "Ninja")) return true;
      if (giveKit(player, args, "Phantom")) return true;
      if (giveKit(player, args, "Stomper")) return true;
      if (giveKit(player, args, "Deshfire")) return true;
      if (giveKit(player, args, "Sonic")) return true;
      if (giveKit(player, args, "Gladiator")) return true;
      if (giveKit(player, args, "Specialist")) return true;
      if (giveKit(player, args, "Snail")) return true;
      if (giveKit(player, args, "Poseidon")) return true;
      if (giveKit(player, args, "Viking")) return true;
      if (giveKit(player, args, "Vacuum")) return true;
      if (giveKit(player, args, "Tank")) return true;
      if (giveKit(player, args, "Viper")) return true;
      if (giveKit(player, args, "Thor")) return true;
      if (giveKit(player, args, "Hulk")) return true;
      if (giveKit(player, args, "Monk")) return true;
      if (giveKit(player, args, "Cultivator")) return true;
      if (giveKit(player, args, "Worm")) return true;
      if (giveKit(player, args, "Kangaroo")) return true;
      if (giveKit(player, args, "Tower")) return true;
      if (giveKit(player, args, "Pickpocket")) return true;
      if (giveKit(player, args, "Demoman")) return true;
      if (giveKit(player, args, "Archer")) return true;

      player.sendMessage(this.prefix + " §cKit inexistente.");
    }

    // Two or more arguments also end here, with no chat message.
    return false;
  }

  private boolean giveKit(Player player, String[] args, String kit)
  {
    // The match ignores case, so "ninja" selects "Ninja", but the permission node always uses the
    // listed spelling, for example chg.kit.Ninja.
    if (args[0].equalsIgnoreCase(kit))
    {
      if (player.hasPermission("chg.kit." + kit))
      {
        // Clearing a secondary kit that equals the new primary keeps one kit from sitting in both
        // slots.
        if (KitManager.getInstance().hasSecondaryKit(player, kit))
          KitManager.getInstance().setSecondaryKit(player, "Nenhum");
        KitManager.getInstance().setPrimaryKit(player, kit);

        player.playSound(player.getLocation(), Sound.LEVEL_UP, 1.0F, 1.0F);

        player.sendMessage(this.prefix + " §7Você pegou o kit §c§l" + KitManager.getInstance().getPrimaryKit(player).toUpperCase() + " PRIMARIO");
        ChatBuilder.sendTitle(player, KitManager.getInstance().getPrimaryKit(player).toUpperCase());
        ChatBuilder.sendSubtitle(player, "§aescolhido §7(PRIMARIO)§a!");

        // During INVENCIBILIDADE the match is already running, so the items are given now rather
        // than at the start.
        if (HG.state == GameState.INVENCIBILIDADE)
          ArenaBlocks.getInstance().addKitItems(player);
      }
      else
      {
        player.sendMessage(this.prefix + " §cVocê não tem este kit.");
      }
      // True even when permission is denied, so the caller stops trying later names and no usage
      // text appears.
      return true;
    }
    return false;
  }
}
