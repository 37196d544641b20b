/*
 * Checks the plugin's answers to Essentials sign events (create, use, break), which are sent as
 * console lines. It also checks the known-sign list, which is kept by CommandForce, saved at stop
 * and read again at the next start. DIAMOND_4 and DIAMOND_6 are sign-line suffixes that price a
 * diamond at 8/2 = 4 and 12/2 = 6, with stock 5 and 3.
 */
package net.pelrator.worth_updater;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.List;
import java.util.stream.Collectors;

import net.ess3.api.events.SignBreakEvent;
import net.pelrator.worth_updater.commands.CommandForce;

import org.bukkit.Server;
import org.bukkit.block.Block;
import org.bukkit.block.Sign;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.Console;

class SignEventsTest {
	private static final String DIAMOND_4 = " &1[Trade]|$8:0|2 diamond:5|a";
	private static final String DIAMOND_6 = " &1[Trade]|$12:0|2 diamond:3|b";

	@TempDir
	File folder;

	/**
	 * Known signs as sorted "x y z" strings, so comparisons don't depend on list order. They come
	 * from the CommandForce instance for the plugin's current config.
	 */
	private static List<String> knownSigns(TestServer server) {
		return CommandForce.getInstance(server.plugin().getWorthUpdaterConfig()).getListSignsFound().stream()
				.map(sign -> sign.getX() + " " + sign.getY() + " " + sign.getZ()).sorted().collect(Collectors.toList());
	}

	@Test
	void createdSellSignSetsTheWorthOfItsItem() throws Exception {
		final TestServer server = new TestServer(this.folder);
		server.run("create world 5 60 5" + DIAMOND_4);
		assertEquals(4.0, server.worth("diamond"));
	}

	@Test
	void usedKnownSignIsReplacedAndAnUnknownOneChangesNothing() throws Exception {
		final TestServer server = new TestServer(this.folder);
		// The use at 5 60 5 replaces the sign's lines rather than adding a second sign, so the
		// worth is 6 and not the average of 4 and 6.
		server.run("create world 5 60 5" + DIAMOND_4, "use world 5 60 5" + DIAMOND_6);
		assertEquals(6.0, server.worth("diamond"));
		// setsign fires no create event, so the stone sign is unknown: its use is answered as
		// spam, no stone price is written and the known list is unchanged.
		final String out = server.run("setsign world 7 60 7 &1[Trade]|$3:0|1 stone:2|", "use world 7 60 7 &1[Trade]|$3:0|1 stone:1|");
		assertTrue(out.contains("Bip bip... Sign not found or invalid ! SPAM ?"));
		assertNull(server.worth("stone"));
		assertEquals(List.of("5 60 5"), knownSigns(server));
	}

	@Test
	void brokenSignLeavesAtOnceAndComesBackIfItStillStands() throws Exception {
		final TestServer server = new TestServer(this.folder);
		// After the break only the 6 sign is left, so the average drops from 5 to 6.
		server.run("create world 5 60 5" + DIAMOND_4, "create world 6 60 6" + DIAMOND_6, "break world 5 60 5");
		assertEquals(6.0, server.worth("diamond"));
		assertEquals(List.of("6 60 6"), knownSigns(server));

		// another plugin stops the break of the other sign: the block keeps it
		final Server bukkit = server.console.getServer();
		final Block block = bukkit.getWorld("world").getBlockAt(6, 60, 6);
		// The break event is fired by hand while the block still holds the sign, and the user has
		// no player. The plugin drops the sign at once and checks the block again later.
		bukkit.getPluginManager().callEvent(new SignBreakEvent(Console.sign(block, ((Sign) block.getState()).getLines()), () -> null));
		assertEquals(List.of(), knownSigns(server));
		// 50 ticks pass, the delayed check finds the sign still standing, and the sign is known
		// again.
		bukkit.getScheduler().advance(50);
		assertEquals(List.of("6 60 6"), knownSigns(server));
		server.run("break world 6 60 6");
		// With no diamond sign left, the price is set to 0.0 and not removed.
		assertEquals(0.0, server.worth("diamond"));
	}

	@Test
	void signsKnownAtStopAreKnownAfterTheNextStart() throws Exception {
		final TestServer first = new TestServer(this.folder);
		// The second TestServer on the same folder acts as the next start and reads the signs.yml
		// that stop wrote.
		first.run("create world 5 60 5" + DIAMOND_4, "create world 6 60 6" + DIAMOND_6, "stop");
		final TestServer second = new TestServer(this.folder);
		assertTrue(second.out.toString().contains("2 signs saved from the sign config file."));
		// The new lines price a diamond at 20/2 = 10. The sign is known from the file, so there is
		// no spam reply, and the price is (4 + 10) / 2 = 7.
		final String out = second.run("use world 6 60 6 &1[Trade]|$20:0|2 diamond:3|b");
		assertFalse(out.contains("Bip bip"), out);
		assertEquals(7.0, second.worth("diamond"));
	}

	@Test
	void stopSavesExactlyTheSignsKnownThen() throws Exception {
		new TestServer(this.folder).run("create world 5 60 5" + DIAMOND_4, "create world 6 60 6" + DIAMOND_6, "stop");
		// This start reads signs 5 and 6, breaks 5, creates 7 and saves; the third start must read
		// back exactly 6 and 7.
		new TestServer(this.folder).run("break world 5 60 5", "create world 7 60 7 &1[Trade]|$3:0|1 dirt:2|", "stop");
		assertEquals(List.of("6 60 6", "7 60 7"), knownSigns(new TestServer(this.folder)));
	}
}
