/*
 * Group of line renderers whose stroke and marker shape are read from the first member and set on
 * all. clone copies every member and registers the same ActionListener objects on the copy.
 */
package com.zenveza.xyploter.data.renderer;

import com.valvaNex.myawt.MyShape;
import com.valvaNex.myawt.MyStroke;

import java.awt.event.ActionListener;
import java.util.Iterator;

public class XYLinesRenderer extends CurvesRenderer<XYLineRenderer<?,?>>{
		
	@Override
	public void removeAll() {
		super.removeAll();
	}
	
	public MyStroke getStroke(){
		Iterator<XYLineRenderer<?,?>> it=iterator();
		if(it.hasNext()) return it.next().getStroke();
		// Null when the group is empty.
		return null;
	}
	public void setStroke(MyStroke stroke){
		Iterator<XYLineRenderer<?,?>> it=iterator();
		while(it.hasNext()) it.next().setStroke(stroke);
	}
	
	public MyShape getShape(){
		Iterator<XYLineRenderer<?,?>> it=iterator();
		if(it.hasNext()) return it.next().getShape();
		return null;
	}
	public void setShape(MyShape shape){
		Iterator<XYLineRenderer<?,?>> it=iterator();
		while(it.hasNext()) it.next().setShape(shape);
	}
	
	@Override
	public XYLinesRenderer clone() {
		// Members are cloned one by one, but the listeners are shared rather than copied, so
		// events from the copy reach the original's listeners.
		XYLinesRenderer o = new XYLinesRenderer();
		Iterator<XYLineRenderer<?, ?>> it = iterator();
		while (it.hasNext()) {
			XYLineRenderer<?, ?> elt = it.next();
			o.add(elt.clone());
		}
		for(ActionListener listener:listeners.getListeners(ActionListener.class)){
			o.listeners.add(ActionListener.class, listener);
		}
		return o;
	}
}
