/*
 * On every player movement, players found in the static jump-and-run map have their arena's effect
 * applied again through that arena's setEffect; the listener registers itself with the plugin
 * manager when constructed.
 */
package me.talretra.JNRListener;

import me.talretra.JNR.JumpandRun;
import me.talretra.Main;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;

public class Effect_Listener implements Listener {

	private Main plugin;
	

	public Effect_Listener(Main main) {
		plugin = main;
		plugin.getServer().getPluginManager().registerEvents(this, plugin);
	
	}

	@EventHandler
	public void onMove(PlayerMoveEvent e) {
		if(JumpandRun.jnr.containsKey(e.getPlayer())) {
			JumpandRun jnr = JumpandRun.jnr.get(e.getPlayer());
			jnr.setEffect(e.getPlayer());
		}
	}
	

}
