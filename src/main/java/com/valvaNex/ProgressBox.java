package com.valvaNex;

import com.valvaNex.tools.LabelText;

import java.awt.BorderLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * This class implements a Dialog CustomBox with progress information.
 * The dialog is <b>non-modal</b> with two information :
 * <ul>
 * <li>A progression message</li>
 * <li>A progression bar able to have percentage information or element information</li>
 * </ul>
 * You must use special method in your thread :
 * <ul>
 * <li>
 * <b>isUserActionEvent()</b> (be used in the loop of your algorithm)
 * <br>this method handles the pause and step modes and tells if the user wants to stop.
 * </li>
 * <li>
 * Method you can use to move the progression bar :
 * <ul>
 * <li>setBounds(min, max)</li>
 * <li>setFactor(factor), incFactor()</li>
 * </ul>
 * </li>
 * <li>
 * Method you can use when your thread is done :
 * <ul>
 * <li>close() (close the current window)</li>
 * </ul>
 * </li>
 * </ul>
 * 
 * You, must be also use follow methods to initialize your instance 
 * <ul>
 * <li>new ProgressBox(owner, title, msg, element) (<b>use to monitor array of element</b>)</li>
 * <li>new ProgressBox(owner, title, msg, int) (<b>used to monitor a number of steps</b>)</li>
 * </ul>
 * 
 * @see MsgBox
 */
public class ProgressBox
{
    private MsgBox dialog;
    /**
     * Built at field initialisation, before any constructor body, so init can place it in the
     * panel.
     */
    private ProgressBarPanel progressBar = new ProgressBarPanel(0);
    private String[] elt = null;
    private LabelText lbl;
    private LabelText msgTxt;
    
    private JButton btStep;
    private boolean isPause;
    private boolean stepMode;
    
    /**
     * This method initialies the ProgressBox
     * The constructor initializes also the system to display you're process information
     * 
     * @param parent Window on witch the dialog has to be attach
     * @param title
     * @param msg
     * @see MsgBox
     */
    public ProgressBox(Window parent, String title, String msg){
    	this(parent,title);
    	init(msg); 
    }
    
    /**
     * This method initialies the ProgressBox
     * The constructor initializes also the system to display you're process information
     * 
     * @param parent Window on witch the dialog has to be attach
     * @param title
     * @param msg
     * @param elt
     * @see MsgBox
     */
	public ProgressBox(Window parent, String title, String msg, String[] elt){
		this(parent,title);
		init(msg,elt); 
	}
	
    /**
     * This method initialies the ProgressBox
     * The constructor initializes also the system to display you're process information
     * 
     * @param parent Window on witch the dialog has to be attach
     * @param title
     * @param msg
     * @param nb the number of step
     * @see MsgBox
     */
	public ProgressBox(Window parent, String title, String msg, int nb){
		this(parent,title);
		init(msg,nb);
	}
    
	/**
	 * Init a void window
	 * @param parent
	 * @param title
	 */
	public ProgressBox(Window parent, String title){
		// okPerformed is overridden so the Ok button, labelled Pause, drives the pause and step
		// logic.
		dialog = new MsgBox(parent,title){
		        @Override
		        public void okPerformed(){
		            boutonOk_Action();
		        }
		};
		// Non-modal so the worker thread keeps running and calling into this box while the dialog
		// shows.
		dialog.setModal(false);
	}
		
	/**
	 * Create the architecture
	 * @param msg
	 * @param elt
	 */
    private void init(String msg, String[] elt){
		init(msg);
		if(elt != null){
			this.elt = elt;
			// Bounds use the last index, e.g. 7 elements give 0..6, so the factor is directly an
			// element index.
			setBounds(0, elt.length-1);
		}
    }
    
	/**
	 * Create the architecture
	 * @param msg
	 * @param nb
	 */
    private void init(String msg, int nb){
		if(nb <= 0)
			new IllegalArgumentException("Value must be upper than 0");
		
		init(msg);
		// The bar runs 0..nb, so nb steps give nb+1 positions.
		setBounds(0, nb);
    }
    
