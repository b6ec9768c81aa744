/*
 * Starts a gladiator duel's Wither when run. If partners still pairs the two players both ways,
 * each gets Wither VI (amplifier 5) for 2,000,000 ticks, about 27.8 hours at 20 ticks per second.
 * It effectively lasts until DuelTeleportTask removes it.
 */
package me.chg.hg.ability;

import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

final class WitherEffectTask implements Runnable {

	private final Player player;

	private final Player otherPlayer;

	WitherEffectTask(Player player, Player otherPlayer) {
		super();
		this.player = player;
		this.otherPlayer = otherPlayer;
	}

	@Override
	public final void run() {
		if ((GladiatorArena.partners.containsKey(this.player.getName()) && GladiatorArena.partners.get(this.player.getName())
				.equalsIgnoreCase(this.otherPlayer.getName())) && (GladiatorArena.partners.containsKey(this.otherPlayer.getName())
						&& GladiatorArena.partners.get(this.otherPlayer.getName()).equalsIgnoreCase(this.player.getName()))) {
			this.player.addPotionEffect(new PotionEffect(PotionEffectType.WITHER, 2000000, 5));
			this.otherPlayer.addPotionEffect(new PotionEffect(PotionEffectType.WITHER, 2000000, 5));
		}
	}
}
