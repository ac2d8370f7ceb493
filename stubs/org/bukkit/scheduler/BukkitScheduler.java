// Stand-in for the Bukkit server API: the scheduler, which the stand-in server ticks 20 times a second.
package org.bukkit.scheduler;

import java.util.ArrayList;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {
	private final ArrayList<Runnable> tasks = new ArrayList<Runnable>();
	private long tick = 0;
	
	// runs task after delay ticks, then every period ticks
	public int scheduleSyncRepeatingTask(JavaPlugin plugin, Runnable task, long delay, long period) {
		long first = tick + delay;
		tasks.add(() -> { if ( tick >= first && (tick - first) % period == 0 ) task.run(); });
		return tasks.size();
	}
	
	public void tick() {
		for ( Runnable task : new ArrayList<Runnable>(tasks) ) task.run();
		tick++;
	}
}
