/*
 * Lets the user choose one curve renderer of a multi-curve renderer from a combo box and shows
 * that curve's own configuration panel below it. buildPanel walks the renderer's curves once,
 * filling the combo and collecting each curve's configuration panel in the same order. initElt
 * then applies every collected panel, not only the one on screen, and needs buildPanel to have run
 * first.
 */
package com.zenveza.xyploter.data.ui.configPanel;

import com.valvaNex.getter.getterUiPanel.ToolConfigPanel;
import com.valvaNex.getter.getterUiPanel.UiConfigPanel;
import com.zenveza.xyploter.data.renderer.CurveRenderer;
import com.zenveza.xyploter.data.renderer.CurvesRenderer;
import com.zenveza.xyploter.data.renderer.XYLineRenderer;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.JComboBox;
import javax.swing.JPanel;

public class XYLinesConfigPanel extends UiConfigPanel<CurvesRenderer>
{
	private JComboBox<CurveRenderer> listCurve;
	/**
	 * Filled by buildPanel with one configuration panel per curve, in the order of the combo box.
	 */
	private ArrayList<ToolConfigPanel> listConfigPanel;
	/**
	 * Holds the configuration panel of the selected curve; it is swapped on each selection.
	 */
	private JPanel panelRenderer;
	
	public XYLinesConfigPanel(CurvesRenderer renderer)
	{
		super("Curves Config Panel", renderer);
	}

	@Override
	public JPanel buildPanel()
	{
		panelRenderer = new JPanel(new BorderLayout());
		listConfigPanel = new ArrayList<ToolConfigPanel>();
		
		listCurve = new JComboBox<CurveRenderer>();
		
		Iterator<CurveRenderer> iter = elt.iterator();
		
		while (iter.hasNext())
		{
			CurveRenderer curveRenderer = iter.next();
			listCurve.addItem(curveRenderer);
			listConfigPanel.add(curveRenderer.getConfigPanel());
		}

		// The listener is attached after the items are added, so the first item's automatic
		// selection fires nothing, and the center area stays empty until the user picks a curve.
		listCurve.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				panelRenderer.removeAll();
				// Assumes every item in the combo is an XYLineRenderer; any other CurveRenderer
				// would fail this cast.
				panelRenderer.add((((XYLineRenderer<?, ?>)listCurve.getSelectedItem()).getConfigPanel()).getPanel());
				// revalidate and repaint are needed so Swing lays out and draws the new child
				// after removeAll.
				panelRenderer.revalidate();
				panelRenderer.repaint();
			}
		});

		JPanel desk = new JPanel(new BorderLayout());
		desk.add(listCurve, BorderLayout.NORTH);
		desk.add(panelRenderer, BorderLayout.CENTER);
		return desk;
	}

	@Override
	public void refreshPanel()
	{
		
	}

	@Override
	public void initElt()
	{
		Iterator<ToolConfigPanel> iter = listConfigPanel.iterator();
		
		while (iter.hasNext())
		{
			iter.next().initElt();
		}
	}
}
