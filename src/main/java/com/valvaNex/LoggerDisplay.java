/*
 * Time-stamped log shown in a dialog: each entry is one line of a read-only text area, separated
 * by newlines. All edits rebuild or extend the area's whole text. The inner Logger dialog, created
 * when its field is initialised, builds the text area and assigns it to this object, so textArea
 * exists before any method runs. tic and toc measure a duration in milliseconds that endEntry can
 * append to the last line.
 */
package com.valvaNex;

import java.text.DecimalFormat;

import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.ScrollPaneConstants;

/**LoggerDisplay
 * This class create and display an area where message can be add
 */ 
public class LoggerDisplay{
	private JTextArea textArea;
	/**
	 * Zero means no tic is pending.
	 */
	private long time = 0;
	/**
	 * Shows at most two decimals: 1234 ms in endEntry becomes "Ok(1.23s)".
	 */
	protected static final DecimalFormat dFormat = new DecimalFormat("#.##");
	private Logger logger = new Logger();

	public void setVisible(boolean state) {
		logger.setVisible(state);
	}

	public void tic() {
		time = System.currentTimeMillis();
	}

	/**
	 * Returns the milliseconds since the last tic and clears it: tic at 1000 and toc at 3500 give
	 * 2500. Without a tic it returns 0.
	 */
	public long toc() {
		long t = System.currentTimeMillis();
		if(time == 0) {
			return 0;
		}
		t -= time;
		time = 0;
		return t;
	}

	public void updateLastEntry(String txt) {
		delLastEntry();
		addEntry(txt);
	}

	/**
	 * The trailing newline is removed first so that txt continues the last line instead of
	 * starting a new one.
	 */
	public void add2LastEntry(String txt) {
		String s = textArea.getText();
		if(s.endsWith("\n")) {
			s = s.substring(0, s.length() - 1);
		}
		textArea.setText(s + txt);
	}

	public void endEntry(boolean state, long time) {
		if(state) {
			this.add2LastEntry("Ok(" + dFormat.format(time/1000.0) + "s)");
		}
		else {
			this.add2LastEntry("abort");
		}
	}

	/**
	 * A newline is inserted only when the text is non-empty and does not already end with one.
	 */
	public void addEntry(String txt) {
		if(textArea.getText().length() == 0) {
			textArea.setText(textArea.getText() + txt);
		}
		else if(textArea.getText().endsWith("\n")) {
			textArea.setText(textArea.getText() + txt);
		}
		else {
			textArea.setText(textArea.getText() + '\n' + txt);
		}
	}

	/**
	 * id is expected to be a valid line index. For lines a, b, c: id 1 gives "a\nc", and id 0
	 * gives "b\nc".
	 */
	public void delEntry(int id) {
		String[] lignes = textArea.getText().split("\n");
		if(lignes.length > 0) {
			textArea.setText(id == 0 ? (lignes.length > 1 ? lignes[1] : "") : lignes[0]);
		}
		else {
			return;
		}
		for(int i = 1; i < id; i++) {
			textArea.append(new StringBuilder().append('\n').append(lignes[i]).toString());
		}
		for(int i = (id == 0 ? 2 : id + 1); i < lignes.length; i++) {
			textArea.append(new StringBuilder().append('\n').append(lignes[i]).toString());
		}
	}

	/**
	 * Returns the removed last line. Text made only of newlines splits into no lines, so null is
	 * returned.
	 */
	public String delLastEntry() {
		String[] lignes = textArea.getText().split("\n");
		if(lignes.length > 0) {
			textArea.setText(lignes.length > 1 ? lignes[0] : "");
		}
		else {
			return null;
		}
		for(int i = 1; i < lignes.length - 1; i++) {
			textArea.append(new StringBuilder().append('\n').append(lignes[i]).toString());
		}
		return lignes[lignes.length - 1];
	}
	
	public void setEnabled(boolean state) {
		logger.setEnabled(state);
	}

	private class Logger extends MsgBox {
		public Logger() {
			textArea = new JTextArea();
			textArea.setColumns(40);
			textArea.setLineWrap(true);
			textArea.setRows(20);
			textArea.setWrapStyleWord(true);
			textArea.setEditable(false);
			JScrollPane scrollPane = new JScrollPane(textArea, ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS, ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
			scrollPane.setVisible(true);
			scrollPane.setAutoscrolls(true);
			btAnnuler.setEnabled(false);
			btOk.setEnabled(false);
			addPanel(scrollPane);
			this.setVisible(false);
		}

		/**
		 * Only the OK button follows this state; Cancel stays disabled.
		 */
		public void setEnabled(boolean state) {
			btOk.setEnabled(state);
		}
	}
}
