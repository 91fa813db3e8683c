/*
 * Decides whether a food level change is cancelled, for players listed in the jump-and-run map,
 * using that arena's hungerEnabled setting. Events for non-players, or for players outside any
 * arena, are left untouched; the constructor registers the listener itself.
 */
package me.talretra.JNRListener;

import me.talretra.JNR.JumpandRun;
import me.talretra.Main;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.FoodLevelChangeEvent;

public class Hunger_Listener implements Listener {

	private Main plugin;

	public Hunger_Listener(Main main) {
		plugin = main;
		plugin.getServer().getPluginManager().registerEvents(this, plugin);

	}

	@EventHandler
	public void onFoodLevelChange(FoodLevelChangeEvent e) {
		if (e.getEntity() instanceof Player) {
			if (!(JumpandRun.jnr.containsKey(e.getEntity()))) {
				return;

			}
			JumpandRun jnr = JumpandRun.jnr.get(e.getEntity());
			// When hungerEnabled is true hunger loss is cancelled; otherwise it is explicitly
			// allowed.
			if (jnr.hungerEnabled()) {
				e.setCancelled(true);
				
			}
			else{
				e.setCancelled(false);
			}
		}

	}

}
