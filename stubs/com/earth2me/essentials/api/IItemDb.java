/* Stand-in for Essentials' item database: item stacks by name, and the name of a stack. */
package com.earth2me.essentials.api;

import org.bukkit.inventory.ItemStack;

public interface IItemDb {
	/** A stack of the item of that name (name:data for a variant); an unknown name throws. */
	ItemStack get(String id) throws Exception;

	/** That many of the item of that name; an unknown name throws. */
	ItemStack get(String id, int quantity) throws Exception;

	String name(ItemStack item);
}
