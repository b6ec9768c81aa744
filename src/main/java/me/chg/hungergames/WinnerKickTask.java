/*
 * Scheduled task that kicks every online player and then shuts the server down. The winner gets
 * their own message, and everyone else is told the winner's name.
 */
package me.chg.hungergames;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

final class WinnerKickTask extends BukkitRunnable
{
  private final Player winner;

  WinnerKickTask(Player player)
  {
    this.winner = player;
  }

  public final void run()
  {
    for (Player player : Bukkit.getOnlinePlayers())
      if (player == this.winner) {
        player.kickPlayer(HG.prefix + " §7Você venceu a partida\n§cServidor reiniciando");
      }
      else
        player.kickPlayer(HG.prefix + " §c" + this.winner.getName() + " §7Venceu a partida\n§cServidor reiniciando");
    // Runs after the loop, so every online player has already been kicked when shutdown begins.
    Bukkit.shutdown();
  }
}
