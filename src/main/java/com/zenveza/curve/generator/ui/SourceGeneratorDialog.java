/*
 * Concrete generator dialog whose selector offers CPWL2, CPWL, CSinus and CCos, in that order.
 */
package com.zenveza.curve.generator.ui;

import com.zenveza.curve.generator.CCos;
import com.zenveza.curve.generator.CPWL;
import com.zenveza.curve.generator.CPWL2;
import com.zenveza.curve.generator.CSinus;
import com.zenveza.xyploter.XYChart;

public class SourceGeneratorDialog extends CurveGenerator {

	/** The Constant serialVersionUID. */
	private static final long	serialVersionUID	= -6155395733619491386L;

	public SourceGeneratorDialog(final XYChart chart) {
		super("Source Generator panel", chart);
	}

	/**
	 * Inits the dialog.
	 */
	@Override
	protected void initDialog() {
		final CSinus cSin = new CSinus();
		final CCos cCos = new CCos();
		final CPWL cPWL = new CPWL();
		final CPWL2 cPWL2 = new CPWL2();

		// Clearing first avoids duplicates if initDialog runs again; the first item added becomes
		// the selection, so updateParameters then shows its panel.
		this.list.removeAllItems();
		this.list.addItem(cPWL2);
		this.list.addItem(cPWL);
		this.list.addItem(cSin);
		this.list.addItem(cCos);

		this.updateParameters();
	}

}
