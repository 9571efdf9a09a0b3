/*
 * Swing panel that configures a vector network analyser and reads its measured curves. The
 * constructor builds the fields and wires focus listeners that keep start/stop and center/span
 * consistent, and buildPanel lays the fields out. initParamPanel copies the equipment state into
 * the fields, and initParamEquipment writes changed fields back, after an optional confirmation
 * when calibration-related values differ. getCurves runs initParamEquipment first, then triggers
 * one measurement and reads one curve per selected input, so the fields must hold the wanted
 * settings before measuring.
 */
package com.cydalio.driverInstrument.ReceptorFrequency.vna;

import com.valvaNex.InfoBox;
import com.valvaNex.MsgBox;
import com.valvaNex.tools.DataAreaAuto;
import com.valvaNex.tools.Data_Area;
import com.valvaNex.tools.JComboCheckBox;
import com.cydalio.com.gpib.GPIB;
import com.cydalio.driverInstrument.ReceptorFrequency.ReceptorFrequency;
import com.cydalio.driverInstrument.ReceptorFrequency.ReceptorFrequencyConfigPanel;
import com.cydalio.ui.ComDialog;
import com.zenveza.curve.data.XYCurveComplex;
import com.zenveza.curve.data.list.Curves;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Every read and write goes through the inherited equipment field, typed here as Vna.
 */
public class VnaConfigPanel extends ReceptorFrequencyConfigPanel<Vna>{
	protected  JComboBox<GPIB.DataFormat> 	dataFormat;
	/**
	 * Created at field initialisation; its range and default are set in the constructor once the
	 * equipment bounds are available.
	 */
	protected Data_Area startFreq = new Data_Area("Freq Start", 20, "Hz");


	/**
	 * The four frequency fields are linked by the focus listeners: center = (start + stop) / 2 and
	 * span = stop - start.
	 */
	protected Data_Area stopFreq;
	protected Data_Area centerFreq;
	protected Data_Area spanFreq;


	protected JCheckBox magLogMode;
	protected JCheckBox freqLogMode;
	protected Data_Area nbPoint;
	protected DataAreaAuto ifbw;
	protected DataAreaAuto inAtt;
	protected JComboCheckBox<Vna.Input> inputSelector;
	/**
	 * When selected, nbPoint is disabled and readCurve uses the readMeasure overload that also
	 * receives start, stop and IFBW from this panel.
	 */
	protected JCheckBox modeNpPtsAuto;
	protected Data_Area outPower;
	protected JCheckBox modeOutPowerOff;
	/**
	 * Selected by default; it decides whether initParamEquipment asks for confirmation before
	 * writing calibration-related values.
	 */
	protected JCheckBox calibrationWarning;

