/*
 * Keyed group of curve renderers that draws, selects, shows or hides all members in one
 * synchronized pass over its iterator; subclasses supply the config panel.
 */
package com.zenveza.xyploter.data.renderer;

import com.valvaNex.getter.getterUiPanel.ToolConfigPanel;
import com.zenveza.curve.data.Curve;
import com.zenveza.group.AbstractGroup;
import com.zenveza.number.ValueReader;
import com.zenveza.xyploter.axis.Axis;

import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;
import java.util.ConcurrentModificationException;
import java.util.Iterator;

public abstract class Renderers<R extends CurveRenderer<? extends Curve<?, ?>>>	extends AbstractGroup<Long, R> {
	public abstract ToolConfigPanel getConfigPanel();
	
	public R getRenderer(long key) {
		return getItem(key);
	}
	/**
	 * An int argument binds to this overload rather than widening to getRenderer(long), so pass a
	 * long to reach the key lookup.
	 */
	public R getRenderer(int id) {
		return getItem(id);
	}
			
	public synchronized void draw(Graphics2D g2,Rectangle2D parentBounds,Axis xAxis,Axis yAxis,ValueReader reader){
		Iterator<R> it=iterator();
		// A ConcurrentModificationException stops drawing the remaining members for this pass; it
		// is only printed, not rethrown.
		try{
			while(it.hasNext()) it.next().draw(g2,parentBounds,xAxis,yAxis,reader);
			
		}catch(ConcurrentModificationException e){
			System.out.println("Renderers.draw() error:ConcurrentModificationException");
		}
	}

	public synchronized void setSelected(boolean state) {
		Iterator<R> it=iterator();
		while(it.hasNext()) it.next().setSelected(state);
	}
	public synchronized void setVisible(boolean state) {
		Iterator<R> iter = iterator();
		while (iter.hasNext())
			iter.next().setVisible(state);
	}
	public synchronized boolean isAllCurveVisible(){
		Iterator<R> iter = iterator();
		// Both isAllCurveVisible and isAllCurveHide return false for an empty group, so one is not
		// the negation of the other.
		if(!iter.hasNext()) return false;
		while (iter.hasNext())
			if(!iter.next().isVisible()) return false;
		return true;
	}
	public synchronized boolean isAllCurveHide(){
		Iterator<R> iter = iterator();
		if(!iter.hasNext()) return false;
		while (iter.hasNext())
			if(iter.next().isVisible()) return false;
		return true;
	}
}
