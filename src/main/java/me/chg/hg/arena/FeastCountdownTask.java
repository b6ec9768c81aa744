/*
 * Counts down the shared Feast once per second, as scheduled by Feast.spawn, and broadcasts the
 * feast position at set times. On the last second it drops wooden falling blocks above the hidden
 * chests. At zero it restores the hidden tables and chests, fills the chests, marks the feast
 * spawned and cancels itself. Every run either finishes the feast or decrements remainingSeconds.
 */
package me.chg.hg.arena;

import java.util.Iterator;

import me.chg.hungergames.HG;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.Chest;
import org.bukkit.entity.FallingBlock;
import org.bukkit.scheduler.BukkitRunnable;

final class FeastCountdownTask extends BukkitRunnable {
   private Feast feast;

   FeastCountdownTask(final Feast feast) {
      this.feast = feast;
   }

   public final void run() {
      // Fires at 300, 240, 180 and 120 seconds, giving whole minutes.
      if (this.feast.remainingSeconds % 60 == 0 && this.feast.remainingSeconds < 301 && this.feast.remainingSeconds > 60) {
         Bukkit.broadcastMessage(HG.prefix + " §7Feast spawnando em x: §c" + this.feast.location.getBlockX() + " §7y: §c" + this.feast.location.getBlockY() + " §7z: §c" + this.feast.location.getBlockZ() + " §7tempo: " + this.feast.remainingSeconds / 60 + " minutos.");
      }

      // 60 is handled apart from the check above so the message uses the singular unit.
      if (this.feast.remainingSeconds == 60) {
         Bukkit.broadcastMessage(HG.prefix + " §7Feast spawnando em x: §c" + this.feast.location.getBlockX() + " §7y: §c" + this.feast.location.getBlockY() + " §7z: §c" + this.feast.location.getBlockZ() + " §7tempo: " + this.feast.remainingSeconds / 60 + " minuto.");
      }

      // Fires at 45, 30 and 15 seconds; the per-second messages below cover 5 to 1, so no tick
      // sends both.
      if (this.feast.remainingSeconds % 15 == 0 && this.feast.remainingSeconds > 0 && this.feast.remainingSeconds < 60) {
         Bukkit.broadcastMessage(HG.prefix + " §7Feast spawnando em x: §c" + this.feast.location.getBlockX() + " §7y: §c" + this.feast.location.getBlockY() + " §7z: §c" + this.feast.location.getBlockZ() + " §7tempo: " + this.feast.remainingSeconds + " segundos.");
      }

      if (this.feast.remainingSeconds < 6 && this.feast.remainingSeconds > 0) {
         String timeText = this.feast.remainingSeconds + " segundos.";
         if (this.feast.remainingSeconds == 1) {
            timeText = "1 segundo.";
            final Iterator<Block> iterator = this.feast.chests.iterator();

            while (iterator.hasNext()) {
               final Block chestBlock = iterator.next();
               // Wood falls from 4 blocks above each hidden chest; with setDropItem(false) it
               // leaves no item if it cannot land as a block.
               final FallingBlock fallingBlock = chestBlock.getLocation().getWorld().spawnFallingBlock(chestBlock.getLocation().add(0.0D, 4.0D, 0.0D), Material.WOOD, (byte) 0);
               fallingBlock.setDropItem(false);
            }
         }

         Bukkit.broadcastMessage(HG.prefix + " §7Feast spawnando em x: §c" + this.feast.location.getBlockX() + " §7y: §c" + this.feast.location.getBlockY() + " §7z: §c" + this.feast.location.getBlockZ() + " §7tempo: " + timeText);
      }

      if (this.feast.remainingSeconds <= 0) {
         // Restoring the types first means the scan of pastedBlocks below finds these positions as
         // chests again, so getState yields a Chest to fill.
         for (final Block tableBlock : this.feast.enchantmentTables) {
            tableBlock.setType(Material.ENCHANTMENT_TABLE);
            tableBlock.getState().update();
         }

         for (final Block chestBlock : this.feast.chests) {
            chestBlock.setType(Material.CHEST);
            chestBlock.getState().update();
         }

         final Iterator<Block> iterator = ArenaBlocks.getInstance().pastedBlocks.iterator();

         while (iterator.hasNext()) {
            final Block block = iterator.next();
            if (block.getType() == Material.CHEST) {
               Feast.fillFeastChest((Chest) block.getState());
            }
         }

         this.feast.spawned = true;
         Bukkit.broadcastMessage(HG.prefix + " §7Feast spawnou em x: §c" + this.feast.location.getBlockX() + " §7y: §c" + this.feast.location.getBlockY() + " §7z: §c" + this.feast.location.getBlockZ());
         this.cancel();
      } else {
         // Decrementing only when not finished means the zero tick runs exactly once before
         // cancel.
         this.feast.remainingSeconds--;
      }
   }
}
