// Stand-in for the Spigot API 1.20 (stubs/): runs tasks by tick; the host advances the ticks.
package standin;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.Plugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;

public class Scheduler implements BukkitScheduler {
    private final List<Task> tasks = new ArrayList<>();
    private long tick;

    class Task implements BukkitTask {
        final Runnable body;
        final long period;
        long due;
        boolean cancelled;

        Task(Runnable body, long delay, long period) {
            this.body = body;
            this.due = tick + Math.max(delay, 1);
            this.period = period;
        }

        @Override
        public void cancel() {
            cancelled = true;
            tasks.remove(this);
        }
    }

    @Override
    public BukkitTask runTaskLater(Plugin plugin, Runnable task, long delay) {
        return add(new Task(task, delay, -1));
    }

    @Override
    public BukkitTask runTaskTimer(Plugin plugin, Runnable task, long delay, long period) {
        // A zero or negative period repeats every tick here. The game repeats every tick only for
        // 0 and runs the task once for a negative period.
        return add(new Task(task, delay, Math.max(period, 1)));
    }

    private Task add(Task task) {
        tasks.add(task);
        return task;
    }

    /** Advances the given number of ticks, running each task that falls due, in the order queued. */
    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            tick++;
            for (Task t : new ArrayList<>(tasks)) {
                if (t.due <= tick && !t.cancelled) {
                    if (t.period > 0) {
                        t.due += t.period;
                    } else {
                        tasks.remove(t);
                    }
                    t.body.run();
                }
            }
        }
    }
}
