/* Stand-in for Bukkit's static entry point: it hands out the running stand-in server's parts. */
package org.bukkit;

import org.bukkit.scheduler.BukkitScheduler;

public final class Bukkit {
	static Server server;

	private Bukkit() {
	}

	public static BukkitScheduler getScheduler() {
		return server.getScheduler();
	}
}
