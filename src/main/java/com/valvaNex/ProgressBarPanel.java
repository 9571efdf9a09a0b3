/*
 * Paints a horizontal progress bar filled in proportion to where factor lies between min and max,
 * with a percentage label in the middle. The constructor sets bounds 0..99; setFactor clamps into
 * the current bounds and repaints, and paint recomputes the ratio on each call.
 */
package com.valvaNex;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JPanel;

public class ProgressBarPanel extends JPanel {
	private int factor = 0;
	private int min;
	private int max;

	public ProgressBarPanel(int factor) {
		super();
		setPreferredSize(new Dimension(200, 20));
		this.factor = factor;
		setBounds(0, 99);
	}

	public ProgressBarPanel() {
		this(0);
	}

	public void paint(Graphics g) {
		super.paint(g);

		g.setColor(Color.LIGHT_GRAY);
		g.drawRect(1, 1, getWidth() - 1, getHeight() - 1);
		
		g.setColor(Color.WHITE);
		g.drawLine(0, getHeight(), getWidth(), getHeight());
		g.drawLine(1, getHeight() - 1, getWidth(), getHeight() - 1);
		g.drawLine(getWidth(), 0, getWidth(), getHeight());
		g.drawLine(getWidth() - 1, 1, getWidth() - 1, getHeight() - 1);

		g.setColor(Color.BLUE);
		// The fill starts 2 pixels inside the border and spans the ratio of the inner width, which
		// is the panel width minus 4.
		g.fillRect(2, 2, (int) (getRatio() * (0.0 + getWidth() - 4)), getHeight() - 4);

		g.setColor(Color.DARK_GRAY);
		g.drawRect(0, 0, getWidth(), getHeight());

		int r = (int) (getRatio() * 100);
		// Above half, the text turns white so it stays readable over the blue fill; for example,
		// factor 60 with bounds 0..99 gives r 60.
		if (r > 50)
			g.setColor(Color.WHITE);

		g.drawString(r + "%", getWidth() / 2 - 10, getHeight() - 6);
	}

	private double getRatio() {
		// With min 0, max 99 and factor 33, the result is 33/99 ≈ 0.333, so the bar fills a third
		// of its inner width.
		return (0.0 + factor - min) / (max - min);
	}

	public void setBounds(int min, int max) {
		this.min = min;
		this.max = max;
	}

	public void setFactor(int factor) {
		// Out-of-range values are clamped, so repeated incFactor calls stop at max.
		if(factor < min)
			this.factor = min;
		else if(factor > max)
			this.factor = max;
		else
			this.factor = factor;
		
		repaint();
	}
	
	public void incFactor(){
		setFactor(getFactor()+1);
	}
	
	public int getFactor(){
		return factor;
	}

	public int getUpperBounds() {
		return max;
	}

	public int getLowerBounds() {
		return min;
	}
}
