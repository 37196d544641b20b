/* Stand-in for Bukkit's Block: one place in a world, read live. */
package org.bukkit.block;

import org.bukkit.World;

public class Block {
	private final World world;
	private final int x;
	private final int y;
	private final int z;

	public Block(World world, int x, int y, int z) {
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	/** A snapshot of the sign standing here, or null where none does. */
	public Object getState() {
		final String[] lines = this.world.getSigns().get(this.x + " " + this.y + " " + this.z);
		return lines == null ? null : new Sign(this, lines.clone());
	}

	public int getX() {
		return this.x;
	}

	public int getY() {
		return this.y;
	}

	public int getZ() {
		return this.z;
	}

	public World getWorld() {
		return this.world;
	}
}
