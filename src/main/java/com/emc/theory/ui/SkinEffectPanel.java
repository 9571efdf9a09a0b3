/*
 * Takes a frequency, a temperature and a conductor chosen in a UiGetMaterial editor. Pressing the
 * arrow button writes the skin width returned by FreeSpace.skinEffet into the output field. The
 * editor is built in conductor mode, so Copper is selected at first, and each press reads the
 * material from the editor's current fields, so hand-edited values are used.
 */
package com.emc.theory.ui;

import com.emc.theory.FreeSpace;
import com.emc.theory.Material;
import com.valvaNex.tools.Data_Area;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class SkinEffectPanel extends JPanel {

	private Data_Area freq;
	private Data_Area temp;
	private Data_Area skinWidth;

	private UiGetMaterial	uiGetMaterial;

	public SkinEffectPanel() {

		int nbChar = 18;
		freq 				= new Data_Area("Frequency F:", nbChar, "Hz");
		temp 				= new Data_Area("Temperature T:", nbChar, "\u00b0C");
		skinWidth 		= new Data_Area("Skin Width f:", 16, "m");

		// false selects the conductor list, with Copper preselected.
		uiGetMaterial 		= new UiGetMaterial(false);

		// With these defaults of 1e9 Hz and 20 °C, pressing the button at once gives the skin
		// width of the preselected material at 1 GHz.
		this.freq.setValue(1e9);
		this.temp.setValue(20);

		
		JButton btConv = new JButton("->");
		btConv.addActionListener(new ActionListener() {					   
			public void actionPerformed(ActionEvent evt) {
				convAction();
			}
		});

		JPanel txt = new JPanel(new FlowLayout(FlowLayout.LEFT,5, 5));
		txt.add(new JLabel("Select material: "));

		JPanel inputPanel = new JPanel();
		inputPanel.setBorder(BorderFactory.createTitledBorder("Input parameters"));
		inputPanel.setLayout(new BoxLayout(inputPanel, BoxLayout.Y_AXIS));
		inputPanel.add(this.freq);	
		inputPanel.add(this.temp);	
		inputPanel.add(txt);
		inputPanel.add(this.uiGetMaterial.getPanel());

		JPanel outputPanel = new JPanel(new GridLayout(0,1));
		outputPanel.add(this.skinWidth);


		setLayout(new BorderLayout(10, 10));
		add(inputPanel, BorderLayout.WEST);	
		add(btConv, BorderLayout.CENTER);	
		add(outputPanel, BorderLayout.EAST);
	}


	protected void convAction() {
		Material material = null;
		
		
		// getSelectedMaterial returns a new Material built from the editor fields (name, µr, σ,
		// εr, kt), not the list entry itself, so typed-in values take precedence over the
		// catalogue.
		material = this.uiGetMaterial.getSelectedMaterial();
		
		
		// skinEffet takes the material, then the temperature, then the frequency.
		this.skinWidth.setValue(FreeSpace.skinEffet(material, this.temp.getValue(), this.freq.getValue()));
	}
}
