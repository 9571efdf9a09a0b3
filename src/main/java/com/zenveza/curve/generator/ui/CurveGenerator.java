/*
 * Dialog that lets the user pick a curve from a combo box, edit its parameters, preview it and add
 * it to a target chart. Subclasses fill the combo box in initDialog, which the constructor calls
 * after building the layout and before adding the Add button. Choosing an item swaps that curve's
 * own parameter panel into the centre. Refresh redraws the preview. Add or OK appends the selected
 * curve to the target chart, and OK closes only when that succeeds.
 */
package com.zenveza.curve.generator.ui;

import com.valvaNex.MsgBox;
import com.zenveza.curve.data.XYCurve;
import com.zenveza.curve.generator.ParamCurve;
import com.zenveza.xyploter.XYChart;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JPanel;

/**
 * The Class CurveGenerator.
 */
public abstract class CurveGenerator extends MsgBox {

	/** The Constant serialVersionUID. */
	private static final long	serialVersionUID	= 3773663540764954511L;

	/**
	 * Root layout: selector on top, preview on the east, current parameter panel in the centre.
	 */
	private JPanel				desk				= new JPanel(new BorderLayout());


	/** The P parameter. */
	protected JPanel			PParameter			= new JPanel(new BorderLayout());
	protected JCheckBox			onePeriod			= new JCheckBox("Display only one period");

	/** The list. */
	protected JComboBox			list				;

	/**
	 * Target chart that receives added curves; the preview chart is separate.
	 */
	protected XYChart			chart;

	protected XYChart			previouChart;

	/**
	 * Instantiates a new curve generator.
	 *
	 * @param title
	 *            the title
	 */
	public CurveGenerator(final String title, final XYChart chart) {
		// Non-modal, so the target chart can still be used while the dialog stays open.
		super(title);
		this.chart = chart;
		this.list = new JComboBox();
		this.setModal(false);

		this.list.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(final ActionEvent event) {
				CurveGenerator.this.updateParameters();
			}
		});

		// display curve panel
		final JButton btRefresh = new JButton("Refresh");
		btRefresh.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(final ActionEvent a) {
				CurveGenerator.this.updateCurveDisplay();
			}
		});

		// selection panel
		final JPanel Psel = new JPanel(new BorderLayout());
		Psel.add(this.list, BorderLayout.NORTH);

		this.previouChart = new XYChart("", new Dimension(550, 120));

		final JPanel pChart = new JPanel(new BorderLayout());
		pChart.add(this.previouChart);

		this.onePeriod.setSelected(true);

		final JPanel pRefresh = new JPanel(new FlowLayout());
		pRefresh.add(btRefresh);
		pRefresh.add(this.onePeriod);

		final JPanel PDisplay = new JPanel(new BorderLayout());
		PDisplay.add(pRefresh, BorderLayout.NORTH);
		PDisplay.add(pChart);

		this.desk.add(Psel, BorderLayout.NORTH);
		this.desk.add(PDisplay, BorderLayout.EAST);

		// Runs before subclass constructors finish, so implementations must not depend on their
		// own instance fields.
		this.initDialog();
		final JButton bt_Add = new JButton("Add");
		bt_Add.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(final ActionEvent e) {
				CurveGenerator.this.addCurve();
			}
		});
		this.addButton(bt_Add);

		this.addPanel(this.desk);
	}

	/**
	 * Adds the curve.
	 */
	private boolean addCurve() {
		final ParamCurve curve = CurveGenerator.this.getCurve();
		if (curve != null) {
			// Appends the full curve, not the one-period preview.
			this.chart.getPlot().addCurve(curve.getXYCurve());
			return true;
		} else {
			new MsgBox("Erreur", "no type curve selected.");
			return false;
		}
	}

	/**
	 * Inits the dialog.
	 */
	protected abstract void initDialog();

	/**
	 * Gets the curve.
	 *
	 * @return the curve
	 */
	private ParamCurve getCurve() {
		if (this.list.getSelectedItem() instanceof ParamCurve) {
			return (ParamCurve) this.list.getSelectedItem();
		}
		return null;
	}

	/**
	 * Update parameters.
	 */
	protected void updateParameters() {
		final ParamCurve curve = CurveGenerator.this.getCurve();
		if (curve != null) {
			// Removing first keeps only one panel in the centre slot; pack resizes the dialog to
			// the new panel.
			this.desk.remove(this.PParameter);
			this.PParameter = curve.getParametersPanel();
			this.desk.add(this.PParameter, BorderLayout.CENTER);
			this.pack();
		}
	}

	private void updateCurveDisplay() {
		XYCurve XYcurve;
		// The one-period preview is used by default, since the box starts checked.
		if (this.onePeriod.isSelected()) {
			XYcurve = this.getCurve().getXYCurvePreview();
		} else {
			XYcurve = this.getCurve().getXYCurve();
		}

		// Clearing first makes the preview show only the current curve.
		this.previouChart.getPlot().removeCurves();
		this.previouChart.getPlot().addCurve(XYcurve);
	}

	/**
	 * Ok performed.
	 */
	@Override
	public void okPerformed() {
		// The dialog stays open when no curve is selected, leaving the error message for the user.
		if (this.addCurve())
			super.okPerformed();
	}

}
