// Stand-in for Bukkit's JavaPlugin (stubs/, not the real API): commands come from the server, which read plugin.yml.
package org.bukkit.plugin.java;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.Plugin;

public class JavaPlugin implements Plugin {
	public Server getServer() {
		return Bukkit.getServer();
	}

	public PluginCommand getCommand(String name) {
		// Finds any plugin's command here, while Bukkit gives null for another plugin's.
		return getServer().getPluginCommand(name);
	}

	public void onEnable() {
	}
}
