/*
 * Unit checks of the utils types. EssentialsTradeSign reads prices, quantity, stock and variant
 * from a sign placed through the console. Area sorts its corners' x and z, keeps y as given, and
 * refuses corners in two worlds or in no world.
 */
package net.pelrator.worth_updater;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.File;

import net.ess3.api.IEssentials;
import net.pelrator.worth_updater.utils.Area;
import net.pelrator.worth_updater.utils.AreaException;
import net.pelrator.worth_updater.utils.AreaOrder;
import net.pelrator.worth_updater.utils.EssentialsTradeSign;

import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Sign;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class UtilsTest {
	@TempDir
	File folder;

	@Test
	void tradeSignLinesWithAQuantityAndWithASubId() throws Exception {
		final TestServer server = new TestServer(this.folder);
		// Dirt: $12 for 4 gives 3.0 each, with stock 7. "wool,5" is wool with sub-id 5, and $6 for
		// 2 gives 3.0 each.
		server.run("setsign world 1 1 1 &1[Trade]|$12:0|4 dirt:7|", "setsign world 2 1 1 &1[Trade]|$6:0|2 wool,5:3|");
		final Server bukkit = server.console.getServer();
		final IEssentials ess = (IEssentials) bukkit.getPluginManager().getPlugin("Essentials");

		final EssentialsTradeSign dirt = new EssentialsTradeSign((Sign) bukkit.getWorld("world").getBlockAt(1, 1, 1).getState(), ess);
		assertEquals(3.0, dirt.getPrice());
		assertEquals(4, dirt.getQuantity());
		assertEquals(7, dirt.getStockAmount());
		assertEquals(0, dirt.getSubId());
		// The stack must equal the item database's stack for the name, so the sign resolves its
		// item through Essentials. For wool it is "wool:5".
		assertEquals(ess.getItemDb().get("dirt"), dirt.getItemStack());

		final EssentialsTradeSign wool = new EssentialsTradeSign((Sign) bukkit.getWorld("world").getBlockAt(2, 1, 1).getState(), ess);
		assertEquals(3.0, wool.getPrice());
		assertEquals(5, wool.getSubId());
		assertEquals("wool", wool.getItemName());
		assertEquals(3, wool.getStockAmount());
		assertEquals(ess.getItemDb().get("wool:5"), wool.getItemStack());
	}

	@Test
	void areaOrdersXAndZKeepsYAndRefusesTwoWorldsOrNone() throws Exception {
		// A bare server without plugins is enough, since Area only needs worlds.
		final Server server = new Server(this.folder, System.out);
		final World world = server.getWorld("world");
		// For corners (5,70,9) and (1,60,3), START takes the lower x and z (1, 3) and END the
		// higher (5, 9). y keeps the given order: 70, then 60.
		final Area area = new Area(new Location(world, 5, 70, 9), new Location(world, 1, 60, 3));
		assertEquals(1, area.getX(AreaOrder.START));
		assertEquals(5, area.getX(AreaOrder.END));
		assertEquals(3, area.getZ(AreaOrder.START));
		assertEquals(9, area.getZ(AreaOrder.END));
		assertEquals(70, area.getY(AreaOrder.START));
		assertEquals(60, area.getY(AreaOrder.END));

		// Corners in different worlds throw. "nowhere" gives a null world, and that throws too.
		assertThrows(AreaException.class, () -> new Area(new Location(world, 0, 0, 0), new Location(server.getWorld("world_nether"), 1, 1, 1)));
		assertThrows(AreaException.class, () -> new Area(new Location(server.getWorld("nowhere"), 0, 0, 0), new Location(world, 1, 1, 1)));
	}
}
