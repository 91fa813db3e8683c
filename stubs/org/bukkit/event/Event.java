// Stand-in for Bukkit's Event (stubs/, not the real API).
package org.bukkit.event;

/**
 * Needs no HandlerList here, while Bukkit events must provide getHandlerList.
 */
public abstract class Event {
}
