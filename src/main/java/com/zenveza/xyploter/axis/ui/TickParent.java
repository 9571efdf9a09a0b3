/*
 * Groups one main tick with the sub-ticks placed after it, so callers can handle a tick and its
 * subdivisions as a unit.
 */
package com.zenveza.xyploter.axis.ui;

import java.util.ArrayList;

public class TickParent
{
	private Tick tick; 
	private ArrayList<SubTick> listSubTick; 
	
	public TickParent(Tick tick)
	{
		this.tick = tick;
		this.listSubTick = new ArrayList<SubTick>();
	}
	
	public void addSubTick(SubTick tick)
	{
		listSubTick.add(tick);
	}
	
	public double getTickValue()
	{
		return tick.getValue();
	}
	
	public Tick getTick() 
	{
		return tick;
	}
	
	/**
	 * Returns the live list, so additions or removals by the caller change this group.
	 */
	public ArrayList<SubTick> getSubTick()
	{
		return listSubTick;
	}
	
	@Override
	public String toString()
	{
		// Prints the main tick, then each sub-tick on its own indented line.
		String s = tick.toString();
		for(SubTick sub:listSubTick)
		{
			s+="\n\t"+sub.toString();
		}
		return s+"\n";
	}
}
