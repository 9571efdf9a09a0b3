/*
 * A short right-aligned text field that reads back a single character and accepts quoted or
 * escaped forms.
 */
package com.valvaNex.getter;

import javax.swing.JTextField;

public class GetterChar extends GetterString {

	/**
	 * Default constructor.
	 */
	public GetterChar(String label, String unity) {
		super(label, 4, unity);
		getter.setHorizontalAlignment(JTextField.RIGHT);
	}

	/**
	 * Default constructor.
	 */
	public GetterChar(String label) {
		super(label, 4);
		getter.setHorizontalAlignment(JTextField.RIGHT);
	}

	public void setText(char c) {
		setItemValue(Character.toString(c));
	}

	@Override
	public String getText() {
		return getter.getText();
	}

	/**
	 * Render a char of a string like form
	 */
	public char getChar() {

		// Single quotes are stripped first, so 'x' becomes x.
		String txt = getter.getText().trim().replaceAll("'", "");

		// Two characters including a backslash form an escape: the character after the backslash
		// is mapped, so backslash-n gives a newline and an unknown letter is returned as is.
		if (txt.length() == 2 && txt.contains("\\")) {

			char c = txt.charAt(txt.indexOf("\\") + 1);

			switch (c) {
			case 'b':
				return '\b';
			case 't':
				return '\t';
			case 'n':
				return '\n';
			case 'f':
				return '\f';
			case 'r':
				return '\r';
			case '"':
				return '"';
			case '\\':
				return '\\';
			default:
				return c;
			}

		}

		if (txt.isEmpty())
			return '\0';

		// Longer text keeps only its last character; for example, "ab" gives 'b'.
		return txt.charAt(txt.length() - 1);
	}
}
