/*
 * Builds the main Swing window. It has a File menu for opening field files, a post-processing
 * menu, a plugin menu and a Help menu, all of them around one ViewerPanel. Opening a file runs on
 * its own thread: the format's chooser is shown and each selected file is parsed and added to the
 * shared viewer. main sets the look and feel, builds the title, registers the software config once
 * and then shows the window, and display is what builds the menus and panel.
 */
package weltaRel;

import com.file.manager.ui.ChooserFormatedFile;
import com.valvaNex.MsgBox;
import com.valvaNex.MyWindows;
import com.britera.MySystem;
import com.britera.SoftwareConfig;

import weltaRel.format.FieldFile;
import weltaRel.format.FieldFormatedFile;
import weltaRel.format.icem.FieldFileICEM;
import weltaRel.format.xmlNfsFile.FieldFileNFS;
import weltaRel.plugin.PluginMenu;
import weltaRel.postProcessing.MenuPostProcessing;
import weltaRel.ui.panel.ViewerPanel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.UIManager;

public class GUIWeltaRel extends MyWindows {
	private JMenu m1 = new JMenu("File");
	private JMenuItem mOpen = new JMenuItem("Open XML/NFS File");
	private JMenuItem mOpenFeko = new JMenuItem("Open Feko File");
	private JMenuItem mOpenICEM = new JMenuItem("Open ICEM File (xml)");
	private JMenuItem mExit = new JMenuItem("Exit");
	private JMenu m3 = new JMenu("Help");
	private JMenuItem mAbout = new JMenuItem("About");
	/**
	 * Created in builtPanel and shared by the open-file threads and both extra menus, so it stays
	 * null until display has run.
	 */
	private ViewerPanel viewerPanel;
	
	public GUIWeltaRel(String title){
		super(title, 1000,720);
	}
	
	/**
	 * viewerPanel has to be created first, because MenuPostProcessing and PluginMenu both take its
	 * viewer when they are built.
	 */
	private void builtPanel() {
		// File
		viewerPanel = new ViewerPanel(this);
		
		mOpen.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				// A new thread is started for each click, so actionPerformed returns at once. Two
				// clicks can run two open dialogs at the same time, and both add to the same
				// viewer.
				new openFile(FieldFileNFS.getInstance()).start();
			}
		});
		mOpenFeko.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				
			}
		});
		mOpenFeko.setEnabled(false);
		mOpenICEM.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				new openFile(FieldFileICEM.getInstance()).start();
			}
		});
		mExit.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				// Ends the whole JVM with status 0, which also stops any open-file thread still
				// running.
				System.exit(0);
			}
		});
		mAbout.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				SoftwareConfig.openAboutDialog(GUIWeltaRel.this);
			}
		});
		m1.add(mOpen);
		m1.add(mOpenFeko);
		m1.add(mOpenICEM);
		m1.addSeparator();
		m1.add(mExit);
		
		//Post-processing
		MenuPostProcessing m2=new MenuPostProcessing(viewerPanel.getViewer());
		m3.add(mAbout);
		JMenuBar menuBar=new JMenuBar();
		menuBar.add(m1);
		menuBar.add(m2);
		menuBar.add(new PluginMenu(viewerPanel.getViewer()));
		menuBar.add(m3);
		
		setJMenuBar(menuBar);
		getContentPane().add(viewerPanel);
	}
	
	@Override
	public void display() {
		// The panel and menu bar have to exist before super.display shows the window, which is why
		// builtPanel comes first.
		builtPanel();
		super.display();
	}
	
	/**
	 * Holds the file format chosen by one menu action and runs the whole open process for it off
	 * the calling thread.
	 */
	private class openFile extends Thread{
		private FieldFormatedFile<?> fieldFile;
		public openFile(FieldFormatedFile<?> fieldFile) {
			this.fieldFile = fieldFile;
		}
		public void run() {
			openFileProcess(fieldFile);
		}
	}
	private void openFileProcess(FieldFormatedFile<?> fieldFile) {
		MySystem.tic("GUIWeltaRel.openFileProcess");
		ChooserFormatedFile box=fieldFile.getChooser();
		box.showOpenDialog();
		// Files are read only when the user confirms the dialog. getFormatedFiles can return
		// several files, and each one is added to the viewer in order.
		if(box.isClickOnOk()) {
			try {
				FieldFile<?, ?, ?> datas[]=fieldFile.getFormatedFiles();
				for(FieldFile<?, ?, ?> data : datas)
					viewerPanel.getViewer().add(data); 
			}
			catch(Exception e) {
				// Any Exception raised while reading or adding shows its message in a box. Files
				// added before the failure stay in the viewer.
				new MsgBox("Error", "An error has occur.\n"+e.getMessage());
			}
		}
	}
	
	// -------------------- Main function --------------------
	public static void main(String[] args) {
		// The Windows look and feel is only attempted: any exception, such as on a platform
		// without that class, is ignored and the default look and feel is kept.
		try {UIManager.setLookAndFeel("com.sun.java.swing.plaf.windows.WindowsLookAndFeel"); }
		catch(Exception e) { }
		
		String name = "NeFiSc Editor";
		String version="1.4";
		String bornYear = "2007";
		DateFormat dateFormat = new SimpleDateFormat("yyyy");
		Date date = new Date();
		// The four-digit current year comes from the system clock, so the title reads "NeFiSc
		// Editor. V1.4 - ... - @2007-" followed by that year.
		String currentYear = dateFormat.format(date);
		String title = name+". V"+version+" - by JD - @"+bornYear+"-"+currentYear;
		GUIWeltaRel win = new GUIWeltaRel(title);
		
		// Only the first window registers with SoftwareConfig. If it is already set up, a warning
		// is printed and the window is still shown.
		if(!SoftwareConfig.isInit())
			SoftwareConfig.init(win, name, version, bornYear);
		else
			System.out.println("!!! Warning - SoftwareConfig : an instance of software config already running.");
		
		win.display();
	}
}
