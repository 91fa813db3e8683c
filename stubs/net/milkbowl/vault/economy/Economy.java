// Stand-in for Vault's Economy interface (stubs/, not the real API).
package net.milkbowl.vault.economy;

import org.bukkit.entity.Player;

public interface Economy {
	String currencyNamePlural();

	/**
	 * Returns nothing here, while Vault's returns an EconomyResponse.
	 */
	void depositPlayer(Player player, double amount);
}
