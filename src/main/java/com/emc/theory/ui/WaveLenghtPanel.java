/*
 * Wave length calculator. Forward, the frequency becomes the vacuum wave length and the wave
 * length in the chosen dielectric, with its half and quarter, all in mm. It also gives the
 * reactive, Fresnel and Fraunhofer distances for an antenna of size D. Backward, the frequency is
 * recovered from the first non-zero wave length field, checked in the order vacuum, λ, λ/2, λ/4.
 * Leaving any wave length field calls raz on the other three.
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
import java.awt.event.FocusEvent;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class WaveLenghtPanel extends JPanel {

	private Data_Area freq;
	private Data_Area temp;

	private Data_Area landa0;
	private Data_Area landa;
	private Data_Area landa2;
	private Data_Area landa4;

	private Data_Area d;
	private Data_Area rrf;
	private Data_Area rnf;
	private Data_Area rff;

	private UiGetMaterial uiGetMaterial;

	public WaveLenghtPanel() {

		int nbChar = 22;
		// true selects the insulator list, with Air preselected.
		uiGetMaterial = new UiGetMaterial(true);
		temp = new Data_Area("Temperature T:", nbChar, "\u00b0C");
		freq = new Data_Area("Frequency F:", nbChar, "Hz");
		this.temp.setValue(20);
		this.freq.setValue(1e9);
		

		// After the base focus handling, raz is called on the other three wave length fields;
		// convInvAction later takes the first field whose value is non-zero.
		landa0 = new Data_Area("Wave length (vaccum) \u03BB:", nbChar, "mm") {
			@Override
			public void focusLost(FocusEvent e) {
				super.focusLost(e);
				landa.raz();
				landa2.raz();
				landa4.raz();
			}
		};

		landa = new Data_Area("Wave length \u03BBo:", nbChar, "mm") {
			@Override
			public void focusLost(FocusEvent e) {
				super.focusLost(e);
				landa0.raz();
				landa2.raz();
				landa4.raz();
			}
		};
		landa2 = new Data_Area("Wave length \u03BBo/2:", nbChar, "mm") {
			@Override
			public void focusLost(FocusEvent e) {
				super.focusLost(e);
				landa0.raz();
				landa.raz();
				landa4.raz();
			}
		};
		landa4 = new Data_Area("Wave length \u03BBo/4:", nbChar, "mm") {
			@Override
			public void focusLost(FocusEvent e) {
				super.focusLost(e);
				landa0.raz();
				landa.raz();
				landa2.raz();
			}
		};

		// Initial raz on all four wave length fields before the panel is laid out.
		landa0.raz();
		landa.raz();
		landa2.raz();
		landa4.raz();

		nbChar = 24;
		d = new Data_Area("D Antenna:", nbChar, "mm");
		rrf = new Data_Area("R Reactive Field (Rayleigh):", nbChar, "m");
		rnf = new Data_Area("R Near Field (Fresnel):", nbChar, "m");
		rff = new Data_Area("R Far Field (Fraunhofer):", nbChar, "m");

		// D defaults to 1 mm; the three field distances are outputs only, so they are made
		// read-only.
		this.d.setValue(1);
		this.rrf.setEditable(false);
		this.rnf.setEditable(false);
		this.rff.setEditable(false);

		JButton btConv = new JButton("->");
		btConv.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				convAction();
			}
		});

		JButton btConvInv = new JButton("<-");
		btConvInv.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				convInvAction();
			}
		});

		JPanel txt = new JPanel(new FlowLayout(FlowLayout.LEFT, 5, 5));
		txt.add(new JLabel("Select dielectric: "));

		JPanel inputPanel = new JPanel();
		inputPanel.setBorder(BorderFactory.createTitledBorder("Input parameters"));
		inputPanel.setLayout(new BoxLayout(inputPanel, BoxLayout.Y_AXIS));
		inputPanel.add(this.freq);
		inputPanel.add(this.temp);
		inputPanel.add(txt);
		inputPanel.add(this.uiGetMaterial.getPanel());

		JPanel btPanel = new JPanel(new GridLayout(2, 1));
		btPanel.add(btConv);
		btPanel.add(btConvInv);

		JPanel pWaveLength = new JPanel(new GridLayout(0, 1));
		pWaveLength.add(this.landa0);
		pWaveLength.add(this.landa);
		pWaveLength.add(this.landa2);
		pWaveLength.add(this.landa4);

		JPanel pfield = new JPanel(new GridLayout(0, 1));
		pfield.add(this.d);
		pfield.add(this.rrf);
		pfield.add(this.rnf);
		pfield.add(this.rff);

		JPanel outputPanel = new JPanel(new BorderLayout(20, 0));
		outputPanel.add(pWaveLength);
		outputPanel.add(pfield, BorderLayout.EAST);

		setLayout(new BorderLayout(10, 10));
		add(inputPanel, BorderLayout.WEST);
		add(btPanel, BorderLayout.CENTER);
		add(outputPanel, BorderLayout.EAST);
	}

	private void convAction() {
		Material mat = null;

		mat = this.uiGetMaterial.getSelectedMaterial();
		// C / f is scaled by 1000 to match the mm unit of the field. If C is about 3e8 m/s, 1e9 Hz
		// gives about 300 mm.
		double l = FreeSpace.C / this.freq.getValue() * 1000;
		this.landa0.setValue(l);
		// Dividing by sqrt(µr·εr) gives the wave length in the medium; for example µr = 1 and εr =
		// 4 turn 300 mm into 150 mm.
		l = l / Math.sqrt(mat.getUr() * mat.getEr());
		this.landa.setValue(l);
		this.landa2.setValue(l / 2);
		this.landa4.setValue(l / 4);

		// antenna size and wave length converted from mm to m
		double d = this.d.getValue() * 0.001;
		// Back to metres, so the distances come out in m as their labels say.
		l = l * 0.001;

		// Reactive limit λ/2π, Fresnel D²/(2λ), Fraunhofer 2D²/λ. With D = 0.001 m and λ = 0.3 m
		// this gives rrf ≈ 0.0477 m, rnf ≈ 1.67e-6 m and rff ≈ 6.67e-6 m.
		this.rrf.setValue(l / (2 * Math.PI));
		this.rnf.setValue((d * d) / (2 * l));
		this.rff.setValue(2 * (d * d) / l);
	}

	/**
	 * Inverse of convAction. The first non-zero wave length field is used: its mm value is divided
	 * by 1000 and, for the medium fields, multiplied by the half or quarter factor and by
	 * sqrt(µr·εr) to get the vacuum wave length in metres, and C is divided by that. If all four
	 * fields are zero, the frequency is left as it was.
	 */
	private void convInvAction() {
		Material mat = null;

		mat = this.uiGetMaterial.getSelectedMaterial();
		if (this.landa0.getValue() != 0) {
			this.freq.setValue(FreeSpace.C / (this.landa0.getValue() / 1000));
		} else if (this.landa.getValue() != 0) {
			this.freq.setValue(FreeSpace.C / (this.landa.getValue() * Math.sqrt(mat.getUr() * mat.getEr()) / 1000));
		} else if (this.landa2.getValue() != 0) {
			this.freq.setValue(
					FreeSpace.C / (this.landa2.getValue() * 2 * Math.sqrt(mat.getUr() * mat.getEr()) / 1000));
		} else if (this.landa4.getValue() != 0) {
			// For example λ/4 = 37.5 mm with µr·εr = 4 gives 37.5·4·2/1000 = 0.3 m, so if C is
			// about 3e8 the frequency is about 1e9 Hz.
			this.freq.setValue(
					FreeSpace.C / (this.landa4.getValue() * 4 * Math.sqrt(mat.getUr() * mat.getEr()) / 1000));
		}
	}
}
