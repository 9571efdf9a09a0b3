/*
 * Sizes a lumped LC ladder that stands in for a transmission line, from a total capacitance or
 * inductance and a frequency f0. The Ltot/Ctot buttons only decide how process reads the single
 * value in txtVal, and they relabel its unit. process reads every input at call time and derives
 * the other reactance, the cutoff F1, the number of cells needed for the line length at Fmax, the
 * propagation speed and the delay. razOutputDiplay blanks all six outputs.
 */
package spice.ui.panel.rlcPanel;

import com.emc.theory.FreeSpace;
import com.valvaNex.getter.GetFreqPanel;
import com.valvaNex.tools.Data_Area;
import com.zenveza.xyploter.XYChart;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DecimalFormat;

import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

public class RLCPanel_Pi_T_Filter extends RLCPanel {
	private static final long serialVersionUID = 3745223693544593717L;
	private JRadioButton ltot;
	private GetFreqPanel f0;
	private Data_Area txtVal;
	private Data_Area fmax;
	private Data_Area length;
	private Data_Area er;
	private JTextField cpVal;
	private JTextField lpVal;
	private JTextField f1Val;
	private JTextField nbCell;
	private JTextField vpByHz;
	private JTextField tdByHz;	
	
	public RLCPanel_Pi_T_Filter(JDialog dialog , XYChart chart) {
		super(dialog, chart, "PI/T network", "spice/lib/img/pi_t_filter.png");
	}
	
	@Override
	protected JPanel getConfigPanel() {
		//add output
		cpVal=new JTextField(10);cpVal.setEnabled(false);
		lpVal=new JTextField(10);lpVal.setEnabled(false);
		f1Val=new JTextField(10);f1Val.setEnabled(false);
		nbCell=new JTextField(10);nbCell.setEnabled(false);
		// Speed and delay get wider fields than the other outputs.
		vpByHz=new JTextField(15);vpByHz.setEnabled(false);
		tdByHz=new JTextField(15);tdByHz.setEnabled(false);
		
		// txtVal holds a total inductance when Ltot is selected and a total capacitance otherwise.
		txtVal=new Data_Area("",7,"F");
		ltot=new JRadioButton("Ltot");
		JRadioButton ctot=new JRadioButton("Ctot");
		ltot.setSelected(false);
		ctot.setSelected(true);
		
		ButtonGroup bgroup=new ButtonGroup();
		bgroup.add(ltot);
		bgroup.add(ctot);		
		
		// Switching only relabels the unit; the number is not converted, so the default 4e-12
		// reads as henries after choosing Ltot.
		ltot.addActionListener(new ActionListener() {			
			@Override
			public void actionPerformed(ActionEvent a) {
				if(ltot.isSelected()){
					txtVal.setUnit("H");
				}
			}
		});
		
		ctot.addActionListener(new ActionListener() {			
			@Override
			public void actionPerformed(ActionEvent a) {
				if(!ltot.isSelected()){
					txtVal.setUnit("F");
				}				
			}
		});
		
		JPanel capaInput=new JPanel(new FlowLayout(FlowLayout.LEFT,0,0));
		capaInput.add(ltot);
		capaInput.add(ctot);
		capaInput.add(txtVal);
		
		//create input panel
		f0=new GetFreqPanel(0);
		fmax=new Data_Area("Fmax (Validity of model):",22,"Hz");
		length=new Data_Area("Length of line:",22,"m");
		er=new Data_Area("Relative permittivity \u03B5r:",22);
		
		// Defaults are f0 = 1e9, 4e-12 total capacitance, Fmax = 1e9, a 0.1 m line and εr = 1.
		f0.setFreq(1e9);
		txtVal.setValue(4e-12);
		fmax.setValue(1e9);
		length.setValue(0.1);
		er.setValue(1);
		
		JPanel inputPanel=new JPanel();
		inputPanel.setLayout(new BoxLayout(inputPanel, BoxLayout.Y_AXIS));
		inputPanel.add(f0);
		inputPanel.add(capaInput);
		inputPanel.add(length);
		inputPanel.add(er);
		inputPanel.add(fmax);
		
		//ouput panel
		JPanel lbl=new JPanel(new GridLayout(0, 1,5,5));
		lbl.add(new JLabel("Cp"));
		lbl.add(new JLabel("Lp"));
		lbl.add(new JLabel("F1"));
		lbl.add(new JLabel("Nb cell"));
		lbl.add(new JLabel("Speed"));
		lbl.add(new JLabel("Delay"));
		
		JPanel val=new JPanel();
		val.setLayout(new BoxLayout(val, BoxLayout.Y_AXIS));
		val.add(cpVal);
		val.add(lpVal);
		val.add(f1Val);
		val.add(nbCell);		
		val.add(vpByHz);
		val.add(tdByHz);
		
		JPanel unit=new JPanel(new GridLayout(0, 1,5,5));
		unit.add(new JLabel("F"));
		unit.add(new JLabel("H"));
		unit.add(new JLabel("Hz"));		
		unit.add(new JLabel(""));
		unit.add(new JLabel("m/s"));		
		unit.add(new JLabel("s"));
		
		JPanel outputPanel=new JPanel(new BorderLayout(5,5));
		outputPanel.add(lbl,BorderLayout.WEST);
		outputPanel.add(val,BorderLayout.CENTER);
		outputPanel.add(unit,BorderLayout.EAST);
		
		JPanel configPanel=new JPanel(new BorderLayout(5,5));
		configPanel.add(inputPanel,BorderLayout.WEST);
		configPanel.add(outputPanel,BorderLayout.CENTER);	
		
		return configPanel;
	}
	

	@Override
	public void process() {
		double c=0;
		
		//get value
		try{c=Double.valueOf(txtVal.getValue());}catch(Exception exc){;}
		
		double l;
		//calc
		if(ltot.isSelected()){
			// Both branches keep l*c = 2/(2πf0)², so f0 = 1/(2π√(l·c/2)). With c = 4 pF and f0 = 1
			// GHz, the else branch gives l = 2/(39.48×4e-12×1e18) ≈ 12.7 nH.
			l=c;
			c=2*Math.pow( 1/(2*Math.PI*Math.sqrt(l )*f0.getFreq()) ,2);
		}else {
			l=Math.pow( 1/(2*Math.PI*Math.sqrt(c/2.0 )*f0.getFreq()) ,2);
		}
		
		//put result
		cpVal.setText(format(c));	
		lpVal.setText(format(l));
		
		//nb=length / ld = lenght /(lambda/10)
		double nb=length.getValue() / (FreeSpace.getLanda(fmax.getValue(), er.getValue())/10);
		// The whole-cell count is rounded up and the raw ratio follows to two decimals, so 3.33
		// shows as "4  (3.33)"; this row's unit label is empty.
		nbCell.setText((int)Math.ceil(nb)+"  ("+new DecimalFormat("0.##").format(nb)+")");		
		
		//f1= 1/(pi sqrt(l c /2)  )
		f1Val.setText(format(1/(Math.PI*Math.sqrt((l*c)/2))));
		
		//calc vpByHz = c/Sqrt(er)
		double vp=FreeSpace.C/Math.sqrt(er.getValue());
		vpByHz.setText(format(vp));
		
		// The delay is the line length divided by that speed, so it ignores the cell count and the
		// L and C values.
		double td= length.getValue() / vp;
		tdByHz.setText(format(td));
	}

	@Override
	public void razOutputDiplay() {
		cpVal.setText("");
		lpVal.setText("");
		nbCell.setText("");
		f1Val.setText("");
		vpByHz.setText("");
		tdByHz.setText("");
	}
}
