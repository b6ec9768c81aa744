/*
 * Zeroes the player's velocity when run, halting any current push, since a new Vector() is (0, 0,
 * 0).
 */
package me.chg.hg.ability;

import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.util.Vector;

final class StopVelocityTask extends BukkitRunnable{

    StopVelocityTask(Player player) {this.player = player;}

    private final Player player;

    @Override
    public final void run() {
        player.setVelocity(new Vector());
    }
}
