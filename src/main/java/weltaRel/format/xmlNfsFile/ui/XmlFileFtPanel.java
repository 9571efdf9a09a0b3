/*
 * Plots the transfer functions of the file's probe and of its setup together in one 800×150 chart.
 * The curves are added once, when buildPanel runs. refreshPanel and initElt do nothing, so the
 * chart is never rebuilt after that.
 */
package weltaRel.format.xmlNfsFile.ui;

import com.valvaNex.getter.getterUiPanel.ToolConfigPanel;
import com.zenveza.xyploter.XYChart;
import com.zenveza.xyploter.ui.XYChartPanel;

import weltaRel.format.xmlNfsFile.XmlNfsFileData;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.JPanel;

public class XmlFileFtPanel extends ToolConfigPanel{

    private XmlNfsFileData data;

    public XmlFileFtPanel(XmlNfsFileData data){
        super("FT properties Panel");
        this.data = data;
    }

    @Override
    protected JPanel buildPanel() {
        XYChart chart = new XYChart(null,new Dimension(800,150));
        chart.getPlot().addCurve(data.getProbe().getTranferFunction());
        chart.getPlot().addCurve(data.getSetup().getTranferFunction());
        
        XYChartPanel chartPanel = new XYChartPanel(chart);

        JPanel desk = new JPanel(new BorderLayout(5,5));
        desk.add(chartPanel);
        return desk;
    }

    @Override
    public void refreshPanel() {
        
    }

	@Override
	public void initElt() {
		
	}

}
