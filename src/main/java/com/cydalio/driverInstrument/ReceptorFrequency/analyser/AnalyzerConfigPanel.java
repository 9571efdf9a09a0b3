package com.cydalio.driverInstrument.ReceptorFrequency.analyser;

import com.valvaNex.tools.DataAreaAuto;
import com.valvaNex.tools.Data_Area;
import com.cydalio.com.gpib.GPIB;
import com.cydalio.driverInstrument.ReceptorFrequency.ReceptorFrequency;
import com.cydalio.driverInstrument.ReceptorFrequency.ReceptorFrequencyConfigPanel;
import com.cydalio.ui.ComDialog;
import com.zenveza.Range;
import com.zenveza.curve.data.list.Curves;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Configuration panel of an analyzer: it copies the controls into the equipment and the equipment
 * back into the controls, and starts trace reads.
 */
public class AnalyzerConfigPanel  extends ReceptorFrequencyConfigPanel<Analyzer>{
	
	

	protected JComboBox dataFormat;
	protected Data_Area startFreq, stopFreq;
	protected JCheckBox magLogMode;
	protected JCheckBox freqLogMode;
	protected JComboBox  detector;
	protected Data_Area nbPoint;
	protected DataAreaAuto rbw, vbw, inAtt;
	protected JCheckBox modeNpPtsAuto;
	
	
	/**
	 * Create and initialize the controls of analyzer panel but not generating the panel itself.<br>
	 * The panel is generating by {@link #buildPanel()}
	 * @param equipment the reference of analyzer
	 * @param parent the parent of the panel
	 */
	public AnalyzerConfigPanel(Analyzer equipment, ComDialog parent){
		super(equipment, parent);
		
		//init data area 
		Range range = equipment.getFrequencyBounds();
		// Start and stop default to the equipment's lower and upper frequency bounds.
		startFreq = new Data_Area("Freq Start",18,"Hz");
		startFreq.setRangeData(range, range.getLowerBound());
		stopFreq = new Data_Area("Freq Stop",18,"Hz");
		stopFreq.setRangeData(range, range.getUpperBound());
		rbw = new DataAreaAuto("RBW",18,10,1e6, "Hz");
		vbw = new DataAreaAuto("VBW",18, 10, 1e6, "Hz");
		nbPoint = new Data_Area("NbPoint",18);
		magLogMode = new JCheckBox("Magnitude Log mode");
		freqLogMode = new JCheckBox("Frequency Log mode");
		inAtt = new DataAreaAuto("Input Attenuator",18, 0, 120,"dB");
		
		// comboBox
		dataFormat = new JComboBox(equipment.getDataFormatList());
		detector = new JComboBox(equipment.getDetectorList());

	}
	/**
	 * Build the panel but not initialize controls<br>
	 * To initialize controls call {@link #initParamPanel() }<br>
	 * @return The panel
	 */
	@Override
	public JPanel buildPanel(){
		// panel parameter
		vbw.setModeAuto(true);
		nbPoint.setRangeData(2, equipment.getNbPointMax(), equipment.getNbPointMin());
		if(equipment.magnitudeScaleLogAvailable()){
			magLogMode.setEnabled(true);
			magLogMode.setSelected(true);
			
		}else{
			magLogMode.setEnabled(false);
			magLogMode.setSelected(false);
		}
		freqLogMode.setSelected(false);
		freqLogMode.setEnabled(equipment.frequencyScaleLogAvailable());
		inAtt.setModeAuto(true);
	
			
		
		
		JPanel pDataFormat = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
		pDataFormat.add(new JLabel("Data reading format    "));
		pDataFormat.add(dataFormat);
		
		JPanel pDetector = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
		pDetector.add(new JLabel("Detector    "));
		pDetector.add(detector);
		
		// modeNpPtsAuto is only created here, so initPtsModeAuto must not run before buildPanel.
		modeNpPtsAuto = new JCheckBox("Auto");
		modeNpPtsAuto.addActionListener(new ActionListener() {
		
			@Override
			public void actionPerformed(ActionEvent e) {
				initPtsModeAuto();
				
			}
		});
		JPanel pNbPts = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
		pNbPts.add(nbPoint, BorderLayout.WEST);
		pNbPts.add(modeNpPtsAuto, BorderLayout.CENTER);
		
		
		JPanel pParameter = new JPanel(new GridLayout(0, 2, 0, 0));
		pParameter.setBorder(BorderFactory.createTitledBorder("Configuration Panel"));
		
		pParameter.add(startFreq);
		pParameter.add(magLogMode);
		pParameter.add(stopFreq);
		pParameter.add(freqLogMode);
		pParameter.add(rbw);
		pParameter.add(inAtt);
		
		pParameter.add(vbw);
		pParameter.add(pDataFormat);
		
		pParameter.add(pNbPts);
		pParameter.add(pDetector);
		// Run once after the checkbox exists so the points control starts in the right state.
		initPtsModeAuto();
		return pParameter;
				
	}
	
