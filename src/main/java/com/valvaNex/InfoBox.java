/*
 * Dialog that shows a message, a container or only a title, built on the inherited message box but
 * with its Cancel button hidden, so the user can only acknowledge with OK.
 */
package com.valvaNex;

import java.awt.Container;
import java.awt.Frame;

import javax.swing.JFrame;

public class InfoBox extends MsgBox {

	protected InfoBox(Frame parent, String title) {
		super(parent, title);
	}

	public InfoBox(JFrame parent, String title, CharSequence label) {
		super(parent, title, label);
	}

	public InfoBox(JFrame parent, String title, Container zone) {
		super(parent, title, zone);
	}

	public InfoBox(JFrame parent, String title) {
		super(parent, title);
	}
	
	public InfoBox(JFrame parent) {
		super(parent); 
	}

	public InfoBox(String title, CharSequence label) {
		super(title, label);
	}

	public InfoBox(String title, Container zone) {
		super(title, zone);
	}

	/**
	 * The single string becomes the message text, under the fixed title "Info".
	 */
	public InfoBox(String title) {
		super("Info", title);
	}
	
	/**
	 * The base constructors call this to build both buttons, so Cancel is hidden before any
	 * content is added or shown.
	 */
	protected void init(boolean modal) {
        super.init(modal);
        btAnnuler.setVisible(false);
   }
   
}
