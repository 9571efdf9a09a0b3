/*
 * Shows the current of one or more wires as two stacked charts, with time above frequency. Callers
 * pass a single wire, an array or a list to update, then call refresh to redraw. The collection
 * forms clear both charts first and hand a single element to the one-wire form; otherwise they add
 * every wire's curves under a shared "Wires" label. The frequency chart switches to log scale on
 * both axes whenever curves are shown.
 */
package weltaRel.format.icem.ui;

import com.eldavel.configPanel.ConfigPanel;
import com.zenveza.xyploter.ui.XYChartPanel;

import weltaRel.format.icem.userData.WireCurrent;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.util.Iterator;
import java.util.List;

import javax.swing.JPanel;

public class DipolePanel extends ConfigPanel{

	private XYChartPanel freqChart;
	private XYChartPanel timeChart;

	@Override
	protected JPanel buildPanel() {
		this.freqChart = new XYChartPanel("Dipole frequency current", new Dimension(450, 200), false);
		this.freqChart.getChart().setDisplayLegendPanel(false);
		this.freqChart.setOpenMenuVisible(false);
		this.freqChart.getPlot().setXAxisLabel("Frequency");

		this.timeChart = new XYChartPanel("Dipole time current", new Dimension(450, 200), false);
		this.timeChart.getChart().setDisplayLegendPanel(false);
		this.timeChart.setOpenMenuVisible(false);
		this.timeChart.getPlot().setXAxisLabel("Time");

		JPanel pFreqChart = new JPanel(new BorderLayout());
		pFreqChart.add(freqChart);
		JPanel pTimeChart = new JPanel(new BorderLayout());
		pTimeChart.add(timeChart);

		// One column with 5-pixel gaps; the time chart is added first so it sits on top.
		JPanel pChart = new JPanel(new GridLayout(0,1,5,5));
		pChart.add(pTimeChart);
		pChart.add(pFreqChart);

		return pChart;
	}

	@Override
	public void refreshPanel() {
	}

	public void update(WireCurrent wire) {
		// Null clears both charts; a non-null wire adds its curves without clearing, so a single
		// curve needs a prior clear, as the collection forms do.
		if(wire==null){
			this.freqChart.getPlot().removeCurves();
			this.timeChart.getPlot().removeCurves();
			this.freqChart.getPlot().setYAxisLabel("Y");
			this.timeChart.getPlot().setYAxisLabel("Y");
		}
		else{
			this.timeChart.getPlot().addCurve(wire.getTimeCurrent());
			this.timeChart.getPlot().setYAxisLabel(wire.getName());
			this.freqChart.getPlot().addCurve(wire.getFreqCurrent());
			this.freqChart.getPlot().setYAxisLabel(wire.getName());
			this.freqChart.getPlot().setYAxisInLog(true);
			this.freqChart.getPlot().setXAxisInLog(true);
		}
	}

	public void update(WireCurrent[] wires) {
		this.freqChart.getPlot().removeCurves();
		this.timeChart.getPlot().removeCurves();

		if(wires==null){
			this.freqChart.getPlot().setYAxisLabel("Y");
			this.timeChart.getPlot().setYAxisLabel("Y");
		}
		else if(wires.length==1){
			this.update(wires[0]);
		}
		else{
			// An empty array also reaches this branch: nothing is plotted, but the labels become
			// "Wires" and the frequency axes go log.
			for(int i=0;i<wires.length;i++){
				this.timeChart.getPlot().addCurve(wires[i].getTimeCurrent());
				this.freqChart.getPlot().addCurve(wires[i].getFreqCurrent());
			}
			this.timeChart.getPlot().setYAxisLabel("Wires");
			this.freqChart.getPlot().setYAxisLabel("Wires");
			this.freqChart.getPlot().setYAxisInLog(true);
			this.freqChart.getPlot().setXAxisInLog(true);
		}
	}

	public void update(List<WireCurrent> wires) {
		this.freqChart.getPlot().removeCurves();
		this.timeChart.getPlot().removeCurves();

		// Unlike the array form, an empty list is treated like null and resets the labels to "Y".
		if(wires==null||wires.size()==0){
			this.freqChart.getPlot().setYAxisLabel("Y");
			this.timeChart.getPlot().setYAxisLabel("Y");
		}
		else if(wires.size()==1){
			this.update(wires.get(0));
		}
		else{
			Iterator<WireCurrent> it = wires.iterator();
			WireCurrent wire;
			while(it.hasNext()){
				wire = it.next();
				this.timeChart.getPlot().addCurve(wire.getTimeCurrent());
				this.freqChart.getPlot().addCurve(wire.getFreqCurrent());
			}
			this.timeChart.getPlot().setYAxisLabel("Wires");
			this.freqChart.getPlot().setYAxisLabel("Wires");
			this.freqChart.getPlot().setYAxisInLog(true);
			this.freqChart.getPlot().setXAxisInLog(true);
		}
	}

	/**
	 * Redraws both charts after curves or labels change.
	 */
	public void refresh() {
		this.timeChart.getChart().refresh();
		this.freqChart.getChart().refresh();
	}
}
