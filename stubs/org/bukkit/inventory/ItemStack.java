/* Stand-in for Bukkit's ItemStack: an amount of one item type; equal stacks are equal map keys. */
package org.bukkit.inventory;

import java.util.Objects;

public class ItemStack {
	private final String type;
	private final int amount;

	public ItemStack(String type, int amount) {
		this.type = type;
		this.amount = amount;
	}

	public String getType() {
		return this.type;
	}

	@Override
	public boolean equals(Object other) {
		return other instanceof ItemStack && ((ItemStack) other).type.equals(this.type) && ((ItemStack) other).amount == this.amount;
	}

	@Override
	public int hashCode() {
		return Objects.hash(this.type, this.amount);
	}
}
