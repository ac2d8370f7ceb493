// Stand-in for the Bukkit server API: the base of a plugin, as the stand-in server runs it.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.PluginDescriptionFile;

public abstract class JavaPlugin {
	private Server server;
	private PluginDescriptionFile description;
	private File configFile;
	private FileConfiguration config;
	
	// the server's part: called once, before onEnable
	public final void init(Server server, File dataFolder, PluginDescriptionFile description) {
		this.server = server;
		this.description = description;
		this.configFile = new File(dataFolder, "config.yml");
	}
	
	public void onEnable() {}
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) { return false; }
	
	public Server getServer() { return server; }
	public PluginDescriptionFile getDescription() { return description; }
	
	public FileConfiguration getConfig() {
		if ( config == null ) reloadConfig();
		return config;
	}
	
	/**
	 * Bukkit also attaches the jar's config.yml as defaults here. This stub sets none, so a key
	 * the file lacks reads as null, 0 or an empty list.
	 */
	public void reloadConfig() {
		try {
			config = new FileConfiguration(configFile.exists() ? new FileInputStream(configFile) : null);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
	
	public void saveConfig() {
		try {
			getConfig().save(configFile, new FileConfiguration(getClass().getClassLoader().getResourceAsStream("config.yml")));
		} catch (IOException e) {
			Logger.getLogger("minecraft").log(Level.SEVERE, "Could not save " + configFile, e);
		}
	}
}
