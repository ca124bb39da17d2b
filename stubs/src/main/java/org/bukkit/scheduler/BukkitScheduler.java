/* Stand-in for Bukkit's scheduler: delayed tasks on the server's ticks, 20 a second. */
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {

	private static class Task {
		final int id;
		final JavaPlugin plugin;
		final Runnable task;
		final long runAt;

		Task(int id, JavaPlugin plugin, Runnable task, long runAt) {
			this.id = id;
			this.plugin = plugin;
			this.task = task;
			this.runAt = runAt;
		}
	}

	private final List<Task> tasks = new ArrayList<>();
	private long currentTick;
	private int nextId = 1;

	public int scheduleSyncDelayedTask(JavaPlugin plugin, Runnable task, long delay) {
		// Bukkit refuses a disabled plugin; any plugin is accepted here.
		tasks.add(new Task(nextId, plugin, task, currentTick + delay));
		return nextId++;
	}

	/** One server tick: runs the tasks that are due, in the order they were scheduled. */
	public void tick() {
		currentTick++;
		for (Task task : new ArrayList<>(tasks)) {
			if (task.runAt <= currentTick && tasks.remove(task)) {
				try {
					task.task.run();
				} catch (RuntimeException e) {
					Bukkit.getServer().report("Task #" + task.id + " for " + task.plugin.getName() + " generated an exception", e);
				}
			}
		}
	}

	public void cancelTasks(JavaPlugin plugin) {
		tasks.removeIf(task -> task.plugin == plugin);
	}
}
