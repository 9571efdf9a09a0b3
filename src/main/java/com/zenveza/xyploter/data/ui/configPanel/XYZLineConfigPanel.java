/*
 * Extends the line editor with controls for a three-dimensional curve drawn as a two-dimensional
 * line: one combo box picks which axis the slice is taken on, a second lists that slice's
 * available values, and a checkbox asks for all values. The constructor builds these controls,
 * restores the renderer's saved axis and value, and wires their listeners; refresh reloads the
 * value list from the curve and update writes the current choices into the renderer, rescales and
 * redraws the plot. buildPanel only lays the controls out beneath the inherited line editor.
 */
package com.zenveza.xyploter.data.ui.configPanel;

import com.zenveza.curve.data.XYZCurve.XYZCurve;
import com.zenveza.xyploter.data.renderer.XYZLineRenderer;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class XYZLineConfigPanel<T extends XYZCurve<?,?,?,?,?>, R extends XYZLineRenderer<T>> extends XYLineConfigPanel<T, R>
{
	private JComboBox<String> xAxisSelector;
	/**
	 * The editable flag of this combo doubles as a guard that tells its listener whether refresh
	 * is rebuilding the list.
	 */
	private JComboBox<Double> xAxisValues;
	private JCheckBox isDisplayAll;
	private JLabel lblAxisUnity;
	
	public XYZLineConfigPanel(R renderer)
	{
		super("XYZ line renderer configuration panel", renderer);
		
		// Blank text until refresh sets the unit of the listed axis.
		lblAxisUnity = new JLabel("       ");
		xAxisValues = new JComboBox<Double>();
		xAxisSelector = new JComboBox<String>();
		// Each entry reads label_[unit], for example "Freq_[Hz]" for label Freq and unit Hz; entry
		// 0 maps to DATA2DISPLAY.X1 and entry 1 to X2.
		xAxisSelector.addItem(renderer.getXLabel() + "_[" + renderer.getXUnity() + "]");
		xAxisSelector.addItem(renderer.getX2Label() + "_[" + renderer.getX2Unity() + "]");
		
		isDisplayAll = new JCheckBox("Display all Values");
		isDisplayAll.setSelected(renderer.isDisplayAll());
		
		xAxisSelector.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				refresh();
			}
		});
		
		xAxisValues.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				// refresh clears the editable flag while it removes and adds items, so the events
				// those changes fire do not reach update.
				if (!xAxisValues.isEditable())
					return;
				
				update();
			}
		});
		
		isDisplayAll.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				// A single slice value makes no sense while all values are displayed, so the value
				// list is disabled then.
				xAxisValues.setEnabled(!isDisplayAll.isSelected());
				update();
			}
		});
		
		xAxisSelector.setSelectedIndex(getRenderer().getSecondAxis() == XYZLineRenderer.DATA2DISPLAY.X1 ? 0 : 1);
		refresh();
		// Must follow refresh, because refresh clears the list and would discard an earlier
		// selection.
		xAxisValues.setSelectedItem(getRenderer().getSecondAxisValue());
	}
	
	private void refresh()
	{
		xAxisValues.setEditable(false);
		xAxisValues.removeAllItems();
		 
		XYZCurve<?,?,?,?,?> curve = getRenderer().getCurve();
		double values[];
		// Index 0 (second axis X1) lists the X2 vector and its unit; index 1 (X2) lists the X
		// vector.
		if (xAxisSelector.getSelectedIndex() == 0)
		{
			values = curve.getX2Vector();
			lblAxisUnity.setText(curve.getX2Unity());
		}
		else
		{
			values = curve.getXVector();
			lblAxisUnity.setText(curve.getXUnity());
		}
		
		// Each double is boxed into a Double item; an empty vector leaves the list empty.
		for (int i = 0; i < values.length; i++)
			xAxisValues.addItem(values[i]);
		
		xAxisValues.setEditable(true);
	}
	
	private void update()
	{
		R renderer = getRenderer();
		if (xAxisSelector.getSelectedIndex() == 0)
		{
			renderer.setSecondAxis(XYZLineRenderer.DATA2DISPLAY.X1);
		}
		else
		{
			renderer.setSecondAxis(XYZLineRenderer.DATA2DISPLAY.X2);
		}
		
		renderer.setIsDisplayAll(isDisplayAll.isSelected());
		// A selection that is not a number (empty list, or text typed in the editor) leaves the
		// value unchanged.
		Object selected = xAxisValues.getSelectedItem();
		if (selected instanceof Double)
			renderer.setSecondAxisValue((Double)selected);
		// The range is made automatic before redrawing, so the axes fit the newly chosen slice.
		renderer.getPlot().setRangeAuto();
		renderer.getPlot().refresh();
	}
	
	@Override
	public JPanel buildPanel()
	{
		JPanel pSelector = new JPanel(new FlowLayout(FlowLayout.LEFT, 5, 0));
		pSelector.add(new JLabel("Axis selection:            "));
		pSelector.add(xAxisSelector);
		
		JPanel p0 = new JPanel(new FlowLayout(FlowLayout.LEFT, 5, 0));
		p0.add(new JLabel("Second Axis value:    "));
		p0.add(xAxisValues);
		p0.add(lblAxisUnity);
		p0.add(isDisplayAll);;
		
		JPanel p1 = new JPanel(new GridLayout(0, 1));
		p1.add(pSelector);
		p1.add(p0);
		
		JPanel desk = new JPanel(new BorderLayout(5, 5));
		// Calling the parent's buildPanel creates the fields its initElt and refreshPanel use, so
		// they keep working in this subclass.
		desk.add(super.buildPanel(), BorderLayout.NORTH);
		desk.add(p1);
		return desk;
	}

	@SuppressWarnings("unchecked")
	public R getRenderer()
	{
		return super.getRenderer();
	}
}
