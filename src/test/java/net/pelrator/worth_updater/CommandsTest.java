/*
 * Drives the /wu commands end to end through a TestServer in a fresh temporary folder per test.
 * Each setsign line places a sign with "|"-separated lines at world x y z. "wu force" scans the
 * configured areas and writes prices, which the tests read back from Essentials' worth.yml.
 * Replies are checked as substrings of the captured console output.
 */
package net.pelrator.worth_updater;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.Console;

class CommandsTest {
	@TempDir
	File folder;

	@Test
	void helpForNoOrAnUnknownArgument() throws Exception {
		final String out = new TestServer(this.folder).run("wu", "worth_updater what");
		// Both "wu" alone and the unknown "worth_updater what" must print the help, so each line
		// appears twice. With a limit of -1, split keeps trailing empty pieces, so the number of
		// matches is the number of pieces minus one.
		assertEquals(2, out.split("WorthUpdater's help:", -1).length - 1);
		assertEquals(2, out.split("/wu version => show up the version", -1).length - 1);
	}

	@Test
	void forceSetsTheAveragePricesOfTheSellSignsInTheAreas() throws Exception {
		final TestServer server = new TestServer(this.folder);
		// Unit prices are 10/1 and 30/2 = 15 for stone, 12/4 = 3 for dirt, and 5/1 for the "&4"
		// dirt sign, which is the one KO. Stone gets 10 because only its stocked sign counts. Dirt
		// gets 3 from its one OK sign, even though that sign has no stock.
		final String out = server.run("setsign world 1 60 1 &1[Trade]|$10:0|1 stone:64|a", "setsign world 2 60 1 &1[Trade]|$30:0|2 stone:0|b",
				"setsign world 3 60 1 &1[Trade]|$12:0|4 dirt:0|c", "setsign world 4 60 1 &4[Trade]|$5:0|1 dirt:3|d", "wu force");
		assertTrue(out.contains("1 area to scan found"));
		assertTrue(out.contains("4 sell signs found: 3 OK, 1 KO."));
		assertTrue(out.contains("/worth updated !"));
		assertEquals(10.0, server.worth("stone"));
		assertEquals(3.0, server.worth("dirt"));
	}

	@Test
	void averageOfTheSignsInStockRoundedHalfUpToTwoPlaces() throws Exception {
		final TestServer server = new TestServer(this.folder);
		server.run("setsign world 1 60 1 &1[Trade]|$10:0|1 wool:5|", "setsign world 2 60 1 &1[Trade]|$20:0|1 wool:1|",
				"setsign world 3 60 1 &1[Trade]|$90:0|1 wool:0|", "setsign world 4 60 1 &1[Trade]|$10:0|3 coal:0|",
				"setsign world 5 60 1 &1[Trade]|$1:0|8 sand:0|", "wu force");
		// Wool is (10 + 20) / 2 = 15; the 90 sign has stock 0 and is left out because the other
		// wool signs are stocked.
		assertEquals(15.0, server.worth("wool"));
		// Coal is 10/3 = 3.333…, which gives 3.33. Sand is 1/8 = 0.125, which rounds half up to
		// 0.13; both signs have no stock but are still used as their item's only sign.
		assertEquals(3.33, server.worth("coal"));
		assertEquals(0.13, server.worth("sand"));
	}

	@Test
	void forceSortsSignsIntoOkAndKoAndScansDownAsWellAsUp() throws Exception {
		// The "down" area starts at y 90 and ends at y 80, so its sign at y 85 is found only if
		// the scan also walks downwards.
		TestServer.writeConfig(this.folder, "areas:\n  up: {world: world, scanStart: {x: 0, y: 60, z: 0}, scanEnd: {x: 5, y: 70, z: 5}}\n"
				+ "  down: {world: world, scanStart: {x: 10, y: 90, z: 10}, scanEnd: {x: 15, y: 80, z: 15}}\n");
		// The two "&1[Trade]" signs with a $ price are OK and the "&4" one is KO. The "[Shop]"
		// sign and the sign whose second line has no $ price are not counted, which leaves 3
		// found.
		final String out = new TestServer(this.folder).run("setsign world 1 65 1 &1[Trade]|$8:0|1 dirt:3|",
				"setsign world 12 85 12 &1[Trade]|$8:0|1 dirt:3|", "setsign world 2 65 1 &4[Trade]|$8:0|1 dirt:3|",
				"setsign world 3 65 1 &1[Shop]|$8:0|1 dirt:3|", "setsign world 4 65 1 &1[Trade]|1 stone:0|1 dirt:3|", "wu force");
		assertTrue(out.contains("3 sell signs found: 2 OK, 1 KO."), out);
	}

	@Test
	void versionAnswersWithThePluginYmlVersion() throws Exception {
		final String out = new TestServer(this.folder).run("wu version");
		assertTrue(out.contains("[WorthUpdater] version: " + Console.pluginDescription().getVersion()));
	}

	@Test
	void reloadReadsConfigYmlAgainAndForceScansTheNewAreas() throws Exception {
		final TestServer server = new TestServer(this.folder);
		// The sign at 100 60 100 lies outside the default area. The reply then uses the singular
		// "sign".
		assertTrue(server.run("setsign world 100 60 100 &1[Trade]|$9:0|1 diamond:3|", "wu force").contains("0 sell sign found: 0 OK, 0 KO."));
		// This area's x runs from 100 down to 90 and its height is one block; it contains the
		// earlier sign.
		TestServer.writeConfig(this.folder, "areas:\n  mine: {world: world, scanStart: {x: 100, y: 60, z: 100}, scanEnd: {x: 90, y: 60, z: 110}}\n");
		// Same server, no restart: the force must already use the areas that reload read.
		final String out = server.run("wu reload", "wu force");
		assertTrue(out.contains("[WorthUpdater] Reloaded !"));
		assertTrue(out.contains("1 sell sign found: 1 OK, 0 KO."), out);
		assertEquals(9.0, server.worth("diamond"));
	}

	@Test
	void eachReplyReachesTheSenderOfItsCommand() throws Exception {
		final TestServer server = new TestServer(this.folder);
		// The console commands run first, so a reply sent to the console instead of its own sender
		// would not reach the player's list.
		server.run("wu version", "wu reload");
		final List<String> player = new ArrayList<>();
		// A sender that keeps each message it is sent, in order.
		final CommandSender playerSender = player::add;
		server.plugin().onCommand(playerSender, new Command("wu"), "wu", new String[] { "version" });
		server.plugin().onCommand(playerSender, new Command("wu"), "wu", new String[] { "reload" });
		assertEquals(2, player.size());
		assertTrue(player.get(0).endsWith("version: " + Console.pluginDescription().getVersion()));
		assertTrue(player.get(1).endsWith("Reloaded !"));
	}
}
