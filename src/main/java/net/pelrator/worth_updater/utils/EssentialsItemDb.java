/*
 * Thin wrapper that fetches the Essentials item database once, at construction, and forwards every
 * lookup to it: item stacks by id, optionally with a quantity, and the name of an item.
 */
package net.pelrator.worth_updater.utils;

import com.earth2me.essentials.api.IItemDb;

import net.ess3.api.IEssentials;

import org.bukkit.inventory.ItemStack;

public class EssentialsItemDb {
	private final IItemDb    itemDB;
	
	public EssentialsItemDb(IEssentials essInterface)
	{
		this.itemDB = essInterface.getItemDb();
	}
	
	public final ItemStack   get(String id) throws Exception
	{
		return this.itemDB.get(id);
	}
	public final ItemStack   get(String id, int quantity) throws Exception
	{
		return this.itemDB.get(id,quantity);
	}
	
	public final String      name(ItemStack item)
	{
		return this.itemDB.name(item);
	}
}
