/*
 * Detects, on each move, when a player in a jump and run stands inside the WorldGuard region named
 * after the arena plus "_End". It then pays the arena's configured rewards from its YAML file. Two
 * seconds later it returns the player to the lobby and stores their cooldown expiry in the same
 * file. Money goes through a Vault economy looked up once at construction. Region checks go
 * through static helpers that return false when WorldGuard or a region manager is missing.
 */
package me.talretra.JNRListener;

import com.sk89q.worldguard.bukkit.BukkitUtil;
import com.sk89q.worldguard.bukkit.WorldGuardPlugin;
import com.sk89q.worldguard.protection.ApplicableRegionSet;
import com.sk89q.worldguard.protection.managers.RegionManager;
import com.sk89q.worldguard.protection.regions.ProtectedRegion;

import java.io.File;
import java.io.IOException;
import java.util.Calendar;

import me.talretra.Commands.JNR;
import me.talretra.JNR.JumpandRun;
import me.talretra.Main;
import me.talretra.util.DateCalculator;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.RegisteredServiceProvider;

public class ReachEnd implements Listener {
	private Main plugin;
	private Economy economy = null;

	/**
	 * Looks up the Vault economy provider registered with the services manager; economy stays null
	 * when none is registered, and reward money is then skipped.
	 */
	private boolean setupEconomy() {
		RegisteredServiceProvider<Economy> economyProvider = plugin
				.getServer().getServicesManager()
				.getRegistration(Economy.class);
		if (economyProvider != null) {
			this.economy = economyProvider.getProvider();
		}
		return (economy != null);
	}
	
	public ReachEnd(Main main) {
		plugin = main;
		plugin.getServer().getPluginManager().registerEvents(this, plugin);
		setupEconomy();
	}

	@EventHandler
	public void onReachEnd(PlayerMoveEvent e) {
		if (JumpandRun.jnr.containsKey(e.getPlayer())) {
			JumpandRun jnr = JumpandRun.jnr.get(e.getPlayer());
			// For an arena named Parkour the region must be Parkour_End, matched without regard to
			// case.
			if (isInRegion(e.getPlayer().getLocation(), jnr.getName() + "_End")) {
				e.getPlayer().sendMessage(
						plugin.prefix + "\247aYou reached the End of "
								+ jnr.getName());
				// The player leaves the arena before any reward is handed out.
				jnr.removePlayer(e.getPlayer());
				// Rewards come from plugins/JNR/Arenas/<arena name>.yml, a path relative to the
				// server's working directory.
				File arenaf = new File("plugins/JNR/Arenas/" + jnr.getName()
						+ ".yml");
				FileConfiguration cfg = YamlConfiguration
						.loadConfiguration(arenaf);
				// A money value of 0, or a missing key, pays nothing; a non-zero value uses the
				// economy found at construction, and pays nothing when none was found.
				if (cfg.getDouble("Arena.Rewards.Money") != 0 && economy != null) {
					double x = cfg.getDouble("Arena.Rewards.Money");
					e.getPlayer().sendMessage(
							plugin.prefix
									+ "\247aYou received as a reward " + x
									+ economy.currencyNamePlural());
					economy.depositPlayer(e.getPlayer(), x);
				}
				// Reward items are numbered from 1; the first missing one ends the loop
				int n = 1;
				// A NullPointerException from reading or converting an entry stops the loop, so at
				// most 99 items (keys 1_Item to 99_Item) are handed out.
				while (n < 100) {
					try {
						ItemStack is = JNR.StringtoItemStack(cfg
								.getString("Arena.Rewards.Items." + n + "_Item"));
						int amount = is.getAmount();
						e.getPlayer().getInventory().addItem(is);
						e.getPlayer().sendMessage(
								plugin.prefix + "\247aYou received \2476"
										+ amount + " " + is.getType());
						n++;
					} catch (NullPointerException nullp) {
						break;
					}
				}

				// A missing Exp key reads as 0 and gives no experience.
				if (cfg.getInt("Arena.Rewards.Exp") != 0) {
					e.getPlayer().giveExp(cfg.getInt("Arena.Rewards.Exp"));
					e.getPlayer().sendMessage(
							plugin.prefix + "\247aYou received "
									+ cfg.getInt("Arena.Rewards.Exp")
									+ " Exp as a reward!");
				}
				e.getPlayer().playSound(e.getPlayer().getLocation(), Sound.LEVEL_UP, 1, 1);
				// The lobby teleport and the cooldown follow two seconds (40 ticks) later, without
				// holding the server thread in between.
				plugin.getServer().getScheduler().runTaskLater(plugin, new Runnable() {
					public void run() {
						// Read again, as other runs may have saved the file in these two seconds.
						FileConfiguration cfg = YamlConfiguration.loadConfiguration(arenaf);
						try {
							plugin.wrapPlayer(e.getPlayer()).tptoLobby();

							// The expiry is now plus the offset from DateCalculator; an offset of
							// 3,600,000 ms at time T stores T + 3,600,000 under
							// Arena.Cooldowns.<player name>.
							Calendar cal = Calendar.getInstance();
							cal.setTimeInMillis(DateCalculator.calculateDate(cfg
									.getString("Arena.Cooldown"))
									+ Calendar.getInstance().getTimeInMillis());
							cfg.set("Arena.Cooldowns." + e.getPlayer().getName(),
									cal.getTimeInMillis());
							cfg.save(arenaf);
						} catch (NullPointerException nullp) {
							e.getPlayer().sendMessage(
									plugin.prefix + "\247cError occured while using this command");
							e.getPlayer().sendMessage(
									plugin.prefix + "\247cPlease tell this an Admin!");
							for (Player all : Bukkit.getServer().getOnlinePlayers()) {
								if (all.hasPermission("jnr.admin")) {
									all.sendMessage(plugin.prefix
											+ "\247cError occured while tping back"
											+ e.getPlayer().getName());
									all.sendMessage(plugin.prefix
											+ "\247cPlease look in the Error.yml to get help!");
								}
							}
							plugin.createError();
						} catch (IOException ioe) {
							ioe.printStackTrace();
						}
					}
				}, 40L);
			}
		}
	}

	public static boolean isInRegion(Location playerlocation, String regionname) {
		
		// A null region name counts as a match, so callers may pass null to skip the check.
		if (regionname == null) {
			return true;
		}
		ApplicableRegionSet set = getWGSet(playerlocation);
		// Without WorldGuard, or without a region manager for the world, no region can match.
		if (set == null) {
			return false;
		}

		// Checks every region that applies at the location by its ID.
		for (ProtectedRegion region : set) {
			if (region.getId().equalsIgnoreCase(regionname)) {
				return true;
			}
		}
		return false;
	}

	private static ApplicableRegionSet getWGSet(Location loc) {
		WorldGuardPlugin wg = getWorldGuard();
		if (wg == null) {
			return null;
		}
		RegionManager regionManager = wg.getRegionManager(loc.getWorld());
		if (regionManager == null) {
			return null;
		}
		ApplicableRegionSet set = regionManager.getApplicableRegions(BukkitUtil.toVector(loc));
		return set;
	}

	public static WorldGuardPlugin getWorldGuard() {
		Plugin wg = Bukkit.getServer().getPluginManager().getPlugin("WorldGuard");

		if (wg == null || !(wg instanceof WorldGuardPlugin)) {
			return null;
		}
		return (WorldGuardPlugin) wg;
	}

}
