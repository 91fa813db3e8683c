// Stand-in for Bukkit's SignChangeEvent (stubs/, not the real API): the lines a player wrote on a sign.
package org.bukkit.event.block;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;

public class SignChangeEvent extends Event {
	private final Player player;
	private final String[] lines;

	public SignChangeEvent(Player player, String[] lines) {
		this.player = player;
		this.lines = lines.clone();
	}

	public Player getPlayer() {
		return player;
	}

	public String getLine(int index) {
		return lines[index];
	}

	public void setLine(int index, String line) {
		lines[index] = line;
	}

	/**
	 * Returns a copy, unlike Bukkit, whose returned array writes through to the event.
	 */
	public String[] getLines() {
		return lines.clone();
	}
}
