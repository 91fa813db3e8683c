/*
 * Turns signs into arena entrances. A player with jnr.create.sign who writes [JNR] on the first
 * line and an arena name on the second gets either an error sign or a sign whose first line is the
 * plugin prefix. Right-clicking a sign with that prefix line then checks, in order, whether the
 * player is already in a jump and run, whether their cooldown is still running, and whether the
 * arena exists, before teleporting them to its start.
 */
package me.talretra.Listener;

import me.talretra.JNR.JumpandRun;
import me.talretra.Main;
import me.talretra.util.DateCalculator;

import org.bukkit.block.Sign;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.player.PlayerInteractEvent;

public class SignListeners implements Listener {

	private Main plugin;
	
	public SignListeners(Main main) {
		this.plugin = main;
		plugin.getServer().getPluginManager().registerEvents(this, plugin);
	}
	
	@EventHandler
	public void onSignChange(SignChangeEvent e) {
		if(e.getPlayer().hasPermission("jnr.create.sign")) {
			// The header is compared without case, so [jnr] also works.
			if(e.getLine(0).equalsIgnoreCase("[JNR]")) {
				JumpandRun jnr = new JumpandRun(e.getLine(1));
				if(!jnr.exists()) {
					e.setLine(0, "\247" + "4ERROR");
					e.setLine(1,  "\247"+"4" + jnr.getName());
					e.setLine(2,"\247"+"cArena doesn't");
					e.setLine(3,"\247"+"cexist!");
					e.getPlayer().sendMessage(plugin.prefix + "\247cThe creation of sign failed!");
					return;
				}
				// Existence is checked before readiness, so a missing arena always shows the
				// doesn't-exist text.
				if(!jnr.isReady()) {
					e.setLine(0, "\247" + "4ERROR");
					e.setLine(1, "\247"+"4" + jnr.getName());
					e.setLine(2,"\247"+"cArena isn't");
					e.setLine(3,"\247"+"cready");
					e.getPlayer().sendMessage(plugin.prefix + "\247cThe creation of sign failed!");
					return;
				}
				// This prefix line is what onInteractwithSign compares against, also without case.
				e.setLine(0, plugin.prefix);
				e.setLine(1, e.getLine(1));
				e.getPlayer().sendMessage(plugin.prefix+"\247aThe creation of sign was succesful!");
			}
		}		
	}
	
	
	
	@EventHandler
	public void onInteractwithSign(PlayerInteractEvent e) {
		if(e.getAction() == Action.RIGHT_CLICK_BLOCK) {
			if(e.getClickedBlock().getState() instanceof Sign) {
				Sign sign = (Sign)e.getClickedBlock().getState();
				if(sign.getLine(0).equalsIgnoreCase(plugin.prefix)) {
					String name = sign.getLine(1);
					JumpandRun jnr = new JumpandRun(name);
					if(plugin.wrapPlayer(e.getPlayer()).isinJNR()){
					e.getPlayer().sendMessage(plugin.prefix+"\247cYou are already in a Jump and Run!");	
					return;
					} else if(DateCalculator.mustWait(e.getPlayer(), name)) {
						e.getPlayer().sendMessage(plugin.prefix+"\247cYou must wait "+ DateCalculator.getTime(e.getPlayer(), sign.getLine(1)));
						return;
					} else if(jnr.exists()) {
						// The player is teleported to the start before being added to the arena.
						e.getPlayer().teleport(jnr.getStart());
						jnr.addPlayer(e.getPlayer());
						e.getPlayer().sendMessage(plugin.prefix+"\247aYou were teleported to begining of \2476"+name);
						return;
					} else {
						e.getPlayer().sendMessage(plugin.prefix+"\247cSorry but I couldn't find this arena!");
						return;
					}
				}
			}
		}
		
	}
	
	
}
