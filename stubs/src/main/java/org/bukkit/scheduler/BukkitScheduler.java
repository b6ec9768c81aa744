// Stand-in for the Bukkit API (Spigot 1.7.10): the tick scheduler, only what cHG and the host call.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

/** Delays and periods are in ticks; "async" tasks run on the tick thread too. */
public final class BukkitScheduler {

    private final List<BukkitTask> tasks = new ArrayList<BukkitTask>();
    private long currentTick;
    private int nextId = 1;

    public int scheduleSyncDelayedTask(Plugin plugin, Runnable task, long delay) {
        return schedule(plugin, task, delay, -1).getTaskId();
    }

    public int scheduleAsyncDelayedTask(Plugin plugin, Runnable task, long delay) {
        return schedule(plugin, task, delay, -1).getTaskId();
    }

    public void cancelTasks(Plugin plugin) {
        for (BukkitTask t : tasks) {
            if (t.owner == plugin) {
                t.cancel();
            }
        }
    }

    /** Runs first on the tick after currentTick + delay is reached (a delay of 0 or 1 is the next tick); period -1 runs once. */
    public BukkitTask schedule(Plugin plugin, Runnable body, long delay, long period) {
        // Bukkit throws IllegalPluginAccessException here instead.
        if (!plugin.isEnabled()) {
            throw new IllegalStateException("Plugin attempted to register task while disabled");
        }
        BukkitTask t = new BukkitTask(nextId++, plugin, body, currentTick + Math.max(delay, 0), period == 0 ? 1 : Math.max(period, -1));
        tasks.add(t);
        return t;
    }

    /** Host: one server tick; tasks added while it runs wait for a later tick. */
    public void tick(long tick) {
        currentTick = tick;
        List<BukkitTask> due = new ArrayList<BukkitTask>();
        for (BukkitTask t : tasks) {
            if (!t.cancelled && t.nextRun <= tick) {
                due.add(t);
            }
        }
        Collections.sort(due, new Comparator<BukkitTask>() {
            @Override
            public int compare(BukkitTask a, BukkitTask b) {
                return a.nextRun != b.nextRun ? Long.compare(a.nextRun, b.nextRun) : Integer.compare(a.id, b.id);
            }
        });
        for (BukkitTask t : due) {
            if (t.cancelled) {
                continue;
            }
            try {
                t.body.run();
            } catch (Throwable e) {
                Bukkit.getLogger().warning("Task #" + t.id + " for " + t.owner.getDescription().getName()
                        + " generated an exception: " + e);
                e.printStackTrace();
            }
            if (t.period == -1) {
                t.cancelled = true;
            } else {
                t.nextRun = tick + t.period;
            }
        }
        for (int i = tasks.size() - 1; i >= 0; i--) {
            if (tasks.get(i).cancelled) {
                tasks.remove(i);
            }
        }
    }
}
