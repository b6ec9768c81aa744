/*
 * Removes the player's name from the owning LobbyListener's recentChatters when run; the delay is
 * set by whoever schedules the task.
 */
package me.chg.hg.listeners;

import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

final class ChatCooldownTask extends BukkitRunnable
{
  private LobbyListener owner;
  private final Player player;

  ChatCooldownTask(LobbyListener owner, Player player)
  {
    this.owner = owner;
    this.player = player;
  }

  public final void run() {
    this.owner.recentChatters.remove(this.player.getName());
  }
}
