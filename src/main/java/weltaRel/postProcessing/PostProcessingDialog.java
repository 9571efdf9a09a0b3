/*
 * Base dialog for post-processing tools. It holds one file-selection panel per named input, an
 * option panel supplied by the subclass, a save-result checkbox with a folder chooser, and a
 * leave-open checkbox. Changing any input selection gathers the selected components and
 * frequencies, passes them to the option panel and then calls the subclass's action(). Pressing OK
 * runs process() on a background thread and sends its results through storeFile, which either
 * writes them to the chosen folder or adds them to the main window.
 */
package weltaRel.postProcessing;

import com.emc.field.data.FieldComponent;
import com.valvaNex.InfoBox;
import com.valvaNex.MsgBox;

import weltaRel.format.xmlNfsFile.FieldFileNFS;
import weltaRel.format.xmlNfsFile.XmlNfsFileData;
import weltaRel.io.OpenNFSFilePanel;
import weltaRel.io.SaveNFSFileDialog;
import weltaRel.ui.WeltaRel;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public abstract class PostProcessingDialog extends MsgBox
{	
	private OpenNFSFilePanel[] pNfsFile;
	protected WeltaRel weltaRel;
	protected PostProcessingPanel optionPanel;
	protected SaveNFSFileDialog pathChooser;
	private JPanel filePanel;
	protected JCheckBox opSaveFile;
	protected JCheckBox opLeaveOpen;
	private JPanel desk;
	
	public PostProcessingDialog(String name, PostProcessingPanel optionPanel, WeltaRel weltaRel)
	{
		// Uses a single input labelled File with multi-file selection on, and a fresh
		// SaveNFSFileDialog.
		this(name, new String[]{"File"}, new Boolean[]{true}, optionPanel, weltaRel);
	}
	public PostProcessingDialog(String name, String[] inputFilename, Boolean[] multiFileSelection,
			PostProcessingPanel optionPanel, WeltaRel weltaRel)
	{
		this(name, inputFilename, multiFileSelection, optionPanel, weltaRel, new SaveNFSFileDialog());
	}
	
	public PostProcessingDialog(String name, String[] inputFilename, Boolean[] multiFileSelection,
			PostProcessingPanel optionPanel, WeltaRel weltaRel, SaveNFSFileDialog pathChooser)
	{
		super(name);
		this.weltaRel = weltaRel;
		this.optionPanel = optionPanel;
		setModal(false);
		
		if( inputFilename.length < 1)
			new IllegalArgumentException();
		
		if( inputFilename.length != multiFileSelection.length)
			new IllegalArgumentException();
			
		// There is one panel per input name. The index into pNfsFile is the id argument of the
		// getSelected accessors, and index 0 also supplies the base directory used by storeFile.
		pNfsFile = new OpenNFSFilePanel[inputFilename.length];
		
		filePanel = new JPanel(new GridLayout(0,1,5,5));
		
		if(inputFilename.length > 1)
			filePanel.setBorder(BorderFactory.createTitledBorder(" Files "));
		
		for(int i=0; i< inputFilename.length; i++)
		{
			pNfsFile[i] = new OpenNFSFilePanel(inputFilename[i]);
			pNfsFile[i].setMultiFileSelection( multiFileSelection[i]);
			filePanel.add(pNfsFile[i]);
			pNfsFile[i].addActionListener
			(new ActionListener(){public void actionPerformed(ActionEvent e){ updatePanel(); }});

		}
		
		opSaveFile = new JCheckBox("Save result file");
		opSaveFile.setSelected(false);
		
		this.pathChooser = pathChooser; 
		this.pathChooser.setSelectedFolderOnly();
		// Ticking the box opens the folder chooser at once, and cancelling the chooser unticks it.
		// An unticked box always gets its plain label back.
		opSaveFile.addActionListener
				(new ActionListener(){public void actionPerformed(ActionEvent e){ 
					
						if(opSaveFile.isSelected())
						{
							PostProcessingDialog.this.pathChooser.display();
							if(PostProcessingDialog.this.pathChooser.isClickOnOk())						
						        opSaveFile.setText("Save result file ("+PostProcessingDialog.this.pathChooser.getFilepath().getLastDirectory(3)+")");
							else
								opSaveFile.setSelected(false);
						}
						if(!opSaveFile.isSelected())
							opSaveFile.setText("Save result file");
					}});
		
		opLeaveOpen = new JCheckBox("Leave open after the process.");
		
		// The option panel is laid out here without displaying the dialog.
		addOptionPanel(optionPanel, false);
	}

	protected void addOptionPanel(PostProcessingPanel optionPanel)
	{
		addOptionPanel(optionPanel, true);
	}
	
	protected void addOptionPanel(PostProcessingPanel optionPanel, boolean display)
	{
		if (optionPanel != null )
		{
			this.optionPanel = optionPanel;
			desk = new JPanel(new BorderLayout(5,5));
			desk.add(filePanel, BorderLayout.NORTH);
			JPanel panel = optionPanel.getPanel();
			if(panel != null) desk.add(panel, BorderLayout.CENTER);
			
			addInfo(opLeaveOpen);
			desk.add(opSaveFile, BorderLayout.SOUTH);
	        setResizable(false);
			addPanel( desk, display );
		}
		
	}
	
	public PostProcessingPanel getOptionPanel()
	{
		return optionPanel;
	}
	
	public String getSelectedPath(int id)
	{
		return pNfsFile[id].getSelectedPath();
	}
	
	/**
	 * An id outside the number of inputs throws ArrayIndexOutOfBoundsException.
	 */
	public XmlNfsFileData[] getSelectedFiles(int id)
	{
		if( pNfsFile[id] != null )
			return pNfsFile[id].getSelectedFiles();
		else
			return null;
	}
	
	public FieldComponent<?>[] getSelectedComponents(int id)
	{
		if( pNfsFile[id] != null )
			return pNfsFile[id].getSelectedComponents();
		else
			return null;
	}
	
	public double[] getSelectedFrequencies(int id)
	{
		if( pNfsFile[id] != null )
			return pNfsFile[id].getSelectedFrequencyList();
		else
			return null;
	}
	
	@Override
	public void okPerformed()
	{
		// postProcess runs off the event thread, and every Swing call is posted back with
		// invokeLater. The hide is only queued, so processing may start before the dialog
		// disappears.
		Thread thread = new Thread("Post-Processing")
		{
			// Stays false if postProcess throws, so the finally block shows the dialog again
			// instead of closing it.
			boolean state = false;
			public void run()
			{
				try 
				{
					SwingUtilities.invokeLater( new Runnable(){
						public void run()
						{
							setVisible(false);
						}});
					state = postProcess();
				}
				catch( final Exception e)
				{
					String msg = e.toString();
					SwingUtilities.invokeLater( new Runnable(){
						public void run(){
							new InfoBox("Error", msg);
						}});

				}
				finally
				{
					SwingUtilities.invokeLater( new Runnable(){
					public void run(){
						// The dialog closes through MsgBox's OK handling only when processing
						// succeeded and leave-open is unticked; otherwise it is shown again for
						// another run.
						if(state && !opLeaveOpen.isSelected()) PostProcessingDialog.super.okPerformed();
						else setVisible(true);
					}});
				}
			}
		};
		thread.start();
	}
	
	public boolean storeFile(XmlNfsFileData outputFile)
	{
		if(opSaveFile.isSelected())
		{
			// Rebases the output path by appending the part after the first input's selected path
			// to the chooser's folder; only the length of the selected path is used, not its text.
			// Example: selected path /data/in (8 chars) and output /data/in/sub/a.xml give
			// /sub/a.xml, which is saved as <folder>/sub/a.xml. An output path no longer than the
			// selected path leaves an empty remainder.
			String dir = pNfsFile[0].getSelectedPath();
			String pathFile = "";
			if(dir.length() <outputFile.getFilepath().getPath().length())
				pathFile = outputFile.getFilepath().getPath().substring(dir.length());
			// The platform separator is added when the remainder has no leading separator.
			if(!pathFile.startsWith("\\") && !pathFile.startsWith("/"))
				pathFile = File.separator+pathFile;
			outputFile.setPath(pathChooser.getFilepath().getPath()+pathFile);
			
			outputFile.getFileConfig().getFieldInfo().setSaveFormat(pathChooser.getSaveFormat());
			outputFile.getFileConfig().getFieldInfo().setIncludeFtInData(pathChooser.includeFtInData());
			
			try
			{
				FieldFileNFS.getInstance().save(outputFile.getFilepath(), outputFile);
			}
			catch(Exception e)
			{
				new InfoBox("Error", " Error during file writing.\n"+e.getMessage());
				return false;
			}
		}
		else
			weltaRel.add(outputFile);
		
		return true;
	}
	
	protected boolean storeFile(ArrayList<XmlNfsFileData> resultFiles)
	{
		if(resultFiles == null) return false;
		
		if(resultFiles.size() > 0)
		{
			boolean state = true;
			// Stops at the first file that fails to store, leaving later files unsaved and
			// returning false.
			for(Iterator<XmlNfsFileData> it=resultFiles.iterator(); it.hasNext() && state; state &= storeFile(it.next()) );
			return state;
		}
		else
		{
			new InfoBox("Error", "There is no file to be saved.");
			return false;
		}
	}
	
	protected void updatePanel()
	{
		FieldComponent<?>[] c;
		// Frequencies stay separate per input, one row per panel, while the components from all
		// inputs are flattened into one array.
		double[][] freqList = new double[pNfsFile.length][];
		ArrayList<FieldComponent<?>> plans = new ArrayList<FieldComponent<?>>();
		
		for(int i=0; i< pNfsFile.length; i++)
		{
			
			freqList[i] = pNfsFile[i].getSelectedFrequencyList();
			c = pNfsFile[i].getSelectedComponents();
			if(c!= null)
				for(int j=0; j< c.length; j++)
					plans.add(c[j]);
		}
		// Exceptions from the option panel or from action() are printed and do not propagate to
		// the file panel's listener.
		try {
			optionPanel.updatePanel(plans.toArray(new FieldComponent[0]),freqList);
			action();
		} catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	protected abstract void action();
	
	protected boolean postProcess() throws Exception
	{
		return storeFile( process() );
	}
	
	protected abstract ArrayList<XmlNfsFileData> process() throws Exception;
}
