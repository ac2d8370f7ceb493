// Stand-in for the Bukkit server API: a plain host, not a game server. It loads the plugin named by
// plugin.yml, enables it, ticks its scheduler 20 times a second and reads console commands.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.concurrent.LinkedBlockingQueue;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

public class Server {
	private final BukkitScheduler scheduler = new BukkitScheduler();
	private final ConsoleCommandSender console = System.out::println;
	private final PluginDescriptionFile description;
	private final JavaPlugin plugin;
	
	// creates the plugin's main class and hands it the server, plugins/<name> and its description
	public Server() throws Exception {
		description = new PluginDescriptionFile(getClass().getClassLoader().getResourceAsStream("plugin.yml"));
		plugin = (JavaPlugin) Class.forName(description.getString("main")).getDeclaredConstructor().newInstance();
		plugin.init(this, new File("plugins", description.getName()), description);
	}
	
	public JavaPlugin getPlugin() { return plugin; }
	public BukkitScheduler getScheduler() { return scheduler; }
	public ConsoleCommandSender getConsoleSender() { return console; }
	
	// a command of plugin.yml goes to the plugin; any other is printed as the server receives it
	public boolean dispatchCommand(CommandSender sender, String commandLine) {
		String[] words = commandLine.trim().split(" +");
		if ( description.getConfigurationSection("commands").contains(words[0]) ) {
			return plugin.onCommand(sender, new Command(words[0]), words[0], Arrays.copyOfRange(words, 1, words.length));
		}
		System.out.println(commandLine);
		return false;
	}
	
	public static void main(String[] args) throws Exception {
		System.setProperty("java.util.logging.SimpleFormatter.format", "[%4$s] %5$s%6$s%n");
		Server server = new Server();
		server.plugin.onEnable();
		
		// console lines are read aside and run between ticks, on this thread
		LinkedBlockingQueue<String> lines = new LinkedBlockingQueue<String>();
		Thread reader = new Thread(() -> {
			new BufferedReader(new InputStreamReader(System.in)).lines().forEach(lines::add);
			lines.add("stop");
		});
		reader.setDaemon(true);
		reader.start();
		while ( true ) {
			for ( String line; (line = lines.poll()) != null; ) {
				if ( line.trim().equals("stop") ) return;
				server.dispatchCommand(server.console, line);
			}
			server.scheduler.tick();
			Thread.sleep(50);
		}
	}
}
