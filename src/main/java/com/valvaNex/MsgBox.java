package com.valvaNex;

import com.valvaNex.tools.LabelText;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Iterator;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;

public class MsgBox extends JDialog {
	private static final int CANCEL = 0;
	private static final int OK = 1;
	/**
	 * Defaults to 0, which equals CANCEL, so before any click click_Annuler reports true.
	 */
	protected int btClick;
	protected JPanel panelInfo;
	protected JPanel panelButton;
	protected JButton btAnnuler;
	protected JButton btOk;
	
	protected MsgBox() {
		this((Window) null);
	}
	public MsgBox(String title) {
		this((Window) null,title);
	}
	protected MsgBox(Window parent) 
	{
		super(parent);
		// init runs inside the constructor, so overrides such as InfoBox.init execute before
		// subclass fields are initialised.
		init(true);
	}
	/**
	* Constructor with Parent and Information Sheet.<br>
	* By default the dialog is modal.
	* @param parent : the window from which the dialog is displayed
	* @param title : Title of the Dialog Box
	* @param zone : Contener for this dialog
	*/	
	public MsgBox(Window parent, String title, Container zone) {
		this(parent, title, zone, true);
	}
	
	public MsgBox(Window parent, String title, Container zone, boolean modal) {
		this(parent, title,modal);
		// addPanel shows the dialog by default; for a modal dialog this call blocks until the
		// dialog is closed.
		addPanel(zone);
	}
	
	/**
	* Constructor with a text field.<br>
	* The dialog is modal.
	* @param parent the window from which the dialog is displayed
	* @param title Title of the Dialog Box
	* @param text Information Sheet
	*/	
	public MsgBox(Window parent, String title, CharSequence text) 
	{
		this(parent, title);
		LabelText msgText;
		if (text == null) 
		{
			msgText = new LabelText(null,1);
		} 
		else 
		{
			msgText = new LabelText(text.toString(),70);
		}
		JPanel Zone=new JPanel(new FlowLayout());
		Zone.add(msgText);
		addPanel(Zone);
	}

	public MsgBox(String title, Container zone){
		this(null,title,zone);
	}
	
	public MsgBox(String title,Container zone,boolean modal){
		this(null,title,zone,modal);
	}
	
	public MsgBox(String title, Container zone,boolean modal,List<JButton> bts){
		// The buttons go in before the content panel, because addPanel may display and block.
		this(title,modal);
		if (bts!=null){
			Iterator<JButton> it=bts.iterator();
			while(it.hasNext()){
				addButton(it.next());
			}
		}
		addPanel(zone);
	}
	
	public MsgBox(String title,boolean modal){
		this(null,title,modal);
	}
	
	/**
	 * Constructor with Title And Information Sheet.<br>
	 * By default the dialog is modal
	 * @param title Title of the Dialog Box
	 * @param text Information Sheet
	 */	
	public MsgBox(String title, CharSequence text)
	{
		this(null,title,text);
	}
	
	protected MsgBox(Window parent, String title) 
	{
		this(parent, title,true);
	}
	protected MsgBox(Window parent, String title,boolean modal) 
	{
		super(parent, title);
		init(modal);
	}
	
	protected void init(boolean modal) 
	{
		btOk = new JButton("OK");
		btOk.addActionListener(new ActionListener()
        {
           public void actionPerformed(ActionEvent evt)
           {
        	   okPerformed();
           }
        });
		btAnnuler=new JButton("Cancel");
		btAnnuler.addActionListener(new ActionListener()
        {
           public void actionPerformed(ActionEvent evt)
           {
        	   cancelPerformed();
           }
        });
		panelInfo=new JPanel(new FlowLayout(FlowLayout.LEFT,5,5));
		
		panelButton=new JPanel(new FlowLayout(FlowLayout.RIGHT,10,5));
		addButton(btOk);
		addButton(btAnnuler);
		setModal(modal);
   }

	public void addButton(Component bt){
		// Each button is inserted leftmost. After init the row reads Cancel, OK, and later buttons
		// appear in reverse order of addition.
		panelButton.add(bt,0);
	}

	public void addInfo(Component bt){
		panelInfo.add(bt);
	}

	public void setBtCancelName(String text){
		btAnnuler.setText(text);
	}

	public void setBtCancelEnabled(boolean state){
		btAnnuler.setEnabled(state);
	}

	public void setBtOkName(String text){
		btOk.setText(text);
	}

	protected void setBtOkEnabled(boolean state){
		btOk.setEnabled(state);
	}
	/**
	* Render the dialog, and wait desactivation (modal)
	*/
	public void display(){
		pack();
		// Centres on the parent, or on the screen when there is no parent.
		setLocationRelativeTo(getParent());
		setVisible(true);
	}

	protected void addPanel(Container zone){
		addPanel(zone, true);
	}

	protected void addPanel(Container zone,boolean display){
		JPanel buttonRow=new JPanel(new BorderLayout());
		buttonRow.add(panelInfo,BorderLayout.WEST);
		buttonRow.add(panelButton);
		JPanel content = new JPanel(new BorderLayout());
		content.add(zone, BorderLayout.CENTER);
		content.add (buttonRow, BorderLayout.SOUTH);
		add(content);
		// Closing from the window frame counts as Cancel. Each addPanel call registers another
		// listener.
		this.addWindowListener(new WindowAdapter(){
			public void windowClosing(WindowEvent evt) {
				cancelPerformed();
			}
		});
		if (display){
			display();
		}
	}

	public boolean click_Ok(){
		// For a non-modal dialog with a parent, this polls until the dialog is hidden. It must not
		// run on the event dispatch thread, which has to handle the click that hides the dialog.
		if (!isModal()&&getParent()!=null){
			isClosed();
		}
		if (btClick==OK){
			return(true);
		}else{
			return(false);
		}
	}
	public boolean click_Annuler(){
		if (!isModal()&&getParent()!=null){
			isClosed();
		}
		if (btClick==CANCEL){
			return(true);
		}else{
			return(false);
		}
	}

	public boolean isClosed(){
		while(isVisible()){
			try {
				// Polls every 300 ms. An interrupt is printed, kept on the thread and ends
				// polling with false; otherwise the method returns true once hidden.
				Thread.sleep(300);
			} catch (InterruptedException e) {
				e.printStackTrace();
				Thread.currentThread().interrupt();
				return false;
			}
		}
		return true;
	}


	public void okPerformed(){
		// btClick is set before hiding, so a caller released from a modal display reads the
		// result.
		btClick=OK;
		setVisible(false);
		dispose();
	}
	public void cancelPerformed(){
		btClick=CANCEL;
		setVisible(false);
		dispose();
	}
}
