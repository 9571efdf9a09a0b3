/*
 * Swing panel that edits a wire diameter in metres beside its American Wire Gauge number and keeps
 * the two in step: leaving the size field rewrites the gauge, and leaving the gauge field rewrites
 * the size. The static conversions use the AWG rule that gauge 36 is 1.27e-4 m and that the
 * diameter grows 92-fold every 39 gauges, hence 39/ln 92 ≈ 8.624889.
 */
package com.valvaNex.tools;

import com.eldavel.configPanel.ConfigPanel;
import com.valvaNex.MsgBox;

import java.awt.FlowLayout;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

public class WireSizeSelector extends ConfigPanel {

	private Data_Area lblSize;
	private JTextField lblGauge;

	public WireSizeSelector(double size) {
		this(size, 15);
	}

	public WireSizeSelector(double size, int nbChar) {
		lblSize = new Data_Area("Wire size", nbChar, "m");
		lblSize.setValue(size);
	}

	@Override
	protected JPanel buildPanel() {
		lblSize.addFocusListener(new FocusListener() {
			@Override
			public void focusLost(FocusEvent arg0) {
				lblGauge.setText(getGauge() + "");
			}

			@Override
			public void focusGained(FocusEvent e) {
			}
		});

		JPanel out;
		lblGauge = new JTextField();
		lblGauge.setHorizontalAlignment(SwingConstants.RIGHT);
		lblGauge.setColumns(4);
		lblGauge.addFocusListener(new FocusListener() {
			public void focusLost(FocusEvent arg0) {
				int n;
				try {
					// Any non-integer text falls back to gauge 0, which sets the size to about
					// 8.25e-3 m.
					n = Integer.valueOf(lblGauge.getText());
				} catch (Exception e) {
					n = 0;
				}
				lblGauge.setText(n + "");
				lblSize.setValue(convGauge2Size(n));
			}

			@Override
			public void focusGained(FocusEvent e) {
			}
		});

		out = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
		out.add(lblSize);
		out.add(lblGauge);
		out.add(new JLabel(" AWG"));

		lblSize.focusLost(null);

		return out;
	}

	@Override
	public void refreshPanel() {

	}

	public int getGauge() {
		return convSize2Gauge(getSize());
	}

	public double getSize() {
		return lblSize.getValue();
	}

	/**
	 * Example: 1e-3 m gives 36 - 8.624889 * ln(7.874) ≈ 18.2, which rounds to 18.
	 */
	public static int convSize2Gauge(double size) {
		return (int) Math.round(36 + -8.624889 * (Math.log(size / 1.27e-4)));
	}

	/**
	 * Inverse of convSize2Gauge without rounding, so gauge 18 gives about 1.024e-3 m.
	 */
	public static double convGauge2Size(double gauge) {
		return Math.exp((36 - gauge) / 8.624889) * 1.27e-4;
	}

	public static class Gauge extends WireSizeSelector {

		/**
		 * Takes a gauge number rather than a size and converts it before building the selector.
		 */
		public Gauge(double gauge) {
			super(convGauge2Size(gauge));
		}
	}

	public static void main(String[] args) {
		WireSizeSelector wss = new WireSizeSelector(1e-3);
		new MsgBox("Wire size selector", wss.getPanel());
	}
}
