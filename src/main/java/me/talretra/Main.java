/*
 * Plugin entry point that prepares the files under plugins/JNR and wires up the jnr command and
 * the listeners. onEnable calls loadConfigs, which writes default Messages.yml and config.yml when
 * they are absent and repairs config.yml. It then reads the page size into the static MAPP and the
 * message texts into public fields, with & colour codes turned into §. The command and listeners
 * are registered only when WorldEdit and WorldGuard are both present.
 */
package me.talretra;

import java.io.File;
import java.io.IOException;
import java.util.Date;

import me.talretra.Commands.JNR;
import me.talretra.JNR.JnrPlayer;
import me.talretra.JNRListener.Damage_Listener;
import me.talretra.JNRListener.Effect_Listener;
import me.talretra.JNRListener.Falldamge_Listener;
import me.talretra.JNRListener.Hunger_Listener;
import me.talretra.JNRListener.PlayerLeave_Listener;
import me.talretra.JNRListener.ReachEnd;
import me.talretra.Listener.SignListeners;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Plugin entry point. Message texts and the page size are loaded first in onEnable: a server creates
 * the plugin before it loads its worlds, and config.yml's lobby is the spawn of "world".
 */
public class Main extends JavaPlugin {
	/**
	 * Each message field stays empty until loadConfigs reads it. The prefix also gets a trailing
	 * space, so it can be joined directly to a message.
	 */
	public String prefix = "";
	public String nopermission = "";
	public String arena_doesnt_exists = "";
	public String arena_already_exists = "";
	public String arena_create = "";
	public String arena_delete = "";
	public String arena_setspawn = "";
	public String arena_setlobby = "";
	public String arena_select_region = "";
	public String arena_setend = "";
	public String arena_player_not_arena = "";
	public String arena_left = "";
	public String vault_error = "";
	public String isnt_a_number = "";
	/**
	 * Static, so code without a reference to the plugin can read the page size that loadConfigs
	 * sets.
	 */
	public static int MAPP; //Max_Arena_per_Page
	
	/**
	 * The order matters: both files must exist before checkConfig repairs config.yml and before
	 * any value is read.
	 */
	public void loadConfigs() {
		createMessageconfig();
		createConfig();
		try {
			// checkConfig first rewrites a missing, non-numeric or 0 entry to 6, so the page size
			// read here is the repaired one, even when a message fails to load below.
			checkConfig();
			MAPP = YamlConfiguration.loadConfiguration(new File("plugins/JNR/config.yml")).getInt("Max_Arena_per_Page");
			// Each message re-reads Messages.yml. A missing key makes getString return null and
			// replace throw, which jumps to the catch and leaves the remaining fields unchanged.
			this.prefix = YamlConfiguration.loadConfiguration(new File("plugins/JNR/Messages.yml")).getString("Prefix").replace('&', '§') + " ";
			this.nopermission = YamlConfiguration.loadConfiguration(new File("plugins/JNR/Messages.yml")).getString("NoPermission").replace('&', '§');
			this.arena_doesnt_exists = YamlConfiguration.loadConfiguration(new File("plugins/JNR/Messages.yml")).getString("JNR_doesn't_exists").replace('&', '§');
			this.arena_already_exists = YamlConfiguration.loadConfiguration(new File("plugins/JNR/Messages.yml")).getString("JNR_already_exists").replace('&', '§');
			this.arena_create = YamlConfiguration.loadConfiguration(new File("plugins/JNR/Messages.yml")).getString("JNR_create").replace('&', '§');
			this.arena_delete = YamlConfiguration.loadConfiguration(new File("plugins/JNR/Messages.yml")).getString("JNR_delete").replace('&', '§');
			this.arena_setspawn = YamlConfiguration.loadConfiguration(new File("plugins/JNR/Messages.yml")).getString("JNR_setspawn").replace('&', '§');
			this.arena_setlobby = YamlConfiguration.loadConfiguration(new File("plugins/JNR/Messages.yml")).getString("JNR_setlobby").replace('&', '§');
			this.arena_select_region = YamlConfiguration.loadConfiguration(new File("plugins/JNR/Messages.yml")).getString("JNR_select_region").replace('&', '§');
			this.arena_setend = YamlConfiguration.loadConfiguration(new File("plugins/JNR/Messages.yml")).getString("JNR_setend").replace('&', '§');
			this.arena_player_not_arena = YamlConfiguration.loadConfiguration(new File("plugins/JNR/Messages.yml")).getString("Player_is_in_no_arena").replace('&', '§');
			this.arena_left = YamlConfiguration.loadConfiguration(new File("plugins/JNR/Messages.yml")).getString("Player_left_arena").replace('&', '§');
			this.vault_error = YamlConfiguration.loadConfiguration(new File("plugins/JNR/Messages.yml")).getString("Vault_error").replace('&', '§');
			this.isnt_a_number = YamlConfiguration.loadConfiguration(new File("plugins/JNR/Messages.yml")).getString("This_isn't_a_Number").replace('&', '§');
		} catch (Exception ex) {
				getServer().getConsoleSender().sendMessage("§4Error occured while loading Message.yml!");
			try {
				getServer().getConsoleSender().sendMessage("§4Recreating Config!");
				// An interrupt during this one-second pause skips the repeated checkConfig.
				Thread.sleep(1000);
				checkConfig();
			} catch (InterruptedException e) {
				getServer().getConsoleSender().sendMessage("§4Creation of config failed!");
			}
			File f = new File("plugins/JNR/Messages.yml");
			// Deleting first lets createMessageconfig, which writes only a missing file, restore
			// every default key.
			f.delete();
			createMessageconfig();
			getServer().getConsoleSender().sendMessage("§aConfig was recreated successfully!");
		}
	}
	
	
	public void onEnable() {
		loadConfigs();
		// The single | evaluates both lookups. If either plugin is missing, enabling stops here
		// and neither the command nor any listener is registered.
		if(getServer().getPluginManager().getPlugin("WorldEdit") == null | getServer().getPluginManager().getPlugin("WorldGuard") == null) {
			getServer().getConsoleSender().sendMessage("§cSorry but the plugins WorldEdit and WorldGuard must be on this Server!");
			return;
		}
        registerCommands();
        registerEvents();
	}
	
