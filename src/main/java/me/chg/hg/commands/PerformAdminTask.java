/*
 * Scheduler task that, when it runs, makes the stored player run the "admin" command as if they
 * had typed it.
 */
package me.chg.hg.commands;

import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

final class PerformAdminTask extends BukkitRunnable
{
    private final Player player;
    
    PerformAdminTask(final Player player) {
        this.player = player;
    }
    
    public final void run() {
        this.player.performCommand("admin");
    }
}
