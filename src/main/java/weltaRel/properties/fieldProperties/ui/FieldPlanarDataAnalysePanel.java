/*
 * Builds, on first request, a Swing panel that summarizes a planar field across its frequencies.
 * It shows labels for the overall max/min ranges in linear units and dB, a mean range, and a chart
 * of the max/min curves. Below these sit a dispersion chart and statistics for the frequency
 * selected in a list. getPanel creates every widget once and wires the listeners. List selection,
 * the step count and both checkboxes go to updateDataAnalyzedPanel, which rebuilds the dispersion
 * curve when forced or when none exists, then calls updateData to refill the per-frequency
 * statistics. Quantile and threshold edits call updateData alone, leaving the charts as they are.
 * Since updateDataAnalyzedPanel returns early and setScale reads nbStep, both need getPanel to
 * have run first.
 */
package weltaRel.properties.fieldProperties.ui;

import com.emc.field.data.FieldDataMinMax;
import com.emc.field.data.planar.FieldPlanar;
import com.valvaNex.tools.Data_Area;
import com.zenveza.Range;
import com.zenveza.curve.data.XYZCurve.XYZCurveFloat;
import com.zenveza.curve.data.list.Curves;
import com.zenveza.group.list.order.OrderListFloat;
import com.zenveza.number.Complex;
import com.zenveza.vector.VectorUtility;
import com.zenveza.xyploter.data.renderer.XYZLineRenderer;
import com.zenveza.xyploter.ui.XYChartPanel;
import com.britera.mystring.MyStringUtilities;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DecimalFormat;
import java.util.Iterator;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Panel to display data analyzed.
 */
public class FieldPlanarDataAnalysePanel
{
    /** field to analyze */
    private FieldPlanar field;
    /** Panel of this class */
    private JPanel panel = null;
    /** List of frequency */
    private JList<Float> freqList;
    /** Renderer of data analyze */
    private XYZLineRenderer<XYZCurveFloat> xyzCurveRenderer = null;
    /** Chart panel used for curve frequency */
    private XYChartPanel chartPanel2;
    /** Chart panel used for all curves */
    private XYChartPanel chartPanel1;
    /** Panel to display data analyze */
    private JPanel pStat;
    /** Data area of nb step frequency */
    private Data_Area nbStep;
    /** Checkbox to display data in log */
    private JCheckBox isAxisInLog;
    /** Checkbox to display data in dB */
    private JCheckBox isAxisIndB;
    /** Data area that display Max value */
    private Data_Area maxFreq;
    /** Data area that display min value */
    private Data_Area minFreq;
    /** Data area that display mean value */
    private Data_Area meanFreq;
    /** Data area that display standard deviation value */
    private Data_Area stdDevFreq;
    /** Data area to choose quantile */
    private Data_Area pQuantile;
    /** Text field that displays quantile */
    private JTextField quantile;
    /** Data area to choose number point lower than */
    private Data_Area pNbPtsLowerThan;
    /** Text field that displays number point lower than */
    private JTextField nbPtsLowerThan;

    /**
     * Constructor of FieldPlanarDataAnalysePanel
     * 
     * @param field
     *            field to analyze
     */
    public FieldPlanarDataAnalysePanel(FieldPlanar field)
    {
        // Only the field is stored here; every widget is built later by getPanel.
        this.field = field;
    }

