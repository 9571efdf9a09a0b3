/*
 * Swing option panel that collects the spline interpolation settings: output grid size,
 * interpolation operator and operator size, and an optional reference planar field to compare
 * against. Its widget fields stay null until buildConfigPanel creates them, so the getters and
 * updatePanel depend on that call having happened. updatePanel measures the selected planes and
 * keeps the output size at least as large as the input. getParameters bundles the current
 * operator, reference field and output size into an InterpolatorSplineParameters. The Compare
 * check box opens a file chooser that loads or clears the reference field.
 */
package weltaRel.postProcessing.interpolationSpline;

import com.emc.field.data.FieldComponent;
import com.emc.field.data.planar.FieldPlanar;
import com.valvaNex.displayPanel.DimensionDisplayPanel;
import com.valvaNex.getter.GetterDimension;
import com.valvaNex.getter.GetterDouble;
import com.zenveza.filterProcess.interpolator.curve.InterpolOperator;
import com.zenveza.filterProcess.interpolator.curve.Interpolator2D;

import weltaRel.format.xmlNfsFile.XmlNfsFileData;
import weltaRel.format.xmlNfsFile.XmlNfsFileDataList;
import weltaRel.io.OpenNFSFileDialog;
import weltaRel.postProcessing.PostProcessingDialog;
import weltaRel.postProcessing.PostProcessingPanel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

@SuppressWarnings("serial")
public class InterpolatorSplinePanel extends PostProcessingPanel {
	private JCheckBox optCompare ;
	private JTextField optRefFile ;
	private OpenNFSFileDialog pathChooser ;
	/**
	 * Reference field picked through the Compare option; null means no comparison, and it is
	 * passed as-is into the parameters.
	 */
	private FieldPlanar selectedPlan; 		

	/**
	 * Read-only display of the largest input matrix size, while interpolDim holds the editable
	 * output size.
	 */
	private DimensionDisplayPanel inDataDim ;
	private GetterDimension interpolDim ;
	
	private JComboBox<InterpolOperator> interpolOperator ;
	private GetterDouble sizeOperator ;

	public InterpolatorSplinePanel(){
		super("Parameters");
	}
	
	public InterpolatorSplinePanel(String title){
		super(title);
	}
	
	public InterpolatorSplinePanel(String title, boolean optionMode, PostProcessingDialog parent){
		super(title, optionMode, parent);
	}

	public InterpolatorSplinePanel(InterpolatorSplineDialog interpolatorSplineDialog) {
		super("Parameters", interpolatorSplineDialog);
	}

	public void setInterpolDim(Dimension dim){
		interpolDim.setDimension(dim);
	}
	
	public Dimension getInterpolDim(){
		return interpolDim.getDimension();
	}
	
	public Dimension getDataDim(){
		return inDataDim.getDimension();
	}
	
	@Override
	public void updatePanel(FieldComponent<?>[] plans, double[][] selectedFreqList) throws Exception {
		// With no planes the input size keeps its previous value, but the output size below is
		// still raised to match it.
		if ((plans != null) && (plans.length > 0)){
			if (plans[0].isPlanar() == false) throw new Exception("Please select only planar field data.");
			Dimension dim = ((FieldPlanar)plans[0]).getSizeMat();
			for (int i = 1 ; i < plans.length ; i++){
				if (plans[i].isPlanar() == false) throw new Exception("Please select only planar field data.");
				Dimension d = ((FieldPlanar)plans[i]).getSizeMat();
				// Takes the per-axis maximum over all selected planes, so 40x30 and 25x50 give
				// 40x50; any non-planar plane aborts with an exception.
				dim = new Dimension(Math.max(dim.width,  d.width), Math.max(dim.height, d.height));
			}
			inDataDim.setDimension(dim);
		}
		// Raises the output size to at least the input size on each axis, so input 50x40 with
		// output 30x60 becomes 50x60.
		interpolDim.setDimension(Math.max(inDataDim.getDimension().getWidth(), interpolDim.getDimension().getWidth()),
								Math.max(inDataDim.getDimension().getHeight(), interpolDim.getDimension().getHeight()));
	}

