// Stand-in for a Bukkit server (stubs/, not the real API): worlds, online players, commands and
// permissions from plugin.yml; everything it does is printed as one line to its output.
package org.bukkit;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.scheduler.BukkitScheduler;

public class Server {
	private final PrintStream out;
	private final Map<String, World> worlds = new HashMap<String, World>();
	private final Map<String, Player> players = new LinkedHashMap<String, Player>();
	private final Map<String, PluginCommand> commands = new HashMap<String, PluginCommand>();
	private final Map<String, Collection<String>> permissionChildren = new HashMap<String, Collection<String>>();
	private final PluginManager pluginManager = new PluginManager();
	private final ServicesManager servicesManager = new ServicesManager();
	private final BukkitScheduler scheduler = new BukkitScheduler();
	private final ConsoleCommandSender console = new ConsoleCommandSender();

	public Server(PrintStream out) {
		this.out = out;
	}

	/** Prints one line; colour codes are dropped, as a client would render them. */
	public void print(String line) {
		out.println(line.replaceAll("\u00a7.", ""));
	}

	public void printError(String line, Throwable t) {
		print(line);
		t.printStackTrace(out);
	}

	public void addWorld(World world) {
		worlds.put(world.getName(), world);
	}

	/**
	 * Case-sensitive lookup, unlike CraftBukkit, which looks worlds up by lower-cased name.
	 */
	public World getWorld(String name) {
		return worlds.get(name);
	}

	public void addPlayer(Player player) {
		players.put(player.getName(), player);
	}

	public void removePlayer(Player player) {
		players.remove(player.getName());
	}

	/**
	 * Exact-case lookup here; CraftBukkit matches the player name ignoring case.
	 */
	public Player getPlayerExact(String name) {
		return players.get(name);
	}

	public Collection<Player> getOnlinePlayers() {
		return new ArrayList<Player>(players.values());
	}

	public void addCommand(PluginCommand command) {
		commands.put(command.getName().toLowerCase(), command);
	}

	public PluginCommand getPluginCommand(String name) {
		return commands.get(name.toLowerCase());
	}

	/** Runs "label args..." through the command's executor; an exception is reported as on a real server. */
	public boolean dispatchCommand(CommandSender sender, String commandLine) {
		String[] parts = commandLine.trim().split("\\s+");
		PluginCommand command = getPluginCommand(parts[0]);
		if (command == null || command.getExecutor() == null) {
			sender.sendMessage("Unknown command. Type \"/help\" for help.");
			return false;
		}
		try {
			// Calls the executor directly: no permission test, and a false result sends no usage
			// text, both of which a Bukkit PluginCommand does.
			return command.getExecutor().onCommand(sender, command, parts[0], Arrays.copyOfRange(parts, 1, parts.length));
		} catch (Throwable t) {
			sender.sendMessage("\u00a7cAn internal error occurred while attempting to perform this command");
			printError("Internal error executing /" + commandLine, t);
			return false;
		}
	}

	public void addPermission(String name, Collection<String> children) {
		permissionChildren.put(name.toLowerCase(), children);
	}

	public Collection<String> getChildPermissions(String name) {
		Collection<String> children = permissionChildren.get(name.toLowerCase());
		return children == null ? Collections.<String>emptyList() : children;
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public ServicesManager getServicesManager() {
		return servicesManager;
	}

	public BukkitScheduler getScheduler() {
		return scheduler;
	}

	public ConsoleCommandSender getConsoleSender() {
		return console;
	}
}
