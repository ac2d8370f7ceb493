// Stand-in for the Bukkit server API: the chat colours the plugin uses, printed as their § codes.
package org.bukkit;

public enum ChatColor {
	YELLOW('e'), GRAY('7');
	
	private final char code;
	ChatColor(char code) { this.code = code; }
	
	@Override
	public String toString() { return "§" + code; }
}
