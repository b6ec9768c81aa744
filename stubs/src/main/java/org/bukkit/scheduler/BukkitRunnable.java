// Stand-in for the Bukkit API (Spigot 1.7.10): only what cHG calls.
package org.bukkit.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

public abstract class BukkitRunnable implements Runnable {

    private BukkitTask task;

    public BukkitTask runTaskLater(Plugin plugin, long delay) {
        return start(plugin, delay, -1);
    }

    public BukkitTask runTaskTimer(Plugin plugin, long delay, long period) {
        return start(plugin, delay, period);
    }

    /** Later runs are dropped; a run in progress finishes. */
    public void cancel() {
        if (task == null) {
            throw new IllegalStateException("Not scheduled yet");
        }
        task.cancel();
    }

    private BukkitTask start(Plugin plugin, long delay, long period) {
        if (task != null) {
            throw new IllegalStateException("Already scheduled as " + task.getTaskId());
        }
        task = Bukkit.getScheduler().schedule(plugin, this, delay, period);
        return task;
    }
}
