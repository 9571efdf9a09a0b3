/*
 * Shows a setup's transfer function as a complex curve in a 500×250 chart, using the MODDB display
 * format. The curve is added once in buildPanel. refreshPanel does nothing, so the chart is never
 * rebuilt.
 */
package weltaRel.format.xmlNfsFile.ui;

import com.eldavel.configPanel.ConfigPanel;
import com.zenveza.number.Complex;
import com.zenveza.xyploter.XYChart;
import com.zenveza.xyploter.ui.XYChartPanel;

import weltaRel.format.xmlNfsFile.userData.Setup;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.JPanel;

public class XmlSetupPanel extends ConfigPanel{
	
    private Setup setup;
	
    /** constructor */
	public XmlSetupPanel(Setup setup){
		this.setup = setup;
	}

	@Override
	protected JPanel buildPanel() {

		 XYChart chart = new XYChart(null,new Dimension(500,250));
		 chart.getPlot().addCurve(setup.getTranferFunction());
	        
		 chart.setFormat(Complex.DISPLAY_FORMAT.MODDB);
		 XYChartPanel chartPanel = new XYChartPanel(chart,false);
		 chartPanel.setOpenMenuVisible(false);

		 JPanel desk = new JPanel(new BorderLayout(5,5));
		 desk.add(chartPanel);
		 return desk;
	}

	@Override
	public void refreshPanel() {
		
	}
}
