/*
 * Applies tournament rules while HG.state is INVENCIBILIDADE: logins without chg.invencibilidade
 * are refused, joiners are reset and put in the arena, and quitters are announced and removed
 * before a winner check. The server list shows the time left, and all entity damage is cancelled.
 * Each handler first returns without acting when verifyLicense() is true, then when the state
 * differs.
 */
package me.chg.hg.listeners;

import me.chg.hungergames.GameState;
import me.chg.hungergames.HG;
import me.chg.hungergames.KitManager;
import me.chg.hungergames.LobbyManager;
import me.chg.hg.arena.ArenaBlocks;
import me.chg.hg.time.GameManager;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerLoginEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.server.ServerListPingEvent;

public final class TournamentListener
  implements Listener
{
  @EventHandler
  private static void onPlayerLogin(PlayerLoginEvent e)
  {
    Player p = e.getPlayer();

    if (HG.getInstance().verifyLicense()) {
      return;
    }

    if (HG.state != GameState.INVENCIBILIDADE) {
      return;
    }

    // Players without chg.invencibilidade get a KICK_OTHER result with the tournament-in-progress
    // message.
    if (!p.hasPermission("chg.invencibilidade"))
      e.disallow(PlayerLoginEvent.Result.KICK_OTHER, HG.prefix + " §7Torneio em andamento." + "\n" + "§c§l" + p.getName() + " " + "§cTente novamente mais tarde.");
  }

  @EventHandler
  private static void onPlayerJoin(PlayerJoinEvent e)
  {
    Player p = e.getPlayer();

    if (HG.getInstance().verifyLicense()) {
      return;
    }

    if (HG.state != GameState.INVENCIBILIDADE) {
      return;
    }

    // Inventory and armor are emptied and the kit slots set to "Nenhum", so the joiner enters the
    // arena with nothing; the second slot is set only in double-kit mode.
    p.getInventory().clear();
    p.getInventory().setArmorContents(null);
    if (!LobbyManager.getInstance().isPlayer(p)) LobbyManager.getInstance().addPlayer(p);
    KitManager.getInstance().setPrimaryKit(p, "Nenhum");
    if (HG.getInstance().isDoubleKit()) KitManager.getInstance().setSecondaryKit(p, "Nenhum");
    ArenaBlocks.enterArena(p);
  }

  @EventHandler
  private static void onPlayerQuit(PlayerQuitEvent e)
  {
    Player p = e.getPlayer();

    if (HG.getInstance().verifyLicense()) {
      return;
    }

    if (HG.state != GameState.INVENCIBILIDADE) {
      return;
    }

    String name = p.getName();
    // Each entry of HG.colorCodes is stripped from the name before it is broadcast.
    for (String cc : HG.colorCodes) {
      name = name.replace(cc, "");
    }
    String classe;
    // In double-kit mode the label joins both kits with a colon, for example "A:B".
    if (!HG.getInstance().isDoubleKit()) classe = KitManager.getInstance().getPrimaryKit(p);
    else
      classe = KitManager.getInstance().getPrimaryKit(p) + ":" + KitManager.getInstance().getSecondaryKit(p);
    Bukkit.broadcastMessage("§f" + name + "§l" + "(" + classe + ")" + " " + "§6" + "Fugiu da partida e foi desclassificado");
    // Removal comes before checkWinner, so any count it takes no longer includes the leaver.
    LobbyManager.getInstance().removePlayer(p);
    ArenaBlocks.checkWinner();
  }

  @EventHandler
  private static void onServerPing(ServerListPingEvent e)
  {
    if (HG.getInstance().verifyLicense()) {
      return;
    }

    if (HG.state != GameState.INVENCIBILIDADE) {
      return;
    }

    e.setMotd(HG.prefix + " §7Torneio na invencibilidade." + "\n" + "§7Tempo: §e" + GameManager.formatTime(GameManager.getTimeLeft()));
    // The listed maximum equals the current player count from LobbyManager; with 12 players, 12 is
    // shown as the maximum.
    e.setMaxPlayers(LobbyManager.getInstance().getPlayers().length);
  }

  @EventHandler
  private static void onEntityDamage(EntityDamageEvent e)
  {
    if (HG.getInstance().verifyLicense()) {
      return;
    }

    // Cancels every damage cause for every entity, not only for players.
    if (HG.state == GameState.INVENCIBILIDADE)
      e.setCancelled(true);
  }
}
