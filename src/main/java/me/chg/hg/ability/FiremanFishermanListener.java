/*
 * Applies two passive kits from either kit slot: players with Fireman take no fire, fire-tick or
 * lava damage, and a Fisherman who hooks another player during the JOGO state pulls that player to
 * their own position.
 */
package me.chg.hg.ability;

import me.chg.hungergames.GameState;
import me.chg.hungergames.HG;
import me.chg.hungergames.KitManager;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.player.PlayerFishEvent;

public final class FiremanFishermanListener implements Listener {

	@EventHandler
	private static void onFiremanDamage(EntityDamageEvent e) {
		
		if (!(e.getEntity() instanceof Player))
			return;
		
		Player player = (Player) e.getEntity();
		
		// Neither check here consults isDoubleKit; whether a secondary kit counts rests on
		// hasSecondaryKit alone.
		if (KitManager.getInstance().hasPrimaryKit(player, "Fireman") ||
				KitManager.getInstance().hasSecondaryKit(player, "Fireman")) {
			
			if (e.getCause() == DamageCause.FIRE || 
					e.getCause() == DamageCause.FIRE_TICK || e.getCause() == DamageCause.LAVA) {
				e.setCancelled(true);
				return;
			}
			
		}
	}
	
	@EventHandler
	private static void onFishermanFish(PlayerFishEvent e) {
		
		Player player = e.getPlayer();

		if (KitManager.getInstance().hasPrimaryKit(player, "Fisherman") ||
				KitManager.getInstance().hasSecondaryKit(player, "Fisherman")) {

			if (HG.state != GameState.JOGO)
				return;

			// teleport(player) moves the caught player to the fisher's exact location, including
			// the fisher's facing.
			if (e.getCaught() instanceof Player) {
				((Player) e.getCaught()).teleport(player);
			}
		}
	}
}
