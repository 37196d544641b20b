package net.pelrator.worth_updater.trade_sign.finder;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import net.pelrator.worth_updater.utils.Area;
import net.pelrator.worth_updater.utils.AreaOrder;
import net.pelrator.worth_updater.utils.EssentialsTradeSign;
import net.ess3.api.IEssentials;

import org.bukkit.ChatColor;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.Sign;

/*
 * Classe permettant de trouver tous les signes
 */
public class TradeSignFinder {
	private final Logger                             log;
	private final IEssentials                        essInterface;
	private final List<EssentialsTradeSign>          signsFound;
	private final List<EssentialsTradeSign>          signsFoundError;
	
	public TradeSignFinder(IEssentials essInterface, Logger logger)
	{
		this.log = logger;
		this.essInterface = essInterface;
		signsFound 			     = new ArrayList<EssentialsTradeSign>();
		signsFoundError 			 = new ArrayList<EssentialsTradeSign>();
	}
	
	/*
	 * clean the signs list if it is need to scan again
	 */
	public final void doClean()
	{
		signsFound.clear();
		signsFoundError.clear();
	}
	
	/*
	 * Pour chacune des regions, trouver les signes repondant aux critères
	 */
	public final void doScanAreas(List<Area> areas)
	{
		doClean();
		for(int i = 0;i < areas.size();i++)
		{
			doScanRange(areas.get(i));
		}
	}
	
	/*
	 * fonction cherchant les signes dans une region du monde en fonction des differentes coordonnées
	 */
	private void doScanRange(Area area) {
		
		Block curBlock;
		Sign  curSign;
		
		World worldToScan= area.getWorld();
		int xStart, yStart, zStart;
		int xEnd, yEnd, zEnd;
		
		xStart 		= area.getX(AreaOrder.START);
		xEnd 			= area.getX(AreaOrder.END);
		yStart 		= area.getY(AreaOrder.START);
		yEnd 			= area.getY(AreaOrder.END);
		zStart 		= area.getZ(AreaOrder.START);
		zEnd 			= area.getZ(AreaOrder.END);
		
		/*
		 * On scan chacun des blocks de tous les niveaux par le haut
		 */
		if(yStart > yEnd)
		{
			int curX, curY, curZ;
			for(curY = yStart;curY >= yEnd;curY--)
			{
				for(curX = xStart;curX <= xEnd;curX++)
				{
					for(curZ = zStart;curZ <= zEnd;curZ++)
					{
						curBlock = worldToScan.getBlockAt(curX, curY, curZ);
						if(curBlock.getState() instanceof Sign)
						{
							curSign  = (Sign) curBlock.getState();
							this.addNewSign(curSign);
						}
					}
				}
			}
		}
		else
		{
			int curX, curY, curZ;
			for(curY = yStart;curY <= yEnd;curY++)
			{
				for(curX = xStart;curX <= xEnd;curX++)
				{
					for(curZ = zStart;curZ <= zEnd;curZ++)
					{
						curBlock = worldToScan.getBlockAt(curX, curY, curZ);
						if(curBlock.getState() instanceof Sign)
						{
							curSign  = (Sign) curBlock.getState();
							this.addNewSign(curSign);
						}
					}
				}
			}
		}
	}
	
	/*
	 * recuperer la liste des signes trouvé par le scanner
	 */
	public final List<EssentialsTradeSign>          getListSignsFound()
	{
		return this.signsFound;
	}
	
	/*
	 * ajouter un nouveau signe s'il repond aux critères
	 * return TRUE if the sign is ok
	 */
	public final boolean addNewSign(Sign newSign)
	{
		if(newSign.getLine(0).toLowerCase().contains("trade"))
		{
			if(newSign.getLine(0).contains(ChatColor.DARK_BLUE.toString()))
			{
				if(EssentialsTradeSign.isSellTradeSign(newSign, essInterface.getSettings().getCurrencySymbol()))
				{
					try {
						signsFound.add(new EssentialsTradeSign(newSign,essInterface));
					} catch (Exception e) {
						this.log.log( Level.SEVERE, e.getMessage(), e );
					}
					return true;
				}
				
			}
			else
			{
				try {
					signsFoundError.add(new EssentialsTradeSign(newSign,essInterface));
				} catch (Exception e) {
					this.log.log( Level.SEVERE, e.getMessage(), e );
				}
			}
		} 
		return false;
	}
	
	/*
	 * ajouter un nouveau signe s'il repond aux critères
	 * return TRUE if the sign is ok
	 */
	public final boolean addNewSign(EssentialsTradeSign newSign)
	{
		if(newSign.getLine(0).toLowerCase().contains("trade"))
		{
			if(newSign.getLine(0).contains(ChatColor.DARK_BLUE.toString()))
			{
				if(EssentialsTradeSign.isSellTradeSign(newSign, essInterface.getSettings().getCurrencySymbol()))
				{
					signsFound.add(newSign);
					return true;
				}
			}
			else
			{
				signsFoundError.add(newSign);
			}
		} 
		
		return false;
	}

	/*
	 * supprimer le signe trouvé aux memes coordonnées
	 * return TRUE if the sign was removed
	 */
	public final boolean delNewSign(Sign newSign)
	{
		EssentialsTradeSign curSign;
		
		for(int i = 0;i < signsFound.size();i++)
		{
			curSign = signsFound.get(i);
			if(newSign.getX() == curSign.getX() &&
					newSign.getY() == curSign.getY() &&
					newSign.getZ() == curSign.getZ())
			{
				signsFound.remove(i);
				return true;
			}
		}
		
		return false;
	}
	
	/*
	 * supprimer le signe trouvé aux memes coordonnées
	 * return TRUE if the sign was removed
	 */
	public final boolean delNewSign(EssentialsTradeSign newSign)
	{
		EssentialsTradeSign curSign;
		
		for(int i = 0;i < signsFound.size();i++)
		{
			curSign = signsFound.get(i);
			if(newSign.getX() == curSign.getX() &&
					newSign.getY() == curSign.getY() &&
					newSign.getZ() == curSign.getZ())
			{
				signsFound.remove(i);
				return true;
			}
		}
		
		return false;
	}
	
	/*
	 * recuperer la liste des signes en erreur trouvés par le scanner
	 */
	public final List<EssentialsTradeSign>          getListErrorsSignsFound()
	{
		return this.signsFoundError;
	}
}
