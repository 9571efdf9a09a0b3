/*
 * Lets the user pick a Font: a read-only text field shows the current font's name and size, and a
 * Select button opens a GetFontConfigPanel in a MsgBox, seeded with the current font. OK stores
 * the selected font through setElt; cancelling resets the dialog panel back to elt.
 */
package com.valvaNex.getter.getterUiPanel;

import com.valvaNex.MsgBox;
import com.valvaNex.getter.getterUiPanel.tools.GetFontConfigPanel;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.Insets;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;

public class FontConfigPanel extends UiConfigPanel<Font> {
	private TextField lblFont;
	private GetFontConfigPanel configPanel = null;

	public FontConfigPanel(String name, Font defaultFont) {
		super(name, defaultFont);
		lblFont = new TextField();
		lblFont.setEditable(false);
		// setElt runs refreshPanel, which writes to lblFont, so the text field must be created
		// first.
		setElt(defaultFont);
	}

	public FontConfigPanel(Font defaultFont) {
		this("Font Config Panel", defaultFont);
	}

	protected JPanel buildPanel() {
		JButton button = new JButton("Select");
		button.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				configPanel = new GetFontConfigPanel(
						elt);
				MsgBox msgBox = new MsgBox(
						"Font Selector Panel", configPanel);
				if (msgBox.click_Ok()) {
					setElt(configPanel.getSelectedFont());
				} else {
					configPanel.setSelectedFont(elt);
				}
			}
		});
		JPanel desk = new JPanel(new BorderLayout(15, 5)) {
			public Insets getInsets() {
				return new Insets(5, 5, 5, 5);
			}
		};
		desk.add(lblFont);
		desk.add(button, "East");
		return desk;
	}

	public void refreshPanel() {
		lblFont.setText(elt.getFontName() + ", "
				+ elt.getSize());
		if (configPanel != null) configPanel.setSelectedFont(elt);
	}

	public void initElt() {
		if (configPanel != null) {
			// Direct assignment skips refreshPanel, so the label is not updated here.
			elt = configPanel.getSelectedFont();
		}
	}
}
