package me.chg.hg.listeners;

import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

/**
 * Removes the player's name from owner.recentChatters when it runs.
 */
final class RemoveSessionTask extends BukkitRunnable
{
  private TournamentListener2 owner;
  private final Player player;

  RemoveSessionTask(TournamentListener2 owner, Player player)
  {
    this.owner = owner;
    this.player = player;
  }

  public final void run() {
    this.owner.recentChatters.remove(this.player.getName());
  }
}
