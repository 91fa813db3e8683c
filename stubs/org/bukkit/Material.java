// Stand-in for Bukkit's Material (stubs/, not the real API): a handful of materials with their legacy ids.
package org.bukkit;

public enum Material {
	AIR(0), STONE(1), DIRT(3), APPLE(260), DIAMOND(264), IRON_INGOT(265), GOLD_INGOT(266), IRON_SWORD(267), DIAMOND_SWORD(276), BREAD(297);

	private final int id;

	Material(int id) {
		this.id = id;
	}

	public int getId() {
		return id;
	}

	public static Material getMaterial(int id) {
		for (Material m : values()) {
			if (m.id == id) {
				return m;
			}
		}
		return null;
	}
}
