// Stand-in for the Bukkit API (Spigot 1.7.10): a scheduled task, only what cHG and the host call.
package org.bukkit.scheduler;

import org.bukkit.plugin.Plugin;

public final class BukkitTask {

    final int id;
    final Plugin owner;
    final Runnable body;
    final long period;
    long nextRun;
    boolean cancelled;

    BukkitTask(int id, Plugin owner, Runnable body, long nextRun, long period) {
        this.id = id;
        this.owner = owner;
        this.body = body;
        this.nextRun = nextRun;
        this.period = period;
    }

    public int getTaskId() {
        return id;
    }

    public void cancel() {
        cancelled = true;
    }
}
