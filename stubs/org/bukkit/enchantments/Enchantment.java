// Stand-in for Bukkit's Enchantment (stubs/, not the real API): a few enchantments with their legacy ids.
package org.bukkit.enchantments;

public enum Enchantment {
	PROTECTION_ENVIRONMENTAL(0), DAMAGE_ALL(16), KNOCKBACK(19), FIRE_ASPECT(20), DIG_SPEED(32), DURABILITY(34);

	private final int id;

	Enchantment(int id) {
		this.id = id;
	}

	public int getId() {
		return id;
	}

	public static Enchantment getById(int id) {
		for (Enchantment e : values()) {
			if (e.id == id) {
				return e;
			}
		}
		return null;
	}
}
