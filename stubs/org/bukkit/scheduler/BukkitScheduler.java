// Stand-in for Bukkit's scheduler (stubs/, not the real API): delayed tasks run on the console's thread
// once the console has let their ticks pass ("wait TICKS").
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.bukkit.plugin.Plugin;

public class BukkitScheduler {
	private final List<Object[]> tasks = new ArrayList<Object[]>();
	private long tick;

	public void runTaskLater(Plugin plugin, Runnable task, long delay) {
		tasks.add(new Object[] { tick + delay, task });
	}

	/** Lets that many ticks pass, running each task as its tick comes. */
	public void passTicks(long ticks) {
		for (long end = tick + ticks; tick < end;) {
			tick++;
			List<Runnable> due = new ArrayList<Runnable>();
			for (Iterator<Object[]> it = tasks.iterator(); it.hasNext();) {
				Object[] task = it.next();
				if ((Long) task[0] <= tick) {
					due.add((Runnable) task[1]);
					it.remove();
				}
			}
			for (Runnable task : due) {
				task.run();
			}
		}
	}
}
