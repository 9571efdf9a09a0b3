/*
 * Swing panel that lets the user set separators and options for a delimited text file of curves,
 * previews up to ten data rows below a header offset, and then parses the file into Curves.
 * refresh(Filepath, int) must run first: it stores the file and the header line count, ticks the
 * separators found in the first data line and calls refresh(), which every option listener also
 * calls. refresh() rebuilds the preview grid and the editable name fields in nameCurves, and
 * openCurves later reads those fields to size and name the curves. Each row is parsed by getChar,
 * replace, split and conv2double, and the static getFirstLine(Filepath) guesses how many header
 * lines to skip.
 */
package com.file.format.curvesFile.ui.tool;

import com.file.manager.Filepath;
import com.file.manager.ReaderFile;
import com.valvaNex.InfoBox;
import com.zenveza.curve.data.XYCurve;
import com.zenveza.curve.data.XYCurveComplex;
import com.zenveza.curve.data.XYCurveDouble;
import com.zenveza.curve.data.XYCurveSparam;
import com.zenveza.curve.data.list.Curves;
import com.zenveza.number.Complex;
import com.zenveza.number.MyDouble;
import com.zenveza.number.MyNumber;
import com.zenveza.number.tools.ComplexConfigPanel;
import com.zenveza.number.tools.ComplexFormat;
import com.zenveza.number.tools.DoubleConfigPanel;
import com.zenveza.number.tools.DoubleFormat;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

public class ConfigDelimitedPanel extends JPanel {

	private JCheckBox rbTab = new JCheckBox("Tabulation");
	private JCheckBox rbSemicolon = new JCheckBox("Semicolon");
	private JCheckBox rbComma = new JCheckBox("Comma");
	private JCheckBox rbSpace = new JCheckBox("Space");
	private JCheckBox rbOthers = new JCheckBox("Others");

	/**
	 * Free-text separator; getChar turns each space in it into a break, so "| #" gives two
	 * separators.
	 */
	private JTextField othersSeparator = new JTextField(6);
	/**
	 * When selected, runs of one separator collapse into one; otherwise replace puts "0" into each
	 * empty field between doubled separators.
	 */
	private JCheckBox rbOneCharOnly = new JCheckBox("Interpret consecutive separator as only one.");
	private JCheckBox delFirstCol = new JCheckBox("remove the first column.");
	private JCheckBox isComplexData = new JCheckBox("Interpret data as complex value");
	private JCheckBox isSparamData = new JCheckBox("Interpret data as Sparameters curves");

	private JRadioButton columns = new JRadioButton("Columns");
	/**
	 * Shares a ButtonGroup with columns; in complex mode, Columns reads real and imaginary parts
	 * as adjacent column pairs, while Lines reads a real line followed by an imaginary line.
	 */
	private JRadioButton lines;

	private ComplexConfigPanel complexConfigPanel;
	private DoubleConfigPanel doubleConfigPanel;
	private JPanel pNamesCurve;
	/**
	 * One field per column of the widest preview row, rebuilt by each refresh; open uses its
	 * length to pick single- or multi-curve parsing and field 0 as the x unit.
	 */
	private JTextField[] nameCurves;
	private JPanel previewPanel;

	private Filepath filename;
	/**
	 * Number of header lines skipped before data.
	 */
	private int startLine;

