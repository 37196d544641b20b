/*
 * Stand-in for the Minecraft server (Bukkit's Server): a folder, three worlds, a plugin manager and a scheduler.
 * What its plugins log goes to the server's output.
 */
package org.bukkit;

import java.io.File;
import java.io.PrintStream;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

public class Server {
	private final File folder;
	private final PrintStream out;
	private final Map<String, World> worlds = new LinkedHashMap<>();
	private final PluginManager pluginManager = new PluginManager(this);
	private final BukkitScheduler scheduler = new BukkitScheduler();

	public Server(File folder, PrintStream out) {
		this.folder = folder;
		this.out = out;
		for (String name : new String[] { "world", "world_nether", "world_the_end" }) {
			this.worlds.put(name, new World(name));
		}
		// Each new server replaces the last one, while Bukkit's setServer refuses a second.
		Bukkit.server = this;
	}

	public PluginManager getPluginManager() {
		return this.pluginManager;
	}

	public BukkitScheduler getScheduler() {
		return this.scheduler;
	}

	/** The world of that name, or null. */
	public World getWorld(String name) {
		return this.worlds.get(name);
	}

	public Collection<World> getWorlds() {
		return this.worlds.values();
	}

	public File getFolder() {
		return this.folder;
	}

	/** A logger whose records are printed to the server's output as "[LEVEL] [name] message". */
	public Logger createLogger(final String name) {
		final Logger logger = Logger.getAnonymousLogger();
		logger.setUseParentHandlers(false);
		logger.addHandler(new Handler() {
			@Override
			public void publish(LogRecord record) {
				out.println("[" + record.getLevel() + "] [" + name + "] " + record.getMessage()
						+ (record.getThrown() == null ? "" : ": " + record.getThrown()));
			}

			@Override
			public void flush() {
				out.flush();
			}

			@Override
			public void close() {
			}
		});
		return logger;
	}

	/** Runs a plugin's code; what it throws is logged and the server goes on. */
	public static void runLogged(Plugin plugin, Runnable action) {
		try {
			action.run();
		} catch (RuntimeException e) {
			plugin.getLogger().log(Level.SEVERE, "Error in " + plugin.getName(), e);
		}
	}
}
