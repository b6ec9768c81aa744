/*
 * Turns the clicked block of a stored interact event into glass when run, but only while the
 * clicking player still has an entry in GladiatorArena.partners.
 */
package me.chg.hg.ability;

import org.bukkit.Material;
import org.bukkit.event.player.PlayerInteractEvent;

final class GlassBlockTask implements Runnable {

	private final PlayerInteractEvent event;

	GlassBlockTask(PlayerInteractEvent event) {
		super();
		this.event = event;
	}

	@Override
	public final void run() {
		if (GladiatorArena.partners.containsKey(event.getPlayer().getName())) {
			event.getClickedBlock().setType(Material.GLASS);
		}
	}
}
