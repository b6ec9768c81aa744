/*
 * Zeroes one player's velocity when run; AnchorListener schedules it one tick after a hit.
 */
package me.chg.hg.ability;

import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.util.Vector;

	final class VelocityResetTask extends BukkitRunnable {

		private final Player player;
		
		VelocityResetTask(Player player) {
			this.player = player;
		}
		
		public final void run() {
			player.setVelocity(new Vector());
		}
	}
