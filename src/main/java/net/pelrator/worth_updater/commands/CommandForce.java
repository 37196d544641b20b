package net.pelrator.worth_updater.commands;

import com.earth2me.essentials.signs.EssentialsSign;

import java.util.List;
import java.util.logging.Level;

import net.pelrator.worth_updater.WorthUpdaterConfig;
import net.pelrator.worth_updater.trade_sign.analyzer.TradeSignAnalyzer;
import net.pelrator.worth_updater.trade_sign.finder.TradeSignFinder;
import net.pelrator.worth_updater.utils.EssentialsTradeSign;
import net.pelrator.worth_updater.utils.EssentialsWorth;

import org.bukkit.ChatColor;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.Sign;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

/**
 * This class manages the command "force".
 * 
 */
public final class CommandForce
{
    /**
     * The CommandForce single instance.
     */
    private static CommandForce instance;

    /**
     * The plugin configuration.
     */
    private final WorthUpdaterConfig pluginConfig;

    /**
     * The sign finder.
     */
    private final TradeSignFinder signFinder;

    /**
     * The sign analyzer.
     */
    private final TradeSignAnalyzer signAnalyzer;

    /**
     * Constructor, private to avoid creating instances out of class.
     * 
     * @param pluginConfig the plugin configuration.
     */
    private CommandForce(final WorthUpdaterConfig pluginConfig)
    {
        this.pluginConfig = pluginConfig;

        this.signFinder = new TradeSignFinder(pluginConfig.getEssentials(), pluginConfig.getLogger());
        this.signAnalyzer = new TradeSignAnalyzer();
    }

    /**
     * Instantiate the singleton if necessary and return it.
     * 
     * @param pluginConfig the plugin configuration.
     * @return the CommandForce instance.
     */
    public static CommandForce getInstance(final WorthUpdaterConfig pluginConfig)
    {
        // The instance is rebuilt whenever a different config object is passed (compared by
        // identity, not equals). This also creates a new finder and analyzer, so any signs or
        // prices they held are dropped.
        if (CommandForce.instance == null || CommandForce.instance.pluginConfig != pluginConfig)
        {
            CommandForce.instance = new CommandForce(pluginConfig);
        }
        return CommandForce.instance;
    }

    /**
     * Clean database.
     */
    public void executeCleanCommand()
    {
        this.signFinder.doClean();
        this.signAnalyzer.doClean();
    }

    /**
     * Execute force command.
     * 
     * @param sender the command sender.
     */
    public void executeForceCommand(final CommandSender sender)
    {
        String message = "areas to scan found.";
        // Zero or one area uses the singular wording, so an empty list prints "0 area to scan
        // found".
        if (this.pluginConfig.getAreasToScan().size() <= 1)
        {
            message = "area to scan found";
        }
        this.formatMessageAndSend(sender, new StringBuilder().append(this.pluginConfig.getAreasToScan().size()).append(" ").append(message).toString());
        this.formatMessageAndSend(sender, "Scan in progress... Please wait :) !");

        this.signFinder.doScanAreas(this.pluginConfig.getAreasToScan());

        final List<EssentialsTradeSign> signsOK = this.signFinder.getListSignsFound();
        final List<EssentialsTradeSign> signsNOK = this.signFinder.getListErrorsSignsFound();

        message = "sell signs found:";
        // The count covers valid and error signs together. For example, 3 OK and 1 KO prints "4
        // sell signs found: 3 OK, 1 KO."
        if (signsOK.size() + signsNOK.size() <= 1)
        {
            message = "sell sign found:";
        }
        this.formatMessageAndSend(sender, new StringBuilder().append(signsOK.size() + signsNOK.size())
                .append(" ").append(message).append(" ").append(ChatColor.BLUE)
                .append(signsOK.size()).append(ChatColor.RESET)
                .append(" OK, ").append(ChatColor.RED).append(signsNOK.size())
                .append(ChatColor.RESET).append(" KO.").toString());

        this.formatMessageAndSend(sender, "Analysing sign in progress...");
        // Only the valid signs are analyzed, so the error signs never count toward an average.
        this.signAnalyzer.doAnalyzeSigns(signsOK);

        final EssentialsWorth essWorth = this.pluginConfig.getEssentialWorth();
        // Overwrite old values (no append):
        final List<ItemStack> listItemStack = this.signAnalyzer.getItemStackList();
        // setPrice is called only for items the analyzer returned. Items with no valid sign keep
        // their previous worth.
        for (int i = 0; i < listItemStack.size(); i++)
        {
            final ItemStack curItemStack = listItemStack.get(i);
            essWorth.setPrice(curItemStack, this.signAnalyzer.getAveragePriceOf(curItemStack));
        }
        // The worth config is reloaded once, after all prices are set, not once per item.
        this.pluginConfig.getEssentialWorth().reloadConfig();

        this.formatMessageAndSend(sender, "/worth updated !");
    }

