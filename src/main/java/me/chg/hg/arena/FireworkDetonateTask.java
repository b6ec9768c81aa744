/*
 * Detonates the given firework when the scheduler runs it, so the delay chosen when scheduling
 * sets the burst time.
 */
package me.chg.hg.arena;

import org.bukkit.entity.Firework;
import org.bukkit.scheduler.BukkitRunnable;

final class FireworkDetonateTask extends BukkitRunnable {
   private final Firework firework;

   FireworkDetonateTask(final Firework firework) {
      this.firework = firework;
   }

   public final void run() {
      this.firework.detonate();
   }
}
