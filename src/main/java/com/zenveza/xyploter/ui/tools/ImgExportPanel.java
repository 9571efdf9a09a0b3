/*
 * Builds a dialog that saves the chart as an image file at a chosen pixel size. The constructor
 * proposes a file name from the first curve and fills the size fields from the chart's current
 * size. On OK, the sizes are parsed and the renderer is switched to its capture display. The chart
 * is then exported as PNG to the chooser's selected path, and the previous display is restored.
 */
package com.zenveza.xyploter.ui.tools;

import com.file.format.ioImage.ImageFormat;
import com.file.manager.Filepath;
import com.file.manager.MyFilter;
import com.file.manager.ui.Chooser;
import com.valvaNex.MsgBox;
import com.zenveza.xyploter.XYChart;
import com.zenveza.xyploter.data.renderer.XYPlotRenderer;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * @name Image export panel
 */
public class ImgExportPanel extends MsgBox {
	private static final long serialVersionUID = 1515081580352127729L;

	/** File chooser to select the output file **/
	private static Chooser chooser;

	/** Plot object to export **/
	private XYChart chart;

	/** Textfield contains the path **/
	private final JTextField txtPathName;

	/** Image width **/
	private final JTextField txtSizeX;

	/** Image height **/
	private final JTextField txtSizeY;

	/**
	 * Constructor for file selection
	 * 
	 * @param chart Chart to export
	 */
	public ImgExportPanel(final XYChart chart) {
		super("Export Image");
		this.chart = chart;

		// Textfield
		txtPathName = new JTextField(25);
		txtPathName.setEditable(false);

		// Button for select file
		JButton btBrowse2 = new JButton("Browse");
		btBrowse2.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				txtPathName.setText(getFile());
			}
		});

		String name;
		// The default name comes from the first curve, with spaces and slashes turned into
		// underscores, so "Gain / Phase" becomes "Gain___Phase.png". With no curves it is
		// "capture.png".
		if (chart.getPlot().getCurves().getCount() > 0) {
			name = chart.getPlot().getCurves().get(0).getName();
			name = name.replaceAll(" ", "_").replaceAll("/", "_") + ".png";
		} else {
			name = "capture.png";
		}

		// The chooser is static, so each new panel replaces it. okPerformed exports to the
		// chooser's selection, not to the text field.
		chooser = new Chooser(null,
				new MyFilter[] { new MyFilter("PNG", new String[] { "png" }), new MyFilter("JPEG", new String[] { "jpg" }) },

				Chooser.Mode.FILES_ONLY, false);
		chooser.setAcceptAllFileFilterUsed(false);
		chooser.setSelectedName(name);
		txtPathName.setText(chooser.getSelectedFilepath().toString());
		txtPathName.setCaretPosition(txtPathName.getText().length() - 1);

		JPanel filePanel = new JPanel(new FlowLayout(5));
		filePanel.add(new JLabel("File"));
		filePanel.add(txtPathName);
		filePanel.add(btBrowse2);

		// Image Size
		Dimension dim = chart.getSize();

		// The leading spaces only pad the fields. okPerformed trims them, so "    800" parses to
		// 800.
		txtSizeX = new JTextField("    " + dim.width);
		txtSizeY = new JTextField("    " + dim.height);

		JPanel pImgSize = new JPanel(new FlowLayout(FlowLayout.CENTER));
		pImgSize.add(txtSizeX);
		pImgSize.add(new JLabel("x"));
		pImgSize.add(txtSizeY);

		JPanel imgSizePanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		imgSizePanel.add(new JLabel("Image size"));
		imgSizePanel.add(pImgSize);
		imgSizePanel.add(new JLabel("pixel"));

		// All content
		JPanel desk = new JPanel(new GridLayout(3, 1, 0, 0));
		desk.add(filePanel);
		desk.add(imgSizePanel);
		setResizable(false);

		addPanel(desk);
	}

	@Override
	public void okPerformed() {
		int X, Y;

		try {
			// A width that is not an integer resets the field to 600 and returns without
			// exporting. The height below does the same with 480.
			X = Integer.valueOf(txtSizeX.getText().trim());
		} catch (NumberFormatException e) {
			txtSizeX.setText("600");
			return;
		}

		try {
			Y = Integer.valueOf(txtSizeY.getText().trim());
		} catch (NumberFormatException e) {
			txtSizeY.setText("480");
			return;
		}

		Filepath filepath = chooser.getSelectedFilepath();

		// Set to capture
		XYPlotRenderer.DISPLAYPARAMETER paramDisplay = chart.getPlot().getRenderer().getDisplayParameter();

		XYPlotRenderer.DISPLAYPARAMETER capture = XYPlotRenderer.DISPLAYPARAMETER.CAPTURE;
		chart.getPlot().getRenderer().setDisplayParameter(capture);
		chart.getPlot().refreshAll();

		boolean r = chart.export2IMG(filepath, new Dimension(X, Y), ImageFormat.SavingFormat.PNG);

		// Return to normal display
		chart.getPlot().getRenderer().setDisplayParameter(paramDisplay);
		chart.getPlot().refreshAll();
		// Only a successful export calls super.okPerformed. On failure the renderer has already
		// been restored.
		if (r) {
			super.okPerformed();
		}
	}

	/**
	 * @return Path name
	 */
	private String getFile() {
		// The OK button follows the chooser result, so a cancelled browse disables OK and empties
		// the path field.
		chooser.showSaveDialog();
		if (chooser.isClickOnOk()) {
			setBtOkEnabled(true);
			return chooser.getSelectedFilepath().toString();
		} else {
			setBtOkEnabled(false);
		}
		return "";
	}
}
