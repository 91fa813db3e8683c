// Stand-in for Bukkit's console sender (stubs/, not the real API): its messages are printed as they are.
package org.bukkit.command;

import org.bukkit.Bukkit;

public class ConsoleCommandSender implements CommandSender {
	public void sendMessage(String message) {
		Bukkit.getServer().print(message);
	}
}
