/*
 * Shows a probe's name, field component and performance factor unit above a 500×250 chart of its
 * complex transfer function. buildPanel adds the curve once. refreshPanel only updates the three
 * text fields, and refreshData does nothing.
 */
package weltaRel.format.xmlNfsFile.ui;

import com.eldavel.configPanel.ConfigPanel;
import com.valvaNex.getter.GetterString;
import com.zenveza.number.Complex;
import com.zenveza.xyploter.XYChart;
import com.zenveza.xyploter.ui.XYChartPanel;

import equipments.NfsProbe;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;

import javax.swing.JPanel;

public class XmlProbePanel extends ConfigPanel{

    private NfsProbe<?> probe;
    private GetterString name;
    private GetterString fieldComponent;
    private GetterString perfFactorUnity;

    public XmlProbePanel(NfsProbe<?> probe){
        this.probe = probe;
    }

    @Override
    protected JPanel buildPanel() {

        name = new GetterString("Name: ",25);
        fieldComponent = new GetterString("Field Component         ",6);
        perfFactorUnity = new GetterString("Performance Factor Unity",10);

        JPanel infoPanel = new JPanel(new GridLayout(0,1,5,5));
        infoPanel.add(name.getPanel());
        infoPanel.add(fieldComponent.getPanel());
        infoPanel.add(perfFactorUnity.getPanel());

        // A null first argument and a fixed preferred size of 500×250 pixels.
        XYChart chart = new XYChart(null,new Dimension(500,250));
        
        chart.getPlot().addCurve(probe.getTranferFunction());
        
        chart.setFormat(Complex.DISPLAY_FORMAT.MODDB);
        XYChartPanel chartPanel = new XYChartPanel(chart,false);
        chartPanel.setOpenMenuVisible(false);


        JPanel desk = new JPanel(new BorderLayout(5,5));
        desk.add(infoPanel, BorderLayout.NORTH);
        // The chart sits in CENTER, so it takes all the space left below the text fields.
        desk.add(chartPanel, BorderLayout.CENTER);
        return desk;
    }
    
    public void refreshData(){
    	
    }

    @Override
    public void refreshPanel() {
        // These fields are created in buildPanel, so refreshPanel needs buildPanel to have run
        // first.
        name.setItemValue(probe.getName());
        fieldComponent.setItemValue(probe.getFieldComponent());
        perfFactorUnity.setItemValue(probe.getPerfFactorUnity());
    }
}
