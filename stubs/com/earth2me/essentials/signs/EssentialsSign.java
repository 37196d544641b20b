/* Stand-in for Essentials' sign class: only ISign, the sign that its sign events carry. */
package com.earth2me.essentials.signs;

import org.bukkit.block.Block;

public class EssentialsSign {
	/** A sign block: getBlock() is the live block, getLine() the lines as they were when the event fired. */
	public interface ISign {
		Block getBlock();

		String getLine(int index);
	}
}
