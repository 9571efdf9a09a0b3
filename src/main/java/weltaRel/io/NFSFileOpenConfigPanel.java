/*
 * Side panel of the open-file dialog for NFS files: it loads each chosen file on its own thread,
 * lists the results in a tree, and shows the header of the file clicked in the tree. Loading and
 * the Swing tree are kept apart: a worker thread opens the file and then queues a tree update that
 * runs on the event thread, while a shared counter tracks loads still running. Callers that read
 * the files or the count, or that clear the list, first wait on that counter. When they run on the
 * event thread, they drain the queued updates themselves so that the wait can finish.
 */
package weltaRel.io;

import com.file.manager.Filepath;
import com.file.manager.FormatedFileConfigPanel;
import com.britera.Metrics;

import weltaRel.format.FieldFile;
import weltaRel.format.xmlNfsFile.FieldFileNFS;
import weltaRel.format.xmlNfsFile.XmlNfsFileData;
import weltaRel.format.xmlNfsFile.XmlNfsFileDataList;
import weltaRel.format.xmlNfsFile.XmlNfsFormat;
import weltaRel.format.xmlNfsFile.config.XmlNfsFileInfo;
import weltaRel.io.tree.NFSFileTreeView;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;

public class NFSFileOpenConfigPanel extends FormatedFileConfigPanel { 
	private static final Font font = new Font("Dialog", Font.ITALIC, 10);
	
	/**
	 * Value labels filled by update; buildConfigPanel places these same instances beside their
	 * captions.
	 */
	private JLabel nfsVersion = new JLabel();
	private JLabel date = new JLabel();
	private JLabel source = new JLabel();
	private JLabel dataFormat = new JLabel();
	private JLabel field = new JLabel();
	private JLabel frequency = new JLabel();
	private JTextArea notes;
	private JTextArea datFileList;
	private JCheckBox optFileFusion=new JCheckBox("Mode file fusion ");
	
	private JPanel panel = null;
	
	private NFSFileTreeView treeView;
	
	/**
	 * Number of loads started but not yet finished; addFile raises it, and it is lowered after the
	 * tree update runs or when opening throws.
	 */
	private final AtomicInteger nbLoadingInProgress = new AtomicInteger(0);
	
	/**
	 * Tree updates produced by loader threads and waiting for the event thread. Whoever polls an
	 * update first runs it, so each one runs once, whether the invokeLater task or waitEndLoading
	 * takes it.
	 */
	private final ConcurrentLinkedQueue<Runnable> pendingUpdates = new ConcurrentLinkedQueue<Runnable>();
	
	public NFSFileOpenConfigPanel(){
		optFileFusion.setEnabled(false);
		
		// Clicking a file in the tree refreshes the info labels for that file.
		this.treeView=new NFSFileTreeView(){
			private static final long serialVersionUID = 1988907913556024576L;

			@Override
			protected void mouseAction(MouseEvent e, FieldFile<?,?,?> selectedFile) {
				NFSFileOpenConfigPanel.this.update(selectedFile);
			}};
		this.treeView.setVisibleRowCount(10);
			
		this.notes = new JTextArea(4,4);
		this.notes.setEnabled(false);// Modification impossible
		this.datFileList = new JTextArea(4,4);
		this.datFileList.setFont(NFSFileOpenConfigPanel.font);
	}
	
	/**
	 * Every field is cleared first, so a null file or one that is not XmlNfsFileData leaves the
	 * panel blank.
	 */
	protected void update(FieldFile<?,?,?> file){
		this.nfsVersion.setText("");
		this.date.setText("");
		this.source.setText("");
		this.dataFormat.setText("");
		this.field.setText("");
		this.frequency.setText("");
		this.notes.setText("");
		this.datFileList.setText("");
		
		if(file!=null && file instanceof XmlNfsFileData){
			XmlNfsFileInfo fileInfo = ((XmlNfsFileData)file).getFileConfig().getFieldInfo();
			XmlNfsFormat fieldFile = (XmlNfsFormat)((XmlNfsFileData)file).getFileConfig().getFileFormat();

			// File info:
			this.nfsVersion.setText(fileInfo.getRevision());
			this.date.setText(fileInfo.getDate());
			this.source.setText(fileInfo.getSource());
			// RI data is shown as Complex; any other format is shown as Magnitude.
			this.dataFormat.setText( (fileInfo.getDataFormat().compareTo(XmlNfsFormat.DATAFORMAT.RI)==0)?"Complex":"Magnitude");
			this.field.setText(fieldFile.getProbeFieldComponent());
			double[] freqs = fieldFile.getFreqList(); 
			// One frequency gives "<f>Hz (1)"; several give "<first>Hz-<last>Hz (n)"; an empty
			// array leaves the label blank. Spaces from Metrics.toString are removed before Hz is
			// appended.
			if(freqs.length==1)
				this.frequency.setText(Metrics.toString(freqs[0]).replaceAll(" ", "").concat("Hz (")+freqs.length+")");
			else if(freqs.length>1)
				this.frequency.setText(Metrics.toString(freqs[0]).replaceAll(" ", "").concat("Hz-")+
										Metrics.toString(freqs[freqs.length-1]).replaceAll(" ", "").concat("Hz (")+freqs.length+")");
			
			this.notes.setText(fileInfo.getNotes());
			
			// Each dat file name goes on its own line; a null array leaves the area empty.
			String[] datFilename = fieldFile.getDatFilename();
			String datList = "";
			if(datFilename!=null){
				for(String s : datFilename)
					datList = datList.concat(s).concat("\n");
				this.datFileList.setText(datList);
			}
		}
	}

