/*
 * Counts down a flight perk. Each run tells the player how many runs remain. At zero it turns
 * flight off, puts back the armor stored for the player in the perk's savedArmor map, drops that
 * entry and cancels itself.
 */
package me.chg.hg.ability;

import me.chg.hungergames.KitManager;

import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

final class CountdownTask extends BukkitRunnable {

	private final Player player;

	private int secondsLeft = 5;

	private FlightPerk owner;

	CountdownTask(FlightPerk owner, Player player) {
		this.owner = owner;
		this.player = player;
	}
	
	public final void run() {
		// Counts 5 to 2 get the plural message and 1 gets the singular one below, so zero sends no
		// count.
		if ((secondsLeft > 0) && (secondsLeft != 1)) {
			this.player.sendMessage("§c§l"+KitManager.getInstance().getPrimaryKit(this.player) +" §7Restam " + secondsLeft
					 + " segundos.");
		}

		if (this.secondsLeft == 1) {
			this.player.sendMessage("§c§l"+KitManager.getInstance().getPrimaryKit(this.player) + " §7Restam " + secondsLeft 
					+ " segundo.");
		}

		if (this.secondsLeft == 0) {
			this.player.setAllowFlight(false);
			this.player.getInventory().setArmorContents(
					owner.savedArmor.get(this.player));
			owner.savedArmor.remove(this.player);
			player.sendMessage("§c§l"+KitManager.getInstance().getPrimaryKit(this.player) +" §cAcabou o tempo");
			cancel();
		}

		// The decrement comes after the checks, so a new task shows 5 on its first run and reaches
		// the zero branch on its sixth.
		this.secondsLeft -= 1;
	}
}
