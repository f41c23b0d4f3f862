// Stand-in for the Bukkit API: sync tasks, run by the server's tick; any thread may schedule them.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {
	private static class Task {
		final Runnable runnable;
		final long period;
		long next;

		Task(Runnable runnable, long next, long period) {
			this.runnable = runnable;
			this.next = next;
			this.period = period;
		}
	}

	private final List<Task> tasks = new ArrayList<Task>();
	private long ticks;
	private int lastId;

	/** A task with a negative period runs once. Its first run is delay ticks on, the next tick at the soonest. */
	public synchronized int scheduleSyncRepeatingTask(JavaPlugin plugin, Runnable task, long delay, long period) {
		// The plugin is ignored; Bukkit keeps it as the task's owner.
		tasks.add(new Task(task, ticks + Math.max(delay, 1), period));
		return ++lastId;
	}

	public int scheduleSyncDelayedTask(JavaPlugin plugin, Runnable task, long delay) {
		return scheduleSyncRepeatingTask(plugin, task, delay, -1);
	}

	/** One server tick: runs the tasks that are due, and logs what they throw, as the server does. */
	public void tick() {
		List<Task> due = new ArrayList<Task>();
		synchronized (this) {
			ticks++;
			for (Task task : tasks) {
				if (task.next <= ticks) {
					due.add(task);
					task.next += task.period;
				}
			}
			tasks.removeIf(task -> task.period < 0 && due.contains(task));
		}
		for (Task task : due) {
			try {
				task.runnable.run();
			} catch (RuntimeException e) {
				e.printStackTrace();
			}
		}
	}
}
