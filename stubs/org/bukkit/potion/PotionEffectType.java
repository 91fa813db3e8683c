// Stand-in for Bukkit's PotionEffectType (stubs/, not the real API): a few effects with their ids.
package org.bukkit.potion;

public enum PotionEffectType {
	SPEED(1), SLOW(2), FAST_DIGGING(3), INCREASE_DAMAGE(5), JUMP(8), REGENERATION(10), FIRE_RESISTANCE(12), NIGHT_VISION(16);

	private final int id;

	PotionEffectType(int id) {
		this.id = id;
	}

	/**
	 * Ids of effects not listed here give null, though Bukkit knows them.
	 */
	public static PotionEffectType getById(int id) {
		for (PotionEffectType t : values()) {
			if (t.id == id) {
				return t;
			}
		}
		return null;
	}
}
