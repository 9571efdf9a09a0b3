/*
 * Builds a two-tab Swing editor for an axis renderer: a General tab with the axis label, range and
 * log toggle, and a Renderer tab with grid and sub-grid strokes and colours plus tick and sub-tick
 * colours and fonts. buildPanel must run first, because it creates every field that refreshPanel
 * and initElt use. refreshPanel copies the renderer's values into the controls. initElt writes the
 * controls back into the renderer and its axis, then refreshes the axis. Two checkboxes can lock
 * the tick and tick-label colours to the matching grid colour darkened twice.
 */
package com.zenveza.xyploter.data.ui.configPanel;

import com.eldavel.configPanel.ConfigPanel_TextLine;
import com.valvaNex.getter.getterUiPanel.ColorConfigPanel;
import com.valvaNex.getter.getterUiPanel.FontConfigPanel;
import com.valvaNex.getter.getterUiPanel.RangeConfigPanel;
import com.valvaNex.getter.getterUiPanel.StrokeConfigPanel;
import com.valvaNex.getter.getterUiPanel.UiConfigPanel;
import com.zenveza.xyploter.axis.ui.AxisRenderer;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

/**
 * elt, inherited from UiConfigPanel, is used as the AxisRenderer being edited, and its getAxis()
 * supplies the label, range and log state.
 */
public class AxisConfigPanel extends UiConfigPanel<AxisRenderer> {

	private ConfigPanel_TextLine labelConfigPanel;

	private RangeConfigPanel rangeConfig;
	/**
	 * Log-scale toggle, disabled at build time when the range lower bound is not positive.
	 */
	private JCheckBox axisModeLog;

	private ColorConfigPanel gridColor; 
	private StrokeConfigPanel gridStroke;
	private ColorConfigPanel subGridColor; 
	private StrokeConfigPanel subGridStroke;

	/**
	 * When ticked, the tick and tick-label colours follow the grid colour darkened twice and their
	 * pickers are disabled. The sub-grid checkbox does the same for the sub-tick colours.
	 */
	private JCheckBox isSameAsGridColor;
	private JCheckBox isSameAsSubGridColor;

	private ColorConfigPanel tickColor; 
	private ColorConfigPanel tickLabelColor; 
	private FontConfigPanel tickFont;

	private ColorConfigPanel subTickColor; 
	private ColorConfigPanel subTickLabelColor; 
	private FontConfigPanel subTickFont;

	public AxisConfigPanel(AxisRenderer renderer) {
		// The renderer's config name is passed up as this panel's name, and getName() then
		// prefixes the names of the child panels.
		super(renderer.getConfigName(),renderer);
	}

