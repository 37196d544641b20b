/*
 * Groups parsed trade signs by item and computes a per-item average unit price rounded to two
 * decimals. doAnalyzeSigns first clears all state, then appends each sign's price and stock to two
 * parallel lists keyed by its ItemStack, so grouping depends on ItemStack equality and hashing.
 * Each new item is also added once to listItemStack, in first-seen order. getAveragePriceOf and
 * getItemStackList reflect only the latest doAnalyzeSigns call.
 */
package net.pelrator.worth_updater.trade_sign.analyzer;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.pelrator.worth_updater.utils.EssentialsTradeSign;

import org.bukkit.inventory.ItemStack;

public class TradeSignAnalyzer {

	private final List<ItemStack>                 listItemStack = new ArrayList<ItemStack>();
	/**
	 * For a given key, index i in this list and index i in tabAssociativeAmount come from the same
	 * sign, because both lists grow together.
	 */
	private final Map<ItemStack, List<Double>>    tabAssociativePrice = new HashMap<ItemStack, List<Double>>();
	private final Map<ItemStack, List<Integer>>   tabAssociativeAmount = new HashMap<ItemStack, List<Integer>>();
	
	
	
	public final void doClean()
	{
		listItemStack.clear();
		tabAssociativePrice.clear();
		tabAssociativeAmount.clear();
	}
	
	/*
	 * Analyser tous les signes trouvé et extraire les différents objets différents trouver
	 */
	public final void doAnalyzeSigns(List<EssentialsTradeSign> signsOK)
	{
		doClean();
		
		if(signsOK.size() > 0)
		{
			ItemStack itemStack;
			double curPrice;
			List<Double> curListPrice;
			int curAmount;
			List<Integer>  curListAmount;
			EssentialsTradeSign curSign;
			
			for(int i = 0;i < signsOK.size();i++)
			{
				curSign = signsOK.get(i);
				itemStack = curSign.getItemStack();
				// Both maps are always written together, so a key in the price map also has an
				// amount list.
				if(tabAssociativePrice.containsKey(itemStack))
				{
					curListPrice = tabAssociativePrice.get(itemStack);
					curListAmount = tabAssociativeAmount.get(itemStack);
				}
				else
				{
					listItemStack.add(itemStack);
					curListPrice = new ArrayList<Double>();
					curListAmount = new ArrayList<Integer>();
				}
				
				curPrice = curSign.getPrice();
				curAmount = curSign.getStockAmount();
				
				curListPrice.add(curPrice);
				curListAmount.add(curAmount);
				
				tabAssociativePrice.put(itemStack, curListPrice);
				tabAssociativeAmount.put(itemStack, curListAmount);
			}
		}
	}
	
	/*
	 * recuperer le prix moyen d'un item
	 */
	public final double getAveragePriceOf(ItemStack itemStack)
	{
		double averagePrice = 0;
		BigDecimal ret;
		
		if(tabAssociativePrice.containsKey(itemStack))
		{
			double curPrice;
			int    curStock;
			int    nbStock = 0;
			boolean itemInStock = false;
			List<Double>  listPrice = tabAssociativePrice.get(itemStack);
			List<Integer> listAmount = tabAssociativeAmount.get(itemStack);
			
			int i;
			
			// The first pass only checks whether any sign for this item has stock above zero.
			for(i = 0;i < listAmount.size();i++)
			{
				curStock = listAmount.get(i);
				if(curStock > 0)
				{
					itemInStock = true;
					break;
				}
			}
			
			// With prices 10, 20, 30 and stocks 0, 5, 2 the result is (20+30)/2 = 25; if all
			// stocks are zero, every sign counts and the result is 20.
			if(itemInStock)
			{
				for(i = 0;i < listPrice.size();i++)
				{
					curStock = listAmount.get(i);
					if(curStock > 0)
					{
						curPrice = listPrice.get(i);
						nbStock++;
						averagePrice += curPrice;
					}
				}
			}
			else
			{
				for(i = 0;i < listPrice.size();i++)
				{
					curPrice = listPrice.get(i);
					averagePrice += curPrice;
				}
				nbStock = listPrice.size();
			}
			
			
			// nbStock is at least 1 here, since a list exists only after a sign was added to it.
			averagePrice /= nbStock;
		}
		// An unknown item leaves 0, so it returns 0.0; otherwise 3.14159 rounds half up to 3.14.
		ret = new BigDecimal(averagePrice);
		ret = ret.setScale(2,BigDecimal.ROUND_HALF_UP);
		
		return ret.doubleValue();
	}
	
	/*
	 * recuperer la liste de tous les objets la liste de tous les objets
	 */
	public final List<ItemStack>         getItemStackList()
	{
		// This is the internal list itself, so the next doAnalyzeSigns call empties it.
		return this.listItemStack;
	}
}
