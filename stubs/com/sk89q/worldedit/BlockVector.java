// Stand-in for WorldEdit's BlockVector (stubs/, not the real API).
package com.sk89q.worldedit;

public class BlockVector extends Vector {
	public BlockVector(Vector v) {
		super(v.getX(), v.getY(), v.getZ());
	}
}
