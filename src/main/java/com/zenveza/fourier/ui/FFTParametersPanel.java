/*
 * A Swing settings panel for an FFT run that edits the direction, raw mode, padding, window,
 * interpolation, algorithm, pre and post shift and conjugate handling of an FFTParameters object.
 * buildPanel creates and lays out every widget. refreshPanel copies the held FFTParameters into
 * the widgets, and getParameters builds a new one from them. Both do nothing to the widgets until
 * the panel is initialised. Listeners chain the options: raw and inverse choose the pre-shift, the
 * pre-shift chooses the opposite post-shift, and every change is forwarded to the inherited
 * actionPerformed. fft loads a curve's properties into the panel, then runs the transform with the
 * parameters read back.
 */
package com.zenveza.fourier.ui;

import com.eldavel.configPanel.ConfigPanel;
import com.valvaNex.tools.Data_Area;
import com.zenveza.curve.data.XYCurve;
import com.zenveza.curve.data.XYCurveComplex;
import com.zenveza.filterProcess.interpolator.curve.InterpolationParameters;
import com.zenveza.filterProcess.interpolator.curve.ui.InterpolationPanel;
import com.zenveza.fourier.FFTParameters;
import com.zenveza.fourier.FFTParameters.FFT_ALGORITHM;
import com.zenveza.fourier.FFTParameters.PADDING;
import com.zenveza.fourier.FFTParameters.SHIFTPROCESSING;
import com.zenveza.fourier.FFTWindows;
import com.zenveza.fourier.FFTWindows.WINDOWS;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import touchstoneEditor.ui.XYCurveInfoPanel;
import touchstoneEditor.ui.XYCurveProperties;

/**
 * Configuration panel for {@link FFTParameters}.
 */
public class FFTParametersPanel extends ConfigPanel {
	

	/**
	 * Parameters shown by refreshPanel; getParameters replaces them once the panel is built and
	 * returns them unchanged before that.
	 */
	private FFTParameters fftParameters;
	
	public FFTParametersPanel() {
		
		this(new FFTParameters());
		
	}

	public FFTParametersPanel(FFTParameters fftParameters) {

		this.fftParameters = fftParameters;

	}
	
	private XYCurveInfoPanel inCurveInfoPanel, outCurveInfoPanel;
	/**
	 * inverseOpt and rawOpt together decide the pre-shift and the conjugate option through
	 * updateForOption.
	 */
	private JCheckBox inverseOpt,			// inverse or Forward FFT
							rawOpt,
							paddingZero;	// Type of padding
	private Data_Area paddingSize;
	private JComboBox<WINDOWS> windows;
	private InterpolationPanel interpolationPanel;
	private JComboBox<FFT_ALGORITHM> FFTAlgorithm;
	private JComboBox<SHIFTPROCESSING> preProcessing;
	private JComboBox<SHIFTPROCESSING> postProcessing;
	private JCheckBox inAddConjugate, outDelConjugate;

