// Stand-in for the Bukkit server API: the plugin's config.yml.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.configuration.ConfigurationSection;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration extends ConfigurationSection {
	private boolean copyDefaults = false;
	
	// in == null gives an empty configuration
	public FileConfiguration(InputStream in) throws IOException { super(read(in)); }
	
	@SuppressWarnings("unchecked")
	public static Map<String,Object> read(InputStream in) throws IOException {
		try ( in ) {
			Object yaml = in == null ? null : new Yaml().load(in);
			return yaml instanceof Map ? (Map<String,Object>) yaml : new LinkedHashMap<String,Object>();
		}
	}
	
	public FileConfiguration options() { return this; }
	public FileConfiguration copyDefaults(boolean value) { copyDefaults = value; return this; }
	
	// with copyDefaults on, the top-level keys of defaults that the file lacks are written too
	public void save(File file, FileConfiguration defaults) throws IOException {
		if ( copyDefaults ) defaults.map.forEach(map::putIfAbsent);
		file.getParentFile().mkdirs();
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		Files.writeString(file.toPath(), new Yaml(options).dump(map));
	}
}
