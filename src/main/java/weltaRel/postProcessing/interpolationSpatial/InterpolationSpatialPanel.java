/*
 * Builds the interpolation options: an interpolator settings panel, a Compare checkbox and a
 * comparison area for a reference plan. Ticking Compare opens a file chooser, and the first plan
 * of the first chosen file becomes the reference. The no-argument updatePanel then syncs the
 * checkbox, the area's visibility and its label to whether a reference exists. While a reference
 * is set, it drives the interpolator panel instead of the dialog's selection. getParameters
 * snapshots this state for processing.
 */
package weltaRel.postProcessing.interpolationSpatial;

import com.emc.field.data.FieldComponent;
import com.emc.field.data.planar.FieldPlanar;
import com.zenveza.filterProcess.interpolator.spatial.ui.InterpolatorSpatialPanel;

import weltaRel.format.xmlNfsFile.XmlNfsFileData;
import weltaRel.format.xmlNfsFile.XmlNfsFileDataList;
import weltaRel.io.OpenNFSFileDialog;
import weltaRel.postProcessing.PostProcessingDialog;
import weltaRel.postProcessing.PostProcessingPanel;
import weltaRel.postProcessing.compare.ComparePanel;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class InterpolationSpatialPanel extends PostProcessingPanel{

	private InterpolatorSpatialPanel panel = null;
	private OpenNFSFileDialog pathChooser;
	private JCheckBox optCompare;
	private JPanel optComparePanel;
	private ComparePanel comparePanel;
	private JTextField optRefFile;
	/**
	 * Reference plan for comparison; null means no comparison, and each click on Compare clears it
	 * before asking again.
	 */
	private FieldPlanar selectedPlan;


	public InterpolationSpatialPanel(PostProcessingDialog parent) {
		super(parent);
	}
	
	@Override
	protected JPanel buildConfigPanel() {
		panel = new InterpolatorSpatialPanel(getParent());
		// The chooser is created on the first tick of Compare and then reused on later ticks.
		pathChooser = null;
		optCompare = new JCheckBox("Compare");
		optCompare.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				userAction();
			}
		});
		comparePanel = new ComparePanel("Parameters", null);
		optRefFile = new JTextField("");
		optRefFile.setEditable(false);
		optComparePanel = new JPanel(new BorderLayout(0,0));
		optComparePanel.add(optRefFile,BorderLayout.NORTH);
		optComparePanel.add(comparePanel.getPanel());
		
		JPanel desk =new JPanel(new BorderLayout(0,0));
		desk.add(panel.getPanel(), BorderLayout.NORTH);
		desk.add(optCompare);
		desk.add(optComparePanel,BorderLayout.SOUTH);
		// Runs once while Compare is still unticked, so the reference stays null and the
		// comparison area starts hidden.
		userAction();
		return desk;
	}
	
	private void userAction(){
		// Cleared first so that unticking Compare, cancelling the chooser or loading nothing
		// leaves no reference, and updatePanel then unticks and hides the comparison area.
		selectedPlan=null;
		if (optCompare.isSelected()){
			if (pathChooser==null){
				pathChooser = new OpenNFSFileDialog();
			}
			pathChooser.display();
			if (pathChooser.isClickOnOk()){
				XmlNfsFileDataList list = pathChooser.getNFSFile();
				if (list!=null){
					XmlNfsFileData file = list.getFieldData().getFirstItem();
					selectedPlan = file.getFieldData().getFirstItem();
					
				}
			}
		}	
		updatePanel();
	}

	@Override
	public void updatePanel(FieldComponent<?>[] selectedFieldPlan,double[][] selectedFreqList) throws Exception {
		// Only the first selected component is used, and only when no reference is set, so a
		// loaded reference plan is not replaced by selection changes.
		if (selectedFieldPlan.length>0 && selectedFieldPlan[0] instanceof FieldPlanar && selectedPlan==null){
			FieldPlanar plan = (FieldPlanar)selectedFieldPlan[0];
			panel.refreshPanel(plan);
		}
	}
	
	
	public void updatePanel(){
		if (selectedPlan!=null){
			optCompare.setSelected(true);
			optComparePanel.setVisible(true);
			optRefFile.setText("Reference file ("+selectedPlan.getName()+")");
			panel.refreshPanel(selectedPlan);
			try {
				comparePanel.updatePanel(new FieldPlanar[]{selectedPlan},null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		else{
			optCompare.setSelected(false);
			optComparePanel.setVisible(false);
		}
		// Repacks the dialog so its size follows the comparison area being shown or hidden.
		getParent().pack();
	}
	
	/**
	 * Sets the reference from code and disables the checkbox so the user cannot change it; with
	 * null, Compare ends unticked and still disabled.
	 */
	public void setCompareRefFile(FieldPlanar refPlan){
		selectedPlan=refPlan;
		optCompare.setEnabled(false);
		updatePanel();
	}
	
	/**
	 * The reference and compare settings are passed only while Compare is ticked; otherwise both
	 * are null, which turns comparison off in processing.
	 */
	public InterpolationSpatialParameters getParameters(){
		return new InterpolationSpatialParameters(
			panel.getSelectedInterpolator(), 
			panel.getModeNeighbor(),
			panel.getNbNeighbors(),
			optCompare.isSelected()?selectedPlan:null, 
			optCompare.isSelected()?comparePanel.getParameters():null, 
			panel.getOutPts());
	}

}
