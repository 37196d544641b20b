/*
 * Loads the plugin's two YAML files at construction: the main file's areas section becomes a list
 * of Area scan regions, and the sign file's stored coordinates are fed back into the CommandForce
 * singleton as blocks. It also looks up the Essentials plugin and wraps it in an EssentialsWorth.
 * saveSignConfig rebuilds the sign file from that same singleton's list, so signs loaded at
 * startup go out and come back through CommandForce. A sign file that fails to parse is never
 * written over while the object lives.
 */
package net.pelrator.worth_updater;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import net.pelrator.worth_updater.commands.CommandForce;
import net.pelrator.worth_updater.utils.Area;
import net.pelrator.worth_updater.utils.AreaException;
import net.pelrator.worth_updater.utils.EssentialsTradeSign;
import net.pelrator.worth_updater.utils.EssentialsWorth;
import net.pelrator.worth_updater.utils.WorthUpdaterException;
import net.ess3.api.IEssentials;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.MemorySection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class WorthUpdaterConfig {
	
	private final Logger log;
	
	private final File configFile;
	
	private final String configFileName;
	
	private FileConfiguration configValues;
	
	private final File configSignFile;

	private final String configSignFileName;
	
	private FileConfiguration configSignValues;
	
	/**
	 * Set when the sign file exists but is not valid YAML; it blocks every later save of that
	 * file, so the broken content is kept as is rather than replaced.
	 */
	private boolean signFileUnreadable;
	
	private final WorthUpdater pluginController;

	/**
	 * Filled once by parseYamlConfigFile; getAreasToScan returns this same list, not a copy.
	 */
	private final List<Area> areasToScan;
	
	private final IEssentials essInterface;
	
	private final EssentialsWorth essWorthUpdater;
	
	public WorthUpdaterConfig(WorthUpdater mainPlugin, String fileName, String signName) throws WorthUpdaterException {
		super();
		this.log = mainPlugin.getLogger();
		this.pluginController = mainPlugin;
		this.areasToScan = new ArrayList<Area>();
		// Cast assumes the plugin registered as Essentials implements IEssentials; if it is absent
		// the lookup gives null and construction stops with the exception below.
		this.essInterface = (IEssentials) mainPlugin.getServer().getPluginManager().getPlugin("Essentials");
		if (this.essInterface == null) {
			throw new WorthUpdaterException("Currency symbol not found ! Essentials is installed/running ?");
		}
		this.essWorthUpdater = new EssentialsWorth(this.essInterface);
		
		this.configFile = new File(mainPlugin.getDataFolder(), fileName);
		this.configFileName = fileName;
		this.configValues = new YamlConfiguration();
		boolean configFileUnreadable = false;
		try {
			this.configValues.load(this.configFile);
		} catch (IOException e) {// if the file does not exist, create a new one
			this.log.log(Level.INFO, "No config file found, creating one for you !");
			// Falls back to the plugin's default config with copyDefaults on, so the save in the
			// finally block writes the default values to disk.
			this.configValues = mainPlugin.getConfig();
			this.configValues.options().copyDefaults(true);
		} catch (InvalidConfigurationException e) {
			configFileUnreadable = true;
			this.log.log(Level.SEVERE, new StringBuilder().append("Couldn't load config file ").append(fileName).append(" !").toString(), e);
		} finally {
			// Runs on every path: a valid or defaulted file is saved back, an unparseable one is
			// left untouched. Parsing sits after the save in the same try, so if the save throws,
			// no areas are loaded.
			try {
				if (!configFileUnreadable) {
					this.configValues.save(this.configFile);
				}
				parseYamlConfigFile();
			} catch (IOException e) {
				this.log.log(Level.SEVERE, new StringBuilder().append("Couldn't save config file ").append(this.configFileName).toString(), e);
			}
		}
		
		this.configSignFile = new File(mainPlugin.getDataFolder(), signName);
		this.configSignFileName = signName;
		this.configSignValues = new YamlConfiguration();
		try {
			this.configSignValues.load(this.configSignFile);
		} catch (IOException e) {// if the file does not exist, create a new one
			this.log.log(Level.INFO, "No sign config file found ! First run time ?");
			try {
				// On first run an empty file is created; the finally block then saves it and
				// parsing returns early because there is no signs section.
				this.configSignFile.createNewFile();
			} catch (IOException e1) {
				this.log.log(Level.SEVERE, new StringBuilder().append("Couldn't create sign config file ").append(this.configSignFileName).toString(), e);
			}
		} catch (InvalidConfigurationException e) {
			this.signFileUnreadable = true;
			this.log.log(Level.SEVERE, new StringBuilder().append("Couldn't load sign config file ").append(this.configSignFileName).append(" !").toString(), e);
		} finally {
			try {
				// Same pattern as the main file: a save error skips parseYamlSignConfigFile, so no
				// signs are reloaded.
				if (!this.signFileUnreadable) {
					this.configSignValues.save(this.configSignFile);
				}
				parseYamlSignConfigFile();
			} catch (IOException e) {
				this.log.log(Level.SEVERE, new StringBuilder().append("Couldn't save sign config file ").append(this.configSignFileName).toString(), e);
			}
		}
	}
	
	/**
	 * Reloads the file from disk and writes it straight back, so what is written is what was read,
	 * not any change made to configValues in memory; if the load fails, nothing is saved.
	 */
	public final void saveConfig() {
		try {
			this.configValues.load(this.configFile);
			this.configValues.save(this.configFile);
		} catch (IOException | InvalidConfigurationException e) {
			this.log.log(Level.SEVERE, new StringBuilder().append("Couldn't save config file ").append(this.configFileName).toString(), e);
		}
	}
	
	private void parseYamlConfigFile() {
		String nomArea, nomWorld;
		int x, y, z;
		// The cast assumes areas is a section; each child key is an area name, e.g. areas.shop
		// with world, scanStart.x/y/z and scanEnd.x/y/z gives one Area from those two corners.
		final MemorySection areas = (MemorySection)this.configValues.get("areas");
		if (areas == null) {
			// quit early
			return;
		}
		final Set<String> root = areas.getKeys(false);
		for (final Iterator<String> rootIterator = root.iterator() ; rootIterator.hasNext() ; ) {
			nomArea = rootIterator.next();
			nomWorld = this.configValues.getString(new StringBuilder().append("areas.").append(nomArea).append(".world").toString());
			
			// getInt gives 0 for a missing key, so an absent coordinate quietly becomes 0 instead
			// of raising an error.
			x = this.configValues.getInt(new StringBuilder().append("areas.").append(nomArea).append(".scanStart.x").toString());
			y = this.configValues.getInt(new StringBuilder().append("areas.").append(nomArea).append(".scanStart.y").toString());
			z = this.configValues.getInt(new StringBuilder().append("areas.").append(nomArea).append(".scanStart.z").toString());
			final Location pos1 = new Location(this.pluginController.getServer().getWorld(nomWorld), x, y, z);
			
			x = this.configValues.getInt(new StringBuilder().append("areas.").append(nomArea).append(".scanEnd.x").toString());
			y = this.configValues.getInt(new StringBuilder().append("areas.").append(nomArea).append(".scanEnd.y").toString());
			z = this.configValues.getInt(new StringBuilder().append("areas.").append(nomArea).append(".scanEnd.z").toString());
			final Location pos2 = new Location(this.pluginController.getServer().getWorld(nomWorld), x, y, z);
			
			// An area the Area constructor rejects is logged and skipped; the rest still load, and
			// the count logged below covers only accepted ones.
			try {
				Area newArea = new Area(pos1, pos2);
				this.areasToScan.add(newArea);
			} catch (AreaException e) {
				this.log.log(Level.SEVERE, e.getMessage());
			}
		}
		this.log.log(Level.INFO,new StringBuilder().append(this.areasToScan.size()).append(" areas to scan from the config file.").toString());
	}
	
	public final void saveSignConfig() {
		// The file is rebuilt from scratch from CommandForce's current list, so a sign no longer
		// in that list is dropped from disk.
		final List<EssentialsTradeSign> listSign = CommandForce.getInstance(this).getListSignsFound();
		this.configSignValues = new YamlConfiguration();
		for (int i = 0 ; i < listSign.size() ; i++) {
			final EssentialsTradeSign curSign = listSign.get(i);
			// The index i counts across the whole list, not per world: e.g. the third sign, in
			// world_nether, is stored under signs.world_nether.sign2.
			this.configSignValues.addDefault(new StringBuilder().append("signs.").append(curSign.getWorldName()).append(".sign").append(i).append(".x").toString(), curSign.getX());
			this.configSignValues.addDefault(new StringBuilder().append("signs.").append(curSign.getWorldName()).append(".sign").append(i).append(".y").toString(), curSign.getY());
			this.configSignValues.addDefault(new StringBuilder().append("signs.").append(curSign.getWorldName()).append(".sign").append(i).append(".z").toString(), curSign.getZ());
		}
		// The values were added as defaults, so copyDefaults is what makes them part of the saved
		// output.
		this.configSignValues.options().copyDefaults(true);
		try {
			if (!this.signFileUnreadable) {
				this.configSignValues.save(this.configSignFile);
			}
		} catch (IOException e) {
			this.log.log(Level.SEVERE, new StringBuilder().append("Couldn't save sign config file ").append(this.configSignFileName).toString(), e);
		}
	}
	
	private void parseYamlSignConfigFile() {
		String nomWorld, curSign;
		int x, y, z, nbSign = 0;
		World curWorld;
		// Each key under signs is a world name; worlds the server does not currently have loaded
		// are skipped, so their signs are not reloaded.
		final MemorySection worlds = (MemorySection)this.configSignValues.get("signs");
		if (worlds == null) {
			// quit early
			return;
		}
		final Set<String> root = worlds.getKeys(false);
		for (final Iterator<String> rootIterator = root.iterator() ; rootIterator.hasNext() ; ) {
			nomWorld = rootIterator.next();
			curWorld = this.pluginController.getServer().getWorld(nomWorld);
			if (curWorld == null) {
				continue;
			}
			final MemorySection signs = (MemorySection)this.configSignValues.get(new StringBuilder().append("signs.").append(nomWorld).toString());
			// Sign key names only serve to build the path; only x, y and z are read, each 0 when
			// missing.
			for (final Iterator<String> childIterator = signs.getKeys(false).iterator() ; childIterator.hasNext() ; ) {
				curSign = childIterator.next();
				x = this.configSignValues.getInt(new StringBuilder().append("signs.").append(nomWorld).append(".").append(curSign).append(".x").toString());
				y = this.configSignValues.getInt(new StringBuilder().append("signs.").append(nomWorld).append(".").append(curSign).append(".y").toString());
				z = this.configSignValues.getInt(new StringBuilder().append("signs.").append(nomWorld).append(".").append(curSign).append(".z").toString());
				// Hands the block at the stored position to the CommandForce singleton; nbSign
				// counts every entry passed on, whatever CommandForce then does with it.
				CommandForce.getInstance(this).reloadListSignFromYaml(curWorld.getBlockAt(x, y, z));
				nbSign++;
			}
		}
		this.log.log(Level.INFO,new StringBuilder().append(nbSign).append(" signs saved from the sign config file.").toString());
	}
	
	public final Logger getLogger() {
		return this.log;
	}
	
	public final WorthUpdater getWorthUpdater() {
		return this.pluginController;
	}
	
	public final IEssentials getEssentials() {
		return this.essInterface;
	}
	
	public final EssentialsWorth getEssentialWorth() {
		return this.essWorthUpdater;
	}
	
	public final List<Area> getAreasToScan() {
		return this.areasToScan;
	}
}
