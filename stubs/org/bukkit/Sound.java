// Stand-in for Bukkit's Sound (stubs/, not the real API).
package org.bukkit;

public enum Sound {
	LEVEL_UP
}
