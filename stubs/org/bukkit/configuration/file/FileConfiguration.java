/*
 * Stand-in for Bukkit's FileConfiguration: a configuration read from and saved to a file, with defaults.
 * With copyDefaults, save writes the defaults under the values: a value already there wins.
 */
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.MemorySection;

public abstract class FileConfiguration extends MemorySection {
	private MemorySection defaults = new MemorySection();
	private boolean copyDefaults;

	public class Options {
		public Options copyDefaults(boolean value) {
			copyDefaults = value;
			return this;
		}
	}

	public Options options() {
		return new Options();
	}

	public void addDefault(String path, Object value) {
		this.defaults.set(path, value);
	}

	public void setDefaults(MemorySection defaults) {
		this.defaults = defaults;
	}

	/** Throws an IOException where the file is missing. */
	public void load(File file) throws IOException, InvalidConfigurationException {
		loadFromString(Files.readString(file.toPath()));
	}

	public void save(File file) throws IOException {
		if (this.copyDefaults) {
			for (String path : this.defaults.getKeys(true)) {
				if (!(this.defaults.get(path) instanceof MemorySection) && get(path) == null) {
					set(path, this.defaults.get(path));
				}
			}
		}
		file.getAbsoluteFile().getParentFile().mkdirs();
		Files.writeString(file.toPath(), saveToString());
	}

	public abstract void loadFromString(String contents) throws InvalidConfigurationException;

	public abstract String saveToString();
}
