/*
 * Holds a box of blocks in one world, built from two locations. The constructor fixes the bounds
 * once and the getters only read them, either one corner at a time through an AreaOrder or as a
 * new two-element start/end array.
 */
package net.pelrator.worth_updater.utils;

import org.bukkit.Location;
import org.bukkit.World;

/*
 * classe manipulant les zones Région...
 */

public class Area {
	private World world;
	private int   xStart;
	private int   xEnd;
	private int   yStart;
	private int   yEnd;
	private int   zStart;
	private int   zEnd;
	
	public Area(Location pos1, Location pos2) throws AreaException
	{
		// Worlds are compared by name, and a missing world on either point is rejected too, so a
		// built Area always has a world.
		if(pos1.getWorld() == null || pos2.getWorld() == null
				|| !pos1.getWorld().getName().equals(pos2.getWorld().getName()))
		{
			throw new AreaException("Area not in the same world ('"
					+ (pos1.getWorld() == null ? null : pos1.getWorld().getName()) + "'<=>'"
					+ (pos2.getWorld() == null ? null : pos2.getWorld().getName()) + "')... WTF !?");
		}
		this.world = pos1.getWorld();
		// X and Z are sorted so start is never above end: pos1 x=10 and pos2 x=-3 give xStart=-3
		// and xEnd=10.
		if(pos1.getBlockX() <= pos2.getBlockX())
		{
			this.xStart  = pos1.getBlockX();
			this.xEnd    = pos2.getBlockX();
		}
		else
		{
			this.xStart  = pos2.getBlockX();
			this.xEnd    = pos1.getBlockX();
		}
		
		if(pos1.getBlockZ() <= pos2.getBlockZ())
		{
			this.zStart  = pos1.getBlockZ();
			this.zEnd    = pos2.getBlockZ();
		}
		else
		{
			this.zStart  = pos2.getBlockZ();
			this.zEnd    = pos1.getBlockZ();
		}
		
		// Y is not sorted: yStart is the height of pos1 and yEnd that of pos2, so yStart may
		// exceed yEnd.
		this.yStart  = pos1.getBlockY();
		this.yEnd    = pos2.getBlockY();
	}
	
	public final int getX(AreaOrder order)
	{
		// Any order other than START, null included, yields the end value.
		if(order == AreaOrder.START)
		{
			return this.xStart;
		}
		else
		{
			return this.xEnd;
		}
	}
	public final int[] getXs()
	{
		int ret[] = new int[2];
		ret[0]    = this.xStart;
		ret[1]    = this.xEnd;
		return ret;
	}
	
	
	public final int getY(AreaOrder order)
	{
		if(order == AreaOrder.START)
		{
			return this.yStart;
		}
		else
		{
			return this.yEnd;
		}
	}
	public final int[] getYs()
	{
		int ret[] = new int[2];
		ret[0]    = this.yStart;
		ret[1]    = this.yEnd;
		return ret;
	}
	

	public final int getZ(AreaOrder order)
	{
		if(order == AreaOrder.START)
		{
			return this.zStart;
		}
		else
		{
			return this.zEnd;
		}
	}
	public final int[] getZs()
	{
		int ret[] = new int[2];
		ret[0]    = this.zStart;
		ret[1]    = this.zEnd;
		return ret;
	}

	
	public final World getWorld()
	{
		return this.world;
	}
	
	public final String getWorldName()
	{
		return this.world.getName();
	}
	
}
