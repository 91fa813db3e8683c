// Stand-in for Bukkit's PlayerInventory (stubs/, not the real API): prints what it is given.
package org.bukkit.inventory;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class PlayerInventory {
	private final Player owner;

	public PlayerInventory(Player owner) {
		this.owner = owner;
	}

	/**
	 * Returns and keeps nothing, unlike Bukkit, which returns the stacks that did not fit.
	 */
	public void addItem(ItemStack... stacks) {
		for (ItemStack stack : stacks) {
			Bukkit.getServer().print(owner.getName() + " was given " + stack);
		}
	}
}
