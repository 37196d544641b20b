/* Stand-in for Essentials' plugin interface: its settings, item names, worth list and reload. */
package net.ess3.api;

import com.earth2me.essentials.Worth;
import com.earth2me.essentials.api.IItemDb;

import org.bukkit.plugin.Plugin;

public interface IEssentials extends Plugin {
	ISettings getSettings();

	IItemDb getItemDb();

	Worth getWorth();

	/** Reads Essentials' config.yml and worth.yml again. */
	void reload();
}
