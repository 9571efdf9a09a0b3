/*
 * Shows a tabbed editor for a plot renderer: a general tab with title, background colors and
 * legend toggle, X and Y axis tabs built from the axes' own configuration panels, and a curves
 * tab. The constructor adds an Apply button that runs initElt and an InfoBox report when it
 * throws, and a default-settings button that resets the renderer and reloads the widgets. initElt
 * first lets each sub-panel write its values, then sets the colors and legend and redraws the
 * whole plot; refreshPanel goes the other way. Both read fields assigned in buildPanel, so the
 * panel must be built before either button is used.
 */
package com.zenveza.xyploter.data.ui.configPanel;

import com.eldavel.configPanel.ConfigPanel_TextLine;
import com.valvaNex.InfoBox;
import com.valvaNex.getter.getterUiPanel.ColorConfigPanel;
import com.valvaNex.getter.getterUiPanel.ToolConfigPanel;
import com.valvaNex.getter.getterUiPanel.UiConfigPanel;
import com.zenveza.xyploter.data.renderer.XYPlotRenderer;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

public class XYPlotConfigPanel extends UiConfigPanel<XYPlotRenderer>
{
	private ColorConfigPanel backgroundColor;
	private ColorConfigPanel plotBackgroundColor;
	/**
	 * Both axis panels come from the axes themselves in buildPanel; this class only calls initElt,
	 * refreshPanel and getPanel on them.
	 */
	private ToolConfigPanel xAxisConfig;
	private ToolConfigPanel yAxisConfig;
	private XYCurvesConfigPanel curvesConfig;

	private JCheckBox isLegendDisplay;
	private ConfigPanel_TextLine titleConfigPanel;

	public XYPlotConfigPanel(XYPlotRenderer renderer)
	{
		super("PlotConfig", renderer);

		JButton bt1 = new JButton("Apply");
		bt1.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				// Exceptions from any step of initElt land here; the steps that ran before the
				// failing one have already changed the plot.
				try
				{
					initElt();
				}
				catch (Exception e1)
				{
					@SuppressWarnings("unused")
					InfoBox message = new InfoBox("An error has occur.\n" + e1.toString() + "Please check this one before continue.");
				}
			}
		});
		addButton(bt1);

		JButton bt2 = new JButton("Set default config");
		bt2.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				// After resetting, refreshPanel reloads the widgets from the new defaults and also
				// redraws the plot.
				getElt().setDefaultGraphicConfig();
				refreshPanel();
			}
		});
		this.addButton(bt2);
	}

	@Override
	public JPanel buildPanel()
	{
		backgroundColor = new ColorConfigPanel(getName() + "_Background", elt.getBackgroundColor());
		plotBackgroundColor = new ColorConfigPanel(getName() + "_PlotBackground", elt.getPlotBackgroundColor());

		// Fixed insets replace the ones the titled border would supply, leaving 15 pixels at the
		// top and 5 on the other sides around the two-by-two grid of labels and color pickers.
		JPanel pColors = new JPanel(new GridLayout(2, 2, 0, 0))
		{
			public Insets getInsets()
			{
				return new Insets(15, 5, 5, 5);
			}
		};
		pColors.setBorder(BorderFactory.createTitledBorder("Color preference:"));
		pColors.add(new JLabel("Background Color"));
		pColors.add(backgroundColor.getPanel());
		pColors.add(new JLabel("Plot Background Color"));
		pColors.add(plotBackgroundColor.getPanel());

		JPanel pColorOption = new JPanel(new BorderLayout(0, 0));
		// Placing the grid at NORTH keeps it at its preferred height instead of stretching over
		// the free space.
		pColorOption.add(pColors, BorderLayout.NORTH);

		isLegendDisplay = new JCheckBox("Display legend");
		// The checkbox starts from the chart's current legend state; initElt writes its state back
		// to the chart.
		isLegendDisplay.setSelected(elt.getPlot().getChart().isLegendDisplay());

		titleConfigPanel = new ConfigPanel_TextLine("Title", elt.getPlot().getChart().getTitle());

		JPanel pGeneralOption = new JPanel(new BorderLayout(0, 5))
		{
			public Insets getInsets()
			{
				return new Insets(5, 5, 5, 5);
			}
		};
		pGeneralOption.add(titleConfigPanel.getPanel(), BorderLayout.WEST);
		pGeneralOption.add(pColorOption, BorderLayout.CENTER);
		pGeneralOption.add(isLegendDisplay, BorderLayout.SOUTH);

		xAxisConfig = elt.getPlot().getXAxis().getConfigPanel();
		yAxisConfig = elt.getPlot().getYAxis().getConfigPanel();
		curvesConfig = new XYCurvesConfigPanel(elt.getPlot());

		JTabbedPane pAxisOption = new JTabbedPane();
		// Each mnemonic is set by tab index, so keys 1 to 4 follow the order in which the tabs are
		// added; inserting a tab shifts these indices.
		pAxisOption.addTab("General", null, pGeneralOption, "Defined general options");
		pAxisOption.setMnemonicAt(0, KeyEvent.VK_1);
		pAxisOption.addTab("X-Axis options", null, xAxisConfig.getPanel(), "Defined X-Axis options");
		pAxisOption.setMnemonicAt(1, KeyEvent.VK_2);
		pAxisOption.addTab("Y-Axis options", null, yAxisConfig.getPanel(), "Defined Y-Axis options");
		pAxisOption.setMnemonicAt(2, KeyEvent.VK_3);
		pAxisOption.addTab("Curves editor", null, curvesConfig.getPanel(), "Open cuves parameters");
		pAxisOption.setMnemonicAt(3, KeyEvent.VK_4);

		JPanel desk = new JPanel(new BorderLayout(0, 15));
		desk.add(pAxisOption);
		return desk;
	}

	@Override
	public void initElt()
	{
		// The title, axis and curve sub-panels apply their own values before the colors are set
		// here.
		titleConfigPanel.initElt();
		xAxisConfig.initElt();
		yAxisConfig.initElt();
		curvesConfig.initElt();
		elt.setBackgroundColor(backgroundColor.getElt());
		elt.setPlotBackgroundColor(plotBackgroundColor.getElt());

		elt.getPlot().getChart().setDisplayLegendPanel(isLegendDisplay.isSelected());

		// A single refreshAll at the end redraws the plot once with all changes applied.
		elt.getPlot().refreshAll();
	}

	@Override
	public void refreshPanel()
	{
		titleConfigPanel.refreshPanel();
		xAxisConfig.refreshPanel();
		yAxisConfig.refreshPanel();

		backgroundColor.setElt(elt.getBackgroundColor());
		plotBackgroundColor.setElt(elt.getPlotBackgroundColor());

		isLegendDisplay.setSelected(elt.getPlot().getChart().getDisplayLegendPanel());

		// Redraws the plot after the widgets are reloaded, which the default-settings button
		// relies on to show the reset.
		elt.getPlot().refreshAll();
	}
}
