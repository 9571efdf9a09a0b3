/*
 * Builds the chart toolbar's twelve Swing actions and keeps local copies of the chart's display
 * format, axis log flags and display mode. Each toggle or format action edits one of these fields
 * and then calls action(). action() applies the rules that link the settings, pushes them to the
 * renderer and axes, updates the icons and redraws the chart. refresh() goes the other way: it
 * reads the format and axis flags back from the chart and only updates the icons. refreshIcon()
 * finds actions by their fixed array positions, so the order in which the constructor fills the
 * array must match those indices.
 */
package com.zenveza.xyploter.ui;

import com.zenveza.number.Complex.DISPLAY_FORMAT;
import com.zenveza.xyploter.XYChart;
import com.zenveza.xyploter.data.renderer.XYPlotRenderer;
import com.zenveza.xyploter.ui.tools.ImgExportPanel;
import com.zenveza.xyploter.ui.tools.MathModule_Dialog;
import com.britera.UserActions;

import java.awt.event.ActionEvent;

import javax.swing.Action;
import javax.swing.ImageIcon;

public class XYChartAction extends UserActions{

	private XYChart chart;
	/**
	 * Working copies of the chart's state; handlers change them and action() writes them back to
	 * the chart.
	 */
	private DISPLAY_FORMAT format;
	private boolean xAxisInLog, yAxisInLog;
	private XYPlotRenderer.DISPLAY_MODE displayMode;
	
	public XYChartAction(XYChart chart) {	
		this.chart = chart;
		format = chart.getPlot().getRenderer().getFormat();
		xAxisInLog = chart.getPlot().getXAxis().isLog();
		yAxisInLog = chart.getPlot().getYAxis().isLog();
		displayMode = chart.getPlot().getRenderer().getDisplayMode();
		
		// Twelve slots: 0-1 open dialogs, 2 stays empty, 3-5 are the X log, Y log and mode
		// toggles, and 6-11 are the six formats. refreshIcon() uses indices 3 to 11 directly, so
		// reordering here needs the same change there.
		action = new DemoAction[12];
		/***** title, mnemo, icon ****/
		int id=0;
		// Each click builds a new dialog on the chart; nothing here keeps a reference to it.
		action[id++] = new DemoAction("Math operation", 'O', UserActions.openImageIcon("com/zenveza/xyploter/img/math.png")){
			public void actionPerformed(ActionEvent e){
				new MathModule_Dialog(chart);
			}
		};
		action[id++] = new DemoAction("Export", 'E', UserActions.openImageIcon("com/zenveza/xyploter/img/imgexport.png")){
			public void actionPerformed(ActionEvent e){
				new ImgExportPanel(chart);
			}
		};
		// Leaving slot 2 null puts the X and Y scale toggles at indices 3 and 4, where
		// refreshIcon() expects them.
		action[id++] = null;
		
		// Flips the requested X scale. action() can still force it back to false, either in
		// histogram mode or when setXAxisInLog returns false.
		action[id++] = new DemoAction("Set X axis inlog", 'X', icon.scaleXlog){
			public void actionPerformed(ActionEvent e){
				xAxisInLog = !xAxisInLog;
				action();
			}
		};
		action[id++] = new DemoAction("Set Y axis in log", 'Y', icon.scaleYlog){
			public void actionPerformed(ActionEvent e){
				yAxisInLog = !yAxisInLog;
				action();
			}
		};
		// HISTOGRAM switches to CURVE, and every other mode switches to HISTOGRAM.
		action[id++] = new DemoAction("Set mode Histogram", 'H', icon.modeHisto){
			public void actionPerformed(ActionEvent e){
				if(displayMode==XYPlotRenderer.DISPLAY_MODE.HISTOGRAM) displayMode = XYPlotRenderer.DISPLAY_MODE.CURVE;
				else displayMode = XYPlotRenderer.DISPLAY_MODE.HISTOGRAM;
				action();
			}
		};
		
		action[id++] = new DemoAction("Plot Magnitude in linear", 'M', icon.formatMagnitude){
			public void actionPerformed(ActionEvent e){
				format = DISPLAY_FORMAT.MOD;
				action();
			}
		};
		// Choosing dB also clears the Y log request before action() applies it.
		action[id++] = new DemoAction("Plot Magnitude in dB", 'B', icon.formatDb){
			public void actionPerformed(ActionEvent e){
				format = DISPLAY_FORMAT.MODDB;
				yAxisInLog = false;
				action();
			}
		};
		action[id++] = new DemoAction("Plot Phase in rad", 'P', icon.formatPhase){
			public void actionPerformed(ActionEvent e){
				format = DISPLAY_FORMAT.PHASE_RAD;
				action();
			}
		};
		action[id++] = new DemoAction("Plot Phase in degree", 'D', icon.formatDegree){
			public void actionPerformed(ActionEvent e){
				format = DISPLAY_FORMAT.PHASE_DEG;
				action();
			}
		};
		action[id++] = new DemoAction("Plot Real Part", 'R', icon.formatRe){
			public void actionPerformed(ActionEvent e){
				format = DISPLAY_FORMAT.REAL	;
				action();
			}
		};
		action[id++] = new DemoAction("Plot Imaginary Part", 'I', icon.formatIm){
			public void actionPerformed(ActionEvent e){
				format = DISPLAY_FORMAT.IMAG;
				action();
			}
		};
		// Applies the starting state once, so the chart, axes and icons agree after construction.
		// This can already change the chart; for example, a chart that starts in histogram mode
		// with X in log ends up with X linear.
		action();
	}
	
