/*
 * Players without the chg permission are sent to the "lobby" server, and a DeathKickTask is queued
 * 4 ticks later in case they are still online; chg holders run the admin command instead.
 */
package me.chg.hg.listeners;

import me.chg.hungergames.HG;
import me.chg.hungergames.LobbyManager;

import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

final class LobbyRedirectTask
  extends BukkitRunnable
{
  private final Player player;

  LobbyRedirectTask(Player player)
  {
    this.player = player;
  }

  public final void run() {
    if (!this.player.hasPermission("chg")) {
      LobbyManager.connectToServer(this.player, "lobby");
      new DeathKickTask(this.player).runTaskLater(HG.getInstance(), 4L);
    } else {
      this.player.performCommand("admin");
    }
  }
}