    /**
     * Event handler to add a new sign and update the worth of its item.
     * 
     * @param player the player which put the value sign.
     * @param essSign the Essentials ISign.
     */
    public void updateValueSignCreated(final Player player, final EssentialsSign.ISign essSign)
    {
        if (!EssentialsTradeSign.isSellTradeSign(essSign, this.pluginConfig.getEssentials().getSettings().getCurrencySymbol()))
        {
            return;
        }

        try
        {
            final EssentialsTradeSign newSign = new EssentialsTradeSign(essSign, this.pluginConfig.getEssentials());

            if (this.signFinder.addNewSign(newSign))
            {
                // The whole list of valid signs is analyzed again, not just the new one, because
                // the average for an item depends on every sign selling it.
                this.signAnalyzer.doAnalyzeSigns(this.signFinder.getListSignsFound());

                final EssentialsWorth essWorth = this.pluginConfig.getEssentialWorth();
                final ItemStack curItemStack = newSign.getItemStack();
                // Only the item of the sign that changed gets a new price. Other items keep the
                // worth they already had.
                essWorth.setPrice(curItemStack, this.signAnalyzer.getAveragePriceOf(curItemStack));
                essWorth.reloadConfig();
            }
            else
            {
                this.pluginConfig.getLogger().log(Level.SEVERE, new StringBuilder().append("Bip bip... It's not a TRADE sign ! X:")
                        .append(newSign.getX()).append("; Y: ").append(newSign.getY()).append("; Z: ").append(newSign.getZ()).toString());
            }
        }
        catch (Exception e)
        {
            // Any failure is logged and swallowed so it does not leave this handler. If it is
            // thrown after the finder was updated, the finder and the worth can disagree until the
            // next force scan.
            this.pluginConfig.getLogger().log(Level.SEVERE, e.getMessage(), e);
        }
    }

    /**
     * Event handler to del an old sign and update the worth of its item.
     * 
     * @param player the player which removed the value sign.
     * @param essSign the Essentials ISign.
     */
    public void updateValueSignRemoved(final Player player, final EssentialsSign.ISign essSign)
    {
        if (!EssentialsTradeSign.isSellTradeSign(essSign, this.pluginConfig.getEssentials().getSettings().getCurrencySymbol()))
        {
            return;
        }

        try
        {
            final EssentialsTradeSign newSign = new EssentialsTradeSign(essSign, this.pluginConfig.getEssentials());

            if (this.signFinder.delNewSign(newSign))
            {
                this.signAnalyzer.doAnalyzeSigns(this.signFinder.getListSignsFound());

                final EssentialsWorth essWorth = this.pluginConfig.getEssentialWorth();
                final ItemStack curItemStack = newSign.getItemStack();
                essWorth.setPrice(curItemStack, this.signAnalyzer.getAveragePriceOf(curItemStack));
                essWorth.reloadConfig();
            }
            else
            {
                this.pluginConfig.getLogger().log(Level.SEVERE, new StringBuilder().append("Bip bip... Sign not found ! X:").append(newSign.getX())
                        .append("; Y: ").append(newSign.getY()).append("; Z: ").append(newSign.getZ()).toString());
            }
        }
        catch (Exception e)
        {
            this.pluginConfig.getLogger().log(Level.SEVERE, e.getMessage(), e);
        }
    }

    /**
     * Event handler for sign interaction: replaces the known sign and updates the worth of its item.
     * 
     * @param player the player which interacted with the value sign.
     * @param essSign the Essentials ISign.
     */
    public void updateValueSignInteracted(final Player player, final EssentialsSign.ISign essSign)
    {
        if (!EssentialsTradeSign.isSellTradeSign(essSign, this.pluginConfig.getEssentials().getSettings().getCurrencySymbol()))
        {
            return;
        }

        try
        {
            final EssentialsTradeSign newSign = new EssentialsTradeSign(essSign, this.pluginConfig.getEssentials());
            // The sign is removed and then added back to pick up its current contents. The &&
            // short-circuits: if the removal fails, no add is tried. If the removal succeeds but
            // the add fails, the sign stays unregistered and only the error below is logged.
            if (this.signFinder.delNewSign(newSign) && this.signFinder.addNewSign(newSign))
            {
                this.signAnalyzer.doAnalyzeSigns(this.signFinder.getListSignsFound());

                final EssentialsWorth essWorth = this.pluginConfig.getEssentialWorth();
                final ItemStack curItemStack = newSign.getItemStack();
                essWorth.setPrice(curItemStack, this.signAnalyzer.getAveragePriceOf(curItemStack));
                essWorth.reloadConfig();
            }
            else
            {
                this.pluginConfig.getLogger().log(Level.SEVERE, new StringBuilder().append("Bip bip... Sign not found or invalid ! SPAM ? X:")
                        .append(newSign.getX()).append("; Y: ").append(newSign.getY()).append("; Z: ").append(newSign.getZ())
                        .append(". /worth désormais magique !").toString());
            }
        }
        catch (Exception e)
        {
            this.pluginConfig.getLogger().log(Level.SEVERE, e.getMessage(), e);
        }
    }

