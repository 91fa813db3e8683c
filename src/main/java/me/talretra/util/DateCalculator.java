package me.talretra.util;

import java.io.File;
import java.util.Calendar;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class DateCalculator {
	
	
	/**
	 * 
	 * @param cooldown Bekommt einen String im folgenden Format:
	 * "Tag/Stunde/Minute/Sekunde".
	 * @return Die gesamte Dauer in Millisekunden als long.
	 */
	public static long calculateDate(String cooldown){
		
		String[] coold;
		// Expects exactly four slash-separated integers; fewer parts throw
		// ArrayIndexOutOfBoundsException, non-numbers throw NumberFormatException.
		coold = cooldown.split("/");//Der eingegebene Text wird an den Slashes aufgeteilt.
		int tag = Integer.parseInt(coold[0]);
		int stunde = Integer.parseInt(coold[1]);
		int minute = Integer.parseInt(coold[2]);
		int sekunde = Integer.parseInt(coold[3]);
		
		// Example: "1/2/0/5" gives 86400000 + 7200000 + 0 + 5000 = 93605000 ms.
		long tagmilli = (tag * 1000L * 24 * 60 * 60);//Errechnet, wie viele Millisekunden die Tage haben
		long stundemilli = (stunde * 60 * 60 * 1000L);//Dasselbe mit den Stunden
		long minutenmilli = (minute * 60 * 1000L);
		long sekundemilli = (sekunde * 1000L);
		
		long all = (tagmilli + stundemilli + minutenmilli + sekundemilli);//Addiert alle Werte
		
		return all;
	}
	
	/**
	 * Returns true while the stored cooldown end time is now or still ahead, so the player must wait
	 * (SignListeners then refuses the join).
	 */
	public static boolean mustWait(Player player, String name){
		
		File f = new File("plugins/JNR/Arenas/" + name + ".yml");
		FileConfiguration cfg = YamlConfiguration.loadConfiguration(f);
		
		Calendar c = Calendar.getInstance();//Erstellt einen Kalender.
		
		// A player without a stored entry reads as 0, a time long past, so they need not wait.
		long cd = cfg.getLong("Arena.Cooldowns." + player.getName());
		long d = c.getTimeInMillis()-cd;//Differenz zwischen jetzt und dem gespeicherten Cooldown-Zeitpunkt.
		
		
		if(d <= 0){
			
			return true;
		}else{
			
			return false;
		}
	}
	public static String getTime(Player player, String name){
		
		String s = "";
		
		File f = new File("plugins/JNR/Arenas/" + name + ".yml");
		FileConfiguration cfg = YamlConfiguration.loadConfiguration(f);
		
		Calendar c = Calendar.getInstance();
		
		// The millisecond difference is divided as a long, so the fraction of a second is dropped
		// before it becomes a double.
		double cd = (cfg.getLong("Arena.Cooldowns." + player.getName()) - c.getTimeInMillis())/1000;
		int cddays = (int) ((cd/24/60/60));
		s = s + cddays + " days ";
		
		
		// Each step removes the whole units already printed, leaving only the remainder for the
		// next smaller unit.
		cd = cd -cddays*24*60*60;
		int cdhours = (int) ((cd/60/60));
		s = s + cdhours + " hours ";
		
		cd = cd - cdhours*60*60;
		long cdminutes = (int) ((cd/60));
		s = s + cdminutes + " minutes ";
		
		cd = cd - cdminutes*60;
		long cdseconds = ((int) cd);
		s = s + cdseconds + " seconds ";
		
		cd = cd - cdseconds;
		
		return s;
	}
	
}