	public ConfigDelimitedPanel() {
		columns.setSelected(true);
		lines = new JRadioButton("Lines");
		ButtonGroup curvRotation = new ButtonGroup();
		curvRotation.add(columns);
		curvRotation.add(lines);

		rbTab.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				refresh();
			}
		});
		rbSemicolon.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				refresh();
			}
		});
		rbComma.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				refresh();
			}
		});
		rbSpace.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				refresh();
			}
		});
		rbOthers.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				refresh();
			}
		});
		rbOneCharOnly.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				refresh();
			}
		});
		delFirstCol.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				refresh();
			}
		});
		othersSeparator.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				refresh();
			}
		});
		isComplexData.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				refresh();
			}
		});
		columns.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				refresh();
			}
		});
		lines.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				refresh();
			}
		});
		isSparamData.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				refresh();
			}
		});

		// The config panels call actionEvent on a format change, overridden here to re-run the
		// preview.
		doubleConfigPanel = new DoubleConfigPanel() {
			@Override
			public void actionEvent() {
				refresh();
			}
		};
		complexConfigPanel = new ComplexConfigPanel() {
			@Override
			public void actionEvent() {
				refresh();
			}
		};

		JPanel pTypeSeparatorL = new JPanel();
		pTypeSeparatorL.setLayout(new GridLayout(5, 1, 0, 0));
		pTypeSeparatorL.add(rbTab);
		pTypeSeparatorL.add(rbSemicolon);
		pTypeSeparatorL.add(rbComma);
		pTypeSeparatorL.add(rbSpace);
		pTypeSeparatorL.add(rbOthers);
		// setSelected fires no ActionEvent, so these defaults do not call refresh() before
		// filename is set.
		rbComma.setSelected(true);

		JPanel pTypeSeparatorR = new JPanel();
		pTypeSeparatorR.setLayout(new GridLayout(5, 1, 0, 0));
		pTypeSeparatorR.add(new JLabel("'\\t'"));
		pTypeSeparatorR.add(new JLabel("';'"));
		pTypeSeparatorR.add(new JLabel("','"));
		pTypeSeparatorR.add(new JLabel("' '"));
		pTypeSeparatorR.add(othersSeparator);

		JPanel pTypeSeparator = new JPanel();
		pTypeSeparator.setBorder(BorderFactory.createTitledBorder(" Separator "));
		pTypeSeparator.setLayout(new BorderLayout(15, 0));
		pTypeSeparator.add(pTypeSeparatorL, BorderLayout.WEST);
		pTypeSeparator.add(pTypeSeparatorR);

		previewPanel = new JPanel();
		previewPanel.setAutoscrolls(true);
		previewPanel.setEnabled(false);

		pNamesCurve = new JPanel(new BorderLayout());

		JPanel pOverview = new JPanel();
		pOverview.setLayout(new BorderLayout());
		pOverview.add(new JLabel(" Overview of Data : "), BorderLayout.NORTH);
		pOverview.add(pNamesCurve);
		pOverview.add(previewPanel, BorderLayout.SOUTH);

		JScrollPane pDataOverview = new JScrollPane(pOverview, JScrollPane.VERTICAL_SCROLLBAR_ALWAYS,
				JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
		pDataOverview.setPreferredSize(new Dimension(470, 150));

		JPanel pOptComplex = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
		pOptComplex.add(isComplexData);
		pOptComplex.add(columns);
		pOptComplex.add(lines);

		JPanel pOpt0 = new JPanel(new GridLayout(0, 1, 0, 0));
		pOpt0.add(rbOneCharOnly);
		pOpt0.add(delFirstCol);
		pOpt0.add(isSparamData);
		pOpt0.add(pOptComplex);

		JPanel pOpt1 = new JPanel(new FlowLayout(FlowLayout.LEFT, 10, 0));
		pOpt1.add(doubleConfigPanel.getPanel());
		pOpt1.add(complexConfigPanel.getPanel());

		JPanel pOptions = new JPanel(new BorderLayout(0, 0));
		pOptions.add(pOpt0, BorderLayout.NORTH);
		pOptions.add(pOpt1, BorderLayout.CENTER);

		JPanel desk = new JPanel();
		desk.setLayout(new BorderLayout(5, 5));
		desk.add(pTypeSeparator, BorderLayout.WEST);
		desk.add(pOptions);

		this.setLayout(new BorderLayout());
		this.add(desk, BorderLayout.NORTH);
		this.add(pDataOverview, BorderLayout.SOUTH);
		rbOneCharOnly.setSelected(true);
		delFirstCol.setSelected(false);
		isComplexData.setSelected(false);
	}

	/**
	 * Ticks each standard separator found in the first data line; Others is only switched on when
	 * none is found and is never cleared here.
	 */
	private void updateCharDelimiter() {
		String line = getFirstLine();
		rbTab.setSelected(line.contains("\t"));
		rbSemicolon.setSelected(line.contains(";"));
		rbComma.setSelected(line.contains(","));
		rbSpace.setSelected(line.contains(" "));

		if (!rbTab.isSelected() && !rbSemicolon.isSelected() && !rbComma.isSelected() && !rbSpace.isSelected())
			rbOthers.setSelected(true);
	}

	/**
	 * Static counterpart used by getFirstLine(Filepath): one-character entries in the order
	 * semicolon, tab, comma, space, e.g. "1;2 3" gives [";", " "], or an empty array if none
	 * occur.
	 */
	private static String[] getCharDelimiter(String line) {
		String chars = "";
		if (line.contains(";"))
			chars = ";";
		if (line.contains("\t"))
			chars = chars + "\t";
		if (line.contains(","))
			chars = chars + ",";
		if (line.contains(" "))
			chars = chars + " ";
		String[] r = new String[chars.length()];
		for (int i = 0; i < chars.length(); i++)
			r[i] = "" + chars.charAt(i);
		return r;

	}

	private String getFirstLine() {
		ReaderFile file = new ReaderFile(filename.toString());
		String line = "";
		file.open();

		for (int i = 0; i <= startLine; i++) {
			if (!file.eof())
				line = file.getLine();
			else
				break;
		}

		file.close();
		file = null;

		return line.trim();
	}

	/**
	 * Must be called before refresh(), which dereferences filename.
	 */
	public void refresh(Filepath filename, int StartLine) {
		this.filename = filename;
		this.startLine = StartLine;
		updateCharDelimiter();
		refresh();

	}

	/**
	 * Re-reads the file with the current options: header lines give the last header text, up to
	 * ten rows fill the preview, and the curve-name fields are rebuilt.
	 */
	public void refresh() {
		ReaderFile file = new ReaderFile(filename.toString());
		int i = 0;
		ArrayList<MyNumber<?>[]> list = new ArrayList<MyNumber<?>[]>();
		int maxElt = 0;
		String line = "";
		MyNumber<?>[] valuefiltering;

		String line1 = "", line2 = "";
		doubleConfigPanel.setVisible(!isComplexData.isSelected());
		complexConfigPanel.setVisible(isComplexData.isSelected());

		String[] chars = getChar();
		boolean oneCharOnly = rbOneCharOnly.isSelected();

		file.open();

		// Keeps the last header line that still has content once '-', '_', '*' and the separators
		// are removed; decorative rule lines are skipped, and the kept line supplies the curve
		// names.
		while (i < startLine && !file.eof()) {
			line1 = file.getLine();
			line2 = line1.replace("-", "").replace("_", "").replace("*", "");
			for (int j = 0; j < chars.length; j++) {
				// replaceAll treats each separator as a regular expression.
				line2 = line2.replaceAll(chars[j], "");
			}
			if (line2.length() > 0) {
				line = line1;
			}
			i++;

		}

		// maxElt becomes the value count of the widest previewed row; in complex Lines mode each
		// row consumes two file lines.
		while (i < startLine + 10 && !file.eof()) {
			valuefiltering = filter(file);
			list.add(valuefiltering);
			if (maxElt < valuefiltering.length)
				maxElt = valuefiltering.length;
			i++;

		}
		file.close();
		file = null;

		previewPanel.removeAll();
		// One grid row per data row read, maxElt columns; shorter rows are padded with blank
		// labels below so the cells stay aligned.
		previewPanel.setLayout(new GridLayout(i - startLine, maxElt, 5, 0));
		int j;
		for (i = 0; i < list.size(); i++) {
			valuefiltering = list.get(i);

			for (j = 0; j < valuefiltering.length; j++)
				previewPanel.add(new JLabel((valuefiltering[j].toString()) + ""));

			for (; j < maxElt; j++)
				previewPanel.add(new JLabel(" "));

		}

		// Curve names are taken from the last non-empty header line
		line = line.replace("!", "");
		line = line.trim();
		line = replace(line, chars, oneCharOnly);

		String[] tmp = split(line, chars);

		// Fallback for a header yielding fewer than two names: if it is still one token, tabs and
		// spaces are used as the separator, so "Freq Mag" with a comma separator gives ["Freq",
		// "Mag"].
		if (startLine > 1 && tmp.length < 2) {
			line = replace(line, chars, oneCharOnly);
			tmp = split(line, chars);
			if (tmp.length == 1) {
				line = replace(line.replace("\t", " "), " ", true);
				tmp = line.split(" ");
			}

		}
		columns.setVisible(isComplexData.isSelected());
		lines.setVisible(isComplexData.isSelected());

		int id = delFirstCol.isSelected() ? 1 : 0;
		String[] names;
		// In complex Columns mode the header names both columns of a pair, so only the first of
		// each pair is kept, stripped of "real", "db" and ':'. Applied only when the header width
		// has x plus two names per complex value.
		if (isComplexData.isSelected() && maxElt * 2 - 1 == tmp.length - id) {
			// Example with id 0: tmp [x, A real, A imag, B real, B imag] and maxElt 3 pass 3*2-1
			// == 5; names gets length 3, names[1] from tmp[1] ("a") and names[2] from tmp[3]
			// ("b").
			names = new String[1 + tmp.length / 2];
			if (tmp.length > 0) {
				names[0] = tmp[0];
				names[id] = tmp[id];
				for (j = 1 + id; j < names.length; j++)
					names[j] = tmp[2 * j - 1 - id].toLowerCase().replace("real", "").replace("db", "").replace(":", "")
							.trim();
			}
		} else
			names = tmp;

		// When the header width does not match the widest row, names default to "x" then C0,
		// C1..., e.g. maxElt 3, id 0 gives [x, C0, C1]; with id 1 both names[0] and names[1] are
		// "x".
		if (names == null || names.length - id != maxElt) {
			names = new String[maxElt + id];
			names[0] = "x";
			names[id] = "x";
			for (j = 1 + id; j < maxElt + id; j++) {
				names[j] = "C" + (j - 1 - id);
			}
		}

		// Index 0 becomes Frequency when there are several names; k = floor(sqrt(count)) and the
		// k*k names from index a onward are replaced only when XYCurveSparam rejects them, so 5
		// names give S11, S12, S21, S22 at indexes 1 to 4.
		if (isSparamData.isSelected()) {
			int a;
			if (names.length > 1) {
				names[0] = "Frequency";
				a = 1;
			} else
				a = 0;
			int k = (int) Math.floor(Math.sqrt(names.length));
			// With fewer than four names k is 1, so only one name is renamed, to S11.
			if (names.length < 4) {
				for (i = 0; i < k; i++) {
					for (j = 0; j < k; j++) {
						if (a + i * k + j < names.length && !XYCurveSparam.isAvailableType(names[a + i * k + j]))
							names[a + i * k + j] = "S" + (j + 1) + (i + 1);
					}
				}
			} else {
				for (i = 0; i < k; i++) {
					for (j = 0; j < k; j++)
						if (a + i * k + j < names.length && !XYCurveSparam.isAvailableType(names[a + i * k + j]))
							names[a + i * k + j] = "S" + (i + 1) + (j + 1);
				}
			}

		} else {
			// Blank or missing names become "C" plus their index.
			for (j = 0; j < names.length; j++)
				if (names[j] == null || names[j].length() == 0 || names[j].trim().length() == 0)
					names[j] = "C" + j;
		}
		delFirstCol.setEnabled(names.length > 1);

		pNamesCurve.removeAll();
		pNamesCurve.setLayout(new GridLayout(1, 0, 5, 0));

		// Fields read names from offset id, so the name of a removed first column is not shown.
		nameCurves = new JTextField[maxElt];

		for (j = 0; j < maxElt; j++) {
			nameCurves[j] = new JTextField(names[j + id]);
			pNamesCurve.add(nameCurves[j]);
		}

		previewPanel.revalidate();

	}

	/**
	 * Uses the current UI state; the start line and name fields come from the last refresh.
	 */
	public Curves openCurves(Filepath fileName) {
		return open(fileName, getChar(), rbOneCharOnly.isSelected(), delFirstCol.isSelected());
	}

	private Curves open(Filepath curveName, String[] chars, boolean oneCharOnly, boolean delFirstCol) {
		ReaderFile file = new ReaderFile(curveName.toString());
		XYCurve[] Cs = null;
		MyNumber<?>[] filteringValue;
		file.open();
		// Skips the startLine header lines.
		if (!file.eof() && startLine > 0) {
			file.getLine();
			int i = 1;
			while (i < startLine && !file.eof()) {
				file.getLine();
				i++;
			}
		}
		if (!file.eof()) {
			int j;
			double x, dx;
			int nbError = 0;
			// A single column holds no x values, so start and step come from GetSamplingPanel and
			// a cancel returns null; x then grows by the step for each non-empty row, e.g. start 0
			// and step 0.5 give 0, 0.5, 1.0.
			if (nameCurves.length == 1) {
				filteringValue = filterDouble(file.getLine(), chars, oneCharOnly, delFirstCol);
				GetSamplingPanel sp = new GetSamplingPanel();
				if (!sp.open()) {
					file.close();
					return null;
				}

				x = sp.getStart();
				dx = sp.getStep();

				XYCurveDouble curve = new XYCurveDouble(nameCurves[0].getText());
				curve.addItem(x, filteringValue[0].doubleValue());
				x += dx;

				while (!file.eof()) {
					filteringValue = filterDouble(file.getLine(), chars, oneCharOnly, delFirstCol);
					if (filteringValue.length > 0) {
						if (filteringValue.length < 1) {
							new InfoBox("Error", "No same data number read on the line " + file.getNumLineReading() + ".");
							return null;
						} else {
							// Only the first rejected point opens a message; later ones are just
							// counted for the summary below.
							if (!curve.addItem(x, filteringValue[0].doubleValue())) {
								if (nbError == 0)
									new InfoBox("Error", "y value already exist for x value. Please check your file." + file.getNumLineReading() + ".");

								nbError++;
							}
							x += dx;
						}
					}
				}
				Cs = new XYCurveDouble[] { curve };
			} else {
				int id = delFirstCol ? 1 : 0;

				// The S-parameter option takes precedence over plain complex; each curve takes the
				// name of field j+1, field 0 being the x column, and both cases build an
				// XYCurveComplex array.
				if (isSparamData.isSelected()) {
					Cs = new XYCurveComplex[nameCurves.length - 1];
					for (j = 0; j < Cs.length; j++) {
						Cs[j] = new XYCurveSparam(curveName.getFilename(), nameCurves[j + 1].getText());
					}
				} else if (isComplexData.isSelected()) {
					Cs = new XYCurveComplex[nameCurves.length - 1];
					for (j = 0; j < Cs.length; j++) {
						Cs[j] = new XYCurveComplex(nameCurves[j + 1].getText());
						Cs[j].setXUnity(nameCurves[0].getText());
					}
				} else {
					Cs = new XYCurveDouble[nameCurves.length - 1];
					for (j = 0; j < Cs.length; j++) {
						Cs[j] = new XYCurveDouble(nameCurves[j + 1].getText());
						Cs[j].setXUnity(nameCurves[0].getText());

					}
				}
				while (!file.eof()) {
					filteringValue = filter(file, chars, oneCharOnly, delFirstCol);
					if (filteringValue.length > 0) {
						// Each non-empty row needs x plus one value per curve; a shorter row
						// aborts with null, while extra values are ignored.
						if (filteringValue.length < Cs.length + 1) {

							new InfoBox("Error", "No same data number read on the line " + file.getNumLineReading() + ".");
							file.close();
							return null;

						} else {
							for (j = 0; j < Cs.length; j++) {
								// Value 0 is the row's x, read as a double.
								if (!Cs[j].addItem(filteringValue[0].doubleValue(), filteringValue[j + 1]))
								{
									if (nbError == 0)
										new InfoBox("Error", "y value already exist for x value. Please check your file." + file.getNumLineReading() + ".");
									nbError++;
								}
							}
						}
					}
				}
			}
			// A summary only appears when more than one point was rejected, the first having
			// already been reported.
			if (nbError > 1)
				new InfoBox("Error", "Some y value already exist for x value (" + nbError + "). Please check your file.");
		}

		file.close();
		file = null;
		Curves curves = new Curves();

		if (Cs == null)
			return null;
		else {

			if (Cs instanceof XYCurveComplex[]) {
				for (int i = 0; i < Cs.length; i++)
					curves.add(Cs[i]);
				return curves;
			} else {
				for (int i = 0; i < Cs.length; i++)
					curves.add(Cs[i]);
				return curves;
			}
		}

	}

	/**
	 * Builds the active separators as a line-joined string and splits it on line breaks, so the
	 * space survives as an entry; the Others field still gives one entry per space-separated
	 * word. Each returned entry is later used as a regular expression by String.split and
	 * replaceAll, so characters such as '.' or '|' typed in the Others field act as regex
	 * operators.
	 */
	private String[] getChar() {
		// Semicolon goes first with no line break; the leading break left by other choices is
		// stripped below, so tab and comma give "\t\n," and then ["\t", ","].
		String chars = "";
		if (rbSemicolon.isSelected())
			chars = ";";
		if (rbTab.isSelected())
			chars += "\n\t";
		if (rbComma.isSelected())
			chars += "\n,";
		if (rbSpace.isSelected())
			chars += "\n ";
		if (rbOthers.isSelected())
			chars += "\n" + othersSeparator.getText().replace(' ', '\n');

		if (chars.startsWith("\n"))
			chars = chars.substring(1);

		String[] tChar = chars.split("\n");
		if (tChar == null || tChar.length < 1)
			tChar = new String[] { " " };

		return tChar;
	}

	/**
	 * Parses one row with the current UI options; in complex Lines mode it reads two file lines.
	 */
	private MyNumber<?>[] filter(ReaderFile file) {
		if (isComplexData.isSelected())
			return filterComplex(file);
		else
			return filterDouble(file.getLine());
	}

	private MyNumber<?>[] filter(ReaderFile file, String[] chars, boolean oneCharOnly, boolean delFirstCol) {
		if (isComplexData.isSelected())
			return filterComplex(file, chars, oneCharOnly, delFirstCol);
		else
			return filterDouble(file.getLine(), chars, oneCharOnly, delFirstCol);
	}

	private MyDouble[] filterDouble(String line) {
		return filterDouble(line, getChar(), rbOneCharOnly.isSelected(), delFirstCol.isSelected());
	}

	private Complex[] filterComplex(ReaderFile file) {
		return filterComplex(file, getChar(), rbOneCharOnly.isSelected(), delFirstCol.isSelected());
	}

	private MyDouble[] filterDouble(String line, String[] chars, boolean oneCharOnly, boolean delFirstCol) {
		return filterDouble(line, chars, oneCharOnly, delFirstCol, doubleConfigPanel.getFormat());
	}

	/**
	 * Static so getFirstLine(Filepath) can use it; value 0 (x) always goes through a fresh
	 * DoubleFormat.Mod, the rest through the chosen format, and a null or blank line yields an
	 * empty array. Example with delFirstCol: "a,1,2" gives [1, 2].
	 */
	private static MyDouble[] filterDouble(String line, String[] chars, boolean oneCharOnly, boolean delFirstCol, DoubleFormat doubleFormat) {
		if (line == null)
			return new MyDouble[0];

		line = line.trim();

		if (line.length() < 1)
			return new MyDouble[0];

		line = replace(line, chars, oneCharOnly);

		int id = delFirstCol ? 1 : 0;
		String[] filteringText = split(line, chars);
		MyDouble[] filteringValue = new MyDouble[filteringText.length - id];
		filteringValue[0] = new MyDouble(new DoubleFormat.Mod().getNewDouble(conv2double(filteringText[id])));
		for (int i = 1; i < filteringText.length - id; i++)
			filteringValue[i] = new MyDouble(doubleFormat.getNewDouble(conv2double(filteringText[id + i])));
		return filteringValue;

	}

	private Complex[] filterComplex(ReaderFile file, String[] chars, boolean oneCharOnly, boolean delFirstCol) {

		if(file.eof())
			return null;
		
		Complex[] filteringValue;
		int id = delFirstCol ? 1 : 0;
		ComplexFormat complexFormat = complexConfigPanel.getComplexFormat();

		// Lines mode: the first value is x with a real part only; with no next line the imaginary
		// parts are 0, otherwise only as many pairs are built as both lines provide.
		if (lines.isSelected()) {
			String lineReal = file.getLine();

			String lineImag;

			if (oneCharOnly)
				lineReal = replace(lineReal, chars, oneCharOnly);

			if (file.eof())
				lineImag = null;
			else {
				if (oneCharOnly)
					lineImag = replace(file.getLine(), chars, oneCharOnly);
				else
					lineImag = file.getLine();
			}

			String[] filteringReal = split(lineReal, chars);
			filteringValue = new Complex[filteringReal.length - id];

			if (filteringReal.length > 0)
				filteringValue[0] = new Complex(conv2double(filteringReal[id]));

			if (lineImag == null) {
				for (int i = 1; i < filteringReal.length - id; i++)
					filteringValue[i] = complexFormat.getNewComplex(conv2double(filteringReal[id + i]), 0);
			} else {
				String[] filteringImag = split(lineImag, chars);
				for (int i = 1; i < Math.min(filteringReal.length, filteringImag.length) - id; i++)
					filteringValue[i] = complexFormat.getNewComplex(conv2double(filteringReal[id + i]),
							conv2double(filteringImag[id + i]));
			}

			return filteringValue;

		} else {
			// Columns mode, e.g. tokens [x, r1, i1, r2, i2] give x, (r1,i1), (r2,i2); an odd
			// leftover as in [x, r1, i1, r2] gives (r2, 0) in the last slot.
			String line = file.getLine();
			if (oneCharOnly)
				line = replace(line, chars, oneCharOnly);
			String[] filteringText = split(line, chars);
			filteringValue = new Complex[1 + (filteringText.length - id) / 2];
			if (filteringText.length > 0)
				filteringValue[0] = new Complex(conv2double(filteringText[id]));
			for (int i = 1; i < filteringText.length - 1 - id; i += 2) {
				filteringValue[i / 2 + 1] = complexFormat.getNewComplex(conv2double(filteringText[id + i]),
						conv2double(filteringText[id + i + 1]));
			}
			if ((filteringText.length - id) % 2 == 0)
				filteringValue[filteringText.length / 2] = complexFormat
						.getNewComplex(conv2double(filteringText[filteringText.length - 1]), 0);

			return filteringValue;
		}
	}

	/**
	 * Commas become decimal points, so "1,5" reads 1.5 when comma is not a separator; unparsable
	 * text reads as 0.
	 */
	private static double conv2double(String text) {
		text = text.replace(',', '.');
		try {
			return Double.valueOf(text);
		} catch (Exception e) {

			return 0;
		}
	}

	/**
	 * Separators are matched literally here. With ",": "1,,2" becomes "1,2" when collapsing or
	 * "1,0,2" otherwise, and a trailing separator is dropped or followed by "0".
	 */
	private static String replace(String line, String chars, boolean oneCharOnly) {
		if (chars != null && chars.length() > 0) {
			while (line.contains(chars + chars))
				line = line.replace(chars + chars, chars + (oneCharOnly ? "" : "0" + chars));
		}

		if (line.length() > 0 && line.endsWith(chars)) {
			if (oneCharOnly)
				line = line.substring(0, line.length() - 1);
			else
				line = line + "0";
		}

		return line;
	}

	private static String replace(String line, String[] chars, boolean oneCharOnly) {
		for (int i = 0; i < chars.length; i++)
			line = replace(line, chars[i], oneCharOnly);
		return line;
	}

	/**
	 * Splits every piece by the separator as a regular expression and flattens the results in
	 * order; Java's split drops trailing empty strings.
	 */
	private static String[] split(String[] lines, String chars) {
		if (chars == null || chars.length() < 1)
			return lines;
		else {
			int nb = 0;
			String[][] line = new String[lines.length][];
			for (int i = 0; i < lines.length; i++) {
				line[i] = lines[i].split(chars);
				nb += line[i].length;
			}
			lines = new String[nb];
			nb = 0;
			for (int i = 0; i < line.length; i++)
				for (int j = 0; j < line[i].length; j++)
					lines[nb++] = line[i][j];
			return lines;
		}
	}

	/**
	 * Applies each separator in turn, e.g. "1;2,3" with [";", ","] gives ["1", "2", "3"].
	 */
	private static String[] split(String line, String[] chars) {
		String[] lines = new String[] { line };
		for (int i = 0; i < chars.length; i++) {
			lines = split(lines, chars[i]);
		}
		return lines;
	}

	/**
	 * Guesses the header line count from the first 30 trimmed lines: separators come from the last
	 * line, then the walk goes backward while each line parses to the same value count.
	 */
	public static int getFirstLine(Filepath filename) {

		ReaderFile file = new ReaderFile(filename.toString());
		int nbLine = 30;
		ArrayList<String> list = new ArrayList<String>(nbLine);

		if (file.open()) {
			try {
				for (int i = 0; i < nbLine && !file.eof(); i++) {
					list.add(file.getLine().trim());
				}
			} finally {
				file.close();
			}
		}

		if (list.size() < 1)
			return 0;

		// Walk back from the last line while the number of values stays the same
		String line;
		String[] chars;
		int nbValues;

		int i = list.size() - 1;
		line = list.get(i);
		chars = getCharDelimiter(line);
		nbValues = filterDouble(line, chars, true, false, new DoubleFormat.Mod()).length;

		while (--i >= 0) {
			if (nbValues != filterDouble(list.get(i), chars, true, false, new DoubleFormat.Mod()).length)
				break;
		}
		// The loop stops one line before the uniform block or at -1, so this moves to the block's
		// first line.
		i++;

		line = list.get(i);
		// The two forms match only when the line has no cased letters other than e/E, so it counts
		// as data; otherwise it is a header. Example: "Freq,S11" then "1,2" all give two values,
		// the block starts at 0 and letters make the result 1.
		if (line.toLowerCase().replace("e", "").contentEquals(line.toUpperCase().replace("E", "")))
			return i;
		else {
			return i + 1;
		}
	}

}
