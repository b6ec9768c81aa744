/*
 * When run, forces the player to respawn through Spigot's API, skipping the death screen.
 */
package me.chg.hg.listeners;

import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

final class RespawnTask extends BukkitRunnable
{
  private final Player player;

  RespawnTask(Player player)
  {
    this.player = player;
  }

  public final void run() {
    this.player.spigot().respawn();
  }
}