	/**
	 * The rules run before the setters so that the forced values are the ones pushed: REAL or IMAG
	 * clears Y log, and histogram mode clears X log. For example, with format REAL and yAxisInLog
	 * true, Y is requested as linear.
	 */
	protected void action(){
		if(format == DISPLAY_FORMAT.REAL || format == DISPLAY_FORMAT.IMAG){
			yAxisInLog = false;
		}
		chart.getPlot().getRenderer().setFormat(format);
		if(displayMode==XYPlotRenderer.DISPLAY_MODE.HISTOGRAM) {
			xAxisInLog = false;  // for histogramm, xAxis scale is in lin
		}
		chart.getPlot().getRenderer().setDisplayMode(displayMode);
		// The setter's boolean result is ANDed with the request, so a flag stays true only when
		// log was asked for and the call returned true. If true is requested and the call returns
		// false, the field becomes false and the icon offers log again.
		yAxisInLog = chart.getPlot().setYAxisInLog(yAxisInLog) && yAxisInLog;
		xAxisInLog = chart.getPlot().setXAxisInLog(xAxisInLog) && xAxisInLog;
		// Icons are updated from the reconciled fields before the chart redraws.
		this.refreshIcon();
		chart.refresh();
	}
	
	/**
	 * Picks up format and axis changes made on the chart from elsewhere without pushing anything
	 * back. displayMode is not re-read and keeps its last local value.
	 */
	public void refresh(){
		format = chart.getPlot().getRenderer().getFormat();
		xAxisInLog = chart.getPlot().getXAxis().isLog();
		yAxisInLog = chart.getPlot().getYAxis().isLog();
		this.refreshIcon();
	}

