/*
 * Bukkit plugin entry point: onEnable builds the config object, which loads both YAML files, then
 * the command handler and the sign event listener, and onDisable writes both files back. If
 * enabling throws a WorthUpdaterException, it is only logged and the command handler stays null,
 * so every command then returns false.
 */
package net.pelrator.worth_updater;

import java.util.logging.Level;

import net.pelrator.worth_updater.utils.WorthUpdaterException;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Main entry of the plugin
 */
public class WorthUpdater extends JavaPlugin {
	
	private WorthUpdaterConfig config;
	
	private WorthUpdaterCommandHandler commandHandler;

	@Override
	public final void onEnable() {
		// clear any task still scheduled for this plugin
		Bukkit.getScheduler().cancelTasks(this);
		
		try {
			this.config = new WorthUpdaterConfig(this, "config.yml", "signs.yml");
			this.commandHandler = new WorthUpdaterCommandHandler(this);
			getServer().getPluginManager().registerEvents(new EssentialsSignEventListener(this.config), this);
		} catch (WorthUpdaterException e) {
			this.getLogger().log(Level.SEVERE, e.getMessage());
		}
	}
	
	@Override
	public final void onDisable() {
		// Null only when the config constructor threw during onEnable, in which case there is
		// nothing loaded to save.
		if (this.config != null) {
			this.config.saveConfig();
			this.config.saveSignConfig();
		}
		Bukkit.getScheduler().cancelTasks(this);
	}
	
	/*
	 * on command wu / worth_updater
	 */
	@Override
	public final boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
		// Returning false makes Bukkit show the command's usage message, which is also what
		// happens when enabling failed.
		return this.commandHandler != null && this.commandHandler.handleCommand(sender, cmd, commandLabel, args);
	}
	
	public final WorthUpdaterConfig getWorthUpdaterConfig() {
		return this.config;
	}
}
