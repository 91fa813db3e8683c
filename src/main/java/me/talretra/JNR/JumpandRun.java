/*
 * Describes one arena by name and reads its settings fresh from plugins/JNR/Arenas/<name>.yml on
 * every call, so edits to that file show up on the next lookup. Which player is in which arena is
 * kept in one static map that every instance and JnrPlayer share; addPlayer and removePlayer
 * change it. Positions, readiness, the damage switches, block-bound potion effects and the
 * cooldown are separate lookups on the same file.
 */
package me.talretra.JNR;

import java.io.File;
import java.util.HashMap;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class JumpandRun {
	
	private String name;
	/**
	 * Keyed by player, so a player is in at most one arena at a time; putting the player again
	 * replaces the earlier arena.
	 */
	public static HashMap<Player, JumpandRun> jnr = new HashMap<Player, JumpandRun>();
	
	public JumpandRun(String name) {
		this.name = name;
	}
	
	public String getName() {
		
		return name;
	}
	
	/**
	 * Looks up the arena of the given player rather than this one, and throws NullPointerException
	 * when that player is in no arena.
	 */
	public String getName(Player p) {
		return jnr.get(p).getName();
	}
	
	public Location getStart() {
		File f = new File("plugins/JNR/Arenas/" + getName() + ".yml");
		FileConfiguration cfg = YamlConfiguration.loadConfiguration(f);
		Location loc = new Location(null, 0, 0, 0);
        // With no arena file or a missing key, cfg.get returns null and the unboxing cast throws
        // NullPointerException.
        double x = (double) cfg.get("Arena.Start.Position.X");
        double y = (double) cfg.get("Arena.Start.Position.Y");
        double z = (double) cfg.get("Arena.Start.Position.Z");
        double yaw = (double) cfg.get("Arena.Start.Position.Yaw");
        double pitch = (double) cfg.get("Arena.Start.Position.Pitch");
        String worldName = cfg.getString("Arena.Start.Position.World");
        World world = Bukkit.getWorld(worldName);
        loc.setWorld(world);
        loc.setX(x);
        loc.setY(y);
        loc.setZ(z);
        loc.setYaw((float) yaw);
        loc.setPitch((float) pitch);
		return loc;
	}
	
	@SuppressWarnings("deprecation")
	public Location getEnd() {
		File f = new File("plugins/JNR/Arenas/" + getName() + ".yml");
		// Unlike getStart, a missing file gives null here, and missing end keys read as 0.
		if(f.exists() == false) return null;
		FileConfiguration cfg = YamlConfiguration.loadConfiguration(f);
		// The world is taken from the start position
		Location loc = new Location(Bukkit.getWorld(cfg.getString("Arena.Start.Position.World")), cfg.getDouble("Arena.End.Position.X"), cfg.getDouble("Arena.End.Position.Y"), cfg.getDouble("Arena.End.Position.Z"), (float) cfg.getDouble("Arena.End.Position.Yaw"), (float) cfg.getDouble("Arena.End.Position.Pitch"));
		return loc;
	}
	
	public boolean exists() {
		File f = new File("plugins/JNR/Arenas/" + getName() + ".yml");
		if(f.exists()) {
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * Covers every key of the shared map, so players in any arena are included.
	 */
	public Player[] getPlayers() {
		return jnr.keySet().toArray(new Player[0]);
	}
	
	public void addPlayer(Player p) {
		jnr.put(p, this);
	}
	
	public void removePlayer(Player p) {
		// The two-argument remove drops the entry only while the player is still mapped to this
		// arena, so it never takes a player out of another arena.
		jnr.remove(p, this);
	}
	
	public boolean isReady() {
		File f = new File("plugins/JNR/Arenas/" + getName() + ".yml");
		FileConfiguration cfg = YamlConfiguration.loadConfiguration(f);
		// "Arena.End" holds a boolean, not a section: create writes false and setend writes true.
		if(!cfg.getBoolean("Arena.End")) {
			return false;
		}
		// Readiness also needs a Lobby entry in the global config.yml.
		f = new File("plugins/JNR/config.yml");
		cfg = YamlConfiguration.loadConfiguration(f);
		if(cfg.getString("Lobby") == null) {
			return false;
		} else {
			return true;
		}
	}
	
	public boolean hungerEnabled() {
		File f = new File("plugins/JNR/Arenas/" + getName() + ".yml");
		FileConfiguration cfg = YamlConfiguration.loadConfiguration(f);
		return cfg.getBoolean("Arena.Extra.Hunger");
	}
	
	public boolean damageEnabled() {
		File f = new File("plugins/JNR/Arenas/" + getName() + ".yml");
		FileConfiguration cfg = YamlConfiguration.loadConfiguration(f);
		return cfg.getBoolean("Arena.Extra.Damage");
	}
	
	public boolean falldamageEnabled() {
		File f = new File("plugins/JNR/Arenas/" + getName() + ".yml");
		FileConfiguration cfg = YamlConfiguration.loadConfiguration(f);
		return cfg.getBoolean("Arena.Extra.Falldamage");
	}
	
	public void setEffect(Player p) {
		File f = new File("plugins/JNR/Arenas/" + name + ".yml");
		FileConfiguration cfg = YamlConfiguration.loadConfiguration(f);
		ConfigurationSection cs = cfg.getConfigurationSection("Extra.Effects");
		// i numbers the entries from 1 and advances once per key, so with n keys the loop reads
		// 1_Effect through n_Effect.
		int i = 1;
		if(cs != null) {
			// Entries are read by index ("1_Effect", "2_Effect", ...), not by key
			for(String effectKey : cs.getKeys(false)) {
			int effect = cfg.getInt("Extra.Effects." + i + "_Effect.Name");
			int power = cfg.getInt("Extra.Effects." + i + "_Effect.Power");
			int duration = cfg.getInt("Extra.Effects." + i + "_Effect.Duration");
			// Coordinates are floored to block positions, so X 10.7 becomes 10 and -0.5 becomes
			// -1.
			int x = (int) Math.floor(cfg.getDouble("Extra.Effects." + i + "_Effect.X"));
			int y = (int) Math.floor(cfg.getDouble("Extra.Effects." + i + "_Effect.Y"));
			int z = (int) Math.floor(cfg.getDouble("Extra.Effects." + i + "_Effect.Z"));
			World w = Bukkit.getWorld(cfg.getString("Extra.Effects." + i + "_Effect.World"));
			Location locp = p.getLocation();
			// The player's own yaw and pitch are copied in, so equals, which also compares them,
			// only tests world and block coordinates.
			Location loc = new Location(w, x, y, z, locp.getYaw(), locp.getPitch());
			// The player's own block is compared with the effect's block.
			locp.setX(locp.getBlockX());
			locp.setY(locp.getBlockY());
			locp.setZ(locp.getBlockZ());
			if(loc.equals(locp)) {
				// Duration is multiplied by 20 ticks per second, so 5 gives 100 ticks; Power goes
				// in as the amplifier.
				p.addPotionEffect(new PotionEffect(PotionEffectType.getById(effect), duration * 20, power));
			}
			i++;
			}
		} else {
			return;
		}
	}
	
	public String getCooldown() {
		File f = new File("plugins/JNR/Arenas/" + getName() + ".yml");
		FileConfiguration cfg = YamlConfiguration.loadConfiguration(f);
		// Returned as stored, or null when the key is absent.
		return cfg.getString("Arena.Cooldown");	
	}
}
