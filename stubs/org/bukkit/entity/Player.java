// Stand-in for a Bukkit player (stubs/, not the real API): each thing the server does to the player
// prints one line that names the player.
package org.bukkit.entity;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.potion.PotionEffect;

public class Player implements Entity, CommandSender {
	private final String name;
	private final UUID uuid;
	private final boolean op;
	private final Set<String> permissions = new HashSet<String>();
	private final PlayerInventory inventory = new PlayerInventory(this);
	private Location location;
	private ItemStack itemInHand = new ItemStack(Material.AIR);
	private int exp;

	public Player(String name, boolean op, Collection<String> permissions, Location location) {
		this.name = name;
		// Uses the default charset here; the offline-mode id a server derives encodes this text as
		// UTF-8.
		this.uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes());
		this.op = op;
		for (String permission : permissions) {
			this.permissions.add(permission.toLowerCase());
		}
		this.location = location.clone();
	}

	public String getName() {
		return name;
	}

	public UUID getUniqueId() {
		return uuid;
	}

	/** An op has every permission; otherwise a permission counts when given or a child of one given (plugin.yml). */
	public boolean hasPermission(String permission) {
		// Ops pass every check here; on Bukkit an op still lacks permissions whose default is
		// false, and child entries can be negated, which grants ignores.
		return op || grants(permissions, permission.toLowerCase());
	}

	private static boolean grants(Collection<String> given, String permission) {
		for (String node : given) {
			if (node.equals(permission) || grants(Bukkit.getServer().getChildPermissions(node), permission)) {
				return true;
			}
		}
		return false;
	}

	public void sendMessage(String message) {
		Bukkit.getServer().print(name + ": " + message);
	}

	public Location getLocation() {
		return location.clone();
	}

	public World getWorld() {
		return location.getWorld();
	}

	/** Console: the player walks there (no teleport). */
	public void moveTo(Location to) {
		location = to.clone();
	}

	public boolean teleport(Location to) {
		location = to.clone();
		Bukkit.getServer().print(name + " teleported to " + to);
		return true;
	}

	public ItemStack getItemInHand() {
		return itemInHand;
	}

	public void setItemInHand(ItemStack item) {
		itemInHand = item;
	}

	public PlayerInventory getInventory() {
		return inventory;
	}

	public void giveExp(int amount) {
		exp += amount;
		Bukkit.getServer().print(name + " was given " + amount + " exp (now " + exp + ")");
	}

	public boolean addPotionEffect(PotionEffect effect) {
		Bukkit.getServer().print(name + " got effect " + effect.getType() + " for " + effect.getDuration() + " ticks at amplifier " + effect.getAmplifier());
		return true;
	}

	public void playSound(Location location, Sound sound, float volume, float pitch) {
		Bukkit.getServer().print(name + " hears " + sound);
	}
}
