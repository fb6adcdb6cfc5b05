// Stand-in for Bukkit's BukkitTask.
package org.bukkit.scheduler;

public class BukkitTask {
    private final Runnable task;
    private final long period;
    private long ticksLeft;

    public BukkitTask(Runnable task, long delay, long period) {
        this.task = task;
        this.ticksLeft = delay;
        this.period = period;
    }

    public void cancel() {
        ticksLeft = 0;
    }

    public void tick() {
        // A zero delay never runs here; Bukkit runs it on the next tick.
        if (ticksLeft > 0 && --ticksLeft == 0) {
            ticksLeft = period;
            task.run();
        }
    }
}
