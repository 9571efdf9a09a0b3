/*
 * Swing panel that shows a probe's name, field component and performance-factor unit in three text
 * getters above a chart of its transfer function. buildPanel creates the layout and the chart, and
 * refreshPanel copies the probe's current values into them, so buildPanel has to run before
 * refreshPanel or chartPanel is still null. built is the factory: it wraps only ProbeNFSe probes
 * and returns null for any other probe type.
 */
package equipments.configPanel;

import com.valvaNex.getter.GetterString;
import com.valvaNex.projectTemplate.ProjectConfigPanel;
import com.zenveza.xyploter.ui.XYChartPanel;

import equipments.NfsProbe;
import equipments.ProbeNFSe;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

public class ProbeConfigPanel<T extends NfsProbe<T>> extends ProjectConfigPanel {

    /**
     * The probe that refreshPanel reads on each call; the panel keeps no copy of its values.
     */
    private T probe;

    private GetterString name;
    private GetterString fieldComponent;
    private GetterString perfFactorUnity;
    private XYChartPanel chartPanel;

    public ProbeConfigPanel(T probe) {

        this.probe=probe;

        name             = new GetterString("Name:    ",12);
        fieldComponent   = new GetterString("Field Component  :");
        perfFactorUnity  = new GetterString("Perf Factor Unity:");
    }

    @Override
    protected JPanel buildPanel() {

        JPanel params = new JPanel(new GridLayout(0, 1, 0,3));
        params.add(name.getPanel());
        params.add(fieldComponent.getPanel());
        params.add(perfFactorUnity.getPanel());

        chartPanel = new XYChartPanel("Probe Perf Factor",new Dimension(400,80),false);
        chartPanel.getChart().setDisplayLegendPanel(false);
        chartPanel.setOpenMenuVisible(false);
        JPanel pChart = new JPanel(new BorderLayout());
        pChart.add(chartPanel);

        JPanel panel = new JPanel(new BorderLayout());
        panel.setBorder(BorderFactory.createTitledBorder("Probe properties"));
        panel.add(params,BorderLayout.NORTH);
        panel.add(pChart);

        return panel;
    }

    @Override
    public void refreshPanel() {

        name.setItemValue(probe.getName());
        fieldComponent.setItemValue(probe.getFieldComponent());
        perfFactorUnity.setItemValue(probe.getPerfFactorUnity());
        // Old curves are removed first so that repeated refreshes show only the current transfer
        // function instead of stacking one copy per call.
        chartPanel.getPlot().removeCurves();
        chartPanel.getChart().addCurve(probe.getTranferFunction());
    }
    
    public static ProbeConfigPanel<?> built(NfsProbe<?> probe){

        if (probe instanceof ProbeNFSe) {
            return new ProbeConfigPanel<ProbeNFSe>((ProbeNFSe) probe);
        } else {
            return  null;
        }
    }
}
