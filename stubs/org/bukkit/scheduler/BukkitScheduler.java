// Stand-in for Bukkit's scheduler (stubs/, not the real API): delayed tasks run on the console's thread
// once the console has let their ticks pass ("wait TICKS").
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.plugin.Plugin;

public class BukkitScheduler {
	/** Each waiting task and the tick it is due at. */
	private final Map<Runnable, Long> tasks = new LinkedHashMap<Runnable, Long>();
	private long tick;

	/**
	 * Rescheduling a Runnable moves it here; Bukkit runs it twice.
	 */
	public void runTaskLater(Plugin plugin, Runnable task, long delay) {
		tasks.put(task, tick + delay);
	}

	/** Lets that many ticks pass, running each task as its tick comes. */
	public void passTicks(long ticks) {
		for (long end = tick + ticks; tick < end;) {
			tick++;
			List<Runnable> due = new ArrayList<Runnable>();
			for (Map.Entry<Runnable, Long> task : tasks.entrySet()) {
				if (task.getValue() <= tick) {
					due.add(task.getKey());
				}
			}
			for (Runnable task : due) {
				tasks.remove(task);
				task.run();
			}
		}
	}
}
