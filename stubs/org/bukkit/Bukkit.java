// Stand-in for Bukkit's static server access (stubs/, not the real API): only what JNR and the console call.
package org.bukkit;

public final class Bukkit {
	private static Server server;

	public static Server getServer() {
		return server;
	}

	public static void setServer(Server newServer) {
		// Replaces any server, unlike Bukkit, which throws once one is set.
		server = newServer;
	}

	public static World getWorld(String name) {
		return server.getWorld(name);
	}
}
