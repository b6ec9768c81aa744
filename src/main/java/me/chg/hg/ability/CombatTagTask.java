/*
 * Scheduled task that, when run, removes one player from the grappler listener's list of
 * PvP-tagged players.
 */
package me.chg.hg.ability;

import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

final class CombatTagTask extends BukkitRunnable {

	private GrapplerListener owner;

	private final Player player;

	CombatTagTask(GrapplerListener owner, Player player) {
		this.owner = owner;
		this.player = player;
	}

	public final void run() {
		this.owner.pvpTagged.remove(this.player);
	}
}
