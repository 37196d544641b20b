/* Stand-in for Essentials' worth list: the prices /worth gives, kept under worth.<item name> in worth.yml. */
package com.earth2me.essentials;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;

import com.earth2me.essentials.api.IItemDb;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.inventory.ItemStack;

public class Worth {
	private final File file;
	private final YamlConfiguration prices;
	private final IItemDb itemDb;

	public Worth(File file, YamlConfiguration prices, IItemDb itemDb) {
		this.file = file;
		this.prices = prices;
		this.itemDb = itemDb;
	}

	public void setPrice(ItemStack item, double price) {
		this.prices.set("worth." + this.itemDb.name(item), price);
		try {
			this.prices.save(this.file);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
