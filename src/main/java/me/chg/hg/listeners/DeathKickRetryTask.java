/*
 * When run, kicks the player with the death message if they are still online; if they have left,
 * it does nothing, and the scheduler sets the delay.
 */
package me.chg.hg.listeners;

import me.chg.hungergames.HG;

import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

final class DeathKickRetryTask
  extends BukkitRunnable
{
  private final Player player;

  DeathKickRetryTask(Player player)
  {
    this.player = player;
  }

  public final void run() {
    if (this.player.isOnline())
      this.player.kickPlayer(HG.prefix + " §cVocê morreu" + "\n" + "§7" + "Tente novamente mas tarde");
  }
}