    /**
     * Double check whether the sign still exists in the world; if it does, keep it registered and update the worth of its item.
     * 
     * @param player the player which break the sign.
     * @param essSign the Essentials ISign.
     */
    public void checkIfSignIsReallyDestroyed(final Player player, final EssentialsSign.ISign essSign)
    {
        if (!EssentialsTradeSign.isSellTradeSign(essSign, this.pluginConfig.getEssentials().getSettings().getCurrencySymbol()))
        {
            return;
        }

        final Block essBlock = essSign.getBlock();
        final World curWorld = essSign.getBlock().getWorld();
        // The block is looked up again through the server by world name and coordinates, so its
        // current state is checked rather than the block carried by the sign. If it is no longer a
        // Sign, nothing is changed.
        final Block curBlock = this.pluginConfig.getWorthUpdater().getServer().getWorld(curWorld.getName()).getBlockAt(essBlock.getX(),
                essBlock.getY(), essBlock.getZ());
        if (curBlock.getState() instanceof Sign)
        {
            try
            {
                final EssentialsTradeSign newSign = new EssentialsTradeSign(essSign, this.pluginConfig.getEssentials());

                if (this.signFinder.addNewSign(newSign))
                {
                    this.signAnalyzer.doAnalyzeSigns(this.signFinder.getListSignsFound());

                    final EssentialsWorth essWorth = this.pluginConfig.getEssentialWorth();
                    final ItemStack curItemStack = newSign.getItemStack();
                    essWorth.setPrice(curItemStack, this.signAnalyzer.getAveragePriceOf(curItemStack));

                    essWorth.reloadConfig();
                }
                else
                {
                    this.pluginConfig.getLogger().log(Level.SEVERE, new StringBuilder().append("Bip bip... Sign not found or invalid ! X:")
                            .append(newSign.getX()).append("; Y: ").append(newSign.getY()).append("; Z: ").append(newSign.getZ()).toString());
                }
            }
            catch (Exception e)
            {
                this.pluginConfig.getLogger().log(Level.SEVERE, e.getMessage(), e);
            }
        }
    }

    /**
     * Reload known trade sign list from yaml file.
     * 
     * @param block the block sign.
     */
    public void reloadListSignFromYaml(final Block block)
    {
        if (block.getState() instanceof Sign)
        {
            // The result of adding the sign is ignored. A block that is not a sign is skipped
            // without logging.
            this.signFinder.addNewSign((Sign) block.getState());
        }
    }

    /**
     * Return valid sell signs found.
     * 
     * @return a {@link List} of {@link EssentialsTradeSign}
     */
    public final List<EssentialsTradeSign> getListSignsFound()
    {
        // This returns the finder's list as it is, with no copy made here.
        return this.signFinder.getListSignsFound();
    }

    /**
     * Return bad sell signs found.
     * 
     * @return a {@link List} of {@link EssentialsTradeSign}
     */
    public final List<EssentialsTradeSign> getListErrorsSignsFound()
    {
        return this.signFinder.getListErrorsSignsFound();
    }

    /**
     * Send a formated message to the command sender.
     * 
     * @param sender the command sender.
     * @param message the message to send.
     */
    private void formatMessageAndSend(final CommandSender sender, final Object message)
    {
        // The message is prefixed with the plugin name in yellow italics inside brackets. The
        // message must not be null, since toString is called on it.
        final String retMessage = new StringBuilder().append("[").append(ChatColor.YELLOW).append(ChatColor.ITALIC)
                .append(this.pluginConfig.getWorthUpdater().getName()).append(ChatColor.RESET)
                .append("] ").append(message.toString()).toString();
        sender.sendMessage(retMessage);
    }
}
