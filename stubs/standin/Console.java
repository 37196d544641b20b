/*
 * Stand-in for a Minecraft server's console, and the program's start: it starts the stand-in server in a folder
 * (the first argument, default server/), loads the Essentials stand-in and then the plugin that plugin.yml names,
 * enables both and reads the admin's lines on standard input. After each line the clock moves on 100 ticks.
 * At stop, or the end of input, the plugins are disabled and the worlds' signs saved to worlds.txt in the folder.
 */
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import com.earth2me.essentials.Essentials;
import com.earth2me.essentials.signs.EssentialsSign;

import net.ess3.api.IUser;
import net.ess3.api.events.SignBreakEvent;
import net.ess3.api.events.SignCreateEvent;
import net.ess3.api.events.SignInteractEvent;

import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.Sign;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Console {
	private static final String[] HELP = { "Console lines:", "  wu|worth_updater [force|reload|version]",
			"  setsign|create|use <world> <x> <y> <z> <line0>|<line1>|<line2>|<line3>   (&1 is a colour code: dark blue)",
			"  break <world> <x> <y> <z>", "  stop" };

	private final Server server;
	private final File worldsFile;
	private final JavaPlugin essentials;
	private final JavaPlugin plugin;
	private final CommandSender sender;
	private final IUser user;

	public Console(File folder, PrintStream out) throws Exception {
		this.server = new Server(folder, out);
		this.sender = message -> out.println(message.replaceAll("§.", ""));
		final Player player = message -> out.println("(to the player) " + message.replaceAll("§.", ""));
		this.user = () -> player;
		this.worldsFile = new File(folder, "worlds.txt");
		if (this.worldsFile.exists()) {
			for (String line : Files.readAllLines(this.worldsFile.toPath())) {
				execute(line);
			}
		}
		this.essentials = this.server.getPluginManager().loadPlugin(
				new PluginDescriptionFile(Map.of("name", "Essentials", "version", "stand-in", "main", Essentials.class.getName())));
		this.plugin = this.server.getPluginManager().loadPlugin(pluginDescription());
		this.server.getPluginManager().enablePlugin(this.essentials);
		this.server.getPluginManager().enablePlugin(this.plugin);
	}

	/** The plugin's plugin.yml. */
	public static PluginDescriptionFile pluginDescription() throws IOException {
		try (InputStream in = Console.class.getResourceAsStream("/plugin.yml")) {
			return new PluginDescriptionFile(new Yaml().load(in));
		}
	}

	public Server getServer() {
		return this.server;
	}

	/** Carries out one console line, then moves the clock on 100 ticks; false once the line was stop. */
	public boolean run(String line) throws IOException {
		final String[] words = line.trim().split(" +");
		if (words[0].equals("stop")) {
			stop();
			return false;
		}
		if (this.plugin.getDescription().getCommands().containsKey(words[0])) {
			Server.runLogged(this.plugin, () -> this.plugin.onCommand(this.sender, new Command(words[0]), words[0],
					Arrays.copyOfRange(words, 1, words.length)));
		} else if (!execute(line)) {
			for (String help : HELP) {
				this.sender.sendMessage(help);
			}
		}
		this.server.getScheduler().advance(100);
		return true;
	}

	/** A setsign, create, use or break line; false for any other. */
	private boolean execute(String line) {
		final String[] words = line.trim().split(" ", 6);
		final World world = words.length < 5 ? null : this.server.getWorld(words[1]);
		final boolean withLines = words.length == 6 && !words[0].equals("break");
		if (world == null || (!withLines && !words[0].equals("break"))) {
			return false;
		}
		final int x, y, z;
		try {
			x = Integer.parseInt(words[2]);
			y = Integer.parseInt(words[3]);
			z = Integer.parseInt(words[4]);
		} catch (NumberFormatException e) {
			return false;
		}
		final Block block = world.getBlockAt(x, y, z);
		final String[] lines = { "", "", "", "" };
		if (withLines) {
			final String[] given = words[5].replaceAll("&([0-9a-fk-or])", "§$1").split("\\|", -1);
			System.arraycopy(given, 0, lines, 0, Math.min(4, given.length));
		} else if (block.getState() instanceof Sign) {
			System.arraycopy(((Sign) block.getState()).getLines(), 0, lines, 0, 4);
		}
		switch (words[0]) {
			case "setsign":
				world.setSign(x, y, z, lines);
				return true;
			case "create":
				world.setSign(x, y, z, lines);
				this.server.getPluginManager().callEvent(new SignCreateEvent(sign(block, lines), this.user));
				return true;
			case "use":
				world.setSign(x, y, z, lines);
				this.server.getPluginManager().callEvent(new SignInteractEvent(sign(block, lines), this.user));
				return true;
			case "break":
				this.server.getPluginManager().callEvent(new SignBreakEvent(sign(block, lines), this.user));
				world.setSign(x, y, z, null);
				return true;
			default:
				return false;
		}
	}

	/** The sign an Essentials event carries: the live block, and the lines as they are now. */
	public static EssentialsSign.ISign sign(final Block block, final String[] lines) {
		return new EssentialsSign.ISign() {
			@Override
			public Block getBlock() {
				return block;
			}

			@Override
			public String getLine(int index) {
				return lines[index];
			}
		};
	}

	/** Disables the plugins and saves the worlds' signs, for the next start. */
	public void stop() throws IOException {
		this.server.getPluginManager().disablePlugin(this.plugin);
		this.server.getPluginManager().disablePlugin(this.essentials);
		final List<String> lines = new ArrayList<>();
		for (World world : this.server.getWorlds()) {
			world.getSigns().forEach((place, signLines) -> lines.add(String.join(" ", "setsign", world.getName(), place, String.join("|", signLines))));
		}
		Files.createDirectories(this.worldsFile.getParentFile().toPath());
		Files.write(this.worldsFile.toPath(), lines);
	}

	public static void main(String[] args) throws Exception {
		final Console console = new Console(new File(args.length > 0 ? args[0] : "server"), System.out);
		final BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		String line;
		while ((line = in.readLine()) != null) {
			if (!console.run(line)) {
				return;
			}
		}
		console.stop();
	}
}

