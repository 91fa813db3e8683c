// Stand-in for Bukkit's EntityDamageEvent (stubs/, not the real API): cancellable, with a cause.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;
import org.bukkit.event.Event;

public class EntityDamageEvent extends Event {
	public enum DamageCause {
		CONTACT, ENTITY_ATTACK, FALL, FIRE, LAVA, DROWNING, VOID
	}

	private final Entity entity;
	private final DamageCause cause;
	private boolean cancelled;

	/**
	 * No damage amount, unlike Bukkit, whose constructor also takes one.
	 */
	public EntityDamageEvent(Entity entity, DamageCause cause) {
		this.entity = entity;
		this.cause = cause;
	}

	public Entity getEntity() {
		return entity;
	}

	public DamageCause getCause() {
		return cause;
	}

	public boolean isCancelled() {
		return cancelled;
	}

	public void setCancelled(boolean cancel) {
		cancelled = cancel;
	}
}
