/*
 * Draws one legend entry for a curve renderer: a sample drawn by drawAperture, then a text label,
 * laid out by a flow layout. A left click toggles the renderer's selection and a right click opens
 * a popup with Properties and Save actions. refresh copies the renderer's current text and
 * visibility back into the entry.
 */
package com.zenveza.xyploter.data.ui.tools;

import com.eldavel.TextBloc;
import com.eldavel.container.Drawable;
import com.eldavel.layout.MyFlowLayout;
import com.file.format.curvesFile.CurvesFile;
import com.zenveza.xyploter.data.renderer.CurveRenderer;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.geom.Rectangle2D;

import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

public class CurveLegend extends Drawable {
	/**
	 * Width in pixels of the sample drawn left of the label; getDim and paint both depend on it.
	 */
	private static int tickLength = 16;
	
	private CurveRenderer<?> renderer;
	private TextBloc label;
	
	public CurveLegend(CurveRenderer<?> renderer) {
		super(new MyFlowLayout());
		this.renderer = renderer;
		label = new TextBloc(renderer.toString(), Color.BLACK);
		
		setVisible(renderer.isVisible());
		add(label);
	}
	
	public CurveRenderer<?> getCurveRenderer(){
		return renderer;
	}
	
	@Override
	public void mouseReleased(MouseEvent e) {
		if(e.getButton() == MouseEvent.BUTTON1){// left click
			if(renderer.isSelected()){
				renderer.setSelected(false);
			} else {
				// Before this renderer is selected, setCurveSelected(false) is called on the
				// plot's renderer, so the selection goes through the plot and not only this entry.
				renderer.getPlot().getRenderer().setCurveSelected(false);
				renderer.setSelected(true);
			}
			// Runs after both branches so the plot redraws with the new selection state.
			renderer.getPlot().refresh();
		} else if(e.getButton() == MouseEvent.BUTTON3){// right click
			if(renderer != null){
				JPopupMenu popup = new JPopupMenu();
				JMenuItem mi;
				mi = new JMenuItem("Properties");
				mi.addActionListener(new ActionListener() {
					@Override
					public void actionPerformed(ActionEvent arg0) {
						renderer.getConfigPanel().open();
						repaint();
					}
				});
				popup.add(mi);
				mi = new JMenuItem("Save");
				mi.addActionListener(new ActionListener() {
					@Override
					public void actionPerformed(ActionEvent arg0) {
						CurvesFile.getInstance().save(renderer.getCurve());
					}
				});
				popup.add(mi);
				popup.setOpaque(true);
				popup.setLightWeightPopupEnabled(true);

				popup.show((JComponent)e.getSource(), e.getX(), e.getY());
			}
		}
	}
	public void refresh(){
		label.setText(renderer.toString());
		setVisible(renderer.isVisible());
	}
	

	@Override
	public Dimension getDim(Graphics2D g2, Rectangle2D parentBounds) {
		Dimension size = label.initDim(g2, parentBounds);
		// The label moves right by tickLength plus a 4-pixel gap, and the width grows by the same
		// amount; for example, a 60-pixel label gives 60 + 16 + 4 = 80.
		label.shiftPos(tickLength+4,0);
		size.setSize((int)(size.getWidth()+tickLength+4), (int)size.getHeight());
		return size;
	}

	@Override
	public void paint(Graphics2D g2) {
		// The sample sits at the entry's top-left corner, tickLength wide and as tall as the
		// label, and is drawn before super.paint draws the label.
		renderer.drawAperture(g2, (int)bounds.getX(), (int)bounds.getY(), tickLength, (int)label.getDim().getHeight());
		super.paint(g2);
	}
}
