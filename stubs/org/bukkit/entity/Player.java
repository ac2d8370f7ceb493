// Stand-in for the Bukkit server API: a player; players are the host's, so only a test implements it.
package org.bukkit.entity;

import org.bukkit.command.CommandSender;
import org.bukkit.permissions.Permission;

public interface Player extends CommandSender {
	boolean hasPermission(String name);
	default boolean hasPermission(Permission permission) { return hasPermission(permission.getName()); }
}