	@Override
	protected JPanel buildConfigPanel(){
		//PAN DIM inData
		inDataDim = new DimensionDisplayPanel("Input Dimension" , 17, "pts");
		// PAN DIM interpolDim
		interpolDim = new GetterDimension("Output Dimension" , 17, "pts");
		// OPERATOR
		interpolOperator = new JComboBox<InterpolOperator>(InterpolOperator.getOperators());
		// Operator size
		sizeOperator = new GetterDouble("Operator size", 14,  "pts");
		// This default is replaced by updateOperator below with the initially selected operator's
		// own size.
		sizeOperator.setValue(2d);
		// COMPARE FIL
		optCompare = new JCheckBox("Compare");
		optCompare.addActionListener(new ActionListener(){
			@Override public void actionPerformed(ActionEvent event) { userAction(); }	});
		optRefFile	= new JTextField("");	
		optRefFile.setEditable(false);
		JPanel pOptCompare = new JPanel(new BorderLayout(0, 0));
			pOptCompare.add(optCompare);
			pOptCompare.add(optRefFile, BorderLayout.SOUTH);

		JPanel pDim = new JPanel(new GridLayout(0, 1));
			pDim.add(inDataDim.getPanel());
			pDim.add(interpolDim.getPanel());
		
		JPanel pOper = new JPanel(new FlowLayout(FlowLayout.LEFT, 5, 0));
			pOper.add(new JLabel("Operator type   "));
			pOper.add(interpolOperator);
		JPanel pOperator = new JPanel(new GridLayout(0, 1));
		pOperator.add(pOper);
		pOperator.add(sizeOperator.getPanel());
		
		JPanel pDesk = new JPanel(new BorderLayout(5, 5));
			pDesk.add(pDim, BorderLayout.WEST);
			pDesk.add(pOperator);
			pDesk.add(pOptCompare, BorderLayout.SOUTH);
		
		// ACTION
		interpolDim.addActionListener(new ActionListener(){
			@Override	public void actionPerformed(ActionEvent e) {
				// Edits to the output size are only forwarded to the listener registered on the
				// panel, if one exists.
				if (getActionListener() != null) getActionListener().actionPerformed(e);
			}});
		// OPERATOR TYPE
		interpolOperator.addActionListener(new ActionListener() {
			@Override public void actionPerformed(ActionEvent e) { updateOperator(); }});
		
		// Run once at build time so the size field matches the initial operator and the reference
		// label starts hidden and empty with Compare unchecked.
		updateOperator();
		userAction();
		
		return pDesk ;
	}
	
	public Interpolator2D getInterpolateor2D(){
		InterpolOperator op = (InterpolOperator) interpolOperator.getSelectedItem();
		// The size is written into the selected operator object itself before it is wrapped, so
		// the combo item keeps that size; intValue truncates, so 2.7 becomes 2.
		op.setSize(sizeOperator.getValue().intValue());
		return new Interpolator2D(op);
	}
	
	public InterpolatorSplineParameters getParameters(){
		// A null reference field here means processing adds no difference planes.
		return new InterpolatorSplineParameters(getInterpolateor2D(), selectedPlan, interpolDim.getDimension());
	}
		
	private void updateOperator(){
		InterpolOperator iOp = (InterpolOperator)interpolOperator.getSelectedItem();
		sizeOperator.setValue(iOp.getSize());
		// A size range of length zero means the operator's size cannot be chosen, so the field is
		// disabled.
		sizeOperator.setEnabled(iOp.getSizeRange().getLength() != 0);
	}

	private void userAction() {
		if(optCompare.isSelected()){
			// The chooser is created on first use and reused on later clicks.
			if (pathChooser == null){
				pathChooser = new OpenNFSFileDialog(); 
			}
			pathChooser.display();
			if (pathChooser.isClickOnOk()) {
				System.out.println("Setname...");				
				XmlNfsFileDataList files = pathChooser.getNFSFile();
				if (files != null){
					// Only the first field of the first loaded file is used; if it is not planar,
					// the reference is cleared and Compare is unchecked.
					XmlNfsFileData file = files.getFieldData().getFirstItem();
					Object first = file.getFieldData().getFirstItem();
					selectedPlan = (first instanceof FieldPlanar) ? (FieldPlanar)first : null;
					if (selectedPlan == null) optCompare.setSelected(false);
					else optRefFile.setText("Reference file (" + selectedPlan.getName() + ")");
					System.out.println("Setname...end");
									
					optRefFile.setVisible(true);
				}
			}
			else{
				// Cancelling the chooser drops the reference and unchecks Compare, and the next
				// block then hides the label.
				selectedPlan = null;
				optCompare.setSelected(false);
			}
		}
		// Also runs right after the branch above unchecks the box, so every unchecked path clears
		// the reference and hides its label.
		if(optCompare.isSelected()==false){
			selectedPlan = null;
			optRefFile.setVisible(false);
			optRefFile.setText("");
		}
		
		// Repacking lets the dialog resize when the reference label is shown or hidden.
		if (getParent() != null){
			getParent().pack();
		}		

	}
}
