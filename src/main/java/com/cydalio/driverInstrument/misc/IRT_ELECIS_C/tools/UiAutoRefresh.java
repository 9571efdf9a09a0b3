/*
 * Drives a live capture display. start creates a file-backed monitoring curve on the config
 * panel's chart, plus a thread that pushes counters and auto-ranging to Swing. Producers call
 * addPt and the inc methods from any thread, and each call only sets a refresh flag. The thread
 * turns each raised flag into a single UI update. stopRefresh ends the loop, and the curve is then
 * closed and released.
 */
package com.cydalio.driverInstrument.misc.IRT_ELECIS_C.tools;

import com.file.manager.Filepath;
import com.valvaNex.InfoBox;
import com.cydalio.driverInstrument.misc.IRT_ELECIS_C.IRT_ELECIS_C_ConfigPanel;
import com.zenveza.curve.data.Curve;
import com.zenveza.curve.data.XYCurveFloat;
import com.zenveza.xyploter.data.ui.displayCurve.XYCurveMonitoring;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.SwingUtilities;

public class UiAutoRefresh implements Runnable {
	private volatile boolean isAlive;
	private boolean askRefresh = false;

	private XYCurveFloat curve;
	private XYCurveMonitoring monitoringCurve = null;

	private IRT_ELECIS_C_ConfigPanel configPanel;
	private Thread thread;

	private int nbTrameLost;
	private int nbBadOctectReceived;
	private int nbOverloadTimerReceived;

	public UiAutoRefresh(IRT_ELECIS_C_ConfigPanel configPanel) {
		this.configPanel = configPanel;
	}

	/**
	 * Run Thread.
	 */
	public boolean start() {
		nbTrameLost = 0;
		nbBadOctectReceived = 0;

		if (!addNewMonitoringCurve(configPanel.getCurrentFrequency())) {
			return false;
		}

		isAlive = true;
		thread = new Thread(this);
		thread.start();
		return true;
	}

	public void run() {
		// Set before the loop so the counters are shown on the first pass.
		askRefresh = true;

		while(isAlive) {
			if (monitoringCurve != null) {
				if(askRefresh) {
					// The counters are read inside the event-thread task, so the panel shows their
					// values at the moment the task runs, not when it was posted.
					SwingUtilities.invokeLater(new Runnable() {
						public void run() {
							configPanel.setNbDataLost(nbTrameLost);
							configPanel.setNbBadOctectReceived(nbBadOctectReceived);
							configPanel.setNbOverLoadTimerReceived(nbOverloadTimerReceived);
							configPanel.getParent().getChart().getPlot().setRangeAuto();
						}
					});
					askRefresh = false;

					try {
						// The 333 ms pause after each update caps refreshes at about three per
						// second, however fast points arrive. With no request pending, the loop
						// only polls every 10 ms.
						Thread.sleep(333);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}

				try {
					Thread.sleep(10);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			else {
				isAlive = false;
			}
		}

		// Runs once, after stopRefresh ends the loop.
		monitoringCurve.close();
		monitoringCurve = null;
	}

	/**
	 * Add monitoring curve
	 * 
	 * @param name
	 */
	private boolean addNewMonitoringCurve(String name) {
		String path = configPanel.getSelectedPath();

		// The pattern is two-digit year, month, day, then 24-hour HH'h'mm'm'ss's', so morning and
		// afternoon captures at the same clock time get distinct names.
		DateFormat dateFormat = new SimpleDateFormat("yyMMdd_HH'h'mm'm'ss's'");
		String date = dateFormat.format(new Date());

		Filepath filepath;

		// A null name falls back to the "Capture_" prefix before the timestamp.
		if (name  != null) {
			filepath = new Filepath(path, name+date, "txt");
		}
		else {
			filepath = new Filepath(path, "Capture_"+date, "txt");
		}

		curve = new XYCurveFloat(filepath.getFilename());
		try {
			monitoringCurve = new XYCurveMonitoring(configPanel.getParent().getChart().getPlot(), curve, 1000, filepath);
		} catch (Exception e) {
			new InfoBox("Error","File couldn't be open :\n"+filepath.toString());
			return false;
		}
		configPanel.getParent().addCurve(monitoringCurve);
		return true;
	}

	public void askRefresh() {
		askRefresh  = true;
	}

	public void stopRefresh() {
		isAlive = false;
	}

	/**
	 * Points are dropped when no curve exists, but a refresh is still requested.
	 */
	public void addPt(double time, double val) {
		if (monitoringCurve != null) {
			monitoringCurve.addPt(time, val);
			configPanel.checkCriteria(val);
		}
		askRefresh();
	}

	public void incNbBadOctectReceived() {
		nbBadOctectReceived++;
		askRefresh();
	}

	public void incOverloadTimerReceived() {
		nbOverloadTimerReceived++;
		askRefresh();
	}

	public void incNbTrameLostReceived() {
		nbTrameLost++;
		askRefresh();
	}

	public Curve getCurve() {
		return curve;
	}
}
