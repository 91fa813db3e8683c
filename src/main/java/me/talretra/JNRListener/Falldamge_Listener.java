/*
 * Registers itself on construction. For fall damage to a player held in JumpandRun.jnr, it cancels
 * the event exactly when that entry's falldamageEnabled() is true; all other damage and all other
 * players are left untouched.
 */
package me.talretra.JNRListener;

import me.talretra.JNR.JumpandRun;
import me.talretra.Main;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;

public class Falldamge_Listener implements Listener {

	private Main plugin;

	public Falldamge_Listener(Main main) {
		plugin = main;
		plugin.getServer().getPluginManager().registerEvents(this, plugin);

	}

	@EventHandler
	public void onDamage(EntityDamageEvent e) {
		// Other damage is left to Damage_Listener, players outside any arena to other handlers.
		if (e.getEntity() instanceof Player && e.getCause() == DamageCause.FALL) {
			if (!(JumpandRun.jnr.containsKey(e.getEntity()))) {
				return;

			}
			JumpandRun jnr = JumpandRun.jnr.get(e.getEntity());
			// A false flag un-cancels the event, overriding an earlier listener's cancel.
			e.setCancelled(jnr.falldamageEnabled());
		}

	}

}
