/*
 * Lets the user pick a Color: the panel paints a rounded swatch of the current color beside a
 * Select button. The button opens a JColorChooser in a MsgBox, seeded with that color. OK stores
 * the chosen color through setElt, which repaints via refreshPanel, and then calls this class's
 * own empty actionPerformed hook. The chooser is kept in a field, so refreshPanel and initElt can
 * sync with it once a dialog has been opened.
 */
package com.valvaNex.getter.getterUiPanel;

import com.valvaNex.MsgBox;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JPanel;

public class ColorConfigPanel extends UiConfigPanel<Color> implements
		ActionListener {

	/**
	 * Height in pixels of the swatch, centred vertically in the panel.
	 */
	private static final int height = 12;
	private JButton btSelec;
	private JPanel desk;
	private JColorChooser colorChooser = null;

	public ColorConfigPanel(String name, Color color) {
		super(name, color);
		btSelec = new JButton("Select");
	}

	public ColorConfigPanel(Color color) {
		this("Color Config Panel", color);
	}

	public void setEnabled(boolean state) {
		btSelec.setEnabled(state);
	}

	public void actionPerformed(ActionEvent e) {
		// nothing to do
	}

	protected JPanel buildPanel() {
		desk = new JPanel(new BorderLayout()) {
			public Insets getInsets() {
				// The 65-pixel left inset keeps the East button clear of the swatch, which is
				// drawn starting at x = 5.
				return new Insets(0, 65, 0, 5);
			}

			public void paint(Graphics g) {
				super.paint(g);
				Dimension dim = getSize();

				// Top margin that centres the swatch: a 30-pixel-high panel gives h = (30 - 12) /
				// 2 = 9, so the swatch spans 30 - 18 = 12 pixels.
				int h = ((int) dim.getHeight() - height) / 2;

				g.setColor(elt);
				g.fillRoundRect(5, h, (int) dim.getWidth() - 90, (int) dim
						.getHeight()
						- 2 * h, 5, 5);
				g.setColor(Color.BLACK);
				g.drawRoundRect(5, h, (int) dim.getWidth() - 90, (int) dim
						.getHeight()
						- 2 * h, 5, 5);
			}
		};
		desk.add(btSelec, "East");
		btSelec.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				colorChooser = new JColorChooser();
				colorChooser.setColor(elt);
				MsgBox msgbox = new MsgBox(null, "Select color",
						colorChooser);
				if (msgbox.click_Ok()) {
					if (ColorConfigPanel.this
							.setElt(ColorConfigPanel.this.colorChooser
									.getColor()))
						ColorConfigPanel.this.actionPerformed(ae);
				}
			}
		});
		return desk;
	}

	public void refreshPanel() {
		if (colorChooser != null) colorChooser.setColor(elt);
		desk.repaint();
	}

	public void initElt() {
		// Before any dialog has been opened there is no chooser, and elt keeps its constructor
		// value.
		if (colorChooser != null) {
			setElt(colorChooser.getColor());
		}
	}

}
