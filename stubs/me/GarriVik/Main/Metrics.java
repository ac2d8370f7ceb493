// Stand-in for the usage-statistics client: its outside service can't be had here, so start() only
// logs what it would report and sends nothing.
package me.GarriVik.Main;

import java.io.IOException;
import java.util.logging.Logger;

import org.bukkit.plugin.java.JavaPlugin;

public class Metrics {
	private final JavaPlugin plugin;
	public Metrics(JavaPlugin plugin) throws IOException { this.plugin = plugin; }
	
	public void start() {
		Logger.getLogger("minecraft").info("[" + plugin.getDescription().getName() + " Metrics] Stand-in: would report "
			+ plugin.getDescription().getName() + " " + plugin.getDescription().getVersion() + "; nothing is sent.");
	}
}