	public VnaConfigPanel(Vna equipment, ComDialog parent) {
		super(equipment, parent);

		// Bounds come from the equipment and the default is 100 kHz.
		startFreq.setRangeData(equipment.getFrequencyBounds(), 100e3);

		stopFreq = new Data_Area("Freq Stop", 20, "Hz");
		stopFreq.setRangeData(equipment.getFrequencyBounds(), 500e6);

		centerFreq = new Data_Area("Freq Center", 20, "Hz");
		centerFreq.setRangeData(equipment.getFrequencyBounds(), 300e6);

		spanFreq = new Data_Area("Freq Span", 20, "Hz");
		// Span runs from 0 up to the width of the equipment frequency range, with a default of 400
		// MHz.
		spanFreq.setRangeData(0, equipment.getFrequencyBounds().getLength(), 400e6);

		ifbw  =new DataAreaAuto("IFBW", 20, 10, 1e6, "Hz     ");

		//nbPoint
		nbPoint = new Data_Area("NbPoint", 20);
		nbPoint.setRangeData(equipment.getNbPointMin(), equipment.getNbPointMax(), 401);
		// When the minimum equals the maximum, the point count is fixed, so the field is forced to
		// that value and locked; initPtsModeAuto repeats this check.
		if(equipment.getNbPointMin() == equipment.getNbPointMax()){
			nbPoint.setValue(equipment.getNbPointMin());
			nbPoint.setEnabled(false);
		}
		modeNpPtsAuto = new JCheckBox("Auto");

		magLogMode = new JCheckBox("Magnitude Log mode");
		magLogMode.setSelected(true);
		freqLogMode = new JCheckBox("Frequency Log mode");
		freqLogMode.setSelected(false);
		if(!equipment.frequencyScaleLogAvailable()){
			freqLogMode.setEnabled(false);
		}
		// The attenuator runs from 0 to 120 dB and starts in auto mode.
		inAtt = new DataAreaAuto("Input Ports Attenuator", 20, 0, 120, "dB     ");
		inAtt.setModeAuto(true);

		outPower = new Data_Area("RF Output Power", 20, "dBm");
		modeOutPowerOff = new JCheckBox("Off");

		dataFormat = new  JComboBox<GPIB.DataFormat>(equipment.getDataFormatList());

		inputSelector = new JComboCheckBox<Vna.Input>(equipment.getInputList());

		calibrationWarning = new JCheckBox("Send warning on calibration modification.");
		calibrationWarning.setSelected(true);


		modeNpPtsAuto.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent event) {
				initPtsModeAuto();
			}
		});

		modeOutPowerOff.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent event) {
				initRFPowerOff();
			}
		});

		//listener freq area
		 startFreq.addFocusListener(new FocusListener() {
			@Override
			public void focusGained(FocusEvent event) {
			}

			@Override
			public void focusLost(FocusEvent event) {
				// Keeps start below stop by pushing stop 1 Hz above start. For example, start
				// 600e6 with stop 500e6 gives stop 600000001, center 600000000.5 and span 1.
				if(startFreq.getValue()>=stopFreq.getValue()){
					stopFreq.setValue(startFreq.getValue()+1.0);
				}
				centerFreq.setValue((stopFreq.getValue()+startFreq.getValue())/2);
				spanFreq.setValue(stopFreq.getValue()-startFreq.getValue());
			}
		});

		 stopFreq.addFocusListener(new FocusListener() {
			 @Override
			public void focusGained(FocusEvent event) {
			 }

			@Override
			public void focusLost(FocusEvent event) {
				// Mirror of the start rule: start is pulled to 1 Hz below stop, and then center
				// and span are recomputed.
				if(startFreq.getValue()>=stopFreq.getValue()){
					startFreq.setValue(stopFreq.getValue()-1.0);
				}
				centerFreq.setValue((stopFreq.getValue()+startFreq.getValue())/2);
				spanFreq.setValue(stopFreq.getValue()-startFreq.getValue());
			}
		});

		 centerFreq.addFocusListener(new FocusListener() {
			 @Override
			public void focusGained(FocusEvent event) {
			 }

			@Override
			public void focusLost(FocusEvent event) {
				// Keeps the current span and re-centres it. For example, center 300e6 with span
				// 400e6 gives start 100e6 and stop 500e6.
				startFreq.setValue(centerFreq.getValue()-spanFreq.getValue()/2);
				stopFreq.setValue(centerFreq.getValue()+spanFreq.getValue()/2);
			}
		});

		 spanFreq.addFocusListener(new FocusListener() {
			 @Override
			public void focusGained(FocusEvent event) {
			 }

			@Override
			public void focusLost(FocusEvent event) {
				// A zero or negative span is forced to 1 Hz before start and stop are rebuilt
				// around the center.
				if(spanFreq.getValue()<=0){
					spanFreq.setValue(1);
				}
				startFreq.setValue(centerFreq.getValue()-spanFreq.getValue()/2);
				stopFreq.setValue(centerFreq.getValue()+spanFreq.getValue()/2);
			}
		});
	}



	/**
	 * Fields go into a two-column grid in pairs, so each pair of add calls forms one row:
	 * start|center, stop|span and so on, with the calibration checkbox alone on the last row.
	 */
	@Override
	public JPanel buildPanel() {

		JPanel pDataFormat =new JPanel( new FlowLayout(FlowLayout.LEFT,0,0));
		pDataFormat.add(new JLabel("Data reading format    "));
		pDataFormat.add(dataFormat);

		JPanel pInputSelector =new JPanel( new FlowLayout(FlowLayout.LEFT,0,0));
		pInputSelector.add(new JLabel("Input                           "));
		pInputSelector.add(inputSelector.getPanel());

		JPanel pNbPts = new JPanel( new FlowLayout(FlowLayout.LEFT,0,0));
		pNbPts.add(nbPoint,BorderLayout.WEST);
		pNbPts.add(new JLabel("     "));
		pNbPts.add(modeNpPtsAuto,BorderLayout.CENTER);

		JPanel pRfPower = new JPanel( new FlowLayout(FlowLayout.LEFT,0,0));
		pRfPower.add(outPower,BorderLayout.WEST);
		pRfPower.add(new JLabel("  "));
		pRfPower.add(modeOutPowerOff,BorderLayout.CENTER);

		//panel Parameter
		JPanel pParameter = new JPanel(new GridLayout(0,2,20,0)){
			// Gives the grid a 5-pixel margin on the top, left and right, and none at the bottom.
			@Override
			public Insets getInsets(){
				return new Insets(5,5,0,5);
			}
		};
		pParameter.add(startFreq);
		pParameter.add(centerFreq);

		pParameter.add(stopFreq);
		pParameter.add(spanFreq);

		pParameter.add(ifbw);
		pParameter.add(magLogMode);

		pParameter.add(pNbPts);
		pParameter.add(freqLogMode);

		pParameter.add(inAtt);
		pParameter.add(pInputSelector);

		pParameter.add(pRfPower);
		pParameter.add(pDataFormat);

		pParameter.add(calibrationWarning);

		// Applies the enabled state that matches the current checkboxes and equipment capabilities
		// once the widgets are placed.
		initPtsModeAuto();
		initRFPowerOff();

		JPanel desk= new JPanel();
		desk.setBorder(BorderFactory.createTitledBorder("Configuration Panel"));
		desk.add(pParameter);

		return desk;
	}

	/**
	 * A fixed point count always wins; otherwise the field can be edited only when Auto is off.
	 */
	protected void initPtsModeAuto(){
		if(equipment.getNbPointMin() == equipment.getNbPointMax()){
			nbPoint.setValue(equipment.getNbPointMin());
			nbPoint.setEnabled(false);
		}else{
			nbPoint.setEnabled(!modeNpPtsAuto.isSelected());
		}
	}

	/**
	 * Without RF output support, both the level field and the Off checkbox are disabled whatever
	 * the checkbox state.
	 */
	protected void initRFPowerOff(){
		if(equipment.isRFOutAvailable()){
			outPower.setEnabled(!modeOutPowerOff.isSelected());
			modeOutPowerOff.setEnabled(true);
		}else{
			outPower.setEnabled(false);
			modeOutPowerOff.setEnabled(false);
		}
	}


	/**
	 * Data format, input and IFBW are always sent. The remaining values are written only when at
	 * least one differs from the equipment, and each write is followed by a read-back. Returns
	 * false only when the user cancels the calibration warning.
	 */
	@Override
	public boolean initParamEquipment() {

		equipment.setDataFormat((GPIB.DataFormat) dataFormat.getSelectedItem());
		equipment.setInput(inputSelector.getSelectedItem());
		equipment.setIFBW(ifbw.getValue());

		if(magLogMode.isSelected()){
			equipment.setScaleAmpl(ReceptorFrequency.Scale.Log);
			// The equipment may keep its previous scale, so the checkbox is reset to match what
			// the equipment reports.
			if(equipment.getScaleAmpl()==ReceptorFrequency.Scale.Lin){
				magLogMode.setSelected(false);
			}
		}else{
			equipment.setScaleAmpl(ReceptorFrequency.Scale.Lin);
			if(equipment.getScaleAmpl()==ReceptorFrequency.Scale.Log){
				magLogMode.setSelected(true);
			}
		}

		// check if some parameter might change calibration
		if(startFreq.getValue()!=equipment.getFrequencyStart() ||
				stopFreq.getValue()!=equipment.getFrequencyStop() ||
				nbPoint.getValue()!=equipment.getNbPoint() ||
				inAtt.getValue()!=equipment.getInputAttenuator()  ||
				(equipment.getFrequencyScale()== ReceptorFrequency.Scale.Log)!=freqLogMode.isSelected() ||
				equipment.isRFOutAvailable() && (equipment.getRFOutLevel()!=outPower.getValue() || equipment.isRFOutOff()!=modeOutPowerOff.isSelected())
			){

			//if some parameter might modify the calibration
			if(calibrationWarning.isSelected()){
				MsgBox msgBox= new MsgBox("Error", "Some parameter might require modification of calibration parameter."
						+ "\nAre you sure you want to continue this operation?");
				// On cancel, nothing in the calibration group is written, but data format, input,
				// IFBW and amplitude scale have already been sent.
				if(msgBox.click_Annuler()){
					return false;
				}
			}

			//modifications
			if(startFreq.getValue()!=equipment.getFrequencyStart()){
				equipment.setFrequencyStart(startFreq.getValue());
				// The value is read back so that the field shows what the instrument actually
				// applied rather than what was typed.
				startFreq.setValue(equipment.getFrequencyStart());
			}

			if(stopFreq.getValue()!=equipment.getFrequencyStop()){
				equipment.setFrequencyStop(stopFreq.getValue());
				stopFreq.setValue(equipment.getFrequencyStop());
			}

			// The point count is compared and sent as an int, so any fractional part in the field
			// is dropped.
			if((int)nbPoint.getValue()!=equipment.getNbPoint()){
				equipment.setNbPoint((int)nbPoint.getValue());
				nbPoint.setValue(equipment.getNbPoint());
			}

			if(inAtt.getValue()!=equipment.getInputAttenuator()){
				equipment.setInputAttenuator(inAtt.getValue());
				inAtt.setValue(equipment.getInputAttenuator());
			}

			// When Off is checked the output is only disabled. Otherwise the level and the enable
			// are sent only if the level changed or the output was off, and the level is then read
			// back.
			if(equipment.isRFOutAvailable()){
				if(modeOutPowerOff.isSelected()){
					equipment.setRFOutEnable(false);
				}else{
					if(equipment.getRFOutLevel()!=outPower.getValue() || equipment.isRFOutOff()){
						equipment.setRFOutLevel(outPower.getValue());
						equipment.setRFOutEnable(true);
						outPower.setValue(equipment.getRFOutLevel());
					}
				}
			}

			// The frequency scale is written only when it differs, and the checkbox is corrected
			// if the equipment refuses the change.
			if(freqLogMode.isSelected()!=equipment.getFrequencyScale().equals(ReceptorFrequency.Scale.Log)){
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
			}
		}
		return true;
	}


	/**
	 * Reverse of initParamEquipment: equipment values go into the fields, and center and span are
	 * derived last because they are not read from the equipment.
	 */
	@Override
	public void initParamPanel() {
		startFreq.setValue(equipment.getFrequencyStart());
		stopFreq.setValue(equipment.getFrequencyStop());
		ifbw.setValue(equipment.getIFBW());
		nbPoint.setValue(equipment.getNbPoint());
		inAtt.setValue(equipment.getInputAttenuator());

		// The RF widgets follow the equipment: without RF output both are disabled, and when the
		// output is off the level field is disabled and keeps its previous value.
		if(equipment.isRFOutAvailable()){
			modeOutPowerOff.setEnabled(true);
			if(equipment.isRFOutOff()){
				modeOutPowerOff.setSelected(true);
				outPower.setEnabled(false);
			}else{
				modeOutPowerOff.setSelected(false);
				outPower.setValue(equipment.getRFOutLevel());
				outPower.setEnabled(true);
			}
		}else{
			outPower.setEnabled(false);
			modeOutPowerOff.setEnabled(false);
		}

		freqLogMode.setSelected((equipment.getFrequencyScale()==ReceptorFrequency.Scale.Log));
		magLogMode.setSelected((equipment.getScaleAmpl()==ReceptorFrequency.Scale.Log));

		dataFormat.setSelectedItem(equipment.getDataFormat());
		try{
			inputSelector.setSelectedItem(equipment.getInputSelected());
		}catch(Exception ex){
			// If reading the selected input throws, the selector falls back to S2P.
			inputSelector.setSelectedItem(Vna.Input.S2P);
		}

		centerFreq.setValue((stopFreq.getValue()+startFreq.getValue())/2);
		spanFreq.setValue(stopFreq.getValue()-startFreq.getValue());
	}


	@Override
	public Curves getCurves() throws Exception {
		// Returns null when initParamEquipment returns false, so callers must handle a null
		// result.
		if(initParamEquipment()){
			ArrayList<Vna.Input> inputs = inputSelector.getSelectedItems();

			Curves curves= new Curves();

			// The quoted letters h, m and s are literal, so the stamp separates hours, minutes and
			// seconds with those letters.
			DateFormat dateFormat= new SimpleDateFormat("yyMMdd_HH'h'mm'm'ss's'");
			String date = dateFormat.format(new Date());
			String filename= "SparamFile_"+date;

			// The measurement is triggered once, and every selected input is then read from that
			// same trigger under the same timestamped filename.
			equipment.trigMeasure();

			Iterator<Vna.Input> iter=inputs.iterator();
			while(iter.hasNext()){
				Vna.Input input = iter.next();
				// S2P expands to four curves, read in the order S11, S21, S12, S22, each passed
				// the base filename without a suffix.
				if(input.equals(Vna.Input.S2P)){
					curves.add(readCurve(filename, Vna.Input.S11));
					curves.add(readCurve(filename, Vna.Input.S21));
					curves.add(readCurve(filename, Vna.Input.S12));
					curves.add(readCurve(filename, Vna.Input.S22));
				}else{
					// Each non-S2P input gets the base filename plus its own suffix only. For
					// example, selecting two
					// inputs gives "SparamFile_<date>_<first>" and then
					// "SparamFile_<date>_<second>". Back and forward slashes in the input
					// name are replaced by the char 0.
					curves.add(readCurve(filename+"_"+input.toString().replace('\\', (char)0).replace('/', (char)0), input));
				}
			}
			return curves;
		}
		return null;
	}


	/**
	 * Read the measured curve of the given input from the instrument
	 * @param filename
	 * @param input
	 * @return curve
	 * @throws Exception
	 */
	private XYCurveComplex readCurve(String filename, Vna.Input input) throws Exception{
		// In Auto mode the panel's start, stop and IFBW values are passed with the read; otherwise
		// only the filename and input are passed.
		if(modeNpPtsAuto.isSelected()){
			return equipment.readMeasure(filename, input, startFreq.getValue(), stopFreq.getValue(), ifbw.getValue());
		}else{
			return equipment.readMeasure(filename, input);
		}
	}


	/**
	 * Compares each panel value with the equipment in a fixed order and stops at the first
	 * mismatch, showing an InfoBox and returning false; true means every checked value matches.
	 */
	private boolean checkParamEquipment() {
		if(startFreq.getValue()!=equipment.getFrequencyStart()){
			new InfoBox("Error", "Different value of start frequency is read on equipment. Please initialize parameter before restate operation.");
			return false;
		}
		if(stopFreq.getValue()!=equipment.getFrequencyStop()){
			new InfoBox("Error", "Different value of stop frequency is read on equipment. Please initialize parameter before restate operation.");
			return false;
		}
		if(nbPoint.getValue()!=equipment.getNbPoint()){
			new InfoBox("Error", "Different number of point is read on equipment. Please initialize parameter before restate operation.");
			return false;
		}
		if(inAtt.getValue()!=equipment.getInputAttenuator()){
			new InfoBox("Error", "Different value of Attenuatoris read on equipment. Please initialize parameter before restate operation.");
			return false;
		}
		if((equipment.getFrequencyScale()==ReceptorFrequency.Scale.Log)!=freqLogMode.isSelected()){
			new InfoBox("Error", "Different value of scale frequency is read on equipment. Please initialize parameter before restate operation.");
			return false;
		}

		if(!equipment.getDataFormat().equals(dataFormat.getSelectedItem())){
			new InfoBox("Error", "Different reading data format is configured on equipment. Please initialize parameter before restate operation.");
			return false;
		}

		if(!equipment.getInputSelected().equals(inputSelector.getSelectedItem())){
			new InfoBox("Error", "Different Input selected in the equipment. Please initialize parameter before restate operation.");
			return false;
		}
		if(ifbw.getValue()!=equipment.getIFBW()){
			new InfoBox("Error", "Different value of IFBW value is read on equipment. Please initialize parameter before restate operation.");
			return false;
		}
		if((equipment.getScaleAmpl()==ReceptorFrequency.Scale.Log)!=magLogMode.isSelected()){
			new InfoBox("Error", "Different value of scale magnetude is read on equipment. Please initialize parameter before restate operation.");
			return false;
		}
		return true;
	}
}
