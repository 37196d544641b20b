/* Stand-in for Bukkit's scheduler: delayed tasks run once their delay in ticks has passed on the server's clock. */
package org.bukkit.scheduler;

import java.util.Comparator;
import java.util.PriorityQueue;

import org.bukkit.Server;
import org.bukkit.plugin.Plugin;

public class BukkitScheduler {
	private record Task(Plugin plugin, Runnable task, long due, int id) {
	}

	private final PriorityQueue<Task> tasks = new PriorityQueue<>(Comparator.comparingLong(Task::due).thenComparingInt(Task::id));
	private long now;
	private int lastId;

	public int scheduleSyncDelayedTask(Plugin plugin, Runnable task, long delay) {
		// A negative delay is kept as it is here, while Bukkit's scheduler treats it as zero.
		this.tasks.add(new Task(plugin, task, this.now + delay, ++this.lastId));
		return this.lastId;
	}

	public void cancelTasks(Plugin plugin) {
		this.tasks.removeIf(task -> task.plugin() == plugin);
	}

	/** Moves the clock on by that many ticks, running each task as it falls due, in order. */
	public void advance(long ticks) {
		final long end = this.now + ticks;
		while (!this.tasks.isEmpty() && this.tasks.peek().due() <= end) {
			final Task task = this.tasks.poll();
			this.now = task.due();
			Server.runLogged(task.plugin(), task.task());
		}
		this.now = end;
	}
}
