package net.pelrator.worth_updater.utils;

import com.earth2me.essentials.signs.EssentialsSign;

import net.ess3.api.IEssentials;

import org.bukkit.block.Sign;
import org.bukkit.inventory.ItemStack;

/*
 * Classe permettant de gerer les Trade Panneaux...
 */

public class EssentialsTradeSign
{
    // Attributs
	private final Sign           sign;
	private final EssentialsItemDb essItemDB;
    private int                  subID;
    private double               price;
    private int                  quantity;
    private int                  stockAmount;
    private String               currency;
    private String               itemName;
    private ItemStack            itemStack;
    
    // Construction
    public EssentialsTradeSign(Sign sign, IEssentials essInterface) throws Exception
    {
    	this.sign = sign;
    	this.essItemDB = new EssentialsItemDb(essInterface);
    	this.currency = essInterface.getSettings().getCurrencySymbol();
    	
    	parseSigns();
    }
    
    public EssentialsTradeSign(EssentialsSign.ISign sign, IEssentials essInterface) throws Exception
    {
    	this.sign = (Sign) sign.getBlock().getState();
    	this.essItemDB = new EssentialsItemDb(essInterface);
    	this.currency = essInterface.getSettings().getCurrencySymbol();
    	
    	parseSigns();
    }
    
    
    public final void parseSigns() throws Exception
    {
    	String signLines[] = this.sign.getLines();
    	
    	if(signLines[1].contains(this.currency))
    	{
    		// Detecter le SubID
    		itemName = signLines[2].split(":")[0];
 
    		// The cut point is the colon index in the unmodified line minus one, applied after the
    		// symbol is removed: "$10:5" becomes "10:5", the colon is at 3, and substring(0,2)
    		// gives 10.
    		price = Double.valueOf(signLines[1].replace(this.currency,"").substring(0, signLines[1].indexOf(':')-1));
    		
    		/*
    		 * Accepter ',' comme separateur du subID
    		 */
    		itemName = itemName.replaceAll(",", ".");
    		if(itemName.contains(" "))
    		{
    			this.quantity = Integer.valueOf(itemName.split(" ")[0]);
    			itemName = itemName.split(" ")[1];
    			// A quantity of zero or less leaves the price as the total; with no space,
    			// quantity stays 0.
    			if(this.quantity >= 1) // (divide by 0?!?) !!!
    			{
    				// In the example, a price of 32 for 16 items becomes 2 per item.
    				price /= this.quantity;
    			}
    		}
    		
    		if(itemName.contains("."))
    		{
    			// "wool.4" gives sub ID 4 and name "wool", looked up as "wool:4".
    			this.subID = Integer.valueOf(itemName.split("\\.")[1]);
    			itemName   = itemName.split("\\.")[0];
    		}
    		else
    		{
    			this.subID = 0;
    		}
    		
    		// recherche de l item:
    		if(this.subID == 0)
    		{
    			// A sub ID of 0, written or absent, looks up the bare name.
    			itemStack = this.essItemDB.get(itemName);
    		}
    		else
    		{
    			itemStack = this.essItemDB.get(itemName + ":" + this.subID);
    		}
    		
    		stockAmount = Integer.valueOf(signLines[2].split(":")[1]);
    	}
    }
    
    public final int getSubId()
    {
    	return this.subID;
    }
    
    public final double getPrice()
    {
    	return this.price;
    }
    
    public final int getQuantity()
    {
    	return this.quantity;
    }
    
    public final int getStockAmount()
    {
    	return this.stockAmount;
    }
    
    public final String getItemName()
    {
    	return this.itemName;
    }
    
    
    public final ItemStack getItemStack()
    {
    	return this.itemStack;
    }
    
    public final int  getX()
    {
    	return this.sign.getX();
    }
    public final int  getY()
    {
    	return this.sign.getY();
    }
    public final int  getZ()
    {
    	return this.sign.getZ();
    }
    public final String  getLine(int i)
    {
    	return this.sign.getLine(i);
    }
    public final String  getWorldName()
    {
    	return this.sign.getWorld().getName();
    }

	/**
	 * Same test that parseSigns uses to decide whether to parse.
	 */
	public static final boolean isSellTradeSign(Sign sign, String currency)
	{
		if(sign.getLine(1).contains(currency))
		{
			return true;
		}
		return false;
	}

	public static final boolean isSellTradeSign(EssentialsTradeSign sign, String currency)
	{
		if(sign.getLine(1).contains(currency))
		{
			return true;
		}
		return false;
	}
	
	public static final boolean isSellTradeSign(EssentialsSign.ISign sign, String currency)
	{
		if(sign.getLine(1).contains(currency))
		{
			return true;
		}
		return false;
	}
}