	public void registerEvents() {
		new SignListeners(this);
		new Damage_Listener(this);
		new Falldamge_Listener(this);
		new Hunger_Listener(this);
		new ReachEnd(this);
		new Effect_Listener(this);
		new PlayerLeave_Listener(this);
	}
	
	public void registerCommands() {
		// getCommand returns null for a command not declared in the plugin description, which
		// would throw here.
		getCommand("jnr").setExecutor(new JNR(this));
	}
	
	public void createMessageconfig() {
		File f = new File("plugins/JNR/Messages.yml");
		// Only a missing file is written, so edited messages survive restarts.
		if(!f.exists()) {
			FileConfiguration cfg = YamlConfiguration.loadConfiguration(f);
			cfg.options().header("####################" + "\n" + "Attention" + "\n" + "If the Prefix is longer than" + "\n" + "15 Characters some errors will " + "\n" + "occure" + "\n" + "####################");
			cfg.set("Prefix", "&6[&cJNR&6]");
			cfg.set("NoPermission", "&4You don't have the permission to perform this Command!");
			cfg.set("JNR_doesn't_exists", "&4This JumpandRun doesn't exists!");
			cfg.set("JNR_already_exists", "&4There is already a JumpandRun with this name!");
			cfg.set("JNR_create", "&aYou successfully created the arena &6{ARENA}");
			cfg.set("JNR_delete", "&aYou deleted the arena &6{ARENA}&a successfully!");
			cfg.set("JNR_setspawn", "&aYou set the spawn of the arena &6{ARENA}&a successfully!");
			cfg.set("JNR_setlobby", "&aYou set the Lobby succesfully!");
			cfg.set("JNR_select_region", "&cYou must select a Region before!");
			cfg.set("JNR_setend", "&aYou set the end of &6{ARENA}");
			cfg.set("Player_left_arena", "&aYou left the arena!");
			cfg.set("Player_is_in_no_arena", "&cYou are in no Arena!");
			cfg.set("Vault_error", "&cYou can't set a Reward because Vault isn't installed on this Server!");
			cfg.set("This_isn't_a_Number", "&cSorry but this isn't a Number!");
			try {
				cfg.save(f);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	public void createConfig() {
		File f = new File("plugins/JNR/config.yml");
		if(!f.exists()) {
			FileConfiguration cfg = YamlConfiguration.loadConfiguration(f);
			// Max_Arena_per_Page starts at 6, the same value checkConfig restores.
			cfg.set("Checkpoint_Block", "(WORK IN PROGRESS)");
			cfg.set("Max_Arena_per_Page", 6);
			// The default lobby is the spawn of the world named "world". If that world is not
			// loaded, getWorld returns null and this line throws.
			cfg.set("Lobby.X", getServer().getWorld("world").getSpawnLocation().getX());
			cfg.set("Lobby.Y", getServer().getWorld("world").getSpawnLocation().getY());
			cfg.set("Lobby.Z", getServer().getWorld("world").getSpawnLocation().getZ());
			cfg.set("Lobby.Yaw", getServer().getWorld("world").getSpawnLocation().getYaw());
			cfg.set("Lobby.Pitch", getServer().getWorld("world").getSpawnLocation().getPitch());
			cfg.set("Lobby.World", getServer().getWorld("world").getSpawnLocation().getWorld().getName());
			try {
				cfg.save(f);
			} catch (IOException e) {
				e.printStackTrace();
			}
		} else {
			return;
		}
	}
	
	/**
	 * Repairs an existing config.yml in place and does nothing when the file is absent.
	 */
	public void checkConfig() {
		// This runs before the existence check, so the world "world" is needed even when
		// config.yml is missing. The location only serves as scratch for the probe reads below.
		Location loc = Bukkit.getWorld("world").getSpawnLocation();
		File f = new File("plugins/JNR/config.yml");
		if(f.exists()) {
			FileConfiguration cfg = YamlConfiguration.loadConfiguration(f);
			try {
				if(cfg.getInt("Max_Arena_per_Page") == 0) {
					cfg.set("Max_Arena_per_Page", 6);
					cfg.save(f);
				}
			} catch (NumberFormatException ex) {
				cfg.set("Max_Arena_per_Page", 6);
				try {
					cfg.save(f);
				} catch (IOException e) {
					e.printStackTrace();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			// Missing lobby entries make the reads below throw; they are then reset to the world spawn
			try {
				loc.setX(cfg.getDouble("Lobby.X"));
				loc.setY(cfg.getDouble("Lobby.Y"));
				loc.setZ(cfg.getDouble("Lobby.Z"));
		        double yaw = (double) cfg.get("Lobby.Yaw");
		        double pitch = (double) cfg.get("Lobby.Pitch");
		        loc.setYaw((float) yaw);
		        loc.setPitch((float) pitch);
		        loc.setWorld(Bukkit.getWorld(cfg.getString("Lobby.World")));
			} catch (NullPointerException ex) {
				// All six lobby entries are reset together, including ones that were present, so a
				// partly edited lobby falls back entirely to the world spawn.
				cfg.set("Lobby.X", getServer().getWorld("world").getSpawnLocation().getX());
				cfg.set("Lobby.Y", getServer().getWorld("world").getSpawnLocation().getY());
				cfg.set("Lobby.Z", getServer().getWorld("world").getSpawnLocation().getZ());
				cfg.set("Lobby.Yaw", getServer().getWorld("world").getSpawnLocation().getYaw());
				cfg.set("Lobby.Pitch", getServer().getWorld("world").getSpawnLocation().getPitch());
				cfg.set("Lobby.World", getServer().getWorld("world").getSpawnLocation().getWorld().getName());
				try {
					cfg.save(f);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		} else {
			return;
		}
	}
	
	/**
	 * Writes a log file named after the current hour, minute and second, for example "(14 Hour,5
	 * Minute,9 Second)Error.yml" under plugins/JNR/Logs. A call at the same time of day on another
	 * day overwrites the earlier file.
	 */
	public void createError() {
		getServer().getConsoleSender().sendMessage("§4ERSTELLT!");
		getServer().getConsoleSender().sendMessage("§4ERSTELLT!");
		getServer().getConsoleSender().sendMessage("§4ERSTELLT!");
		getServer().getConsoleSender().sendMessage("§4ERSTELLT!");
		getServer().getConsoleSender().sendMessage("§4ERSTELLT!");
		Date heute = new Date();
		String s = "(" + heute.getHours() + " Hour," + heute.getMinutes() + " Minute," + heute.getSeconds() + " Second)";
		File f = new File("plugins/JNR/Logs/" + s + "Error.yml");
		FileConfiguration cfg = YamlConfiguration.loadConfiguration(f);
		cfg.set("Error", "Couldn't load Coordinates of Main-Lobby!");
		cfg.set("Solution_1", "Delete config.yml");
		cfg.set("Solution_2", "Reset the Main-Lobby-Location with /jnr setlobby!");
		try {
			cfg.save(f);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Nothing is cached here; each call builds a new wrapper.
	 */
	public JnrPlayer wrapPlayer(Player p) {
		return new JnrPlayer(p);
	}
}
