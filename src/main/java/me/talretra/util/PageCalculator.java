/*
 * Splits a string list into pages of Main.MAPP entries; calculatePage counts pages, showPage sends
 * one page to a player.
 */
package me.talretra.util;

import java.util.ArrayList;

import me.talretra.Main;

import org.bukkit.entity.Player;

public final class PageCalculator {

	static int max = Main.MAPP;
	static double  maxd = max;
	
	public static int calculatePage(ArrayList<String> list){
		double listenlänge = list.size();
		
		// Adding 0.4 before rounding counts a partial page: 11 entries at 10 per page gives 1.5,
		// rounded to 2.
		double d=listenlänge/maxd+0.4;
		return (int) Math.round(d);
	}
	
	
	
	
	public static void showPage(Player player, ArrayList<String> list, int seite){
		double Maxwert = list.size();
		// Pages start at 1: page 2 at 10 per page covers indices 10 to 19, stopping early at the
		// list's end.
		for(int i = (seite*max-max); i<=(seite*max-1) && i!=Maxwert; i++){
			
			player.sendMessage("§6- " + list.get(i));
			
		}
		
		
		
		
		
		
	}
	
	
	
}
