// Stand-in for a Bukkit block (stubs/, not the real API): only its state, which the console sets when a sign is placed.
package org.bukkit.block;

public class Block {
	private BlockState state = new BlockState();

	/**
	 * Gives the same state on every call, unlike Bukkit's fresh snapshot.
	 */
	public BlockState getState() {
		return state;
	}

	public void setState(BlockState state) {
		this.state = state;
	}
}
