/*
 * Holds a five-row, forty-column text area that refresh fills with a file preview. The overload of
 * openCurves that takes no count delegates with a count of zero and returns a new Curves object.
 */
package com.file.format.curvesFile.ui.tool;

import com.file.manager.Filepath;
import com.file.manager.ReaderFile;
import com.zenveza.curve.data.list.Curves;

import javax.swing.JPanel;
import javax.swing.JTextArea;

public class ConfigFixedStepPanel extends JPanel {

	private static final long serialVersionUID = -5426273326066488616L;

	private JTextArea PrevText;

	public ConfigFixedStepPanel() {
		super();

		PrevText = new JTextArea(5, 40);

	}

	public Curves openCurves(final Filepath filename) {
		final int nbChar = 0;
		return openCurves(filename, nbChar);
	}

	public Curves openCurves(final Filepath filename, final int nbChar) {
		final Curves curves = new Curves();

		return curves;
	}

	public void refresh(final Filepath filename, final int startLine) {
		ReaderFile file;
		file = new ReaderFile(filename.toString());
		file.open();
		// The counter runs from startLine up to 150 and no lines are skipped, so lines are read
		// from the start of the file. For example, a startLine of 10 reads at most 140 lines.
		for (int i = startLine; i < 150; i++) {
			if (file.eof()) {
				break;
			}
			// The text is replaced only when startLine is 0. Otherwise each line is appended after
			// a newline to whatever the area already holds.
			if (i == 0) {
				PrevText.setText(file.getLine() + '\n');
			} else {
				PrevText.setText(PrevText.getText() + '\n' + file.getLine());
			}
		}
		file.close();
		file = null;
		// The caret moves to offset 1, or to 0 when the text is empty, which keeps the view near
		// the top.
		PrevText.setCaretPosition(Math.min(1, PrevText.getDocument().getLength()));
	}

}
