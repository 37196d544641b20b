/* Stand-in for a Minecraft world: blocks addressed by x, y, z, each holding a sign or nothing. */
package org.bukkit;

import java.util.Map;
import java.util.TreeMap;

import org.bukkit.block.Block;

public class World {
	private final String name;
	private final Map<String, String[]> signs = new TreeMap<>();

	public World(String name) {
		this.name = name;
	}

	public String getName() {
		return this.name;
	}

	public Block getBlockAt(int x, int y, int z) {
		return new Block(this, x, y, z);
	}

	/** A sign with these four lines stands at x, y, z; with null, nothing does. */
	public void setSign(int x, int y, int z, String[] lines) {
		if (lines == null) {
			this.signs.remove(x + " " + y + " " + z);
		} else {
			this.signs.put(x + " " + y + " " + z, lines);
		}
	}

	/** Each sign's lines, by its place "x y z". */
	public Map<String, String[]> getSigns() {
		return this.signs;
	}
}
