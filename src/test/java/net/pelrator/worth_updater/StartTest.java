/*
 * Checks start-up and the plugin's files. The first start writes config.yml matching the bundled
 * default and creates signs.yml. Without Essentials the plugin logs the problem and answers no
 * command. Unreadable config and sign files stay as they were, and saved signs of a world the
 * server doesn't have are dropped.
 */
package net.pelrator.worth_updater;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.yaml.snakeyaml.Yaml;

import standin.Console;

class StartTest {

	@Test
	void firstStartWritesTheDefaultConfigAndTheSignsFile(@TempDir File folder) throws Exception {
		new TestServer(folder);
		try (InputStream written = new FileInputStream(new File(folder, "plugins/WorthUpdater/config.yml"));
				InputStream defaults = getClass().getResourceAsStream("/config.yml")) {
			// The two files are compared as parsed YAML, so layout and comments may differ. The
			// cast selects assertEquals(Object, Object).
			assertEquals((Object) new Yaml().load(defaults), new Yaml().load(written));
		}
		assertTrue(new File(folder, "plugins/WorthUpdater/signs.yml").isFile());
	}

	@Test
	void withoutEssentialsTheStartLogsIt(@TempDir File folder) throws Exception {
		final ByteArrayOutputStream out = new ByteArrayOutputStream();
		// A bare server with only this plugin loaded, so Essentials is absent.
		final Server server = new Server(folder, new PrintStream(out, true, StandardCharsets.UTF_8));
		final JavaPlugin plugin = server.getPluginManager().loadPlugin(Console.pluginDescription());
		server.getPluginManager().enablePlugin(plugin);
		assertTrue(out.toString(StandardCharsets.UTF_8).contains("Currency symbol not found ! Essentials is installed/running ?"));
		// Without Essentials, onCommand must return false even for version.
		assertFalse(plugin.onCommand(message -> { }, new Command("wu"), "wu", new String[] { "version" }));
		// The plugin must also stop without Essentials and without throwing.
		plugin.onDisable();
	}

	@Test
	void unreadableConfigAndSignsFilesAreLeftAsTheyWere(@TempDir File folder) throws Exception {
		// An unclosed flow mapping, which no YAML reader accepts.
		final String broken = "areas:\n  shop: {world: world\n";
		TestServer.writeConfig(folder, broken);
		Files.writeString(new File(folder, "plugins/WorthUpdater/signs.yml").toPath(), broken);
		// Both force and stop run, so each file is given a chance to be rewritten; the broken
		// config yields no area.
		final String out = new TestServer(folder).run("wu force", "stop");
		assertTrue(out.contains("0 area to scan found"), out);
		assertEquals(broken, Files.readString(new File(folder, "plugins/WorthUpdater/config.yml").toPath()));
		assertEquals(broken, Files.readString(new File(folder, "plugins/WorthUpdater/signs.yml").toPath()));
	}

	@Test
	void signsOfAWorldThatIsNotLoadedAreSkipped(@TempDir File folder) throws Exception {
		TestServer.writeConfig(folder, "areas: {}\n");
		// The server has no world named "gone", so only sign1 in "world" can be loaded.
		Files.writeString(new File(folder, "plugins/WorthUpdater/signs.yml").toPath(),
				"signs: {gone: {sign0: {x: 1, y: 1, z: 1}}, world: {sign1: {x: 2, y: 1, z: 1}}}\n");
		final TestServer server = new TestServer(folder);
		assertTrue(server.out.toString(StandardCharsets.UTF_8).contains("1 signs saved from the sign config file."), server.out.toString());
		// Skipping that sign must not stop the plugin from answering commands.
		assertTrue(server.run("wu version").contains("version: 1.0"));
	}
}