	/**
	 * Replaces the tree contents; removeAllFiles first gives loads already running time to finish
	 * before the tree is cleared.
	 */
	public void setFile(Filepath filepath){
		removeAllFiles();
		addFile(filepath);
	}
	
	/**
	 * A null array means no files, and addFile skips any null entry.
	 */
	public void setFile(Filepath[] filepaths){
		removeAllFiles();
		if(filepaths!=null){
			for(int i=0;i<filepaths.length;i++)
				addFile(filepaths[i]);
		}
	}
	
	public void setFile(ArrayList<Filepath> list){
		removeAllFiles();
		if(list!=null){
			for(Filepath f : list)
				addFile(f);
		}
	}
	
	public void addFile(final Filepath filepath) {		
		// A null path is ignored and starts no thread.
		if(filepath!=null){
			nbLoadingInProgress.incrementAndGet();
			Thread th = new Thread(new Runnable() {				
				@Override
				public void run() {					
					try{
						System.out.println("Start loadFile...");
						// The count is raised before the thread starts and lowered only after the
						// tree update or on failure, so waitEndLoading callers see the finished tree.
						
						final XmlNfsFileDataList listData = FieldFileNFS.getInstance().open(filepath,getParameters());
						// The tree and labels are Swing components, so their changes are wrapped
						// here and run on the event thread.
						final Runnable treeUpdate = new Runnable() {
							@Override
							public void run() {
								if(listData!=null){
									// A list holding one file is added as a whole; a larger list
									// is added together with an iterator over its files.
									if(listData.getCount()==1)
										NFSFileOpenConfigPanel.this.treeView.add(listData);
									else
										NFSFileOpenConfigPanel.this.treeView.add(listData,listData.iterator());
									
									// When the tree now holds exactly one file, the first file of
									// the list is shown in the info labels without waiting for a
									// click.
									if(NFSFileOpenConfigPanel.this.treeView.getNbFile()==1){
										for(XmlNfsFileData data : listData){
											NFSFileOpenConfigPanel.this.update(data);
											break;
										}
									}
									
									NFSFileOpenConfigPanel.this.treeView.reload();
								}
								System.out.println("loadFile...end");
								NFSFileOpenConfigPanel.this.nbLoadingInProgress.decrementAndGet();
							}
						};
						// The update is queued before invokeLater is called, so either the
						// event-thread task or a waiting runPendingUpdates finds it.
						NFSFileOpenConfigPanel.this.pendingUpdates.add(treeUpdate);
						SwingUtilities.invokeLater(new Runnable() {
							@Override
							public void run() {
								NFSFileOpenConfigPanel.this.runPendingUpdates();
							}
						});
					}
					catch(Exception e){
						e.printStackTrace();
						System.out.println("NFSFileOpenConfigPanel.addFile :\n "+e.getMessage());
						// A failed open still lowers the count; otherwise every later wait would
						// run its full two seconds.
						NFSFileOpenConfigPanel.this.nbLoadingInProgress.decrementAndGet();
					}
					
				}
			});
			
			th.start();
		}
	}
	
	public void removeAllFiles() {
		// The result of the wait is not checked, so the tree is cleared even if loads are still
		// running.
		waitEndLoading();
		
		this.treeView.removeAll();
		this.update(null);
	}
	
	public XmlNfsFileDataList[] getFiles() {
		if(waitEndLoading())
			return this.treeView.getDatas();
		
		// When loads did not finish within the wait, an empty array is returned rather than null.
		return new XmlNfsFileDataList[0];
	}
	
	public int getNbFile() {
		if(waitEndLoading())
			return this.treeView.getNbFile();		
		return 0;
	}
	
