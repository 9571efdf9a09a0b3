/*
 * Builds a Swing editor for a line renderer's curve name, color, shape and stroke, with a curve
 * information panel below, and copies values between these widgets and the renderer. buildPanel
 * creates the sub-panels from the renderer's current values and assigns the fields that initElt
 * and refreshPanel read, so it must run before either of them. initElt pushes widget values into
 * the renderer and refreshPanel pulls renderer values back into the widgets. The name field also
 * writes itself to the renderer as soon as it loses focus.
 */
package com.zenveza.xyploter.data.ui.configPanel;

import com.valvaNex.getter.GetterString;
import com.valvaNex.getter.getterUiPanel.ColorConfigPanel;
import com.valvaNex.getter.getterUiPanel.ShapeConfigPanel;
import com.valvaNex.getter.getterUiPanel.StrokeConfigPanel;
import com.valvaNex.getter.getterUiPanel.UiConfigPanel;
import com.zenveza.curve.data.XYCurve;
import com.zenveza.xyploter.data.renderer.XYLineRenderer;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JLabel;
import javax.swing.JPanel;

import touchstoneEditor.ui.XYCurveInfoPanel;
import touchstoneEditor.ui.XYCurveProperties;

public class XYLineConfigPanel<T extends XYCurve<?, ?, ?>, R extends XYLineRenderer<T,?>> extends UiConfigPanel<R>
{
	/**
	 * Assigned only in buildPanel, like the three sub-panel fields below, so it is null until the
	 * panel has been built.
	 */
	private GetterString lblName;
	
	//Graphic Config Panel
	private ColorConfigPanel getColorPanel;
	private ShapeConfigPanel getShapePanel;
	private StrokeConfigPanel getStrokePanel;
	
	public XYLineConfigPanel(String name, R renderer)
	{
		super(name, renderer);
	}
	
	public XYLineConfigPanel(R renderer)
	{
		this("XY line renderer configuration panel", renderer);
	}

	/**
	 * Returns the element held by the base class, typed as the renderer type R so subclasses can
	 * reach renderer-specific methods.
	 */
	public R getRenderer()
	{
		return getElt();
	}

	@Override
	public JPanel buildPanel()
	{
		// Each sub-panel name is this panel's name plus a suffix, for example "XY line renderer
		// configuration panel_Color" when the one-argument constructor was used.
		this.getColorPanel = new ColorConfigPanel(getName() + "_Color", elt.getColor());
		this.getShapePanel = new ShapeConfigPanel(getName() + "_Shape", elt.getShape());
		this.getStrokePanel = new StrokeConfigPanel(getName() + "_Stroke", elt.getStroke());
		
		JPanel pColor = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
		pColor.add(new JLabel("Color: "));
		pColor.add(getColorPanel.getPanel());
		
		JPanel pShape = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
		pShape.add(new JLabel("Shape: "));
		pShape.add(getShapePanel.getPanel());
		
		JPanel col2 = new JPanel(new GridLayout(2, 0, 0, 0));
		col2.add(pShape);
		col2.add(pColor);
		
		// The stroke editor sits left of a two-row column whose first row is shape and second is
		// color, with 10 pixels between them.
		JPanel pParam = new JPanel(new FlowLayout(FlowLayout.LEFT, 10, 0)); 
		pParam.add(getStrokePanel.getPanel());
		pParam.add(col2);
		
		lblName = new GetterString("Name: ", 15);
		lblName.setItemValue(elt.getCurveName());
		lblName.addFocusListener(new FocusListener()
		{
			@Override
			public void focusGained(FocusEvent e)
			{
				
			}
			
			@Override
			public void focusLost(FocusEvent e)
			{
				// Focus loss commits the typed name and refreshes the renderer at once, so a
				// rename shows without waiting for initElt.
				elt.setCurveName(lblName.getText());
				elt.refresh();
			}
		});
		
		// The information panel is filled once from the curve's properties at build time;
		// refreshPanel does not update it.
		XYCurveInfoPanel pInfoPanel = new XYCurveInfoPanel("Curve Informations");
		XYCurveProperties properties = new XYCurveProperties(elt.getCurve());
		pInfoPanel.update(properties);
		
		JPanel panel = new JPanel(new BorderLayout(10, 10));
		panel.add(lblName.getPanel(), BorderLayout.NORTH);
		// With no constraint, BorderLayout places the parameter row in the center, between name
		// and information.
		panel.add(pParam);
		panel.add(pInfoPanel.getPanel(), BorderLayout.SOUTH);
		return panel;
	}

	@Override
	public void initElt()
	{
		// initElt copies all four widget values in one pass, including the name, which the focus
		// listener may already have written.
		elt.setCurveName(lblName.getText());
		elt.setColor(getColorPanel.getElt());
		elt.setShape(getShapePanel.getElt());
		elt.setStroke(getStrokePanel.getElt());
	}

	@Override
	public void refreshPanel()
	{
		lblName.setItemValue(elt.getCurveName());
		getColorPanel.setElt(elt.getColor());
		getShapePanel.setElt(elt.getShape());
		getStrokePanel.setElt(elt.getStroke());
	}
}
