/* Stand-in for Bukkit's Plugin: what the server knows of any plugin. */
package org.bukkit.plugin;

import java.util.logging.Logger;

public interface Plugin {
	String getName();

	Logger getLogger();

	void onEnable();

	void onDisable();
}
