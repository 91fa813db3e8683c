// Stand-in for WorldGuard's LocalPlayer (stubs/, not the real API).
package com.sk89q.worldguard;

public class LocalPlayer {
	private final String name;

	public LocalPlayer(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
