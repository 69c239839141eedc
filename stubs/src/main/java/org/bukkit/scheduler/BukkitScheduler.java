// Stand-in for the Bukkit server: only what ObsaRo and this stand-in call, written from those callers.
package org.bukkit.scheduler;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.plugin.Plugin;

/** Runs tasks on the server's thread; a tick lasts tickMillis (50 on a server: 20 ticks a second). */
public class BukkitScheduler {
    private final ScheduledExecutorService mainThread;
    private final Logger logger;
    private final long tickMillis;
    private final Map<Integer, ScheduledFuture<?>> tasks = new HashMap<>();
    private int nextId = 1;

    public BukkitScheduler(ScheduledExecutorService mainThread, Logger logger, long tickMillis) {
        this.mainThread = mainThread;
        this.logger = logger;
        this.tickMillis = tickMillis;
    }

    public synchronized int scheduleSyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period) {
        if (!plugin.isEnabled()) {
            throw new IllegalStateException(plugin.getName() + " scheduled a task while not enabled");
        }
        int id = nextId++;
        tasks.put(id, mainThread.scheduleAtFixedRate(() -> {
            // A disabled plug-in's task stays scheduled and is only skipped, where Bukkit cancels
            // a plug-in's tasks when it is disabled.
            if (!plugin.isEnabled()) {
                return;
            }
            try {
                task.run();
            } catch (Throwable t) {
                logger.log(Level.WARNING, "Task #" + id + " of " + plugin.getName() + " threw an exception", t);
            }
        }, delay * tickMillis, Math.max(1, period) * tickMillis, TimeUnit.MILLISECONDS));
        return id;
    }

    public synchronized void cancelTask(int id) {
        ScheduledFuture<?> task = tasks.remove(id);
        if (task != null) {
            task.cancel(false);
        }
    }
}
