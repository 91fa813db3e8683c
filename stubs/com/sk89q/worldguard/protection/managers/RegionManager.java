// Stand-in for WorldGuard's RegionManager (stubs/, not the real API): the regions of one world, saved to
// plugins/WorldGuard/worlds/<world>/regions.yml and read back from there when the server starts again.
package com.sk89q.worldguard.protection.managers;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.sk89q.worldedit.BlockVector;
import com.sk89q.worldedit.Vector;
import com.sk89q.worldguard.protection.ApplicableRegionSet;
import com.sk89q.worldguard.protection.databases.ProtectionDatabaseException;
import com.sk89q.worldguard.protection.regions.ProtectedCuboidRegion;
import com.sk89q.worldguard.protection.regions.ProtectedRegion;

import org.bukkit.World;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;

public class RegionManager {
	private final File file;
	private final Map<String, ProtectedRegion> regions = new LinkedHashMap<String, ProtectedRegion>();

	public RegionManager(World world) {
		file = new File("plugins/WorldGuard/worlds/" + world.getName() + "/regions.yml");
		ConfigurationSection saved = YamlConfiguration.loadConfiguration(file).getConfigurationSection("regions");
		if (saved != null) {
			for (String id : saved.getKeys(false)) {
				ProtectedRegion region = new ProtectedCuboidRegion(id, point(saved, id + ".min"), point(saved, id + ".max"));
				for (Object owner : (List<?>) saved.get(id + ".owners")) {
					region.getOwners().addPlayer(String.valueOf(owner));
				}
				addRegion(region);
			}
		}
	}

	private static BlockVector point(ConfigurationSection saved, String path) {
		return new BlockVector(new Vector(saved.getInt(path + ".x"), saved.getInt(path + ".y"), saved.getInt(path + ".z")));
	}

	/** Replaces a region of the same id (ids ignore case). */
	public void addRegion(ProtectedRegion region) {
		regions.put(region.getId().toLowerCase(), region);
	}

	/**
	 * Regions come in insertion order here, unlike WorldGuard, which sorts them by priority.
	 */
	public ApplicableRegionSet getApplicableRegions(Vector point) {
		List<ProtectedRegion> found = new ArrayList<ProtectedRegion>();
		for (ProtectedRegion region : regions.values()) {
			if (region.contains(point)) {
				found.add(region);
			}
		}
		return new ApplicableRegionSet(found);
	}

	/**
	 * Only the corners and owner names are written, with owners as a flat list, unlike WorldGuard,
	 * which also saves type, priority, flags and members.
	 */
	public void save() throws ProtectionDatabaseException {
		YamlConfiguration cfg = new YamlConfiguration();
		for (ProtectedRegion region : regions.values()) {
			String path = "regions." + region.getId();
			writePoint(cfg, path + ".min", ((ProtectedCuboidRegion) region).getMinimumPoint());
			writePoint(cfg, path + ".max", ((ProtectedCuboidRegion) region).getMaximumPoint());
			cfg.set(path + ".owners", new ArrayList<String>(region.getOwners().getPlayers()));
		}
		try {
			cfg.save(file);
		} catch (IOException e) {
			throw new ProtectionDatabaseException(e);
		}
	}

	private static void writePoint(YamlConfiguration cfg, String path, Vector point) {
		cfg.set(path + ".x", point.getBlockX());
		cfg.set(path + ".y", point.getBlockY());
		cfg.set(path + ".z", point.getBlockZ());
	}
}
