/*
 * Builds a Swing option block for a shift filter: a Max/Mean/Min type combo, a
 * resolution-bandwidth (Rbw) number field, and three exclusive radio buttons that decide how that
 * number is read. updatePanel keeps the field's editability and unit in step with the chosen mode.
 * getRbw(minFreq, deltaFreq) turns the field into a bandwidth according to the same mode. In Auto
 * mode the value comes from autoRbwValue, which callers supply through setAutoRbwValue.
 * getShiftFilter builds a new filter object from the combo on each call.
 */
package weltaRel.postProcessing.tools;

import com.valvaNex.getter.GetterDouble;
import com.zenveza.filterProcess.shiftFilter.ShiftFilter;
import com.zenveza.filterProcess.shiftFilter.ShiftFilter_Max;
import com.zenveza.filterProcess.shiftFilter.ShiftFilter_Mean;
import com.zenveza.filterProcess.shiftFilter.ShiftFilter_Min;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

public class ShiftFilterOption {

	/**
	 * Mirrors the three radio buttons; getMode maps the selected one to a constant.
	 */
	public static enum MODE {
		FREE,RATIO,AUTO
	};


	private JPanel panel;

	private JComboBox<String> typeOfFilter;
	private final JLabel lblType =  new JLabel("Type of Filter :               ");

	private JRadioButton optRatioRbwModeFree;
	private JRadioButton optRatioRbwModeRatio;
	private JRadioButton optRatioRbwModeAuto;

	private GetterDouble gRbw;
	/**
	 * Bandwidth returned in Auto mode; it is 0.0 until setAutoRbwValue is called.
	 */
	private double autoRbwValue;

	public ShiftFilterOption() {
		typeOfFilter = new JComboBox<String>(new String[]{"Max","Mean","Min"});
		JPanel pType=new JPanel(new FlowLayout(FlowLayout.LEFT, 5, 0));
		pType.add(lblType);
		pType.add(typeOfFilter);

		optRatioRbwModeFree=new JRadioButton("Mode Free", false);
		optRatioRbwModeFree.setToolTipText("Rbw is defined by the selected value.");
		optRatioRbwModeRatio=new JRadioButton("Mode ratio", false);
		optRatioRbwModeRatio.setToolTipText("Rbw is defined by the delta frequency of data scaled by the selected ratio.");
		// Auto starts selected, so the field opens read-only.
		optRatioRbwModeAuto=new JRadioButton("Mode Auto", true);
		optRatioRbwModeAuto.setToolTipText("Rbw is defined by the min frequency of data divided by the selected ratio.");

		// The group keeps at most one mode selected at a time.
		ButtonGroup group=new ButtonGroup();
		group.add(optRatioRbwModeFree);
		group.add(optRatioRbwModeRatio);
		group.add(optRatioRbwModeAuto);

		JPanel pModeRbw=new JPanel(new GridLayout(0, 1, 0, 0));
		pModeRbw.add(optRatioRbwModeFree);
		pModeRbw.add(optRatioRbwModeRatio);
		pModeRbw.add(optRatioRbwModeAuto);

		gRbw=new GetterDouble("Resolution BandWidh :", 20, "Hz   ");
		JPanel p1=new JPanel(new GridLayout(0, 1, 0, 0));
		p1.setAlignmentX(0);
		p1.add(pType);
		p1.add(gRbw.getPanel());

		panel=new JPanel(new BorderLayout(0, 0));
		panel.add(p1);
		panel.add(pModeRbw, BorderLayout.EAST);

		ActionListener al=new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				updatePanel();
			}
		};
		optRatioRbwModeRatio.addActionListener(al);
		optRatioRbwModeFree.addActionListener(al);
		optRatioRbwModeAuto.addActionListener(al);
		// Run once so the initial Auto state already makes the field read-only with no unit.
		updatePanel();
		
		// Whenever Auto is clicked, this copies the stored auto value into the read-only field, so
		// the display matches what getRbw(minFreq, deltaFreq) returns.
		optRatioRbwModeAuto.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				if( optRatioRbwModeAuto.isSelected() )
					gRbw.setValue(autoRbwValue);
			}
		});
	}


	/**
	 * In Ratio mode the field holds a multiplier of deltaFreq, so it shows no unit; only Free
	 * shows Hz.
	 */
	private void updatePanel() {
		gRbw.setEditable(!optRatioRbwModeAuto.isSelected());
		if(optRatioRbwModeFree.isSelected()) {
			gRbw.setUnity("Hz");
		} else if(optRatioRbwModeAuto.isSelected()) {
			gRbw.setUnity("");
		} else {
			gRbw.setUnity("");
		}
	}



	/**
	 * Only stores the value. The field shows it the next time Auto is clicked, while
	 * getRbw(minFreq, deltaFreq) uses it at once.
	 */
	public void setAutoRbwValue(double value) {
		this.autoRbwValue = value;
	}
	
	public double getValue() {
		return gRbw.getValue();
	}

	public JPanel getPanel() {
		return panel;
	}

	public void setEnabled(boolean state){
		optRatioRbwModeFree.setEnabled(state);
		optRatioRbwModeRatio.setEnabled(state);
		optRatioRbwModeAuto.setEnabled(state);
		typeOfFilter.setEnabled(state);
		lblType.setEnabled(state);
		gRbw.setEnabled(state);
	}


	/**
	 * Ratio is the fallback when neither Free nor Auto is selected.
	 */
	public MODE getMode() {
		if(optRatioRbwModeFree.isSelected()) {
			return MODE.FREE;
		} else if(optRatioRbwModeAuto.isSelected()) {
			return MODE.AUTO;
		} else {
			return MODE.RATIO;
		}
	}
	
	public void setRbw(double rbw) {
		gRbw.setValue(rbw);
	}

	/**
	 * Returns the raw field content whatever the mode, with no ratio scaling.
	 */
	public Double getRbw() {
		return gRbw.getValue();
	}

	/**
	 * In Ratio mode, deltaFreq 1000 Hz with a field of 0.5 gives 500. In Free mode the field is
	 * returned as is.
	 */
	public double getRbw(double minFreq, double deltaFreq) {
		if( optRatioRbwModeAuto.isSelected() ) {
				return autoRbwValue;
		} else if( optRatioRbwModeRatio.isSelected() ) {
			return (deltaFreq*gRbw.getValue());
		} else {
			return gRbw.getValue();
		}

	}

	/**
	 * Uses a case-insensitive substring match: "Max" and "Min" pick their filters, and anything
	 * else, here "Mean", falls through to the mean filter.
	 */
	public ShiftFilter getShiftFilter() {
		String type = (String) typeOfFilter.getSelectedItem();
		if( type.toLowerCase().contains("max") ) {
			return new ShiftFilter_Max();
		} else if( type.toLowerCase().contains("min") ) {
			return new ShiftFilter_Min();
		} else {
			return new ShiftFilter_Mean();
		}
	}


	
}
