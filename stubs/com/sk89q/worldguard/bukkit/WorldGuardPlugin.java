// Stand-in for the WorldGuard plugin (stubs/, not the real plugin): one region manager per world.
package com.sk89q.worldguard.bukkit;

import java.util.HashMap;
import java.util.Map;

import com.sk89q.worldguard.LocalPlayer;
import com.sk89q.worldguard.protection.managers.RegionManager;

import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class WorldGuardPlugin extends JavaPlugin {
	private final Map<World, RegionManager> managers = new HashMap<World, RegionManager>();

	public RegionManager getRegionManager(World world) {
		RegionManager manager = managers.get(world);
		if (manager == null) {
			manager = new RegionManager(world);
			managers.put(world, manager);
		}
		return manager;
	}

	/**
	 * Keeps only the name, unlike WorldGuard, whose wrapper holds the player itself.
	 */
	public LocalPlayer wrapPlayer(Player player) {
		return new LocalPlayer(player.getName());
	}
}
