/*
 * Puts an FFTParametersPanel inside a curve utility dialog, feeds it the selected result curve and
 * reads the FFT settings back from it.
 */
package com.zenveza.fourier.ui;

import com.file.manager.Filepath;
import com.file.manager.ui.ProcessUtilityDialog;
import com.zenveza.curve.data.XYCurve;
import com.zenveza.curve.data.list.Curves;
import com.zenveza.fourier.FFTParameters;

import touchstoneEditor.ui.CurveUtilityConfigPanel;

public class FFTUtilityPanel extends CurveUtilityConfigPanel {
	
	private FFTParametersPanel parametersPanel;
	
	public FFTUtilityPanel(ProcessUtilityDialog dialog) {
	
		super(dialog, 1);
		
		parametersPanel = new FFTParametersPanel();
		
		setPanel(parametersPanel.getPanel());
		
	}
	
	public FFTParameters getParameters() {
		
		return parametersPanel.getParameters();
		
	}
	
	public void update(int resultIndex, Curves curves, Filepath[] filepath) {

		// Only updates when file paths are given; the chosen curve is cast to XYCurve, so other
		// curve types fail here.
		if (filepath!=null && filepath.length>0) {
			
			parametersPanel.update((XYCurve<?, ?, ?>) curves.get(resultIndex));
			
		}
		
	}
	

}