	/**
	 * Each toggle shows what a click would do: with X linear, slot 3 shows the log icon and the
	 * "Set X axis in log" tooltip; with X in log, it shows the linear ones.
	 */
	private void refreshIcon(){
		if(!xAxisInLog){
			action[3].putValue(Action.SMALL_ICON, icon.scaleXlog);
			action[3].putValue(Action.SHORT_DESCRIPTION, "Set X axis in log");
		}
		else{
			action[3].putValue(Action.SMALL_ICON, icon.scaleXlin);
			action[3].putValue(Action.SHORT_DESCRIPTION, "Set X axis in lin");
		}
		if(!yAxisInLog){
			action[4].putValue(Action.SMALL_ICON, icon.scaleYlog);
			action[4].putValue(Action.SHORT_DESCRIPTION, "Set Y axis in log");
		}
		else{
			action[4].putValue(Action.SMALL_ICON, icon.scaleYlin);
			action[4].putValue(Action.SHORT_DESCRIPTION, "Set Y axis in lin");
		}
		// The default branch covers CURVE and any other mode, offering histogram.
		switch (displayMode) {
		case HISTOGRAM:
			action[5].putValue(Action.SMALL_ICON, icon.modeCurve);
			action[5].putValue(Action.SHORT_DESCRIPTION, "Set mode Curve");
			break;
		default:
			action[5].putValue(Action.SMALL_ICON, icon.modeHisto);
			action[5].putValue(Action.SHORT_DESCRIPTION, "Set mode Histogram");
			break;
		}
		// Slots 6 to 11 follow the constructor's order: magnitude, dB, phase rad, phase degree,
		// real, imaginary. Each case gives exactly one of them its selected icon. The default
		// case, which covers MOD and any unlisted format, marks magnitude.
		int id=6;
		switch (format) {
		case REAL:
			action[id++].putValue(Action.SMALL_ICON, icon.formatMagnitude);
			action[id++].putValue(Action.SMALL_ICON, icon.formatDb);
			action[id++].putValue(Action.SMALL_ICON, icon.formatPhase);
			action[id++].putValue(Action.SMALL_ICON, icon.formatDegree);
			action[id++].putValue(Action.SMALL_ICON, icon.formatReSelected);
			action[id++].putValue(Action.SMALL_ICON, icon.formatIm);
			break;
		case IMAG:
			action[id++].putValue(Action.SMALL_ICON, icon.formatMagnitude);
			action[id++].putValue(Action.SMALL_ICON, icon.formatDb);
			action[id++].putValue(Action.SMALL_ICON, icon.formatPhase);
			action[id++].putValue(Action.SMALL_ICON, icon.formatDegree);
			action[id++].putValue(Action.SMALL_ICON, icon.formatRe);
			action[id++].putValue(Action.SMALL_ICON, icon.formatImSelected);
			break;
		case MODDB:
			action[id++].putValue(Action.SMALL_ICON, icon.formatMagnitude);
			action[id++].putValue(Action.SMALL_ICON, icon.formatDbSelected);
			action[id++].putValue(Action.SMALL_ICON, icon.formatPhase);
			action[id++].putValue(Action.SMALL_ICON, icon.formatDegree);
			action[id++].putValue(Action.SMALL_ICON, icon.formatRe);
			action[id++].putValue(Action.SMALL_ICON, icon.formatIm);
			break;
		case PHASE_RAD:
			action[id++].putValue(Action.SMALL_ICON, icon.formatMagnitude);
			action[id++].putValue(Action.SMALL_ICON, icon.formatDb);
			action[id++].putValue(Action.SMALL_ICON, icon.formatPhaseSelected);
			action[id++].putValue(Action.SMALL_ICON, icon.formatDegree);
			action[id++].putValue(Action.SMALL_ICON, icon.formatRe);
			action[id++].putValue(Action.SMALL_ICON, icon.formatIm);
			break;
		case PHASE_DEG:
			action[id++].putValue(Action.SMALL_ICON, icon.formatMagnitude);
			action[id++].putValue(Action.SMALL_ICON, icon.formatDb);
			action[id++].putValue(Action.SMALL_ICON, icon.formatPhase);
			action[id++].putValue(Action.SMALL_ICON, icon.formatDegreeSelected);
			action[id++].putValue(Action.SMALL_ICON, icon.formatRe);
			action[id++].putValue(Action.SMALL_ICON, icon.formatIm);
			break;
		default:
			action[id++].putValue(Action.SMALL_ICON, icon.formatMagnitudeSelected);
			action[id++].putValue(Action.SMALL_ICON, icon.formatDb);
			action[id++].putValue(Action.SMALL_ICON, icon.formatPhase);
			action[id++].putValue(Action.SMALL_ICON, icon.formatDegree);
			action[id++].putValue(Action.SMALL_ICON, icon.formatRe);
			action[id++].putValue(Action.SMALL_ICON, icon.formatIm);
			break;
		}
	}
	/**
	 * Icons are loaded once, when this holder class is first used, and every action set shares
	 * them.
	 */
	public static class icon{
	public static final ImageIcon formatMagnitude		= openImageIcon("com/zenveza/xyploter/img/magnitude.png");
		public static final ImageIcon formatMagnitudeSelected		= openImageIcon("com/zenveza/xyploter/img/magnitude_select.png");
		public static final ImageIcon formatDb			= openImageIcon("com/zenveza/xyploter/img/db.png");
		public static final ImageIcon formatDbSelected		= openImageIcon("com/zenveza/xyploter/img/db_select.png");
		public static final ImageIcon formatPhase			= openImageIcon("com/zenveza/xyploter/img/phase.png");
		public static final ImageIcon formatPhaseSelected			= openImageIcon("com/zenveza/xyploter/img/phase_select.png");
		public static final ImageIcon formatDegree			= openImageIcon("com/zenveza/xyploter/img/phasedegree.png");
		public static final ImageIcon formatDegreeSelected			= openImageIcon("com/zenveza/xyploter/img/phasedegree_select.png");
		public static final ImageIcon formatRe				= openImageIcon("com/zenveza/xyploter/img/re.png");
		public static final ImageIcon formatReSelected				= openImageIcon("com/zenveza/xyploter/img/re_select.png");
		public static final ImageIcon formatIm				= openImageIcon("com/zenveza/xyploter/img/im.png");
		public static final ImageIcon formatImSelected				= openImageIcon("com/zenveza/xyploter/img/im_select.png");	
		public static final ImageIcon scaleXlog			= openImageIcon("com/zenveza/xyploter/img/xlog.png");
		public static final ImageIcon scaleXlin			= openImageIcon("com/zenveza/xyploter/img/xlin.png");
		public static final ImageIcon scaleYlog			= openImageIcon("com/zenveza/xyploter/img/ylog.png");
		public static final ImageIcon scaleYlin			= openImageIcon("com/zenveza/xyploter/img/ylin.png");
		public static final ImageIcon modeCurve			= openImageIcon("com/zenveza/xyploter/img/mode_curve.png");
		public static final ImageIcon modeHisto			= openImageIcon("com/zenveza/xyploter/img/mode_histo.png");
	}
}
