/*
 * Swing editor for a variogram model. A combo box picks one of eleven model types, and
 * GetterDouble fields hold the nugget, range, sill, an extra exponent b and the sampling settings.
 * Each field and the combo box call refreshPanel, which shows or hides b, recomputes hMax in auto
 * mode and redraws the preview chart from getVariagrammCurve. That method samples distances from 0
 * to hMax and evaluates the model that getVariagrammModel builds from the combo index. buildPanel
 * must run before refreshPanel, because it creates the preview chart and attaches the listeners.
 */
package com.zenveza.statistics.variogram.ui;

import com.eldavel.configPanel.ConfigPanel;
import com.valvaNex.InfoBox;
import com.valvaNex.getter.GetterDouble;
import com.zenveza.curve.data.XYCurveDouble;
import com.zenveza.statistics.variogram.model.VarioCubic;
import com.zenveza.statistics.variogram.model.VarioExponential;
import com.zenveza.statistics.variogram.model.VarioGaussien;
import com.zenveza.statistics.variogram.model.VarioLinear;
import com.zenveza.statistics.variogram.model.VarioMatern;
import com.zenveza.statistics.variogram.model.VarioNugget;
import com.zenveza.statistics.variogram.model.VarioPentaspherical;
import com.zenveza.statistics.variogram.model.VarioPower;
import com.zenveza.statistics.variogram.model.VarioPowerExponential;
import com.zenveza.statistics.variogram.model.VarioSineHole;
import com.zenveza.statistics.variogram.model.VarioSpherical;
import com.zenveza.statistics.variogram.model.VariogramModel;
import com.zenveza.vector.VectorUtility;
import com.zenveza.xyploter.XYChart;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class VariogramPanel extends ConfigPanel {

	/**
	 * Preview plot that refreshPanel clears and redraws; it is null until buildPanel runs.
	 */
	private XYChart previousChart;
	private JComboBox<String> kernelSelector;

	private GetterDouble c0;
	private GetterDouble a;
	private GetterDouble s2;
	/**
	 * Extra exponent, used only by the Power Exponential, Matérn and Power models.
	 */
	private GetterDouble b;
	/**
	 * Held as a double; it divides hMax to give the sampling step.
	 */
	private GetterDouble nbPts;
	private GetterDouble hMax;

	public VariogramPanel() {
		this(1.0, 5.0, 10.0);
	}

	public VariogramPanel(double c0, double a, double s2) {
		super("Variogram panel");
		int nbC = 13;
		this.c0 = new GetterDouble("Co  (Nugget)", nbC, c0);
		this.a = new GetterDouble("a    (Range)", nbC, a);
		this.s2 = new GetterDouble("σ²  (Sill)", nbC, s2);
		this.b = new GetterDouble("b    (Power)", nbC, 2.0);
		this.nbPts = new GetterDouble("nb point", nbC, 30.0);
		this.hMax = new GetterDouble("hMax", nbC, 10.0);
		// In auto mode, refreshPanel replaces hMax with twice the range.
		this.hMax.setAutoMode(true);
		kernelSelector = new JComboBox<String>();
		kernelSelector.addItem("Nugget");
		kernelSelector.addItem("Linear");
		kernelSelector.addItem("Spherical");
		kernelSelector.addItem("Gaussien");
		kernelSelector.addItem("Exponential");
		kernelSelector.addItem("Power Exponential");
		kernelSelector.addItem("Matérn");
		kernelSelector.addItem("Cubic");
		kernelSelector.addItem("Pentaspherical");
		kernelSelector.addItem("Sine hole effect");
		kernelSelector.addItem("Power");
		// Index 2 is "Spherical", which makes it the default model. The indices must stay in step
		// with the switch statements below.
		kernelSelector.setSelectedIndex(2);
	}

	@Override
	protected JPanel buildPanel() {

		JPanel pSelector = new JPanel(new FlowLayout(FlowLayout.LEFT));
		pSelector.add(new JLabel("Type: "));
		pSelector.add(kernelSelector);

		JPanel p1 = new JPanel(new GridLayout(0, 1, 0, 0));
		p1.add(c0.getPanel());
		p1.add(a.getPanel());
		p1.add(s2.getPanel());
		p1.add(b.getPanel());

		p1.add(nbPts.getPanel());
		p1.add(hMax.getPanel());

		JPanel params = new JPanel(new BorderLayout(0, 0));
		params.add(pSelector, BorderLayout.NORTH);
		params.add(p1);

		previousChart = new XYChart("Previous", new Dimension(300, 160));
		previousChart.setDisplayLegendPanel(false);
		previousChart.getPlot().setXAxisLabel("h (distance)");
		previousChart.getPlot().setYAxisLabel("Variogram");

		kernelSelector.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {

				refreshPanel();
			}
		});

		c0.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				refreshPanel();
			}
		});
		a.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				refreshPanel();
			}
		});

		s2.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				refreshPanel();
			}
		});
		b.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				refreshPanel();
			}
		});
		nbPts.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				// Values below 3 are raised to 3 before the preview is redrawn.
				if (nbPts.getValue() < 3)
					nbPts.setValue(3.0);
				refreshPanel();
			}
		});
		hMax.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				// An upper bound below the range is raised to the range, so the preview reaches at
				// least the point where bounded models level off.
				if (hMax.getValue() < a.getValue()) {
					hMax.setValue(a.getValue());
				}
				refreshPanel();
			}
		});

		JPanel desk = new JPanel(new BorderLayout());
		desk.add(params, BorderLayout.CENTER);
		desk.add(previousChart.getPanel(), BorderLayout.EAST);

		return desk;
	}

	/**
	 * The cases follow the addItem order in the constructor. Index 0 and any unmatched index fall
	 * through to the nugget model at the end.
	 */
	public VariogramModel getVariagrammModel() {
		switch (kernelSelector.getSelectedIndex()) {
		case 1:
			return new VarioLinear(c0.getValue(), a.getValue(), s2.getValue());
		case 2:
			return new VarioSpherical(c0.getValue(), a.getValue(), s2.getValue());
		case 3:
			return new VarioGaussien(c0.getValue(), a.getValue(), s2.getValue());
		case 4:
			return new VarioExponential(c0.getValue(), a.getValue(), s2.getValue());
		case 5:
			return new VarioPowerExponential(c0.getValue(), a.getValue(), s2.getValue(), b.getValue());
		case 6:
			return new VarioMatern(c0.getValue(), a.getValue(), s2.getValue(), b.getValue());
		case 7:
			return new VarioCubic(c0.getValue(), a.getValue(), s2.getValue());
		case 8:
			return new VarioPentaspherical(c0.getValue(), a.getValue(), s2.getValue());
		case 9:
			return new VarioSineHole(c0.getValue(), a.getValue(), s2.getValue());
		case 10:
			return new VarioPower(c0.getValue(), a.getValue(), s2.getValue(), b.getValue());
		}
		return new VarioNugget(c0.getValue(), a.getValue(), s2.getValue());
	}

	public XYCurveDouble getVariagrammCurve() {
		double r = hMax.getValue();
		// Step = hMax / nbPts; with hMax 10 and 30 points the step is 1/3.
		double[] h = VectorUtility.getLinVector(0, r, r / nbPts.getValue());
		// start just above zero, where the models return 0
		h[0] = Double.MIN_NORMAL;
		try {
			return getVariagrammModel().getCurve(h);
		} catch (Exception e) {
			new InfoBox(e.getMessage());
			return null;
		}
	}

	@Override
	public void refreshPanel() {

		// Index 5 (Power Exponential) and index 10 (Power) label b as a power, and index 6
		// (Matérn) labels it nu. Every other model hides b.
		switch (kernelSelector.getSelectedIndex()) {
		case 5:
		case 10:
			b.getPanel().setVisible(true);
			b.setLabel("p    (Power)");
			break;
		case 6:
			b.getPanel().setVisible(true);
			b.setLabel("nu           ");
			break;
		default:
			b.getPanel().setVisible(false);
		}

		// With the default range a = 5, the auto mode gives hMax = 10.
		if (hMax.isAuto())
			hMax.setValue(a.getValue() * 2.0);
		// The old curve is removed before the new one is added, so the preview shows only the
		// current model.
		previousChart.getPlot().removeCurves();
		previousChart.getPlot().addCurve(getVariagrammCurve());

	}
}