	/**
	 * Update the points control depending on auto mode<br>
	 * If the equipment has a single allowed number of points, the control is fixed to it and disabled<br>
	 * Otherwise the control is enabled only when auto mode is not selected
	 */
	protected void initPtsModeAuto(){
		// When min equals max (401 on both HP models) the point count is fixed, and the control is
		// forced to it and disabled whatever the Auto box says.
		if(equipment.getNbPointMin()==equipment.getNbPointMax()){
			nbPoint.setValue(equipment.getNbPointMin());
			nbPoint.setEnabled(false);
		}else{
			nbPoint.setEnabled(!modeNpPtsAuto.isSelected());
		}
	}
	
	/**
	 * Update the equipment parameters using the current panel parameters
	 * @return <code>true<code> is success else <code>false<code>
	 */
	@Override
	public boolean initParamEquipment(){
		equipment.setFrequencyStart(startFreq.getValue());
		equipment.setFrequencyStop(stopFreq.getValue());
		// In auto mode 0 is sent instead of the field value; VBW does the same, while the
		// attenuator uses -1.
		if(rbw.isModeAuto()){
			equipment.setRBW(0);
		}else{
			equipment.setRBW(rbw.getValue());
		}
		if(vbw.isModeAuto()){
			equipment.setVBW(0);
		}else{
			equipment.setVBW(vbw.getValue());
		}
		equipment.setNbPoint((int)nbPoint.getValue());
		// After asking for a scale, read it back: if the equipment kept the other scale, the
		// checkbox is changed to show the scale actually in use.
		if(magLogMode.isSelected() ){ 
			equipment.setScaleAmpl(ReceptorFrequency.Scale.Log);
			if(equipment.getScaleAmpl()==ReceptorFrequency.Scale.Lin){
				magLogMode.setSelected(false);
			}
		}else{
			equipment.setScaleAmpl(ReceptorFrequency.Scale.Lin);	
			if(equipment.getScaleAmpl()==ReceptorFrequency.Scale.Log){
				magLogMode.setSelected(true);
			}
			
		}
		if(freqLogMode.isSelected()){ 
			equipment.setFrequencyScale(ReceptorFrequency.Scale.Log);
			if(equipment.getFrequencyScale()==ReceptorFrequency.Scale.Lin){
				freqLogMode.setSelected(false);
			}
		}else{
			equipment.setFrequencyScale(ReceptorFrequency.Scale.Lin);
			if(equipment.getFrequencyScale()==ReceptorFrequency.Scale.Log){
				freqLogMode.setSelected(true);
			}
		}
	
		if(inAtt.isModeAuto()){
			equipment.setInputAttenuator(-1);
		}else{
			equipment.setInputAttenuator(inAtt.getValue());
		}
		equipment.setDataFormat((GPIB.DataFormat) dataFormat.getSelectedItem());
		
		// The combo items must be Analyzer.Detector values, or this cast throws.
		equipment.setDetector((Analyzer.Detector) detector.getSelectedItem());
		return true;
	}
	
	/**
	 * Update the panel parameters using the current equipment parameters
	 */
	@Override
	public void initParamPanel(){
		startFreq.setValue(equipment.getFrequencyStart());;
		stopFreq.setValue(equipment.getFrequencyStop());
		rbw.setValue(equipment.getRBW());
		vbw.setValue(equipment.getVBW());
		nbPoint.setValue(equipment.getNbPoint());
		magLogMode.setSelected(equipment.getScaleAmpl()==ReceptorFrequency.Scale.Log );
		freqLogMode.setSelected(equipment.getFrequencyScale()==ReceptorFrequency.Scale.Log);
		inAtt.setValue(equipment.getInputAttenuator());
		dataFormat.setSelectedItem(equipment.getDataFormat());
		detector.setSelectedItem(equipment.getDetector());
		// With zero or one detector there is no choice, so the combo is disabled. It is never
		// enabled again here.
		if(detector.getItemCount()<=1)
			detector.setEnabled(false);
	}
	
	/**
	 * Initialize parameter of the equipment and launch the reading<br>
	 * @throws Exception
	 */
	@Override
	public Curves getCurves() throws Exception{
		// The equipment is always updated before the read, so the trace uses the panel values.
		if(initParamEquipment()){
			Curves curves = new Curves();
			// HH is the hour on a 24-hour clock.
			DateFormat dateFormat = new SimpleDateFormat("HH'h'mm'm'ss's_' dd-MM-yy");
			final String date = dateFormat.format(new Date());
			final String filename="Trace_"+date;
			// In auto points mode the range and RBW are passed to the read directly. The RBW field
			// value is passed even when RBW is in auto mode.
			if(modeNpPtsAuto.isSelected()){
				curves.add(equipment.readMeasure(filename, startFreq.getValue(), stopFreq.getValue(), rbw.getValue()));
			}else{
				curves.add(equipment.readMeasure(filename));
			}
			return curves;
		}
		// Reached only if initParamEquipment returns false.
		return null;
	}
}
