package net.pelrator.worth_updater;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import org.bukkit.Server;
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
			assertEquals((Object) new Yaml().load(defaults), new Yaml().load(written));
		}
		assertTrue(new File(folder, "plugins/WorthUpdater/signs.yml").isFile());
	}

	@Test
	void withoutEssentialsTheStartLogsIt(@TempDir File folder) throws Exception {
		final ByteArrayOutputStream out = new ByteArrayOutputStream();
		final Server server = new Server(folder, new PrintStream(out, true, StandardCharsets.UTF_8));
		final JavaPlugin plugin = server.getPluginManager().loadPlugin(Console.pluginDescription());
		server.getPluginManager().enablePlugin(plugin);
		assertTrue(out.toString(StandardCharsets.UTF_8).contains("Currency symbol not found ! Essentials is installed/running ?"));
	}
}
