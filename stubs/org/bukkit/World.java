// Stand-in for a Bukkit world (stubs/, not the real API): a name, a spawn and the blocks that hold a state.
package org.bukkit;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.block.Block;

public class World {
	private final String name;
	private final Location spawn;
	private final Map<String, Block> blocks = new HashMap<String, Block>();

	public World(String name, double spawnX, double spawnY, double spawnZ) {
		this.name = name;
		this.spawn = new Location(this, spawnX, spawnY, spawnZ);
	}

	public String getName() {
		return name;
	}

	public Location getSpawnLocation() {
		return spawn.clone();
	}

	public Block getBlockAt(int x, int y, int z) {
		String key = x + "," + y + "," + z;
		Block block = blocks.get(key);
		if (block == null) {
			block = new Block();
			blocks.put(key, block);
		}
		return block;
	}
}
