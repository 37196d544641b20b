/*
 * Stand-in for the Essentials plugin: the currency symbol from plugins/Essentials/config.yml (currency-symbol, "$" when unset),
 * an item database that knows a short list of item names (a variant as name:data), and the worth list in plugins/Essentials/worth.yml.
 */
package com.earth2me.essentials;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Objects;
import java.util.logging.Level;

import com.earth2me.essentials.api.IItemDb;

import net.ess3.api.IEssentials;
import net.ess3.api.ISettings;

import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;

public class Essentials extends JavaPlugin implements IEssentials {
	/**
	 * Only these ten names are known here, unlike Essentials' item database, which knows every
	 * item.
	 */
	private static final List<String> ITEMS = List.of("stone", "cobblestone", "dirt", "sand", "wood", "wool", "coal", "iron_ingot",
			"gold_ingot", "diamond");

	private final IItemDb itemDb = new IItemDb() {
		@Override
		public ItemStack get(String id) throws Exception {
			return get(id, 64);
		}

		@Override
		public ItemStack get(String id, int quantity) throws Exception {
			if (!ITEMS.contains(id.toLowerCase().split(":")[0])) {
				throw new Exception("Unknown item name: " + id);
			}
			return new ItemStack(id.toLowerCase(), quantity);
		}

		@Override
		public String name(ItemStack item) {
			return item.getType();
		}
	};

	private String currencySymbol;
	private Worth worth;

	@Override
	public void onEnable() {
		reload();
	}

	@Override
	public ISettings getSettings() {
		return () -> this.currencySymbol;
	}

	@Override
	public IItemDb getItemDb() {
		return this.itemDb;
	}

	@Override
	public Worth getWorth() {
		return this.worth;
	}

	@Override
	public void reload() {
		this.currencySymbol = Objects.requireNonNullElse(read("config.yml").getString("currency-symbol"), "$");
		this.worth = new Worth(new File(getDataFolder(), "worth.yml"), read("worth.yml"), this.itemDb);
	}

	private YamlConfiguration read(String fileName) {
		final YamlConfiguration values = new YamlConfiguration();
		try {
			values.load(new File(getDataFolder(), fileName));
		} catch (IOException e) {
			// not written yet
		} catch (InvalidConfigurationException e) {
			getLogger().log(Level.SEVERE, "Couldn't read " + fileName, e);
		}
		return values;
	}
}
