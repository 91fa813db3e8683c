// Stand-in for the WorldEdit plugin (stubs/, not the real plugin): the selection the console set for each player.
package com.sk89q.worldedit.bukkit;

import java.util.HashMap;
import java.util.Map;

import com.sk89q.worldedit.bukkit.selections.Selection;

import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class WorldEditPlugin extends JavaPlugin {
	private final Map<Player, Selection> selections = new HashMap<Player, Selection>();

	public Selection getSelection(Player player) {
		return selections.get(player);
	}

	public void setSelection(Player player, Selection selection) {
		selections.put(player, selection);
	}
}
