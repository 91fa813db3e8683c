// Stand-in for WorldGuard's BukkitUtil (stubs/, not the real API).
package com.sk89q.worldguard.bukkit;

import com.sk89q.worldedit.Vector;

import org.bukkit.Location;

public class BukkitUtil {
	public static Vector toVector(Location loc) {
		return new Vector(loc.getX(), loc.getY(), loc.getZ());
	}
}
