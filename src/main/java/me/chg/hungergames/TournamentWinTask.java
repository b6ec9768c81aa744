/*
 * Scheduled task that broadcasts that the stored player won the tournament and launches a firework
 * at them through ArenaBlocks.
 */
package me.chg.hungergames;

import me.chg.hg.arena.ArenaBlocks;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

final class TournamentWinTask extends BukkitRunnable
{
  private final Player winner;

  TournamentWinTask(Player player)
  {
    this.winner = player;
  }

  public final void run()
  {
    Bukkit.broadcastMessage("§c" + this.winner.getName() + " venceu o torneio.");
    ArenaBlocks.getInstance().launchFirework(this.winner);
  }
}
