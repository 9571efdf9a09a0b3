package com.zenveza.xyploter.data.ui.displayCurve;

import com.file.manager.Filepath;
import com.zenveza.curve.data.XYCurve;
import com.zenveza.xyploter.data.XYPlot;
import com.zenveza.xyploter.data.renderer.XYCurveMonitoringRenderer;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

/**
 * For realtime curve update.<br>
 * This object include a timer the ensure an automatic update of the file where
 * the data are written. It start when it is created, and finished when the
 * XYCurveMonitoring is closed (XYCurveMonitoring::close).<br>
 * <br>warning : a call to XYCurveMonitoring::close is needed.
 */
public class XYCurveMonitoring extends DisplayXYCurve{
	private String separator = "\t";
	private PrintWriter file;

	private AutoSave autosave;
	private boolean pause = false;
	
	public XYCurveMonitoring(XYPlot plot, XYCurve curve, int nbPtToDisplay, Filepath filepath){
		super(curve, new XYCurveMonitoringRenderer(plot, curve, nbPtToDisplay));
		
		try {
			// The file is opened in append mode, so points already written to the same path are
			// kept. An IOException becomes an IllegalArgumentException.
			file = new PrintWriter(new BufferedWriter(new FileWriter(filepath.toString(), true)));
		} catch (IOException e) {
			throw new IllegalArgumentException();
		}
		// The autosave thread runs from here until close() is called.
		autosave = new AutoSave();
		autosave.start();
	}
	public void addPt(double x, double y){
		// Every point is written to the file, even while paused. Only the displayed curve stops
		// updating.
		file.println(Double.toString(x)+separator+Double.toString(y));
		autosave.inc();
		if(!pause){
			getCurve().addItem(x, y);
			// The displayed curve keeps at most nbPtToDisplay points, and the oldest points are
			// dropped first.
			while(getCurve().getCount()>getCurveRenderer().getNbPtToDisplay())
				getCurve().delFirstItem();
		}
	}
	public void setPause(boolean state){
		if(state){
			if (!pause)
				pause = true;
		} else {
			// Resuming clears the curve, so the display starts again from the next point instead
			// of joining across the paused gap.
			if (pause){
				getCurve().clear();
				pause = false;
			}
		}
	}

	@Override
	public XYCurveMonitoringRenderer getCurveRenderer() {
		return (XYCurveMonitoringRenderer) super.getCurveRenderer();
	}
	
	public void close(){
		autosave.stopRefresh();
	}
	
	/**
	 * The autosave object.<br>
	 * Auto save data file each 10s or 50 points.
	 */
	private class AutoSave extends Thread{
		private boolean isAlive = true;
		private boolean askRefresh = false;
		private int count;
		private volatile Timer timer;
		
		@Override
		public void run() {
			count = 0;
			timer = new Timer(this);
			timer.start();
			while(isAlive){
				if(getCurve() != null){
					if(askRefresh)
						file.flush();
				} else {
					isAlive = false;
				}
				
				synchronized (this) {
					try {
						// Sleeps until askRefresh() or stopRefresh() notifies.
						if(isAlive)
							wait();
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
			// On exit, pending data is flushed and the file is closed. addPt must not be called
			// after this.
			file.flush();
			file.close();
			timer.stopRefresh();
		}
		public synchronized void askRefresh(){
			// Skips the request when no point has arrived since the last one. Resetting count here
			// means inc() and the timer share one counter.
			if(count > 0){
				count = 0;
				askRefresh = true;
				notify();
			}
		}
		public synchronized void inc(){
			count ++;
			// A flush is requested once more than 50 points are pending, that is, on the 51st
			// point since the last request.
			if(count > 50)
				askRefresh();
		}
		public synchronized void stopRefresh(){
			isAlive = false;
			if(timer != null)
				timer.stopRefresh();
			notify();
		}
	}
	/**
	 * The timer use by the autosave process.<br>
	 * Asks the autosave to flush the file every 10 seconds.
	 */
	private class Timer extends Thread{
		private volatile boolean isAlive = true;
		private AutoSave autosave;
		
		public Timer(AutoSave autosave){
			this.autosave = autosave;
		}
		@Override
		public void run() {
			while(isAlive){
				try {
					// The loop condition is only checked after this sleep, so stopping the timer
					// can take up to 10 seconds.
					Thread.sleep(1000L*10L);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				autosave.askRefresh();
			}
		}
		public synchronized void stopRefresh() {
			isAlive = false;
			notify();
		}
	}
}
