package com.cydalio.ui;

import com.file.format.inifile.IniFile;
import com.zenveza.curve.data.list.Curves;
import com.zenveza.xyploter.XYChart;
import com.britera.SoftwareConfig;

import javax.swing.JPanel;

/**
 * Base for driver panels: built lazily, parameters loaded from the shared ini file on first build
 * and saved on dispose.
 */
public abstract class DriverInterfacePanel {
	private JPanel panel;
	private String name;
	private XYChart chart;
	
	public DriverInterfacePanel(String name, XYChart chart) {
		this.chart = chart;
		this.name = name;
	}
	
	public void addCurves(Curves curves){
		chart.getPlot().addCurves(curves);
	}
	
	/**
	 * @return the interface config panel
	 */
	public abstract JPanel initPanel();

	/**
	 * cette fonction permet de connecter l'interface du périphérique
	 * @return le panneau de l'interface connectée
	 */
	protected abstract JPanel openConnection();
	/**
	 * cette fonction permet de déconnecter l'interface du périphérique
	 */
	protected abstract void closeConnection();
	
	protected abstract void loadParameters(IniFile ini);
	protected abstract void saveParameters(IniFile ini);
	
	public JPanel getInterfacePanel() {
		if (panel == null) {
			panel = initPanel();
			// Loaded after initPanel() so the widgets exist to receive the values.
			loadParameters(SoftwareConfig.getIniFile());
		}
		return panel;
	}

	@Override
	public String toString() {
		return name;
	}
	
	public void dispose(){
		// The connection is closed before parameters are saved.
		closeConnection();
		saveParameters(SoftwareConfig.getIniFile());
	}
}
