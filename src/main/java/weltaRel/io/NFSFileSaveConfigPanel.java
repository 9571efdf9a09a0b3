/*
 * Side panel of the save dialog for an XML NFS file. It offers ASCII or binary float output, an
 * option to include FTs in the data, a tree for picking which fields to save, and either all
 * frequencies or one chosen from a list. initPanel loads a file's settings and frequencies into
 * the controls, and it must be called before getData or getSelectedFrequencies read them back.
 * getData builds a copy of the file that holds only the fields left visible in the tree.
 */
package weltaRel.io;

import com.emc.field.data.planar.FieldPlanar;
import com.file.manager.FormatedFileConfigPanel;
import com.zenveza.group.list.order.OrderListFloat;
import com.britera.Metrics;
import com.britera.mystring.MyStringUtilities;

import weltaRel.format.xmlNfsFile.XmlNfsFileData;
import weltaRel.format.xmlNfsFile.XmlNfsFormat;
import weltaRel.ui.treeView.FieldTreeView;
import weltaRel.view.FieldViewVisible;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.border.TitledBorder;

public class NFSFileSaveConfigPanel extends FormatedFileConfigPanel { 
	private JPanel infoPanel;
	/**
	 * ASCII starts selected, and buildConfigPanel joins both buttons in one group, so selecting
	 * one clears the other.
	 */
	private JRadioButton formatAscii = new JRadioButton("ASCII");
	private JRadioButton formatFloat;
	private JCheckBox optFts;
	private FieldTreeView tree;
	private XmlNfsFileData data;
	private JCheckBox optFrequency;
	private JComboBox<String> frequencies;

	public NFSFileSaveConfigPanel(){				
		this.formatAscii.setSelected(true);		
		this.formatFloat = new JRadioButton("Binary (float)");
		this.optFts = new JCheckBox("Include FTs in data (both probe and LNA FTs equal zero.");
		this.tree = new FieldTreeView();
		// Checked means all frequencies are saved; the combo box of single frequencies is shown
		// only while this box is unchecked.
		this.optFrequency = new JCheckBox("Select all freqeuncies.");
		this.optFrequency.setSelected(true);
		this.frequencies = new JComboBox<>();
	}
	
	@Override
	public JPanel buildConfigPanel() {
		// Built once, so the listener below is attached only on the first build and never added
		// twice.
		if(this.infoPanel==null){		
			// Button group
			ButtonGroup bg = new ButtonGroup();
			bg.add(this.formatAscii); 
			bg.add(this.formatFloat);
					
			// Panel options format
			JPanel pOptFrequency = new JPanel(new FlowLayout(FlowLayout.LEFT,10,0));
			pOptFrequency.add(this.optFrequency);
			pOptFrequency.add(this.frequencies);
			
			this.optFts.setSelected(false);
			JPanel pOptFormat = new JPanel(new GridLayout(0,1,0,0));
			pOptFormat.setBorder(new TitledBorder(BorderFactory.createLineBorder(new Color(141,188,245)), " Data format ",
			        TitledBorder.LEADING, TitledBorder.TOP, new Font("Dialog",Font.ITALIC,12), new Color(23,89,115)));
			pOptFormat.add(this.formatAscii);
			pOptFormat.add(this.formatFloat);
					
			JPanel pOptions = new JPanel(new GridLayout(0,1,0,5));
			pOptions.setBorder(new TitledBorder(BorderFactory.createLineBorder(new Color(141,188,245)), " Options ",
			        TitledBorder.LEADING, TitledBorder.TOP, new Font("Dialog",Font.ITALIC,12), new Color(23,89,115)));
			pOptions.add(this.optFts);
			pOptions.add(pOptFrequency);
			
			JPanel pParams = new JPanel(new BorderLayout());
			pParams.add(pOptFormat);
			pParams.add(pOptions,BorderLayout.SOUTH);
			
			// Panel info
			this.infoPanel = new JPanel(new BorderLayout(5,5));
			this.infoPanel.add(this.tree);
			this.infoPanel.add(pParams,BorderLayout.EAST);
			
			// Listeners
			this.optFrequency.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					NFSFileSaveConfigPanel.this.frequencies.setVisible(!NFSFileSaveConfigPanel.this.optFrequency.isSelected());					
				}
			});
		}
		
		return this.infoPanel;
	}
	
	public void setSaveFormat(XmlNfsFormat.SAVEFORMAT saveFormat){		
		// Any format other than FLOAT selects ASCII.
		switch(saveFormat){
			case FLOAT: this.formatFloat.setSelected(true); break;
			case ASCII:
			default: this.formatAscii.setSelected(true);		
		}
	}
	
	public XmlNfsFormat.SAVEFORMAT getSaveFormat(){
		if(this.formatFloat.isSelected())
			return XmlNfsFormat.SAVEFORMAT.FLOAT;
		
		return XmlNfsFormat.SAVEFORMAT.ASCII;
	}
	
	public boolean includeFtInData(){
		return this.optFts.isSelected();
	}
	
	public void setIncludeFtInData(boolean state){
		this.optFts.setSelected(state);
	}
	
	public void initPanel(XmlNfsFileData data){
		this.data = data;
		// The controls start from the save settings stored in the file's info.
		this.setSaveFormat(data.getFileConfig().getFieldInfo().getSaveFormat());
		this.setIncludeFtInData(data.getFileConfig().getFieldInfo().isIncludeFtInData());
		this.tree.init(data.iterator());
		
		OrderListFloat listFreq = data.getFreqVector();
		int nbChar;
		// With two or more frequencies, the label width follows from the ratio of the last
		// frequency to the last step: for example, 900 and 1000 give 10*1000/100 = 1000 passed to
		// Metrics.getKFactor. A single frequency or an empty list uses 3.
		if(listFreq.length()>1){
			double max = listFreq.getItem(listFreq.length()-1).floatValue();
			double delta = max-listFreq.getItem(listFreq.length()-2).floatValue();
			nbChar = 1+Metrics.getKFactor(10*max/delta);
		}
		else
			nbChar=3;
		
		// Items are appended in frequency-vector order, so a combo index is also an index into
		// that vector. The panel is shared by every save, so the previous file's items go first.
		this.frequencies.removeAllItems();
		for(Float f : listFreq)
			this.frequencies.addItem(MyStringUtilities.value2String(f.floatValue()," ",nbChar)+"Hz");
			
		// Aligns the combo box visibility with the check box, because the listener fires only on
		// clicks.
		this.frequencies.setVisible(!this.optFrequency.isSelected());
	}
	
	public XmlNfsFileData getData(){
		// A copy of the file without its data is emptied by removeAll, so the result holds only
		// the options set in this panel and the fields added below.
		XmlNfsFileData dat = this.data.cloneWithoutData();
		
		dat.removeAll();
		dat.getFileConfig().getFieldInfo().setSaveFormat(this.getSaveFormat());
		dat.getFileConfig().getFieldInfo().setIncludeFtInData(this.includeFtInData());
		
		// Only fields whose view is visible in the tree are saved, in tree order.
		for(FieldViewVisible view : this.tree){
			if(view.isVisible().isTrue())
				dat.add((FieldPlanar)view.getData());
		}
		
		return dat;
	}
	
	public OrderListFloat getSelectedFrequencies(){
		// Null stands for all frequencies.
		if(this.optFrequency.isSelected()) 
			return null;
		
		OrderListFloat freqs = new OrderListFloat();
		
		// Returns a one-element list holding the frequency at the selected combo position.
		freqs.addElt(this.data.getFreqVector().getItem(this.frequencies.getSelectedIndex()));
		
		return freqs;
	}
}
