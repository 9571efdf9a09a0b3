/*
 * Treats a group of curve renderers as one. Color and selection are pushed to every member, while
 * the color is read from the first member. The x and y ranges combine the ranges of the visible
 * members only.
 */
package com.zenveza.xyploter.data.renderer;

import com.valvaNex.getter.getterUiPanel.ToolConfigPanel;
import com.zenveza.Range;
import com.zenveza.curve.data.Curve;
import com.zenveza.number.ValueReader;
import com.zenveza.xyploter.data.ui.configPanel.XYLinesConfigPanel;

import java.awt.Color;
import java.util.Iterator;

public class CurvesRenderer <T extends CurveRenderer<? extends Curve<?, ?>>> extends Renderers<T>{
	/**
	 * Returns the first member's color, or null for an empty group.
	 */
	public synchronized Color getColor(){
		Iterator<T> it=iterator();
		if(it.hasNext()) return it.next().getColor();
		return null;
	}
	public synchronized void setColor(Color color){
		Iterator<T> it=iterator();
		while(it.hasNext()) it.next().setColor(color);
	}
	@Override
	public synchronized void setSelected(boolean state){
		Iterator<T> it=iterator();
		while(it.hasNext()) it.next().setSelected(state);
	}
	
	/**
	 * Hidden renderers are skipped; the result starts at null and stays null when no member is
	 * visible.
	 */
	public synchronized Range getXRange(){
		Range range=null;
		Iterator<T> it=iterator();
		while(it.hasNext()){
			T renderer=it.next();
			if(renderer.isVisible) range=Range.combine(range, renderer.getXrange());
		}
		return range;
	}
	public synchronized Range getYRange(ValueReader reader){
		Range range=null;
		Iterator<T> it=iterator();
		while(it.hasNext()){
			T renderer=it.next();
			if(renderer.isVisible) range=Range.combine(range, renderer.getYrange(reader));
		}
		return range;
	}
	@Override
	public ToolConfigPanel getConfigPanel(){
		// A new config panel is built on every call.
		return new XYLinesConfigPanel(this);		
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public Iterator<T> iterator() {
		return super.iterator();
	}
}
