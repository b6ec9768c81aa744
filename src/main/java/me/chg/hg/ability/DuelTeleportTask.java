/*
 * Ends a gladiator duel when run, using the static maps in GladiatorArena. It acts only if
 * partners still maps each player's name to the other's (compared ignoring case), so a duel that
 * has already ended is left alone. It then drops the pairing and sends each player back to the
 * location saved under their name. Finally it removes the duel's Wither and turns the arena's
 * glass shell back to air.
 */
package me.chg.hg.ability;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffectType;

final class DuelTeleportTask implements Runnable {

	private final Player player;

	private final Player otherPlayer;

	DuelTeleportTask(Player player, Player otherPlayer) {
		super();
		this.player = player;
		this.otherPlayer = otherPlayer;
	}

	@Override
	public final void run() {
		if ((GladiatorArena.partners.containsKey(this.player.getName()) && GladiatorArena.partners.get(this.player.getName())
				.equalsIgnoreCase(this.otherPlayer.getName())) && (GladiatorArena.partners.containsKey(this.otherPlayer.getName())
						&& GladiatorArena.partners.get(this.otherPlayer.getName()).equalsIgnoreCase(this.player.getName()))) {
			// The pairing goes first, so that WitherEffectTask and GlassBlockTask no longer see
			// these players as dueling.
			GladiatorArena.partners.remove(this.player.getName());
			GladiatorArena.partners.remove(this.otherPlayer.getName());

			this.player.teleport(GladiatorArena.savedLocations.get(this.player.getName()));
			this.otherPlayer.teleport(GladiatorArena.savedLocations.get(this.otherPlayer.getName()));

			GladiatorArena.savedLocations.remove(this.player.getName());
			GladiatorArena.savedLocations.remove(this.otherPlayer.getName());
			// The duel's Wither (WitherEffectTask) ends with it.
			this.player.removePotionEffect(PotionEffectType.WITHER);
			this.otherPlayer.removePotionEffect(PotionEffectType.WITHER);

			// arenaCenters is keyed by the Player object, unlike the name-keyed maps, and only the
			// first player's entry is read.
			Location center = GladiatorArena.arenaCenters.get(this.player);
			List<Location> glassToRemove = new ArrayList<Location>();
			// Floor, roof and walls of the arena around its center
			for (int x = -10; x <= 10; x++) {
				for (int z = -10; z <= 10; z++) {
					for (int y = -1; y <= 10; y++) {
						// x and z each run from −10 to 10 (21 values). The layers y = −1 and y =
						// 10 add all 441 positions each, and y = 0..9 add only the 80 edge
						// positions per layer. That gives 441 + 441 + 800 = 1682 locations.
						if (y == 10) {
							glassToRemove.add(center.clone().add(x, y, z));
						} else if (y == -1) {
							glassToRemove.add(center.clone().add(x, y, z));
						} else if ((x == -10) || (z == -10) || (x == 10) || (z == 10)) {
							glassToRemove.add(center.clone().add(x, y, z));
						}
					}
				}
			}
			for (Location loc : glassToRemove) {
				loc.getBlock().setType(Material.AIR);
				// Each location is also looked up in placedBlocks, and that entry is set to air as
				// well.
				GladiatorArena.placedBlocks.get(loc).setType(Material.AIR);
			}
		}
	}
}
