/*
 * Configuration panel for the shift filters, with one radio button per filter from
 * ShiftFilter.getCurveShiftFilter, a point-count combo box and a result-filename field. The radio
 * buttons and the filters array share indexes, which is how getSelectedFilter maps the checked
 * button back to a filter. The dialog reads the choices through the getters, and update pre-fills
 * the filename from the selected files.
 */
package com.zenveza.filterProcess.shiftFilter.ui;

import com.file.manager.Filepath;
import com.valvaNex.getter.GetterString;
import com.zenveza.curve.data.list.Curves;
import com.zenveza.filterProcess.shiftFilter.ShiftFilter;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

import touchstoneEditor.ui.CurveUtilityConfigPanel;
import touchstoneEditor.ui.CurveUtilityDialog;

public class FilterPanel extends CurveUtilityConfigPanel {
	
	private static final long serialVersionUID = -8807087701331142133L;
	private ShiftFilter[] filters;
	private JRadioButton[] optFilter;
	private JComboBox<Integer> selNbPoint;
	private JPanel pOption;
	private GetterString filename;

	public FilterPanel(CurveUtilityDialog parent) {
		super(parent,1);
		
		filters = ShiftFilter.getCurveShiftFilter();
		
		optFilter = new JRadioButton[filters.length];
		for(int i=0;i<filters.length;i++) optFilter[i] = new JRadioButton(filters[i].getDescription());
		// The second filter is checked by default, so the filter list must hold at least two
		// entries or this index fails.
		optFilter[1].setSelected(true);
		
		ButtonGroup group1 = new ButtonGroup();
		for (int i=0;i<optFilter.length;i++) group1.add(optFilter[i]);

		selNbPoint = new JComboBox<Integer>();
		// The items are 1 to 100, then 200 to 1000 in steps of 100, which makes 109 values in all.
		for(int i=1;i<=100;i++) selNbPoint.addItem(i);
		for(int i=200;i<=1000;i=i+100) selNbPoint.addItem(i);
		// Index 2 selects the value 3.
		selNbPoint.setSelectedIndex(2);
		
		JPanel pTypFilter = new JPanel(new GridLayout(0,1));
			pTypFilter.setBorder(BorderFactory.createTitledBorder(" Algorithm "));
			for(int i=0;i<optFilter.length;i++) pTypFilter.add(optFilter[i]);
		
		pOption = new JPanel(new FlowLayout());
			pOption.setBorder(BorderFactory.createTitledBorder(" Option "));
			pOption.add(new JLabel("Nb Point"));
			pOption.add(selNbPoint);
			

			
		filename = new GetterString("Result filename :",15);

		// A GridLayout with a non-zero row count ignores the column count, so the three panels
		// added below would share one row.
		JPanel optionPanel = new JPanel(new GridLayout(1,2));
		optionPanel.add(filename.getPanel());
		optionPanel.add(pTypFilter);
		optionPanel.add(pOption);

		JPanel configPanel = new JPanel(new BorderLayout());
		// A Swing component has only one parent, so adding the filename panel here moves it out of
		// optionPanel and into the south of configPanel.
		configPanel.add(filename.getPanel(),BorderLayout.SOUTH);
		configPanel.add(optionPanel);

		setPanel(configPanel);
	}

	@Override
	public void setEnabled(boolean enabled) {
		for(int i=0;i<optFilter.length;i++) optFilter[i].setEnabled(enabled);
		selNbPoint.setEnabled(enabled);
		// These components are the "Nb Point" label and the combo box, so the combo box is set
		// twice.
		for(Component component : pOption.getComponents()) {
			component.setEnabled(enabled);
		}
	}
	
	public int getNbPoint() {
		try {
			return (Integer) selNbPoint.getSelectedItem();
		} catch(Exception e) {
			// A null selection unboxes to a NullPointerException, which is caught here and
			// replaced by a count of 2.
			return 2;
		}
	}
	
	
	public ShiftFilter getSelectedFilter() {
		for(int i=0;i<optFilter.length;i++) {
			if(optFilter[i].isSelected()) {
				return filters[i];
			}
		}
		// The result is null only when no radio button is checked.
		return null;
	}
	
	public String getFilename() {
		return filename.getText();
	}

	@Override
	public void update(int id, Curves curves,Filepath[] filepath) {
		if(filepath!=null) {			
			// The name comes from the first path, with the path count added when there are
			// several; three files give "name(3)". The array must be non-empty when it is not
			// null.
			filename.setItemValue(filepath[0].getFilename()+(filepath.length>1?"("+filepath.length+")":""));
		}
	}

}
