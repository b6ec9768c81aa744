/*
 * Scheduled by AuthListener on every join with a 1200-tick delay; the player is read from the
 * stored join event at run time, and one who has already authenticated is left alone.
 */
package me.chg.hg.auth;

import me.chg.hungergames.HG;

import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;

/**
 * Kicks a player who is still in HG.awaitingLogin when it runs.
 */
final class LoginTimeoutTask
  implements Runnable
{
  private final PlayerJoinEvent joinEvent;

  LoginTimeoutTask(PlayerJoinEvent event)
  {
    this.joinEvent = event;
  }

  @Override
  public final void run() {
    Player player = this.joinEvent.getPlayer();
    if (HG.awaitingLogin.contains(player.getName())) {
      player.kickPlayer(
        new StringBuilder().append(" \n").append(HG.prefix).append("\n \n ").append("§c   Demorou demais para logar").append(" \n \n").toString());
    }
  }
}
