/*
 * Stand-in for Bukkit's JavaPlugin: a plugin's data folder (plugins/<name>), its description and logger,
 * and getConfig(): plugins/<name>/config.yml with the jar's config.yml as its defaults.
 */
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.NoSuchFileException;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

public abstract class JavaPlugin implements Plugin {
	private Server server;
	private PluginDescriptionFile description;
	private File dataFolder;
	private Logger logger;
	private FileConfiguration config;

	/** Called by the plugin manager as it loads the plugin. */
	public final void init(Server server, PluginDescriptionFile description) {
		this.server = server;
		this.description = description;
		this.dataFolder = new File(server.getFolder(), "plugins/" + description.getName());
		this.logger = server.createLogger(description.getName());
	}

	@Override
	public void onEnable() {
	}

	@Override
	public void onDisable() {
	}

	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		return false;
	}

	public FileConfiguration getConfig() {
		if (this.config == null) {
			this.config = new YamlConfiguration();
			// With no config.yml in the jar, the stream is null and a NullPointerException escapes
			// this method, whereas Bukkit just leaves the config without defaults.
			try (InputStream in = getClass().getResourceAsStream("/config.yml")) {
				final YamlConfiguration defaults = new YamlConfiguration();
				defaults.loadFromString(new String(in.readAllBytes(), StandardCharsets.UTF_8));
				this.config.setDefaults(defaults);
				this.config.load(new File(this.dataFolder, "config.yml"));
			} catch (NoSuchFileException e) {
				// no config.yml written yet: the defaults stand alone
			} catch (IOException | InvalidConfigurationException e) {
				this.logger.log(Level.SEVERE, "Couldn't load config.yml", e);
			}
		}
		return this.config;
	}

	@Override
	public Logger getLogger() {
		return this.logger;
	}

	public Server getServer() {
		return this.server;
	}

	public File getDataFolder() {
		return this.dataFolder;
	}

	public PluginDescriptionFile getDescription() {
		return this.description;
	}

	@Override
	public String getName() {
		return this.description.getName();
	}
}
