/*
 * On each scheduled run, fires a new ScoreboardUpdateEvent through Bukkit's plugin manager to
 * registered listeners.
 */
package me.chg.hungergames;

import me.chg.hg.time.ScoreboardUpdateEvent;

import org.bukkit.Bukkit;
import org.bukkit.scheduler.BukkitRunnable;

final class TimerTask extends BukkitRunnable
{
    public final void run() {
        Bukkit.getPluginManager().callEvent(new ScoreboardUpdateEvent());
    }
}
