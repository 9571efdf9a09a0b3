/*
 * Edits a Range either by hand, through min and max value fields, or automatically, by copying the
 * bounds of a default range. The check box and both fields' focus-loss handlers feed initElt,
 * which writes bounds into elt in place. refreshPanel then enables or disables the fields and
 * shows elt's bounds. buildPanel must run before isAutoRange, refreshPanel or initElt, since it
 * creates the widgets they use.
 */
package com.valvaNex.getter.getterUiPanel;

import com.valvaNex.tools.Data_Area;
import com.zenveza.Range;

import java.awt.GridLayout;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JCheckBox;
import javax.swing.JPanel;

public class RangeConfigPanel extends UiConfigPanel<Range> {

	private Range defaultRange;
	private JCheckBox autoRange;
	private Data_Area maxValue;
	private Data_Area minValue;

	public RangeConfigPanel(String name, Range r, Range defaultR) {
		super(name, r);
		// With the constructors that take only one range, the default is the same object as elt,
		// so auto mode copies elt's bounds onto itself.
		defaultRange = defaultR;
	}

	public RangeConfigPanel(String name, Range r) {
		this(name, r, r);
	}

	public RangeConfigPanel(Range r) {
		this(r, r);
	}

	public RangeConfigPanel(Range r, Range defaultR) {
		this("Range Config Panel", r, defaultR);
	}

	public JPanel buildPanel() {
		autoRange = new JCheckBox("Auto-Adjust range");
		autoRange.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				initElt();
				refreshPanel();
			}
		});
		minValue = new Data_Area("Min range value :", 16) {
			public void focusLost(FocusEvent e) {
				super.focusLost(e);
				initElt();
			}
		};
		maxValue = new Data_Area("Max range value :", 16) {
			public void focusLost(FocusEvent e) {
				super.focusLost(e);
				initElt();
			}
		};
		// Auto mode starts checked only when elt equals the default, as it always does with the
		// one-range constructors.
		if (elt.equals(defaultRange)) autoRange.setSelected(true);

		JPanel desk = new JPanel(new GridLayout(3, 1));
		desk.add(autoRange);
		desk.add(maxValue);
		desk.add(minValue);
		return desk;
	}

	public boolean isAutoRange() {
		return autoRange.isSelected();
	}

	public void refreshPanel() {
		if (isAutoRange()) {
			minValue.setEnabled(false);
			maxValue.setEnabled(false);
		} else {
			minValue.setEnabled(true);
			maxValue.setEnabled(true);
		}
		// Fields show elt's bounds in both modes, so auto mode displays the default bounds greyed
		// out.
		minValue.setValue(elt.getLowerBound());
		maxValue.setValue(elt.getUpperBound());

	}

	public void initElt() {
		// elt takes the bounds of defaultRange, which itself is left untouched.
		if (isAutoRange()) {
			elt.setLowerBound(defaultRange.getLowerBound());
			elt.setUpperBound(defaultRange.getUpperBound());
		} else {
			elt.setLowerBound(minValue.getValue());
			elt.setUpperBound(maxValue.getValue());
		}
	}

	public void setAutoRange(boolean state) {
		autoRange.setSelected(state);
	}

}