	/**
	 * Attends la fin du chargement du fichier.
	 * Renvoie vrai si le chargement s'est bien terminé, faux sinon.
	 */
	private boolean waitEndLoading(){
		// Polls 20 times at 100 ms, about 2 s in all. Returns true only if no load was seen
		// running before the count ran out.
		int i=20;
		// On the event thread, the invokeLater tasks posted by loaders cannot run while this
		// method sleeps, so queued tree updates are run here directly; otherwise the count would
		// never drop there.
		boolean onEdt = SwingUtilities.isEventDispatchThread();
		if(onEdt) runPendingUpdates();
		// With no load running, i stays at 20 and the result is true; if loads are still running
		// after 20 sleeps, i ends at -1 and the result is false.
		while(nbLoadingInProgress.get()>0 && i-->0){
			try {Thread.sleep(100);} catch (InterruptedException e) {e.printStackTrace();}
			if(onEdt) runPendingUpdates();
		}
		
		return (i>0);
	}
	
	/**
	 * Empties the queue in arrival order; this must run on the event thread, because each update
	 * changes the tree.
	 */
	private void runPendingUpdates(){
		Runnable r;
		while((r=pendingUpdates.poll())!=null)
			r.run();
	}
	
	@Override
	protected JPanel buildConfigPanel() {
		
		// The panel is built once and cached, so later calls return the same panel with the same
		// labels.
		if(this.panel==null){
		
			// Caption column; its rows line up with the value labels added to InfoProjectR in the
			// same order.
			JPanel InfoProjectL = new JPanel(new GridLayout(0,1,0,0));
			InfoProjectL.setFont(font);
			InfoProjectL.add(new JLabel("File version:   ")); 
			InfoProjectL.add(new JLabel("Date:"));
			InfoProjectL.add(new JLabel("Author:"));
			InfoProjectL.add(new JLabel("Format:"));
			InfoProjectL.add(new JLabel("Field:"));
			InfoProjectL.add(new JLabel("Frequency:"));
	
			JPanel InfoProjectR = new JPanel(new GridLayout(0,1,0,0));
			InfoProjectR.setFont(font);
			InfoProjectR.setPreferredSize(new Dimension(150,10));
			InfoProjectR.add(this.nfsVersion);
			InfoProjectR.add(this.date);
			InfoProjectR.add(this.source);
			InfoProjectR.add(this.dataFormat);
			InfoProjectR.add(this.field);
			InfoProjectR.add(this.frequency);
	
			JScrollPane scroll1 = new JScrollPane(this.notes);
			JScrollPane scroll2 = new JScrollPane(this.datFileList);
			
			JPanel pScroll = new JPanel(new BorderLayout(0,0));
			pScroll.add(scroll1,BorderLayout.NORTH);
			pScroll.add(scroll2,BorderLayout.CENTER);
			
			JPanel info = new JPanel(new BorderLayout(0,0));
			info.add(InfoProjectL,BorderLayout.WEST);
			info.add(InfoProjectR,BorderLayout.CENTER);
			info.add(pScroll,BorderLayout.SOUTH);
			
			JScrollPane scroll3 = new JScrollPane(this.treeView);
			
			JPanel infoPanel = new JPanel(new BorderLayout(5,5));
			infoPanel.setBorder(new TitledBorder(BorderFactory.createLineBorder(new Color(141,188,245)), " File Information ",
			        TitledBorder.LEADING, TitledBorder.TOP, new Font("Dialog",Font.ITALIC,12), new Color(23,89,115)));
			// info sits in the EAST of a BorderLayout, so it gets its preferred width of 150 and
			// the tree takes the remaining center space.
			infoPanel.add(info,BorderLayout.EAST);
			infoPanel.add(scroll3,BorderLayout.CENTER);
			
			// Parameters:
			JPanel paramPanel = new JPanel(new BorderLayout(5,5));
			paramPanel.setBorder(new TitledBorder(BorderFactory.createLineBorder(new Color(141,188,245)), " Option ",
			        TitledBorder.LEADING, TitledBorder.TOP, new Font("Dialog",Font.ITALIC,12), new Color(23,89,115)));
			paramPanel.add(this.optFileFusion);
			
			this.panel = new JPanel(new BorderLayout(5,5));
			this.panel.add(paramPanel,BorderLayout.WEST);
			this.panel.add(infoPanel);
		}
		
		return this.panel; 
	}

	/**
	 * Renvoie vrai si le choix "mode file fusion" est sélectionné.
	 */
	public boolean isModeFileFusion(){
		return this.optFileFusion.isSelected();
	}
	
	/**
	 * A new object is made on each call, so every load keeps the fusion choice that was set when
	 * it started.
	 */
	private NFSFileOpenParameters getParameters(){
		return new NFSFileOpenParameters(this.optFileFusion.isSelected());
	}
}