	@Override
	protected JPanel buildPanel() {

		inCurveInfoPanel = new XYCurveInfoPanel("Input Curve Informations",true);
		outCurveInfoPanel = new XYCurveInfoPanel("Output Curve Informations",true);

		inverseOpt = new JCheckBox("FFT inverse");
		rawOpt = new JCheckBox("raw FFT");
		paddingZero = new JCheckBox("Zero Padding");
		paddingSize = new Data_Area("  Padding Size:", 15);
		// Defaults of padding size 1.0 and a Hann window stay until refreshPanel loads stored
		// parameters.
		paddingSize.setValue(1.0);
		windows = new JComboBox<FFTWindows.WINDOWS>(FFTWindows.getWindowsValue());
		windows.setSelectedItem(WINDOWS.HANN);
		interpolationPanel = new InterpolationPanel(null,true);
		interpolationPanel.setEditableExceptedModeInterpol(false);
		FFTAlgorithm = new JComboBox<FFTParameters.FFT_ALGORITHM>(FFTParameters.FFT_ALGORITHM.values());
		preProcessing = new JComboBox<FFTParameters.SHIFTPROCESSING>(FFTParameters.SHIFTPROCESSING.values());
		inAddConjugate = new JCheckBox("Add Conjugate Part");
		postProcessing = new JComboBox<FFTParameters.SHIFTPROCESSING>(FFTParameters.SHIFTPROCESSING.values());
		outDelConjugate = new JCheckBox("Del Conjugate Part");

		// Create panel
		final JPanel pWindows = new JPanel(new FlowLayout(FlowLayout.LEFT));
		pWindows.add(new JLabel("Windows"));
		pWindows.add(windows);

		final JPanel pPadding = new JPanel(new GridLayout(0,2));
		pPadding.add(paddingSize);
		pPadding.add(paddingZero);

		final JPanel pOptionProcessing = new JPanel(new BorderLayout());
		pOptionProcessing.add(pWindows,BorderLayout.NORTH);
		pOptionProcessing.add(pPadding);
		pOptionProcessing.add(interpolationPanel.getPanel(),BorderLayout.SOUTH);

		final JLabel lblPre = new JLabel("Shift processing : ");
		lblPre.setHorizontalAlignment(SwingConstants.RIGHT);
		final JPanel pPreShift = new JPanel(new FlowLayout(FlowLayout.LEFT));
		pPreShift.add(lblPre);
		pPreShift.add(preProcessing);
		pPreShift.add(inAddConjugate);

		final JPanel pPreProcessing = new JPanel(new BorderLayout());
		pPreProcessing.setBorder(BorderFactory.createTitledBorder("Pre-Processing"));
		pPreProcessing.add(pOptionProcessing);
		pPreProcessing.add(pPreShift,BorderLayout.SOUTH);

		final JPanel pAlgorithm = new JPanel(new FlowLayout(FlowLayout.LEFT));
		pAlgorithm.add(new JLabel("FFT Algorithm:"));
		pAlgorithm.add(FFTAlgorithm);

		final JPanel pOption = new JPanel(new FlowLayout(FlowLayout.LEFT));
		pOption.add(rawOpt);
		pOption.add(inverseOpt);

		final JPanel pOperation = new JPanel(new BorderLayout());
		pOperation.setBorder(BorderFactory.createTitledBorder("FFT Operation"));
		pOperation.add(pOption,BorderLayout.NORTH);
		pOperation.add(pAlgorithm);

		final JLabel lblPost = new JLabel("Shift processing : ");
		lblPost.setHorizontalAlignment(SwingConstants.RIGHT);
		final JPanel pPostShift = new JPanel(new FlowLayout(FlowLayout.LEFT));
		pPostShift.add(lblPost);
		pPostShift.add(postProcessing);
		pPostShift.add(outDelConjugate);

		final JPanel pPostProcessing = new JPanel(new BorderLayout());
		pPostProcessing.setBorder(BorderFactory.createTitledBorder("Post-Processing"));
		pPostProcessing.add(pPostShift);
		
		// desk panel
		final JPanel pMain = new JPanel(new BorderLayout(10,10));
		pMain.add(inCurveInfoPanel.getPanel(),BorderLayout.NORTH);
		pMain.add(pOperation);
		pMain.add(outCurveInfoPanel.getPanel(),BorderLayout.SOUTH);
		
		final JPanel pProcessing = new JPanel(new BorderLayout());
		pProcessing.add(pPreProcessing,BorderLayout.NORTH);
		pProcessing.add(pPostProcessing);
		
		final JPanel desk = new JPanel(new BorderLayout(10,10));
		desk.add(pMain,BorderLayout.WEST);
		desk.add(pProcessing);
		
		// Listeners
		paddingSize.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				updateOutputInfoPanel();
				setActionPerformed(e);
			}
		});
		
		// Choosing a pre-shift sets postProcessing to the inverse shift, so the post-processing
		// stage undoes the pre-processing one.
		preProcessing.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				updatePostProcessing();
				setActionPerformed(e);
			}
		});
		
		// Toggling raw or inverse recomputes the pre-shift, and through the preProcessing listener
		// the post-shift as well.
		rawOpt.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				updateForOption();
				setActionPerformed(e);
			}
		});
		
		inverseOpt.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				updateForOption();
				setActionPerformed(e);
			}
		});
		
		inAddConjugate.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				updateOutputInfoPanel();
				setActionPerformed(e);
			}
		});
		outDelConjugate.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				updateOutputInfoPanel();
				setActionPerformed(e);
			}
		});
		
		postProcessing.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				setActionPerformed(e);
			}
		});
		
		preProcessing.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				setActionPerformed(e);
			}
		});
		
		FFTAlgorithm.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				setActionPerformed(e);
			}
		});
		
		windows.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				setActionPerformed(e);
			}
		});
		
		paddingZero.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				setActionPerformed(e);
			}
		});
		
		updateOutputInfoPanel();
		
		// A checkbox's setSelected fires no ActionListener, so this default raises no change
		// event.
		outDelConjugate.setSelected(true);
		
		return desk;
	}

	@Override
	public void refreshPanel() {

		// Widgets exist only after buildPanel, so before that the stored parameters are kept and
		// nothing is shown.
		if (isInit()) {

			inverseOpt.setSelected(!fftParameters.isForward());
			paddingZero.setSelected(fftParameters.getPadding() == PADDING.ZERO);
			paddingSize.setValue(fftParameters.getPaddingSize());
			windows.setSelectedItem(fftParameters.getWindows());
			interpolationPanel.setParameters(fftParameters.getInterpolationParameters());
			FFTAlgorithm.setSelectedItem(fftParameters.getFFTAlgorithm());
			preProcessing.setSelectedItem(fftParameters.getPreProcessing());
			inAddConjugate.setSelected(fftParameters.isInAddConjugatePart());
			// Set after preProcessing because selecting a pre-shift overwrites postProcessing;
			// this order keeps the stored post-shift.
			postProcessing.setSelectedItem(fftParameters.getPostProcessing());
			outDelConjugate.setSelected(fftParameters.isOutDelConjugatePart());

		}

	}

	/**
	 * Anonymous listeners call this because a bare actionPerformed(e) inside them would resolve to
	 * the listener's own method and recurse.
	 */
	public void setActionPerformed(ActionEvent e) {
		
		actionPerformed(e);

	}
	
	/**
	 * Raw mode turns on Add Conjugate and picks ISHIFT for inverse or SHIFT for forward, and
	 * non-raw resets to NONE without conjugate. For example raw+inverse gives pre ISHIFT, then
	 * post SHIFT through the listener. Setting the checkbox fires no event, so the output info is
	 * refreshed explicitly.
	 */
	private void updateForOption() {
		
		if (rawOpt.isSelected()) {
			
			inAddConjugate.setSelected(true);
			if (inverseOpt.isSelected()) {
				
				preProcessing.setSelectedItem(SHIFTPROCESSING.ISHIFT);
				
			} else {
				
				preProcessing.setSelectedItem(SHIFTPROCESSING.SHIFT);
				
			}
		} else {
			
			preProcessing.setSelectedItem(SHIFTPROCESSING.NONE);
			inAddConjugate.setSelected(false);

		}
		
		updateOutputInfoPanel();
		
	}
	
	/**
	 * Maps SHIFT to ISHIFT, ISHIFT to SHIFT, and anything else, NONE included, to NONE.
	 */
	private void updatePostProcessing() {
		
		switch ((SHIFTPROCESSING) preProcessing.getSelectedItem()) {
		case SHIFT:
			
			postProcessing.setSelectedItem(SHIFTPROCESSING.ISHIFT);
			
			break;
		case ISHIFT:
			
			postProcessing.setSelectedItem(SHIFTPROCESSING.SHIFT);
			
			break;

		default:
			
			postProcessing.setSelectedItem(SHIFTPROCESSING.NONE);
			
			break;
		}
		
	}
	
	private void updateOutputInfoPanel() {

	}
	
	public void setForwardMode(boolean state) {
		
		// Building the panel first ensures inverseOpt is assigned before it is set.
		getPanel();
		inverseOpt.setSelected(!state);
		
	}
	
	/**
	 * Passes the input curve's type and x range to the interpolation panel.
	 */
	private void update() {

		final XYCurveProperties properties = inCurveInfoPanel.getProperties();

		interpolationPanel.setType(properties.getType());
		interpolationPanel.setRange(properties.getXrange());

		updateOutputInfoPanel();

	}

	public void update(XYCurve<?,?,?> curve) {

		XYCurveProperties properties = new XYCurveProperties(curve);

		// Builds the widgets if needed, since inCurveInfoPanel is only assigned in buildPanel.
		getPanel();
		inCurveInfoPanel.update(properties);

		update();

	}

	public FFTParameters getParameters() {

		if (isInit()) {

			// The point count is set on a clone rather than on the interpolation panel's own
			// parameters object.
			InterpolationParameters param = interpolationPanel.getParameters().clone();
			if (outCurveInfoPanel.getProperties()!=null) {

				param.setNbPoint(outCurveInfoPanel.getProperties().getNbPts());

			}

			// Forward is the negation of the inverse box, an unticked padding box means
			// PROGRESSIF, and the padding size is truncated by the int cast (2.9 becomes 2).
			fftParameters = new FFTParameters(
					!inverseOpt.isSelected(),
					param,
					paddingZero.isSelected() ? PADDING.ZERO : PADDING.PROGRESSIF,
					(int)paddingSize.getValue(),
					(WINDOWS) windows.getSelectedItem(),
					(FFT_ALGORITHM) FFTAlgorithm.getSelectedItem(),
					inAddConjugate.isSelected(),
					outDelConjugate.isSelected(),
					(SHIFTPROCESSING) preProcessing.getSelectedItem(),
					(SHIFTPROCESSING) postProcessing.getSelectedItem()
					);

		}

		return fftParameters;

	}

	/**
	 * The curve's properties are loaded into the widgets before the parameters are read, so the
	 * interpolation type and range match this curve.
	 */
	public XYCurveComplex fft(XYCurve<?,?,?> curve) {

		update(curve);

		return getParameters().fft(curve);

	}
	
	/**
	 * The widgets update at once only if the panel is already built.
	 */
	public void setParameters(FFTParameters fftParameters) {
		
		this.fftParameters = fftParameters;
		
		refreshPanel();
		
	}

}