	@Override
	public JPanel buildPanel(){

		// Every control is created here and seeded from the renderer, so the fields stay null
		// until buildPanel has run.
		labelConfigPanel = new ConfigPanel_TextLine(getName()+"_Label"
				,elt.getAxis().getLabel());

		axisModeLog=new JCheckBox("Set axis in Log");
		axisModeLog.setSelected(elt.getAxis().isLog());

		rangeConfig= new RangeConfigPanel(elt.getAxis().getRange(),elt.getAxis().getRangeMax());
		// Log scale needs a strictly positive range, so with a lower bound of 0 or below the log
		// checkbox is disabled, although it keeps its selected state.
		if(elt.getAxis().getRange().getLowerBound()<=0)
			axisModeLog.setEnabled(false);

		gridStroke= new StrokeConfigPanel(getName()+"_Grig",elt.getGridStroke());
		// Overriding actionPerformed makes a grid colour change re-run the same-colour rule, so
		// locked tick colours follow the new grid colour.
		gridColor= new ColorConfigPanel(getName()+"_Grig",elt.getGridColor()){
			public void actionPerformed(ActionEvent e){
				initGridColorSelection();
			}
		};

		isSameAsGridColor= new JCheckBox("Use same darker color as Grid for Tick renderer.");
		// Starts unticked. refreshPanel later ticks it when the current colours already match the
		// darkened grid colour.
		isSameAsGridColor.setSelected(false);
		isSameAsGridColor.addActionListener(new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent e){
				initGridColorSelection();
			}
		});
		
		tickColor= new ColorConfigPanel(getName()+"_Tick",elt.getTickColor()){
			public void actionPerformed(ActionEvent e){
				// Picking a tick colour also copies it into the tick-label picker, so the two
				// start out equal. The label colour can still be changed separately afterwards.
				tickLabelColor.setElt(tickColor.getElt());
			}
		};
		tickLabelColor = new ColorConfigPanel(getName()+"_TickLabel",elt.getTickLabelColor());
		tickFont= new FontConfigPanel(getName()+"_Tick",elt.getTickFont());


		subGridStroke= new StrokeConfigPanel(getName()+"_SubGrig",elt.getSubGridStroke());
		subGridColor= new ColorConfigPanel(getName()+"_SubGrig",elt.getSubGridColor()){
			public void actionPerformed(ActionEvent e){
				initSubGridColorSelection();
			}
		};

		isSameAsSubGridColor= new JCheckBox("Use same darker color as Sub Grid for Sub Tick renderer.");
		isSameAsSubGridColor.setSelected(false);
		isSameAsSubGridColor.addActionListener(new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent e){
				initSubGridColorSelection();
			}
		}
		);

		subTickColor =  new ColorConfigPanel(getName()+"_SubTick",elt.getSubTickColor()){
			public void actionPerformed(ActionEvent e){
				// Same coupling for sub-ticks: the sub-tick colour is copied into the sub-tick
				// label picker.
				subTickLabelColor.setElt(subTickColor.getElt());
			}
		};

		subTickLabelColor = new ColorConfigPanel(getName()+"_SubTickLabel",elt.getSubTickLabelColor());
		subTickFont= new FontConfigPanel(getName()+"_SubTick",elt.getSubTickFont());

		// These calls come only after every colour panel exists, because both methods touch the
		// tick pickers. With both checkboxes still unticked, they just enable the pickers.
		initGridColorSelection();
		initSubGridColorSelection();

		// make grid

		JPanel pModeLog= new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
		pModeLog.add(axisModeLog);

		// Overriding getInsets gives a fixed 5-pixel margin on every side around the range
		// controls and the log toggle.
		JPanel pRange_0= new JPanel(){
			private static final long serialVersionUID = 6909886734444508595L;

			public Insets getInsets(){
				return new Insets(5,5,5,5);
			}
		};
		pRange_0.setLayout(new BoxLayout(pRange_0, BoxLayout.Y_AXIS));
		pRange_0.add(rangeConfig.buildPanel());
		pRange_0.add(pModeLog);

		JPanel pRange= new JPanel(new BorderLayout(0,0));
		pRange.setBorder(BorderFactory.createTitledBorder(" Range : "));
		pRange.add(pRange_0,BorderLayout.NORTH);

		JPanel pGridColor= new JPanel(new BorderLayout(0,0));
		pGridColor.add( new JLabel("Grid Color :"));
		pGridColor.add(gridColor.getPanel(),BorderLayout.EAST);

		JPanel pSameAsGridColor= new JPanel(new BorderLayout(0,0));
		pSameAsGridColor.add(isSameAsGridColor);

		JPanel pTickColor= new JPanel(new BorderLayout(0,0));
		pTickColor.add( new JLabel("Tick Color :"));
		pTickColor.add(tickColor.getPanel(),BorderLayout.EAST);

		JPanel pTickLabelColor= new JPanel(new BorderLayout(0,0));
		pTickLabelColor.add( new JLabel("Tick Label Color :"));
		pTickLabelColor.add(tickLabelColor.getPanel(),BorderLayout.EAST);

		JPanel pTickFont= new JPanel(new BorderLayout(0,0));
		pTickFont.add( new JLabel("Font :"));
		pTickFont.add(tickFont.getPanel(),BorderLayout.EAST);


		JPanel pSubGridColor= new JPanel(new BorderLayout(0,0));
		pSubGridColor.add( new JLabel("Sub Grid Color :"));
		pSubGridColor.add(subGridColor.getPanel(),BorderLayout.EAST);

		JPanel pSameAsSubGridColor= new JPanel(new BorderLayout(0,0));
		pSameAsSubGridColor.add(isSameAsSubGridColor);

		JPanel pSubTickColor= new JPanel(new BorderLayout(0,0));
		pSubTickColor.add( new JLabel("Subtick Color :"));
		pSubTickColor.add(subTickColor.getPanel(),BorderLayout.EAST);

		JPanel pSubTickLabelColor= new JPanel(new BorderLayout(0,0));
		pSubTickLabelColor.add( new JLabel("Subtick Label Color :"));
		pSubTickLabelColor.add(subTickLabelColor.getPanel(),BorderLayout.EAST);

		JPanel pSubTickFont= new JPanel(new BorderLayout(0,0));
		pSubTickFont.add( new JLabel("Font :"));
		pSubTickFont.add(subTickFont.getPanel(),BorderLayout.EAST);


		JPanel pGrid_0= new JPanel();
		pGrid_0.setLayout(new BoxLayout(pGrid_0, BoxLayout.Y_AXIS));
		pGrid_0.setBorder(BorderFactory.createTitledBorder(" Grid : "));

		pGrid_0.add(gridStroke.getPanel());
		pGrid_0.add(Box.createRigidArea(new Dimension(0,2)));
		pGrid_0.add(pGridColor);
		pGrid_0.add(Box.createRigidArea(new Dimension(0,2)));
		pGrid_0.add(pSameAsGridColor);
		pGrid_0.add(Box.createRigidArea(new Dimension(0,2)));
		pGrid_0.add(pTickColor);
		pGrid_0.add(Box.createRigidArea(new Dimension(0,2)));
		pGrid_0.add(pTickLabelColor);
		pGrid_0.add(Box.createRigidArea(new Dimension(0,2)));
		pGrid_0.add(pTickFont);


		JPanel pGrid_1= new JPanel();
		pGrid_1.setLayout(new BoxLayout(pGrid_1, BoxLayout.Y_AXIS));
		pGrid_1.setBorder(BorderFactory.createTitledBorder(" Sub Grid : "));

		pGrid_1.add(subGridStroke.getPanel());
		pGrid_1.add(Box.createRigidArea(new Dimension(0,2)));
		pGrid_1.add(pSubGridColor);
		pGrid_1.add(Box.createRigidArea(new Dimension(0,2)));
		pGrid_1.add(pSameAsSubGridColor);

		pGrid_1.add(Box.createRigidArea(new Dimension(0,2)));
		pGrid_1.add(pSubTickColor);
		pGrid_1.add(Box.createRigidArea(new Dimension(0,2)));
		pGrid_1.add(pSubTickLabelColor);
		pGrid_1.add(Box.createRigidArea(new Dimension(0,2)));
		pGrid_1.add(pSubTickFont);

		// One row and two columns: grid settings on the left, sub-grid settings on the right.
		JPanel pGrid= new JPanel(new GridLayout(1,2,0,0)){
			private static final long serialVersionUID = -6953138697758760601L;

			public Insets getInsets(){
				return new Insets(5,5,5,5);
			}
		};
		pGrid.add(pGrid_0);
		pGrid.add(pGrid_1);

		JPanel pGeneral= new JPanel();
		pGeneral.setLayout(new BoxLayout(pGeneral, BoxLayout.X_AXIS));
		pGeneral.add(labelConfigPanel.getPanel());
		pGeneral.add(pRange);


		JTabbedPane tabbedPane= new JTabbedPane();
		tabbedPane.addTab("General", null, pGeneral,"Defined general parameter");
		tabbedPane.addTab("Renderer", null, pGrid,"Defined renderer");


		JPanel desk= new JPanel(new BorderLayout());
		desk.add(tabbedPane);

		return desk;
	}

	/**
	 * Pulls every value from the renderer and its axis into the controls, then works out the two
	 * same-colour checkboxes from the colours themselves, since no flag for them is stored.
	 */
	public void refreshPanel(){

		labelConfigPanel.refreshPanel();
		labelConfigPanel.setVisible(elt.isLabelVisible());
		labelConfigPanel.setColor(elt.getLabelColor());
		labelConfigPanel.setFont(elt.getLabelFont());

		gridColor.setElt(elt.getGridColor());
		gridStroke.setElt(elt.getGridStroke());
		subGridColor.setElt(elt.getSubGridColor());
		subGridStroke.setElt(elt.getSubGridStroke());

		tickColor.setElt(elt.getTickColor());
		tickLabelColor.setElt(elt.getTickLabelColor());
		tickFont.setElt(elt.getTickFont());

		subTickColor.setElt(elt.getSubTickColor());
		subTickLabelColor.setElt(elt.getSubTickLabelColor());
		subTickFont.setElt(elt.getSubTickFont());

		axisModeLog.setSelected(elt.getAxis().isLog());

		rangeConfig.setElt(elt.getAxis().getRange());
		rangeConfig.setAutoRange(elt.getAxis().isAutoRange());

		// Ticked only when the tick and tick-label colours are equal and both match the grid
		// colour darkened twice. Color.darker scales each channel by 0.7, so a grid of
		// (200,200,200) needs ticks of (98,98,98): 200 becomes 140, then 140 becomes 98.
		isSameAsGridColor.setSelected(tickColor.getElt().equals(tickLabelColor.getElt()) 
				&& tickColor.getElt().equals(gridColor.getElt().darker().darker()));
		isSameAsSubGridColor.setSelected(subTickColor.getElt().equals(subTickLabelColor.getElt()) 
				&& subTickColor.getElt().equals(subGridColor.getElt().darker().darker()));

		// Re-applies the locks, so a checkbox ticked just above also disables its pickers.
		initGridColorSelection();
		initSubGridColorSelection();
		
		elt.getAxis().refresh();
	}

	/**
	 * Reverse of refreshPanel: writes the controls back into the renderer and its axis.
	 */
	public void initElt(){

		labelConfigPanel.initElt();
		elt.setLabelDisplay(labelConfigPanel.isVisible());
		elt.setLabelColor(labelConfigPanel.getColor());
		elt.setLabelFont(labelConfigPanel.getFont());

		elt.setGridColor(gridColor.getElt());
		elt.setGridStroke(gridStroke.getElt());
		elt.setSubGridColor(subGridColor.getElt());
		elt.setSubGridStroke(subGridStroke.getElt());

		elt.setTickColor(tickColor.getElt());
		elt.setTickLabelColor(tickLabelColor.getElt());
		elt.setTickFont(tickFont.getElt());

		elt.setSubTickColor(subTickColor.getElt());
		elt.setSubTickLabelColor(subTickLabelColor.getElt());
		elt.setSubTickFont(subTickFont.getElt());

		// setLogAxis returns false when the change is not applied. The checkbox is then reset to
		// the axis's actual mode, so the editor never shows a log state the axis refused.
		if(!elt.getAxis().setLogAxis(axisModeLog.isSelected()))
			axisModeLog.setSelected(elt.getAxis().isLog());

		elt.getAxis().setRangeAuto(rangeConfig.isAutoRange());
		// A manual range is pushed only when auto-range is off, so the edited bounds are ignored
		// while auto-range is on.
		if(!rangeConfig.isAutoRange()){
			elt.getAxis().setRange(rangeConfig.getElt());
		}
		// Refresh comes last, after every axis setting has been applied.
		elt.getAxis().refresh();
	}

	/**
	 * Applies the grid lock. When ticked, both tick pickers get the grid colour darkened twice and
	 * are disabled. When unticked, they are only re-enabled and keep whatever colour they last
	 * had.
	 */
	private void initGridColorSelection(){
		if(isSameAsGridColor.isSelected()){
			tickColor.setEnabled(false);
			tickColor.setElt(gridColor.getElt().darker().darker());
			tickLabelColor.setEnabled(false);
			tickLabelColor.setElt(gridColor.getElt().darker().darker());
		}else{
			tickColor.setEnabled(true);
			tickLabelColor.setEnabled(true);
		}
	}

	/**
	 * Same rule for the sub-grid. The trailing setEnabled calls repeat the branch result, so the
	 * pickers' enabled state always equals the inverse of the checkbox.
	 */
	private void initSubGridColorSelection(){
		if(isSameAsSubGridColor.isSelected()){
			subTickColor.setEnabled(false);
			subTickColor.setElt(subGridColor.getElt().darker().darker());
			subTickLabelColor.setEnabled(false);
			subTickLabelColor.setElt(subGridColor.getElt().darker().darker());
		}else{
			subTickColor.setEnabled(true);
			subTickLabelColor.setEnabled(true);
		}
	
		subTickColor.setEnabled(!isSameAsSubGridColor.isSelected());
		subTickLabelColor.setEnabled(!isSameAsSubGridColor.isSelected());


	}
}
