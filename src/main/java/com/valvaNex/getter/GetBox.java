package com.valvaNex.getter;

import com.valvaNex.MsgBox;

import java.awt.BorderLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class GetBox {

	/**
	 * Open a dialog box to enter a string.
	 * 
	 * @return String
	 */
	public static String getString(String msg) {
		// An empty string leaves the input field blank at first.
		return getString(msg, "");
	}

	/**
	 * Open a dialog box to enter a string.
	 * 
	 * @return String
	 */
	public static String getString(String msg, String filename) {
		// The field is 20 columns wide. It is pre-filled with filename so the user can edit a
		// suggested value.
		JTextField text = new JTextField(20);
		JPanel zone = new JPanel(new BorderLayout());

		zone.add(new JLabel(msg), BorderLayout.NORTH);
		zone.add(text);

		text.setText(filename);

		// --- Start of the box ---------------------------------------
		MsgBox box = new MsgBox("Enter", zone);

		// --- On box -------------------------------------------------
		if (box.click_Ok())
			return text.getText();

		// Null means the dialog was not confirmed with OK. An empty entry confirmed with OK
		// returns "".
		return null;
	}

}
