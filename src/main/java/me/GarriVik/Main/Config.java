/*
 * Holds the plugin's settings and the broadcast rotation state, shared through the static pl set
 * by the constructor. enablePlugin reads four config keys and falls back to a default when a key
 * is absent, so it must run after the config is loaded or reloaded.
 */
package me.GarriVik.Main;

import java.util.HashMap;

import org.bukkit.permissions.Permission;

public class Config {
	
	public static Main pl;
	public Config(Main instance) { pl = instance; }
	
	String updateCheckURL = "http://dev.bukkit.org/bukkit-plugins/superbroadcast/files.rss";
	
	boolean enabled = false,checkForUpdates = false,metrics = false;
	String not_permitted = "";


	/**
	 * Nacita nastavenia pluginu z configu.
	 */
	public void enablePlugin() {
		// A present key counts as on only when its text is exactly "true". A missing enabled key
		// defaults to on, while the other two flags default to off.
		enabled = pl.getConfig().contains("enabled") ? pl.getConfig().getString("enabled").equals("true") : true;
		not_permitted = pl.getConfig().contains("not_permitted") ? pl.getConfig().getString("not_permitted") : "&cYou are not permitted to use this command!";
		checkForUpdates = pl.getConfig().contains("check_for_updates") ? pl.getConfig().getString("check_for_updates").equals("true") : false;
		metrics = pl.getConfig().contains("metrics") ? pl.getConfig().getString("metrics").equals("true") : false;
	}
	
	
	/**
	 * permission pre admina pluginu
	 */
	Permission admin = new Permission("SuperBroadcast.admin");
	
	
	int bCounter = 0;
	HashMap<String,Integer> messageTimes = new HashMap<String,Integer>();
	int counter = 0,current_message = 0;
	
}
