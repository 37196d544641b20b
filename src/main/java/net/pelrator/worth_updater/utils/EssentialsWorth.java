/*
 * Wrapper over the Essentials instance: setPrice goes to its worth table on each call, and
 * reloadConfig asks Essentials to reload.
 */
package net.pelrator.worth_updater.utils;

import net.ess3.api.IEssentials;

import org.bukkit.inventory.ItemStack;

public class EssentialsWorth {
	private final IEssentials            essInterface;
	
	public EssentialsWorth(IEssentials essInterface)
	{
		this.essInterface = essInterface;
	}
	
	public final void setPrice(ItemStack itemStack, double price)
	{
		essInterface.getWorth().setPrice(itemStack, price);
	}
	
	public final void reloadConfig()
	{
		essInterface.reload();
	}
}
