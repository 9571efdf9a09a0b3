/*
 * Edits a MyStroke as a line style from MyLine.getStrokes plus a width from 1 to 14 pixels.
 * Changing either combo box makes initElt rebuild elt from the chosen style and width, while
 * refreshPanel moves both combo boxes to match elt. The enabled flag on the style combo box serves
 * as a guard that keeps refreshPanel's own selection changes from calling initElt.
 */
package com.valvaNex.getter.getterUiPanel;

import com.valvaNex.myawt.MyLine;
import com.valvaNex.myawt.MyStroke;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;

public class StrokeConfigPanel extends UiConfigPanel<MyStroke> {

	private JComboBox<MyLine> selector = new JComboBox<MyLine>(
			MyLine.getStrokes());
	private JComboBox<String> widthSelector = new JComboBox<String>();

	private class StrokeRenderer implements ListCellRenderer<MyLine> {
		public Component getListCellRendererComponent(
				JList<? extends MyLine> list, MyLine value, int index,
				boolean isSelected, boolean cellHasFocus) {
			return value;
		}
	}

	public StrokeConfigPanel(String name, MyStroke stroke) {
		super(name, stroke);
		// Width items sit at index i - 1, so index 0 is 1 px and index 13 is 14 px; initElt and
		// refreshPanel both rely on this offset.
		for (int i = 1; i < 15; i++)
			widthSelector.addItem(i + " px");
		refreshPanel();
	}

	public StrokeConfigPanel(MyStroke stroke) {
		this("Stroke Config Panel", stroke);
	}

	@Override
	protected JPanel buildPanel() {
		selector.setRenderer(new StrokeRenderer());

		JPanel pStyle = new JPanel(new BorderLayout(0, 0));
		pStyle.add(new JLabel("Style: "));
		pStyle.add(selector, "East");

		JPanel pWidth = new JPanel(new BorderLayout(0, 0));
		pWidth.add(new JLabel("Width: "));
		pWidth.add(widthSelector, "East");

		JPanel desk = new JPanel(new BorderLayout(0, 5));
		desk.add(pStyle, "North");
		desk.add(pWidth, "South");
		selector.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (selector.isEnabled()) initElt();
			}
		});
		widthSelector.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (selector.isEnabled()) initElt();
			}
		});
		return desk;
	}

	@Override
	public void refreshPanel() {
		MyLine[] listStroke = MyLine.getStrokes();
		// A null elt becomes the first style's stroke, and setElt runs refreshPanel again with
		// that stroke.
		if (elt == null) setElt(listStroke[0].getStroke());
		else {
			boolean found = false;
			for (int i = 0; i < listStroke.length && !found; i++) {
				if (listStroke[i].getStroke().equals(elt)) {
					selector.setSelectedItem(listStroke[i]);
					found = true;
				}
			}
			// Disabled while the selections are moved, so both listeners skip initElt and elt is
			// not rebuilt partway through the update.
			selector.setEnabled(false);
			widthSelector.setSelectedIndex((int) elt.getLineWidth() - 1);
			if (!found) {
				// A stroke that matches no listed style is wrapped in a new MyLine and appended,
				// so the combo box can show it.
				MyLine myLine = new MyLine(elt);
				selector.addItem(myLine);
				selector.setSelectedItem(myLine);
			}
			selector.setEnabled(true);
		}
	}

	@Override
	public void initElt() {
		MyStroke stroke = ((MyLine) selector.getSelectedItem()).getStroke();
		// Width comes from the index, so index 2 gives a 3 px stroke; cap, join, miter limit and
		// dash are copied from the chosen style.
		elt = new MyStroke(widthSelector.getSelectedIndex() + 1,
				stroke.getEndCap(), stroke.getLineJoin(),
				stroke.getMiterLimit(), stroke.getDashArray(),
				stroke.getDashPhase());
	}
}
