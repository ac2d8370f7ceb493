// Stand-in for the Bukkit server API: the plugin's plugin.yml.
package org.bukkit.plugin;

import java.io.IOException;
import java.io.InputStream;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;

public class PluginDescriptionFile extends ConfigurationSection {
	/**
	 * A missing name gives null here; Bukkit rejects such a file.
	 */
	public PluginDescriptionFile(InputStream in) throws IOException { super(FileConfiguration.read(in)); }
	public String getName() { return getString("name"); }
	public String getVersion() { return getString("version"); }
}
