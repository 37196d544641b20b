package net.pelrator.worth_updater.commands;

import net.pelrator.worth_updater.WorthUpdater;
import net.pelrator.worth_updater.WorthUpdaterConfig;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;

/**
 * This class manages the command "reload".
 * 
 */
public final class CommandReload
{
    /**
     * The CommandReload single instance.
     */
    private static CommandReload instance;

    /**
     * The command sender.
     */
    private final CommandSender sender;

    /**
     * The plugin configuration.
     */
    private final WorthUpdaterConfig pluginConfig;

    /**
     * Constructor, private to avoid creating instances out of class.
     * 
     * @param sender the command sender.
     * @param pluginConfig the plugin configuration.
     */
    private CommandReload(final CommandSender sender, final WorthUpdaterConfig pluginConfig)
    {
        this.sender = sender;
        this.pluginConfig = pluginConfig;
    }

    /**
     * Instantiate the singleton if necessary and return it.
     * 
     * @param sender the command sender.
     * @param pluginConfig the plugin configuration.
     * @return the CommandReload instance.
     */
    public static CommandReload getInstance(final CommandSender sender, final WorthUpdaterConfig pluginConfig)
    {
        // The instance is rebuilt only when the sender differs (by identity). When the same sender
        // calls again, a new pluginConfig passed in is ignored.
        if (CommandReload.instance == null || CommandReload.instance.sender != sender)
        {
            CommandReload.instance = new CommandReload(sender, pluginConfig);
        }
        return CommandReload.instance;
    }

    /**
     * Execute /reload command.
     */
    public void executeReloadCommand()
    {
        final WorthUpdater plugin = this.pluginConfig.getWorthUpdater();
        // The plugin must be disabled before it is enabled. The reply is sent afterwards, using
        // the config held by this instance.
        plugin.getServer().getPluginManager().disablePlugin(plugin);
        plugin.getServer().getPluginManager().enablePlugin(plugin);

        formatMessageAndSend("Reloaded !");
    }

    /**
     * Send a formated message to the command sender.
     * 
     * @param message the message to send.
     */
    private void formatMessageAndSend(final Object message)
    {
        final String retMessage = new StringBuilder().append("[").append(ChatColor.YELLOW)
                .append(ChatColor.ITALIC).append(this.pluginConfig.getWorthUpdater().getName()).append(ChatColor.RESET)
                .append("] ").append(message.toString()).toString();
        this.sender.sendMessage(retMessage);
    }
}
