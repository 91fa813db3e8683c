// Stand-in for a Bukkit server and its console (stubs/, not a real server): like a server, it loads the
// stand-ins of WorldEdit, WorldGuard and Vault, reads plugin.yml and creates the plugin it names, then loads
// the world "world" and enables the plugin; then it runs console lines (see README.md) that make players act.
package standin;

import java.io.BufferedReader;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.sk89q.worldedit.Vector;
import com.sk89q.worldedit.bukkit.WorldEditPlugin;
import com.sk89q.worldedit.bukkit.selections.Selection;
import com.sk89q.worldguard.bukkit.WorldGuardPlugin;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.Sign;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.FoodLevelChangeEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

/**
 * Builds a server as Bukkit's startup would, then turns each console line into a command or a
 * player event; one world and one WorldEdit instance serve every later line.
 */
public class ServerConsole {
	private final Server server;
	private final World world = new World("world", 0, 64, 0);
	private final WorldEditPlugin worldEdit = new WorldEditPlugin();

	/** Starts the server with those of WorldEdit, WorldGuard and Vault that are named, then loads and enables the plugin. */
	public ServerConsole(PrintStream out, String... plugins) throws Exception {
		server = new Server(out);
		Bukkit.setServer(server);
		PluginManager manager = server.getPluginManager();
		List<String> names = Arrays.asList(plugins);
		if (names.contains("WorldEdit")) {
			manager.addPlugin("WorldEdit", worldEdit);
		}
		if (names.contains("WorldGuard")) {
			manager.addPlugin("WorldGuard", new WorldGuardPlugin());
		}
		if (names.contains("Vault")) {
			manager.addPlugin("Vault", new JavaPlugin());
			server.getServicesManager().register(Economy.class, new Bank());
		}
		Map<?, ?> description;
		try (InputStream in = ServerConsole.class.getResourceAsStream("/plugin.yml")) {
			description = new Yaml().load(in);
		}
		for (Object command : ((Map<?, ?>) description.get("commands")).keySet()) {
			server.addCommand(new PluginCommand(String.valueOf(command)));
		}
		for (Map.Entry<?, ?> permission : ((Map<?, ?>) description.get("permissions")).entrySet()) {
			List<String> children = new ArrayList<String>();
			Object given = ((Map<?, ?>) permission.getValue()).get("children");
			if (given != null) {
				for (Map.Entry<?, ?> child : ((Map<?, ?>) given).entrySet()) {
					// Only children set to true are kept, and a child set to false is dropped,
					// whereas Bukkit grants it as false.
					if (Boolean.TRUE.equals(child.getValue())) {
						children.add(String.valueOf(child.getKey()));
					}
				}
			}
			server.addPermission(String.valueOf(permission.getKey()), children);
		}
		Plugin plugin = (Plugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
		server.addWorld(world);
		manager.addPlugin((String) description.get("name"), plugin);
		// onEnable is called directly with no onLoad first, unlike Bukkit, which calls onLoad on
		// each plugin before enabling any.
		plugin.onEnable();
	}

	/** Arguments name the plugins to load beside this one; none loads WorldEdit, WorldGuard and Vault. */
	public static void main(String[] args) throws Exception {
		PrintStream out = new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8");
		ServerConsole console = new ServerConsole(out, args.length > 0 ? args : new String[] { "WorldEdit", "WorldGuard", "Vault" });
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line = in.readLine(); line != null; line = in.readLine()) {
			out.println("> " + line);
			console.run(line);
		}
	}

	public void run(String line) {
		String[] t = line.trim().split("\\s+");
		if (t[0].isEmpty() || t[0].startsWith("#")) {
			return;
		}
		try {
			if (t[0].equals("join")) {
				boolean op = t.length > 2 && t[2].equals("op");
				Player p = new Player(t[1], op, Arrays.asList(t).subList(op ? 3 : 2, t.length), world.getSpawnLocation());
				server.addPlayer(p);
				server.print(p.getName() + " joined the game");
			} else if (t[0].equals("wait")) {
				server.getScheduler().passTicks(Long.parseLong(t[1]));
			} else if (t[0].startsWith("/")) {
				server.dispatchCommand(server.getConsoleSender(), line.trim().substring(1));
			} else if (server.getPlayerExact(t[0]) == null) {
				server.print("No player " + t[0] + " is online");
			} else {
				act(server.getPlayerExact(t[0]), t, line.trim());
			}
		} catch (RuntimeException e) {
			server.print("Cannot run \"" + line + "\": " + e);
		}
	}

