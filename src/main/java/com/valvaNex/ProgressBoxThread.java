package com.valvaNex;

import com.valvaNex.tools.LabelText;
import com.britera.WatchDog;

import java.awt.BorderLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingWorker;

/**
 * This class aims to manage the progressBar while running a threaded action with interruption possibility
 * In order to use it carefully, you must implement that as an AnonymousClass
 */
public abstract class ProgressBoxThread extends SwingWorker<Boolean, String> {
 
    //dialog
    private MsgBox dialog;
    private JProgressBar progressBar;
    private LabelText lbl;
    private LabelText msgTxt;
    
    private boolean isPause;

    /**
     * Passed to WatchDog in done(); constructors without a delay pass 5.
     */
    private int delayToCLose_ms;
    private WatchDog wd;
    
    /* ===================================================
     * Constructor section
     * =================================================== */
    /**
     * Constructor with no pre-message
     * @param nb
     */
	public ProgressBoxThread(Window parent, String title, int nb){
		this(parent,title,nb,5);
	}
	
    /**
     * Constructor with the default close delay
     * @param nb
     */
	public ProgressBoxThread(Window parent, String title, int nb, String msg){
		this(parent,title,nb,msg,5);
	}
	
    /**
     * Constructor with no pre-message
     * @param nb
     */
	public ProgressBoxThread(Window parent, String title, int nb, int delayToCLose_ms){
		this(parent,title,nb,null,delayToCLose_ms);
	}
	
	/**
	 * Init components on the main panel (which is externalized in a dialog)
	 * @param parent main panel 
	 * @param title
	 * @param nb amount of step to work with (used to set maximum for ProgressBar)
	 * @param msg
	 */
	public ProgressBoxThread(Window parent, String title, int nb, String msg, int delayToCLose_ms){
		this.delayToCLose_ms = delayToCLose_ms;
		// setProgress takes a percentage 0..100; the listener scales it to the bar's 0..nb.
		progressBar = new JProgressBar(0, nb);
		progressBar.setBounds(10, 10, 200, 20);
		lbl = new LabelText("", 100);
		JPanel desk = new JPanel(new BorderLayout());
		desk.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		if(msg!=null&&msg.length()>0){
			msgTxt = new LabelText(msg, 100);
			desk.add(msgTxt, BorderLayout.NORTH);
		}
		desk.add(progressBar, BorderLayout.SOUTH);
		desk.add(lbl);
	
		dialog = new MsgBox(parent,title);
		dialog.setModal(false);
    	dialog.setBtOkName("Pause");
    	// The button pauses and resumes instead of closing the dialog.
    	dialog.btOk.removeActionListener(dialog.btOk.getActionListeners()[0]);
    	dialog.btOk.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent evt) {
				actionBtOk();
			}
		});
    	
		addPropertyChangeListener(new PropertyChangeListener(){
			public void propertyChange(PropertyChangeEvent evt) {
		        // SwingWorker fires property changes on the event thread, so Swing components can
		        // be updated here.
		        if ("progress".equals(evt.getPropertyName())) {
		            int val = (int)((long)(Integer)evt.getNewValue()*progressBar.getMaximum()/100);
		            progressBar.setValue(val);
					lbl.setText("Progress ("+val+"/"+progressBar.getMaximum()+")");
		        } 
			}
	    });
    	
    	//closing
    	dialog.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent evt) {
	            // cancel(true) interrupts the worker thread, so sleeps inside doInBackground throw
	            // InterruptedException.
	            cancel(true);//fire event
	            close();
			}
		});
    	
    	dialog.addPanel(desk);
	}

    @Override
    protected void process(List<String> strings){
    	super.process(strings);
    }
	
	/**
	 * Disables the Ok button and closes the display after the configured delay
	 */
    protected void done(){
    	// Runs on the event thread after doInBackground returns, throws or is cancelled.
    	dialog.setBtOkEnabled(false);
    	//Watch dog until the display must be close
    	wd = new WatchDog(delayToCLose_ms, this, "close");
    }
    
    //when we stop the display
    public void close(){
    	// wd stays null until done has run, e.g. when the window is closed mid-run.
    	if(wd!=null)
    		wd.close();
    	
    	dialog.okPerformed();//set user result
    }
    
    /**
     * Must be able to pause the display algorithm or leave it
     */
    protected void actionBtOk(){
    	switchPause();
    }
    
    /**
     * Switch between pause and not pause
     */
    private synchronized void switchPause(){
    	// Synchronized so the worker's isPause() sees the change made from the event thread.
    	isPause = !isPause;
    	if(isPause)
    		dialog.setBtOkName("Resume");
    	else
    		dialog.setBtOkName("Pause");
    }
    
    /**
     * Check if the system is in Pause mode to display or not 
     * @return
     */
    protected synchronized boolean isPause(){
    	// Pausing is cooperative: it only takes effect where doInBackground checks this.
    	return isPause;
	}
 
	
    /*
     * Test CRC Design
     */
    public static void main(String[] args){   	
    	ProgressBoxThread pb = new ProgressBoxThread(null,"ProgressBox",10*1000, "This one is an example of ProgressBox."){
    		@Override
    		protected Boolean doInBackground() throws Exception{
       		    for(int i = 0; i <= 100; i++){
       		    	try{
       		    		// The loop waits while paused; an interrupt from cancel(true) ends it.
       		    		while(isPause())
       		    			Thread.sleep(100);
       		    		
       		    		Thread.sleep(100);
       		    	}catch(InterruptedException e){return false;}catch(Exception e){e.printStackTrace();}
       		    	
       		    	setProgress(i);
       		    	System.out.println("time: "+i);
       		    }
       		    
       		    System.out.println("end");
       		    return true;
    		}
    	};
    
    	pb.execute();
    }

}
