/*
 * Starts a Console in a folder and keeps everything it prints as UTF-8 text. Tests run console
 * lines through run and read prices straight from Essentials' worth.yml on disk. A new TestServer
 * on the same folder serves as a restart, reading the files the previous one wrote.
 */
package net.pelrator.worth_updater;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.YamlConfiguration;

import standin.Console;

/** The stand-in server started by its console in a folder, with what it prints kept. */
class TestServer {
	final File folder;
	final ByteArrayOutputStream out = new ByteArrayOutputStream();
	final Console console;

	TestServer(File folder) throws Exception {
		this.folder = folder;
		// Starting the server happens here, so start-up messages are in out before any run.
		this.console = new Console(folder, new PrintStream(this.out, true, StandardCharsets.UTF_8));
	}

	/** A config.yml in place before the start. */
	static void writeConfig(File folder, String yaml) throws IOException {
		final File file = new File(folder, "plugins/WorthUpdater/config.yml");
		// The parent folders may not exist yet, because the plugin has not started in this folder.
		file.getParentFile().mkdirs();
		Files.writeString(file.toPath(), yaml);
	}

	/** Runs console lines; returns what they printed. */
	String run(String... lines) throws IOException {
		// After this reset the result holds only these lines' output, and start-up messages are
		// gone from out.
		this.out.reset();
		for (String line : lines) {
			this.console.run(line);
		}
		return this.out.toString(StandardCharsets.UTF_8);
	}

	Object worth(String item) throws IOException, InvalidConfigurationException {
		final YamlConfiguration worth = new YamlConfiguration();
		worth.load(new File(this.folder, "plugins/Essentials/worth.yml"));
		// Null where the item has no price yet.
		return worth.get("worth." + item);
	}

	WorthUpdater plugin() {
		return (WorthUpdater) this.console.getServer().getPluginManager().getPlugin("WorthUpdater");
	}
}
