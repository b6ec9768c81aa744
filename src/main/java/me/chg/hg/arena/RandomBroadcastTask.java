/*
 * Each run broadcasts one message picked at random from the given array; an empty array makes
 * nextInt throw.
 */
package me.chg.hg.arena;

import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.scheduler.BukkitRunnable;

final class RandomBroadcastTask extends BukkitRunnable {
   private final String[] messages;

   RandomBroadcastTask(final String[] messages) {
      this.messages = messages;
   }

   public final void run() {
      Bukkit.broadcastMessage(this.messages[new Random().nextInt(this.messages.length)]);
   }
}
