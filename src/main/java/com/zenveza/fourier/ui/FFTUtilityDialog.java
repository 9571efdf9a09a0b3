/*
 * A non-modal curve dialog titled "FFT Panel" whose OK button reads "Add Curve" and whose content
 * is an FFTUtilityPanel tied to this dialog.
 */
package com.zenveza.fourier.ui;

import com.zenveza.curve.data.Curve;
import com.zenveza.xyploter.XYChart;

import javax.swing.JFrame;

import touchstoneEditor.ui.CurveUtilityDialog;

public class FFTUtilityDialog extends CurveUtilityDialog {


	private static final long serialVersionUID = 3925605882163705365L;

	public FFTUtilityDialog(JFrame frame, XYChart chart) {

		super(frame,"FFT Panel",chart);
		
		setModal(false);
		
		setBtOkName("Add Curve");
		
		display(new FFTUtilityPanel(this));

	}

	public Curve<?, ?> process(Curve<?, ?> curve) {
		
		return null;
		
	}

}