	private void act(Player p, String[] t, String line) {
		PluginManager events = server.getPluginManager();
		if (t[1].startsWith("/")) {
			server.dispatchCommand(p, line.substring(t[0].length()).trim().substring(1));
		} else if (t[1].equals("goto")) {
			Location here = p.getLocation();
			boolean turn = t.length > 6;
			p.moveTo(new Location(world, num(t[2]), num(t[3]), num(t[4]), turn ? (float) num(t[5]) : here.getYaw(), turn ? (float) num(t[6]) : here.getPitch()));
			// The player is moved before listeners see the event and is never moved back, unlike
			// Bukkit, where a cancelled move keeps the player in place.
			events.callEvent(new PlayerMoveEvent(p));
		} else if (t[1].equals("hold")) {
			p.setItemInHand(new ItemStack(Material.getMaterial(Integer.parseInt(t[2])), t.length > 3 ? Integer.parseInt(t[3]) : 1));
		} else if (t[1].equals("select")) {
			worldEdit.setSelection(p, new Selection(new Vector(num(t[2]), num(t[3]), num(t[4])), new Vector(num(t[5]), num(t[6]), num(t[7]))));
		} else if (t[1].equals("sign")) {
			String[] parts = line.split("\\s+", 6);
			String[] lines = Arrays.copyOf((parts.length > 5 ? parts[5] : "").split("\\|", -1), 4);
			for (int i = 0; i < 4; i++) {
				lines[i] = lines[i] == null ? "" : lines[i];
			}
			SignChangeEvent event = new SignChangeEvent(p, lines);
			events.callEvent(event);
			block(t).setState(new Sign(event.getLines()));
			server.print("Sign at " + t[2] + " " + t[3] + " " + t[4] + ": " + String.join("|", event.getLines()));
		} else if (t[1].equals("click")) {
			events.callEvent(new PlayerInteractEvent(p, Action.RIGHT_CLICK_BLOCK, block(t)));
		} else if (t[1].equals("damage")) {
			// The amount in t[3] only reaches the printout; the event carries no damage and
			// nothing is taken from the player, unlike Bukkit.
			EntityDamageEvent event = new EntityDamageEvent(p, EntityDamageEvent.DamageCause.valueOf(t[2].toUpperCase()));
			events.callEvent(event);
			server.print(p.getName() + " damage " + t[2] + " " + num(t[3]) + (event.isCancelled() ? " cancelled" : " allowed"));
		} else if (t[1].equals("food")) {
			FoodLevelChangeEvent event = new FoodLevelChangeEvent(p);
			events.callEvent(event);
			server.print(p.getName() + " food " + Integer.parseInt(t[2]) + (event.isCancelled() ? " cancelled" : " allowed"));
		} else if (t[1].equals("quit")) {
			events.callEvent(new PlayerQuitEvent(p));
			server.removePlayer(p);
			server.print(p.getName() + " left the game");
		} else {
			server.print("Unknown line: " + line);
		}
	}

	private Block block(String[] t) {
		return world.getBlockAt(Integer.parseInt(t[2]), Integer.parseInt(t[3]), Integer.parseInt(t[4]));
	}

	private static double num(String s) {
		return Double.parseDouble(s);
	}

	/** Stand-in for an economy plugin's Vault economy: keeps each player's balance. */
	static class Bank implements Economy {
		private final Map<String, Double> balances = new HashMap<String, Double>();

		public String currencyNamePlural() {
			return "Dollars";
		}

		public void depositPlayer(Player player, double amount) {
			Double before = balances.get(player.getName());
			double balance = (before == null ? 0 : before) + amount;
			balances.put(player.getName(), balance);
			Bukkit.getServer().print(player.getName() + " was paid " + amount + " " + currencyNamePlural() + " (balance " + balance + ")");
		}
	}
}
