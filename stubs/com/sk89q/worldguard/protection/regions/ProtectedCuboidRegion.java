// Stand-in for WorldGuard's ProtectedCuboidRegion (stubs/, not the real API): a box of blocks, bounds inclusive.
package com.sk89q.worldguard.protection.regions;

import com.sk89q.worldedit.BlockVector;
import com.sk89q.worldedit.Vector;

public class ProtectedCuboidRegion extends ProtectedRegion {
	private final BlockVector min;
	private final BlockVector max;

	/**
	 * Keeps corners as given; WorldGuard sorts them into true minimum and maximum.
	 */
	public ProtectedCuboidRegion(String id, BlockVector min, BlockVector max) {
		super(id);
		this.min = min;
		this.max = max;
	}

	public BlockVector getMinimumPoint() {
		return min;
	}

	public BlockVector getMaximumPoint() {
		return max;
	}

	@Override
	public boolean contains(Vector p) {
		return p.getBlockX() >= min.getBlockX() && p.getBlockX() <= max.getBlockX()
				&& p.getBlockY() >= min.getBlockY() && p.getBlockY() <= max.getBlockY()
				&& p.getBlockZ() >= min.getBlockZ() && p.getBlockZ() <= max.getBlockZ();
	}
}
