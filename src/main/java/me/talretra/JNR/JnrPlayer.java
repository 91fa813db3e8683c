/*
 * Wraps a player for the jump-and-run code. Arena membership comes from the static player-to-arena
 * map in JumpandRun. The lobby teleport reads the Lobby entries of plugins/JNR/config.yml on every
 * call.
 */
package me.talretra.JNR;

import java.io.File;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class JnrPlayer {
	
	Player p;
	
	public JnrPlayer(Player p) {
		this.p = p;
	}
	
	public JumpandRun getJumpandRun() {
		return JumpandRun.jnr.get(p);
	}
	
	/**
	 * Only the null check decides the result, because a key mapped to a non-null arena is always
	 * contained.
	 */
	public boolean isinJNR() {
		if(JumpandRun.jnr.get(p) == null) {
			return false;
		} else if(JumpandRun.jnr.containsKey(p) == true) {
			return true;
		} else {
			return false;
		}
	}
	
	public Player getPlayer() {
		return p;
	}
	
	public UUID getUniqueId() {
		return p.getUniqueId();
	}
	
	public void tptoLobby() {
		File f = new File("plugins/JNR/config.yml");
		Location loc = p.getLocation();
		FileConfiguration cfg = YamlConfiguration.loadConfiguration(f);
		loc.setX(cfg.getDouble("Lobby.X"));
		loc.setY(cfg.getDouble("Lobby.Y"));
		loc.setZ(cfg.getDouble("Lobby.Z"));
        // A missing entry makes cfg.get return null, and the unboxing cast then throws
        // NullPointerException.
        double yaw = (double) cfg.get("Lobby.Yaw");
        double pitch = (double) cfg.get("Lobby.Pitch");
        loc.setYaw((float) yaw);
        loc.setPitch((float) pitch);
        loc.setWorld(Bukkit.getWorld(cfg.getString("Lobby.World")));
        p.teleport(loc);
	}
}
