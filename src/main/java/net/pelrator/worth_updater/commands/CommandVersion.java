package net.pelrator.worth_updater.commands;

import net.pelrator.worth_updater.WorthUpdater;
import net.pelrator.worth_updater.WorthUpdaterConfig;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;

/**
 * This class manages the command "version".
 * 
 */
public final class CommandVersion
{
    /**
     * The CommandVersion single instance.
     */
    private static CommandVersion instance;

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
    private CommandVersion(final CommandSender sender, final WorthUpdaterConfig pluginConfig)
    {
        this.sender = sender;
        this.pluginConfig = pluginConfig;
    }

    /**
     * Instantiate the singleton if necessary and return it.
     * 
     * @param sender the command sender.
     * @param pluginConfig the plugin configuration.
     * @return the CommandVersion instance.
     */
    public static CommandVersion getInstance(final CommandSender sender, final WorthUpdaterConfig pluginConfig)
    {
        // The instance is rebuilt only when the sender differs (by identity). When the same sender
        // calls again, a new pluginConfig passed in is ignored.
        if (CommandVersion.instance == null || CommandVersion.instance.sender != sender)
        {
            CommandVersion.instance = new CommandVersion(sender, pluginConfig);
        }
        return CommandVersion.instance;
    }

    /**
     * Execute /version command.
     */
    public void executeVersionCommand()
    {
        final WorthUpdater plugin = this.pluginConfig.getWorthUpdater();
        // The version comes from the plugin description, for example "version: 1.0" prefixed with
        // the plugin name.
        this.formatMessageAndSend(new StringBuilder().append("version: ").append(plugin.getDescription().getVersion()).toString());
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
