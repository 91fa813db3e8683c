// Stand-in for WorldGuard's DefaultDomain (stubs/, not the real API): player names.
package com.sk89q.worldguard.domains;

import java.util.LinkedHashSet;
import java.util.Set;

import com.sk89q.worldguard.LocalPlayer;

public class DefaultDomain {
	private final Set<String> players = new LinkedHashSet<String>();

	public void addPlayer(LocalPlayer player) {
		players.add(player.getName().toLowerCase());
	}

	public void addPlayer(String name) {
		players.add(name.toLowerCase());
	}

	public Set<String> getPlayers() {
		return players;
	}
}
