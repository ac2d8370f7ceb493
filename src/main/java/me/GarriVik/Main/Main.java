/*
 * Plugin entry point that wires the pieces together. onEnable writes the default config, loads
 * settings through Config, and optionally starts metrics and an update check. It then schedules
 * the repeating broadcast task and loads the per-message times. The three helper fields each store
 * this instance in their static pl when constructed. onCommand handles /sbr: with no arguments it
 * shows help, and with "reload" it rereads the config and the message times.
 */
package me.GarriVik.Main;

import java.io.IOException;
import java.util.logging.Logger;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin implements Listener {
	
	public final Config Config = new Config(this);
	public final Tasks Tasks = new Tasks(this);
	public final Misc Misc = new Misc(this);
	
	
	protected UpdateChecker updateChecker;
	protected Logger log = Logger.getLogger("minecraft");
	
	
	/**
	 * Nacita veci, ktore su v configu 
	 * nastavene na Plugin, metrics, a ine.
	 */
	public void onEnable() {
		
		
		// copyDefaults plus saveConfig write any missing default keys to the file. reloadConfig
		// then makes getConfig reflect the saved file.
		getConfig().options().copyDefaults(true);
		saveConfig();
		reloadConfig();
		
		// Enabling plugins levels of functions
		Config.enablePlugin();
		
		
		// Metrics loading
		if ( Config.metrics ) {
			try {
				Metrics metrics = new Metrics(this);
				metrics.start();
			} catch (IOException e) {
				System.out.println("[SuperBroadcast Metrics] Error Submitting stats!");
			}
		}
		
		
		// Checking for updates
		if ( Config.checkForUpdates ) {
			updateChecker = new UpdateChecker(this,Config.updateCheckURL);
			if ( updateChecker.updateNeeded() ) {
				log.info( "\033[33m[SuperBroadcast] " + "New version (" + updateChecker.getVersion() + ") has been released, get it from \033[0m"+updateChecker.getLink()+"!" );
			}
		}
		
		
		
		/*
		 * tasky
		 */
		Tasks.LoadTasks();
		Tasks.LoadMessagesTimes();
		
		
		// zapos do konzoly oznam o nacitani pluginu
		log.info( "\033[33m" + "[SuperBroadcast] Plugin loaded!" + "\033[0m");
		
	}
	
	
	/**
	 * Prikaz
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		// A sender that fails isAdmin, or any other command name, gets the not_permitted text.
		// Every path returns true, so the plugin's usage text is never shown.
		if ( cmd.getName().equalsIgnoreCase("sbr") && Misc.isAdmin(sender,Config.admin)) {
			if ( args.length == 0 ) {
				sender.sendMessage(ChatColor.YELLOW + "------ " + ChatColor.GRAY + "SuperBroadcast by ExampleDev" + ChatColor.YELLOW + " ------");
				sender.sendMessage(ChatColor.YELLOW + "/sbr reload " + ChatColor.GRAY + "- reloades the plugin.");
			} 
			if ( args.length == 1 && (sender instanceof ConsoleCommandSender || sender instanceof Player && ((Player) sender).hasPermission("SuperBroadcast.admin")) ) {
				if ( args[0].equalsIgnoreCase("reload") ) {
					// Reload does not call LoadTasks again. The already scheduled task keeps
					// running and picks up the new enabled flag and message times on its next run.
					this.reloadConfig();
					Config.enablePlugin();
					Tasks.LoadMessagesTimes();
					sender.sendMessage(Misc.parseColors("&e[SuperBroadcast] &7Plugin reloaded!"));
					if ( Config.checkForUpdates ) {
						updateChecker = new UpdateChecker(this,Config.updateCheckURL);
						if ( updateChecker.updateNeeded() ) { 
							log.info( "\033[33m[SuperBroadcast] New version of plugin has been released, get it from \033[37m" + updateChecker.getLink() + "\033[0m!" );
						}
					}
				}
			}
		} else {
			sender.sendMessage(Misc.parseColors(Config.not_permitted));
		}
		return true;
	}
	
}
