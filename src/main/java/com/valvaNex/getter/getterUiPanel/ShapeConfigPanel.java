/*
 * Picks a MyShape from MyShape.getShapes and sets whether it is visible. The combo box and the
 * Visible check box both call initElt, which sets the chosen shape's visibility from the check box
 * and makes that shape elt. refreshPanel goes the other way and moves the widgets to match elt.
 */
package com.valvaNex.getter.getterUiPanel;

import com.valvaNex.myawt.MyShape;

import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;

public class ShapeConfigPanel extends UiConfigPanel<MyShape> {

	private JComboBox<MyShape> selector = new JComboBox<MyShape>(
			MyShape.getShapes());
	private JCheckBox isShapeVisisble = new JCheckBox("Visible");

	private class shapeRenderer implements ListCellRenderer<MyShape> {
		public Component getListCellRendererComponent(JList<? extends MyShape> list, MyShape value,
				int index, boolean isSelected, boolean cellHasFocus) {
			// Each MyShape is itself the component drawn in the list cell, whatever its selection
			// or focus state.
			return value;
		}
	}

	public ShapeConfigPanel(String name, MyShape shape) {
		super(name, shape);
		// The combo box and check box are field initialisers, so they exist here.
		refreshPanel();
	}

	public ShapeConfigPanel(MyShape shape) {
		this("Shape Config Panel", shape);
	}

	@Override
	protected JPanel buildPanel() {
		selector.setRenderer(new shapeRenderer());
		selector.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				initElt();
			}
		});
		isShapeVisisble.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				initElt();
			}
		});
		JPanel desk = new JPanel(new FlowLayout());
		desk.add(selector);
		desk.add(isShapeVisisble);
		return desk;
	}

	@Override
	public void refreshPanel() {
		// Set first: selecting an item runs initElt, which reads the check box. No shape shows
		// unchecked.
		isShapeVisisble.setSelected(elt != null && elt.isVisible());
		MyShape[] listShape = MyShape.getShapes();
		if (elt != null) {
			// A shape that matches nothing leaves the selection as it was.
			for (int i = 0; i < listShape.length; i++) {
				if (listShape[i].equals(elt))
					selector.setSelectedItem(listShape[i]);
			}
		} else
			selector.setSelectedItem(listShape[0]);
	}

	@Override
	public void initElt() {
		MyShape shape = (MyShape) selector.getSelectedItem();
		// Visibility is set on the object held in the combo box's model, and that same object
		// becomes elt.
		shape.setVisible(isShapeVisisble.isSelected());
		elt = shape;
	}

}
