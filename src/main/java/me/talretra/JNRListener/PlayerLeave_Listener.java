/*
 * When a player who is in a jump and run quits, removes them from that arena and then sends them
 * to the lobby through the plugin's player wrapper. The constructor registers the listener itself.
 */
package me.talretra.JNRListener;

import me.talretra.JNR.JumpandRun;
import me.talretra.Main;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;

public class PlayerLeave_Listener implements Listener {
	
	private Main plugin;
	
	public PlayerLeave_Listener(Main main) {
		this.plugin = main;
		plugin.getServer().getPluginManager().registerEvents(this, plugin);
	}
	
	@EventHandler
	public void onPlayerQuit(PlayerQuitEvent e) throws InterruptedException {
		if(JumpandRun.jnr.containsKey(e.getPlayer())) {
			JumpandRun jnr = JumpandRun.jnr.get(e.getPlayer());
			jnr.removePlayer(e.getPlayer());
			plugin.wrapPlayer(e.getPlayer()).tptoLobby();
		}
	}
	
}
