/*
 * Dispatches the /wu and /worth_updater commands on their first argument to the force, reload and
 * version actions, each reached through a getInstance accessor with the shared plugin config. No
 * argument, or an unknown subcommand, prints the help text. Commands with any other name return
 * false. Force is deferred as a main-thread task, while reload runs at once in the caller's
 * thread.
 */
package net.pelrator.worth_updater;

import net.pelrator.worth_updater.commands.CommandForce;
import net.pelrator.worth_updater.commands.CommandReload;
import net.pelrator.worth_updater.commands.CommandVersion;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;

/**
 * Class which is responsible of handling the commands /wu
 */
public class WorthUpdaterCommandHandler {
	
	private final WorthUpdaterConfig pluginConfig;
	
	public WorthUpdaterCommandHandler(WorthUpdater mainPlugin) {
		super();
		
		// The config is read once here, so the plugin must have its config set before it builds
		// this handler.
		this.pluginConfig = mainPlugin.getWorthUpdaterConfig();
	}
	
	public final boolean handleCommand(final CommandSender sender, Command cmd, String commandLabel, String[] args) {
		if (cmd.getName().equalsIgnoreCase("wu") || cmd.getName().equalsIgnoreCase("worth_updater")) {
			if (args.length == 0) {
				showHelp(sender);
			} else {
				// String switch matching is case-sensitive, so "Force" falls to the default branch
				// and shows help.
				switch (args[0]) {
					case "force":
						Bukkit.getScheduler().scheduleSyncDelayedTask(this.pluginConfig.getWorthUpdater(), new Runnable() {
							
							@Override
							public void run() {
								// Clean and force run back to back in one task, 5 ticks after the
								// command, with no other main-thread work between them.
								CommandForce.getInstance(WorthUpdaterCommandHandler.this.pluginConfig).executeCleanCommand();
								CommandForce.getInstance(WorthUpdaterCommandHandler.this.pluginConfig).executeForceCommand(sender);
							}
						}, 5);
						return true;
					case "reload":
						CommandForce.getInstance(this.pluginConfig).executeCleanCommand();
						CommandReload.getInstance(sender, this.pluginConfig).executeReloadCommand();
						return true;
					case "version":
						CommandVersion.getInstance(sender, this.pluginConfig).executeVersionCommand();
						return true;
					default:
						showHelp(sender);
				}
			}
			// Unknown subcommands also end here, so Bukkit treats them as handled and shows no
			// usage message.
			return true;
		}
		return false;
	}
	
	private void showHelp(CommandSender sender) {
		sender.sendMessage("WorthUpdater's help:");
		sender.sendMessage(ChatColor.GOLD + "/wu force   " + ChatColor.RESET + "=> scan force in each areas");
		sender.sendMessage(ChatColor.GOLD + "/wu reload  " + ChatColor.RESET + "=> reload the config file");
		sender.sendMessage(ChatColor.GOLD + "/wu version " + ChatColor.RESET + "=> show up the version");
	}
}
