/*
 * Unregisters the given scoreboard objective when run, removing it from its scoreboard; Bukkit
 * throws if it is already unregistered.
 */
package me.chg.hg.listeners;

import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.scoreboard.Objective;

final class ObjectiveUnregisterTask
  extends BukkitRunnable
{
  private final Objective objective;

  ObjectiveUnregisterTask(Objective objective)
  {
    this.objective = objective;
  }

  public final void run() {
    this.objective.unregister();
  }
}
