/*
 * Legend box that lays out one CurveLegend per renderer in a centred flow layout. When it has any
 * children, it paints a white background with a dark grey border behind them. Children are rebuilt
 * lazily during size calculation, either when their count no longer matches the renderers or after
 * askRefresh() has been called.
 */
package com.zenveza.xyploter.data.ui;

import com.eldavel.container.Drawable;
import com.eldavel.layout.MyFlowLayout;
import com.eldavel.layout.MyLayout;
import com.zenveza.xyploter.data.renderer.CurveRenderer;
import com.zenveza.xyploter.data.renderer.Renderers;
import com.zenveza.xyploter.data.ui.tools.CurveLegend;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.event.MouseEvent;
import java.awt.geom.Rectangle2D;
import java.util.Iterator;

public class UILegend extends Drawable {
	private Renderers<? extends CurveRenderer<?>> renderers;
	private boolean askRefresh = false;

	public UILegend(Renderers<?> renderers) {
		super(new MyFlowLayout(MyLayout.VALIGN_CENTER, MyLayout.HALIGN_CENTER, 10, 5));
		this.getLayout().setInsets(new Insets(5, 5, 5, 5));
		this.renderers = renderers;
		askRefresh = false;
	}

	protected Dimension getDim(Graphics2D g2, Rectangle2D parentBounds) {
		// The rebuild check looks only at the count, so replacing a renderer without changing the
		// count needs askRefresh() before it shows up.
		if ((this.children.size() != this.renderers.getCount()) || askRefresh) {
			this.removeAll();
			Iterator<? extends CurveRenderer<?>> iter = this.renderers.iterator();
			while (iter.hasNext()) {
				CurveRenderer<?> curveRenderer = iter.next();
				this.add(new CurveLegend(curveRenderer));
			}
			askRefresh = false;
		}

		Iterator<Drawable> iter = this.children.iterator();
		while (iter.hasNext()) {
			Drawable draw = iter.next();
			if (draw instanceof CurveLegend) {
				((CurveLegend) draw).refresh();
			}
		}
		
		// The legend is measured within the full parent width but only a quarter of its height.
		Rectangle2D rec = new Rectangle2D.Double(parentBounds.getX(), parentBounds.getY(), parentBounds.getWidth(), 
	  			 						         parentBounds.getHeight() /4);
		return super.getDim(g2, rec);
	}

	public void askRefresh() {
		askRefresh = true;
	}

	public void mouseReleased(MouseEvent e) {
		super.mouseReleased(e);
	}

	public void paint(Graphics2D g2) {
		// An empty legend gets no background or border, only what super.paint draws.
		if (children.size() > 0) {
			/* fond */
			g2.setColor(Color.WHITE);
			g2.fill(bounds);

			/* border */
			g2.setStroke(new BasicStroke(1, BasicStroke.CAP_SQUARE, BasicStroke.JOIN_ROUND, 10));
			g2.setColor(Color.DARK_GRAY);
			g2.draw(bounds);
		}
		super.paint(g2);
	}
}
