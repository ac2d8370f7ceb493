// Stand-in for the Bukkit server API: a section of YAML, read by dotted paths.
package org.bukkit.configuration;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ConfigurationSection {
	protected final Map<String,Object> map;
	public ConfigurationSection(Map<String,Object> map) { this.map = map; }
	
	public Object get(String path) {
		Object value = map;
		for ( String key : path.split("\\.") ) value = value instanceof Map ? ((Map<?,?>) value).get(key) : null;
		return value;
	}
	
	public boolean contains(String path) { return get(path) != null; }
	
	// the text of any value, so a YAML boolean gives "true"
	public String getString(String path) {
		Object value = get(path);
		return value == null ? null : value.toString();
	}
	
	public int getInt(String path) {
		Object value = get(path);
		return value instanceof Number ? ((Number) value).intValue() : 0;
	}
	
	// empty when the key is missing
	public List<String> getStringList(String path) {
		Object value = get(path);
		ArrayList<String> list = new ArrayList<String>();
		if ( value instanceof List ) for ( Object o : (List<?>) value ) list.add(String.valueOf(o));
		return list;
	}
	
	@SuppressWarnings("unchecked")
	public ConfigurationSection getConfigurationSection(String path) {
		Object value = get(path);
		return value instanceof Map ? new ConfigurationSection((Map<String,Object>) value) : null;
	}
	
	// in the file's order; only the top level of this section is kept here
	public Set<String> getKeys(boolean deep) { return map.keySet(); }
}
