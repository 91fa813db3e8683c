// Stand-in for Bukkit's Listener (stubs/, not the real API).
package org.bukkit.event;

public interface Listener {
}