    /**
     * Getter of display panel
     * 
     * @return display panel
     */
    public JPanel getPanel()
    {
        // A null panel means nothing has been built yet, so later calls return the same panel and
        // the listeners are attached only once.
        if (this.panel == null)
        {
            // Configuration data
            this.isAxisInLog = new JCheckBox("Scale in log");
            this.isAxisIndB = new JCheckBox("X Axis is in dB");
            // dB is on by default, so the first statistics and dispersion curve are computed in
            // dB.
            this.isAxisIndB.setSelected(true);

            this.nbStep = new Data_Area("Nb Step", 10);
            // The listener and setScale both raise values below 2 up to 2, so this default of 10
            // stays within range.
            this.nbStep.setValue(10.0);

            // Data analyze for one frequency
            this.minFreq = new Data_Area("Min", 8, "db");
            this.minFreq.setEditable(false);
            // "#.##" prints at most two decimals: 3.14159 shows as 3.14 and 2.0 as 2.
            this.minFreq.setDecimalFormat(new DecimalFormat("#.##"));
            this.maxFreq = new Data_Area("Max", 8, "db");
            this.maxFreq.setEditable(false);
            this.maxFreq.setDecimalFormat(new DecimalFormat("#.##"));
            this.meanFreq = new Data_Area("Mean", 8, "db");
            this.meanFreq.setEditable(false);
            this.meanFreq.setDecimalFormat(new DecimalFormat("#.##"));
            this.stdDevFreq = new Data_Area("StdDev", 8, "db");
            this.stdDevFreq.setEditable(false);
            this.stdDevFreq.setDecimalFormat(new DecimalFormat("#.##"));

            this.pQuantile = new Data_Area("Quantile @ ", 10, 0.0, 100.0, "%  = ");
            // The value is a percentage; updateData divides it by 100, so the default 95 becomes
            // the fraction 0.95.
            this.pQuantile.setValue(95);
            this.quantile = new JTextField(7);
            this.quantile.setEditable(false);
            this.pNbPtsLowerThan = new Data_Area("Nb Pts <=", 10, "dB = ");
            // The threshold is compared in whatever unit updateData is using: 3 dB when dB is
            // selected, 3 linear field units otherwise.
            this.pNbPtsLowerThan.setValue(3);
            this.nbPtsLowerThan = new JTextField(7);
            this.nbPtsLowerThan.setEditable(false);

            // Data analyze
            OrderListFloat freqs = this.field.getFreqVector();
            // Frequencies are added in the vector's iteration order, and updateData uses the list
            // index as the frequency index into getListValue, so the two orders must agree.
            JLabel lblNbFreqPts = new JLabel("Nb frequency:" + freqs.length());
            this.freqList = new JList<Float>(new DefaultListModel<Float>());
            Iterator<Float> itFreq = freqs.iterator();
            while (itFreq.hasNext())
            {
                ((DefaultListModel<Float>) this.freqList.getModel()).addElement(itFreq.next());
            }
            JScrollPane freqListScroller = new JScrollPane(this.freqList);
            freqListScroller.setPreferredSize(new Dimension(100, 40));
            JPanel pFrequency = new JPanel(new BorderLayout());
            pFrequency.setBorder(BorderFactory.createTitledBorder("Frequency List"));
            pFrequency.add(lblNbFreqPts, BorderLayout.NORTH);
            pFrequency.add(freqListScroller, BorderLayout.CENTER);

            // The max/min curves for the upper chart are taken on the magnitude (MOD) of the
            // complex values.
            Curves curves = this.field.getMaxMinCurves(Complex.DISPLAY_FORMAT.MOD);
            JPanel pMinMaxData = new JPanel(new GridLayout(0, 2, 20, 0));
            Range rangeMin = this.field.getMinMaxRange(FieldDataMinMax.MODE_VIEW.MIN, Complex.DISPLAY_FORMAT.MOD);
            Range rangeMax = this.field.getMinMaxRange(FieldDataMinMax.MODE_VIEW.MAX, Complex.DISPLAY_FORMAT.MOD);
            // Each label gives a bound first in linear units and then in dB as 20·log10(value).
            // For example, a bound of 10 shows as 20 dB and a bound of 0.5 as about -6.02 dB.
            pMinMaxData.add(new JLabel("Max(Max):\t" + MyStringUtilities.value2String(rangeMax.getUpperBound()) + "("
                    + MyStringUtilities.value2String(20 * Math.log10(rangeMax.getUpperBound()), 2) + "dB)" + this.field.getFieldUnity()));
            pMinMaxData.add(new JLabel("Min(Max):\t" + MyStringUtilities.value2String(rangeMax.getLowerBound()) + "("
                    + MyStringUtilities.value2String(20 * Math.log10(rangeMax.getLowerBound()), 2) + "dB)" + this.field.getFieldUnity()));
            pMinMaxData.add(new JLabel("Max(Min):\t" + MyStringUtilities.value2String(rangeMin.getUpperBound()) + "("
                    + MyStringUtilities.value2String(20 * Math.log10(rangeMin.getUpperBound()), 2) + "dB)" + this.field.getFieldUnity()));
            pMinMaxData.add(new JLabel("Min(Min):\t" + MyStringUtilities.value2String(rangeMin.getLowerBound()) + "("
                    + MyStringUtilities.value2String(20 * Math.log10(rangeMin.getLowerBound()), 2) + "dB)" + this.field.getFieldUnity()));

            this.pStat = new JPanel(new BorderLayout());
            // The mean range is requested in MODDB, so its bounds are already in dB and are
            // printed without conversion.
            Range meanRange = this.field.getMeanRange(Complex.DISPLAY_FORMAT.MODDB);
            this.pStat.add(new JLabel("Mean=[" + MyStringUtilities.value2String(meanRange.getLowerBound(), 2) + " - "
                    + MyStringUtilities.value2String(meanRange.getUpperBound(), 2) + "]"));

            this.chartPanel1 = new XYChartPanel("Data analyze", new Dimension(600, 200), false);
            this.chartPanel1.getChart().setDisplayLegendPanel(true);
            this.chartPanel1.setOpenMenuVisible(false);
            this.chartPanel1.getChart().getPlot().addCurves(curves);
            // The upper chart uses log scales on both axes whatever the checkbox says; only the
            // dispersion chart follows isAxisInLog.
            this.chartPanel1.getChart().getPlot().setXAxisInLog(true);
            this.chartPanel1.getChart().getPlot().setYAxisInLog(true);

            // This chart starts empty; updateDataAnalyzedPanel adds the dispersion curve to it.
            this.chartPanel2 = new XYChartPanel("Data analyze", new Dimension(600, 150), false);
            this.chartPanel2.getChart().setDisplayLegendPanel(false);
            this.chartPanel2.setOpenMenuVisible(false);

            JPanel pConfig0 = new JPanel(new BorderLayout());
            pConfig0.add(this.nbStep, BorderLayout.WEST);
            pConfig0.add(this.isAxisInLog);
            pConfig0.add(this.isAxisIndB, BorderLayout.SOUTH);

            JPanel pConfig1 = new JPanel(new GridLayout(0, 2, 0, 0));
            pConfig1.add(this.minFreq);
            pConfig1.add(this.maxFreq);
            pConfig1.add(this.meanFreq);
            pConfig1.add(this.stdDevFreq);
            pConfig1.add(this.pQuantile);
            pConfig1.add(this.quantile);
            pConfig1.add(this.pNbPtsLowerThan);
            pConfig1.add(this.nbPtsLowerThan);

            JPanel pConfig = new JPanel(new FlowLayout(FlowLayout.LEFT, 15, 0));
            pConfig.setBorder(BorderFactory.createTitledBorder("Parameters"));
            pConfig.add(pConfig0);
            pConfig.add(pConfig1);

            JPanel pChartPanel2 = new JPanel(new BorderLayout());
            pChartPanel2.add(pConfig, BorderLayout.NORTH);
            pChartPanel2.add(this.chartPanel2, BorderLayout.CENTER);

            JPanel pInfo = new JPanel(new BorderLayout());
            pInfo.add(pMinMaxData, BorderLayout.WEST);
            pInfo.add(this.pStat);

            JPanel pChart = new JPanel(new GridLayout(0, 1));
            pChart.add(this.chartPanel1);
            pChart.add(pChartPanel2);

            this.panel = new JPanel(new BorderLayout(5, 5));
            this.panel.add(pInfo, BorderLayout.NORTH);
            this.panel.add(pChart);
            this.panel.add(pFrequency, BorderLayout.EAST);

            // Add listener
            this.freqList.setSelectedIndex(0);
            this.freqList.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
                @Override
                public void valueChanged(ListSelectionEvent e)
                {
                    // Passing false keeps the existing dispersion curve; only the statistics, the
                    // cursor and the curve's second-axis value move to the new frequency.
                    updateDataAnalyzedPanel(false);
                }
            });
            this.nbStep.addActionListener(new ActionListener()
            {

                @Override
                public void actionPerformed(ActionEvent arg0)
                {
                    // Values below 2 are raised to 2 before the rebuild, so entering 1 produces a
                    // 2-step curve.
                    if (nbStep.getValue() < 2)
                    {
                        nbStep.setValue(2);
                    }
                    updateDataAnalyzedPanel(true);
                }
            });
            this.isAxisInLog.addActionListener(new ActionListener()
            {

                @Override
                public void actionPerformed(ActionEvent arg0)
                {
                    // The log and dB choices change how getDispersionCurve builds the curve, so a
                    // rebuild is forced.
                    updateDataAnalyzedPanel(true);
                }
            });
            this.isAxisIndB.addActionListener(new ActionListener()
            {

                @Override
                public void actionPerformed(ActionEvent arg0)
                {
                    updateDataAnalyzedPanel(true);
                }
            });
            this.pQuantile.addActionListener(new ActionListener()
            {

                @Override
                public void actionPerformed(ActionEvent arg0)
                {
                    // A new quantile only changes the per-frequency numbers, so the charts are not
                    // redrawn.
                    updateData();
                }
            });
            this.pNbPtsLowerThan.addActionListener(new ActionListener()
            {

                @Override
                public void actionPerformed(ActionEvent arg0)
                {
                    updateData();
                }
            });
        }
        return this.panel;
    }

    /**
     * Update dispersion graph and all data analyzed
     * 
     * @param forced
     *            rebuild the dispersion curve even if it already exists
     */
    public void updateDataAnalyzedPanel(boolean forced)
    {
        // Without this check the widgets used below would still be null.
        if (this.panel != null)
        {
            // A null renderer means no dispersion curve has been built yet, so the first call
            // rebuilds even when forced is false.
            if (forced || (this.xyzCurveRenderer == null))
            {
                // Old curves are removed first so the chart holds only the newly built dispersion
                // curve.
                this.chartPanel2.getChart().getPlot().removeCurves();
                // The step count is truncated to int, so 10.7 gives 10 steps. The format follows
                // the dB checkbox and the log flag follows the log checkbox.
                XYZCurveFloat xyzCurve = this.field.getDispersionCurve((int) this.nbStep.getValue(),
                        this.isAxisIndB.isSelected() ? Complex.DISPLAY_FORMAT.MODDB : Complex.DISPLAY_FORMAT.MOD, this.isAxisInLog.isSelected());
                this.chartPanel2.getChart().getPlot().addCurve(xyzCurve);
                // Caching the renderer both marks the curve as built and lets later unforced calls
                // change its second-axis value without a rebuild.
                this.xyzCurveRenderer = (XYZLineRenderer<XYZCurveFloat>) this.chartPanel2.getChart().getPlot().getCurveRenderer(xyzCurve);
                this.xyzCurveRenderer.setColor(Color.RED);
                this.xyzCurveRenderer.setIsDisplayAll(false);
                // The renderer does not display the whole curve and is tied to its X2 data;
                // setSecondAxisValue below sets that value to the selected frequency.
                this.xyzCurveRenderer.setSecondAxis(XYZLineRenderer.DATA2DISPLAY.X2);
                this.chartPanel2.getChart().getPlot().setXAxisInLog(this.isAxisInLog.isSelected());

            }
            Float selectedFreq = this.freqList.getSelectedValue();
            // An empty selection stops here, after any rebuild but before the statistics, the
            // cursor and the refresh.
            if (selectedFreq == null)
            {
                return;
            }
            float freq = selectedFreq;
            // The statistics are refreshed before the cursor and second-axis value are moved.
            updateData();
            this.xyzCurveRenderer.setSecondAxisValue(freq);
            this.chartPanel1.getChart().getPlot().setCursorAtX(freq);
            this.chartPanel1.getChart().refresh();
            this.chartPanel2.getChart().getPlot().refreshAll();
        }
    }

    /**
     * Update data panel for the currently selected frequency
     */
    private void updateData()
    {
        // Uses the list index as the index into the field's per-frequency values; with no
        // selection this is -1.
        int idFreq = this.freqList.getSelectedIndex();
        double[] values;
        double q;
        double nbPts;
        if (this.isAxisIndB.isSelected())
        {
            // In dB mode every statistic, the quantile and the threshold count are computed on
            // absdB values, and all unit labels are prefixed with "dB".
            values = VectorUtility.absdB(field.getListValue(idFreq));
            q = VectorUtility.quantile(values, this.pQuantile.getValue() / 100.0d);
            this.minFreq.setUnit("dB" + this.field.getFieldUnity());
            this.maxFreq.setUnit("dB" + this.field.getFieldUnity());
            this.meanFreq.setUnit("dB" + this.field.getFieldUnity());
            this.stdDevFreq.setUnit("dB" + this.field.getFieldUnity());
            this.quantile.setText(MyStringUtilities.value2String(q, 2) + " dB" + this.field.getFieldUnity());
            // The threshold is read in the same unit as values, so switching dB on or off changes
            // what a setting of 3 means.
            nbPts = VectorUtility.nbValueLowerThan(values, this.pNbPtsLowerThan.getValue());
            this.pNbPtsLowerThan.setUnit(" dB" + this.field.getFieldUnity() + " = ");
        }
        else
        {
            // In linear mode the values are magnitudes and the labels show only the field unit.
            values = VectorUtility.abs(field.getListValue(idFreq));
            q = VectorUtility.quantile(values, this.pQuantile.getValue() / 100.0d);
            this.minFreq.setUnit(this.field.getFieldUnity());
            this.maxFreq.setUnit(this.field.getFieldUnity());
            this.meanFreq.setUnit(this.field.getFieldUnity());
            this.stdDevFreq.setUnit(this.field.getFieldUnity());
            this.quantile.setText(MyStringUtilities.value2String(q, 2) + this.field.getFieldUnity());
            nbPts = VectorUtility.nbValueLowerThan(values, this.pNbPtsLowerThan.getValue());
            this.pNbPtsLowerThan.setUnit(" " + this.field.getFieldUnity() + " = ");
        }
        // Min, max, mean and standard deviation all come from the same array as the quantile, so
        // they share its unit.
        this.minFreq.setValue(VectorUtility.min(values));
        this.maxFreq.setValue(VectorUtility.max(values));
        this.meanFreq.setValue(VectorUtility.mean(values));
        this.stdDevFreq.setValue(VectorUtility.stdDev(values));
        // The percentage is 100·nbPts/values.length; for example, 12 of 400 points shows as 3 %.
        this.nbPtsLowerThan.setText(nbPts + " (" + MyStringUtilities.value2String(100.0d * nbPts / values.length, 1) + "%)");
    }

    /**
     * Setter of the number of scale in dispersion graph
     * 
     * @param scale
     *            number of scale to display
     */
    public void setScale(int scale)
    {
        // Uses the same lower limit of 2 as the nbStep listener, so setScale(1) acts as
        // setScale(2).
        if (scale < 2)
        {
            scale = 2;
        }
        // Only a change in the integer step count triggers a rebuild; for example, setScale(10)
        // with nbStep at 10 does nothing.
        if (((int) this.nbStep.getValue()) != scale)
        {
            this.nbStep.setValue(scale);
            updateDataAnalyzedPanel(true);
        }
    }
}
