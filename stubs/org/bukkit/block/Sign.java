/* Stand-in for Bukkit's Sign block state: the four lines of a sign as they were when it was read. */
package org.bukkit.block;

import org.bukkit.World;

public class Sign {
	private final Block block;
	private final String[] lines;

	public Sign(Block block, String[] lines) {
		this.block = block;
		this.lines = lines;
	}

	public String getLine(int index) {
		return this.lines[index];
	}

	public String[] getLines() {
		return this.lines;
	}

	public int getX() {
		return this.block.getX();
	}

	public int getY() {
		return this.block.getY();
	}

	public int getZ() {
		return this.block.getZ();
	}

	public World getWorld() {
		return this.block.getWorld();
	}
}