    /**
     * Init the main element to display the progress bar
     * @param msg
     */
    private void init(String msg){
    	isPause = false;
    	stepMode = false;
    	
    	msgTxt = new LabelText(msg, 100);
    	btStep = new JButton("Step");
    	
    	JPanel desk = new JPanel(new BorderLayout(10,10));
    	desk.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
    	desk.add(msgTxt, BorderLayout.NORTH);
    	desk.add(progressBar, BorderLayout.SOUTH);
    	lbl = new LabelText("  ", 100);
    	desk.add(lbl);
    	// Queued before any setBounds from the callers, so the bounds label queued next replaces
    	// this text.
    	setFactor(0);
    	
    	dialog.setBtOkName("Pause");
    	dialog.setBtCancelName("Stop");
    	dialog.addButton(btStep);
    	dialog.addPanel(desk);


    	/* Add the Windowslistener */
    	//closing
    	dialog.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent evt) {
	            // Closing only hides; isUserActionEvent reads the hidden state as a stop request.
	            dialog.setVisible(false);
			}
		});
    	
		btStep.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// The first Step press enters step mode; later presses lift one pause so a single
				// iteration runs.
				if(!stepMode)
					setStepMode();
				else
					setPause(false);
			}
		});
    }
    
    /**
     * Set the step by step mode during the ProgressBar's action
     */
    public void setStepMode(){
    	dialog.setBtOkName("Run");
    	dialog.setBtCancelEnabled(false);
    	// Toggles rather than sets; from the Step button stepMode is always false here, so it ends
    	// true.
    	stepMode = !stepMode;
    }
    
    /**
     * Must be able to pause the display algorithm or leave it
     */
    protected void boutonOk_Action(){
    	// In step mode the Ok button reads Run: it leaves step mode, resumes and re-enables Stop.
    	if(stepMode){
			stepMode = false;
			dialog.setBtOkName("Pause");
			setPause(false);
			dialog.setBtCancelEnabled(true);
    	}else
    		switchPause();
    }
    
	/**
	 * Synchronized because the worker thread reads isPause while the event thread writes it.
	 */
	private synchronized void setPause(boolean isPause) {
		this.isPause = isPause;
	}

    /**
     * Switch between pause and not pause
     */
    private synchronized void switchPause(){
    		isPause = !isPause;
    }
    
    /**
     * Check if the system is in Pause mode to display or not 
     * @return
     */
    private synchronized boolean isPause(){
    	return isPause;
	}

    /**
     * Change the displayed message
     * @param msg new Message to display
     */
    public void setMsg(final String msg){
    	try {
			// invokeLater only queues; the text changes later on the event thread.
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					msgTxt.setText(msg);
					dialog.pack();//the pack dimension considers the new msg
				}
			});
		} catch (Exception e1) {
			e1.printStackTrace();
		}
    }
  
    /**
     * Change the displays small description of action appens
     * @param msg new Message to display
     */
    public void setSubMsg(final String msg){
    	try {
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					lbl.setText(msg);
					dialog.pack();//the pack dimension considers the new msg
				}
			});
		} catch (Exception e1) {
			e1.printStackTrace();
		}
    }
    
    /**
     * Change ProgressBar bounds
     */
    public void setBounds(final int min, final int max){
    	try {
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					progressBar.setBounds(min,max);
					lbl.setText("Progress ("+progressBar.getLowerBounds()+"/"+progressBar.getUpperBounds()+")");
				}
			});
		} catch (Exception e1) {
			e1.printStackTrace();
		}
    }
    
    /**
     * Change ProgressBar position
     */
    public void setFactor(final int factor){
    	try {
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					progressBar.setFactor(factor);
					if(elt!=null)
						lbl.setText("Progress ("+progressBar.getFactor()+"/"+(elt.length-1)+") : "+elt[progressBar.getFactor()]);
					else
						lbl.setText("Progress ("+progressBar.getFactor()+"/"+progressBar.getUpperBounds()+")");
				}
			});
		} catch (Exception e1) {
			e1.printStackTrace();
		}
    }
    
    public void incFactor(){
    	try{
    		SwingUtilities.invokeLater(new Runnable(){
    			public void run(){
    				// Reads the factor on the event thread when the runnable runs, after earlier
    				// queued updates.
    				progressBar.setFactor(progressBar.getFactor() + 1);
    				if(elt!=null)
    					lbl.setText("Progress ("+progressBar.getFactor()+"/"+(elt.length-1)+") : "+elt[progressBar.getFactor()]);
    				else
    					lbl.setText("Progress ("+progressBar.getFactor()+"/"+progressBar.getUpperBounds()+")");
    			}
    		});
    	}catch(Exception e){e.printStackTrace();}
    }
    
    public void incFactor(final String msg){
    	try{
    		SwingUtilities.invokeLater(new Runnable(){
    			public void run(){
    				lbl.setText(msg);
    				// Increments on the event thread, reading the factor when the runnable runs.
    				progressBar.incFactor();
    			}
    		});
    	}catch(Exception e){e.printStackTrace();}
    }  

    //Display and close
    public void setVisible(final boolean state){
		try {
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					dialog.pack();//be certain the pack is done
					dialog.setVisible(state);
				}
			});
		} catch (Exception e1) {
			e1.printStackTrace();
		}
    }
	
    /**
     * This method aims to close the windows only
     */
    public void close(){
    	try {
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					dialog.dispose();
				}
			});
		} catch (Exception e1) {
			e1.printStackTrace();
		}
    }
    
    /*
     * Waits while paused (or in step mode) and tells if the user closed the dialog
     */
    public boolean isUserActionEvent(){
    	// In step mode each call pauses again, so each Step press lets exactly one iteration
    	// through.
    	if(stepMode)
    		setPause(true);

    	// Also ends when the dialog is hidden, so closing never leaves the worker waiting; polls
    	// every 300 ms.
    	while(isPause()&&dialog.isVisible())
    		try{Thread.sleep(300);}catch(InterruptedException e){e.printStackTrace();}
    	
    	// True once the dialog is hidden or disposed, meaning the user asked to stop.
    	return !dialog.isVisible();//true if the user want to finish the thread
    }
    
    /**
     * This method forces the display in order to show the window an wait for a true display
     */
    public void checkDisplay(){
    	setVisible(true);
    	// Must not run on the event thread: this sleep loop would block the queued setVisible
    	// runnable forever.
    	while(!dialog.isVisible())
    		try{Thread.sleep(300);}catch(InterruptedException e){e.printStackTrace();}
    }
    
    
    /**
     * The finalize method
     */
    public void finalize(){
    	// close only queues dispose on the event thread.
    	close();
    }

    /*
     * Test CRC Design
     */
    public static void main(String[] args){
    	String[] msg = {"salut", "bonjour","hello","hallo","holla","ciao", "ola"};
    	ProgressBox P = new ProgressBox(null, "ProgressBox", "This one is an example of ProgressBox.", msg);
    	for(int i = 0; i < msg.length;i++){
				try{Thread.sleep(1000);}catch(InterruptedException ignored){}
    			P.setFactor(i);
    	}
    }
}
