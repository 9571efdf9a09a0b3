/*
 * A layout that places nothing: initDim derives its dimension from the given bounds alone, without
 * positioning or sizing any element, and removal drops the element at an index.
 */
package com.eldavel.layout;

import com.eldavel.container.Drawable;
import com.zenveza.geom.geom2D.MyRect2D;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;
import java.util.List;

public class MyNoLayout extends MyLayout{

	public MyNoLayout(){
		super("NoLayout");
	}

	/**
	 * The element list and graphics context are unused.
	 */
	public Dimension initDim(final List<Drawable> e,final Graphics2D G2,final Rectangle2D R){
		return MyRect2D.getDim(R);
	}

	/* (non-Javadoc)
	 * @see com.eldavel.layout.MyLayout#removeDrawable(java.util.List, int)
	 */
	public void removeDrawable(List<Drawable> e,int pos){
		// An index outside the list, including any index into an empty list, is ignored instead of
		// throwing.
		if( pos<0 || pos>=e.size() ) return;
        e.remove(pos);
	}

	// Sans layout, aucun alignement n'est appliqué
	protected void initAlignment(Drawable d,Dimension dim,Dimension parentBounds){}
}
