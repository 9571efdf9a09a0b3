/*
 * Builds a Swing panel where the user enters a coaxial cable's diameter, inner conductor width,
 * length and two material choices, then shows the cable's L, C and Z0. getConfigPanel creates
 * every input and output field, so it must run before process or razOutputDiplay, which would
 * otherwise hit null fields. process reads the current inputs, builds a CoaxCable from them and
 * writes its three values as text, while razOutputDiplay blanks them again.
 */
package spice.ui.panel.rlcPanel;

import com.emc.elements.CoaxCable;
import com.emc.theory.ui.UiGetMaterial;
import com.valvaNex.tools.Data_Area;
import com.zenveza.xyploter.XYChart;
import com.britera.mystring.MyStringUtilities;

import java.awt.BorderLayout;
import java.awt.GridLayout;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class RLCPanel_CoaxCable extends RLCPanel {
	private Data_Area d;
	private Data_Area dw;
	private Data_Area l;
	private UiGetMaterial material;
	private UiGetMaterial insulator;
	private JTextField lVal;
	private JTextField cVal;
	private JTextField z0Val;


	public RLCPanel_CoaxCable(JDialog dialog, XYChart chart) {
		super(dialog, chart, "Coaxial Cable", "spice/lib/img/coax_cable.png");
	}
	
	@Override
	protected JPanel getConfigPanel() {
		d=new Data_Area("Diameter of cable\t\tD:",40,"m");
		dw=new Data_Area("Width of inner conductor\t\tdw:",40,"m");				
		l=new Data_Area("Length of cable\t\tL:",40,"m");
		
		// Defaults give a 10 mm cable with a 3 mm inner conductor and 0.1 m length, so process has
		// usable numbers before any edit.
		d.setValue(0.010);
		dw.setValue(0.003);
		l.setValue(0.1);
		
		material=new UiGetMaterial(false);
		insulator=new UiGetMaterial(true);
		
		// Disabled fields act as read-only outputs that only process and razOutputDiplay write.
		lVal=new JTextField(10);lVal.setEnabled(false);
		cVal=new JTextField(10);cVal.setEnabled(false);
		z0Val=new JTextField(10);z0Val.setEnabled(false);
		
		JPanel inputPanel=new JPanel(new GridLayout(0, 1));		
		inputPanel.add(d);	
		inputPanel.add(dw);	
		inputPanel.add(l);
		
		JPanel pMat=new JPanel(new GridLayout(0, 1));
		pMat.add(material.getPanel());
		pMat.add(insulator.getPanel());

		// Labels, values and units sit in three parallel one-column grids, so the row order here
		// must match the order in val and unit.
		JPanel lbl=new JPanel(new GridLayout(0, 1,5,5));
		lbl.add(new JLabel("L"));
		lbl.add(new JLabel("C"));
		lbl.add(new JLabel("Z0"));

		
		JPanel val=new JPanel(new GridLayout(0, 1,5,5));
		val.add(lVal);
		val.add(cVal);
		val.add(z0Val);
		
		JPanel unit=new JPanel(new GridLayout(0, 1,5,5));
		unit.add(new JLabel("H"));
		unit.add(new JLabel("F"));
		unit.add(new JLabel("ohms"));
		
		JPanel outputPanel=new JPanel(new BorderLayout(5,5));
		outputPanel.add(lbl,BorderLayout.WEST);
		outputPanel.add(val,BorderLayout.CENTER);
		outputPanel.add(unit,BorderLayout.EAST);
		
		JPanel configPanel=new JPanel(new BorderLayout(5,5));		
		configPanel.add(inputPanel,BorderLayout.WEST);
		configPanel.add(outputPanel,BorderLayout.CENTER);		
		configPanel.add(pMat,BorderLayout.SOUTH);
		
		return configPanel;		
	}
	

	@Override
	public void process() {
		// A new CoaxCable is built on every call from the values as they stand now, so nothing
		// computed earlier is reused.
		CoaxCable coaxCable=new CoaxCable(d.getValue(),dw.getValue(),
										l.getValue(),
										material.getSelectedMaterial(),
										insulator.getSelectedMaterial());		
		
		lVal.setText(MyStringUtilities.value2String(coaxCable.getL()));
		cVal.setText(MyStringUtilities.value2String(coaxCable.getC()));
		z0Val.setText(MyStringUtilities.value2String(coaxCable.getZ0()));		
	}

	@Override
	public void razOutputDiplay() {
		lVal.setText("");
		cVal.setText("");
		z0Val.setText("");	
	}
}
