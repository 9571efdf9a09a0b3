/*
 * Option panel for field comparison, offering a choice of difference method and an optional
 * noise-level threshold in dB. The threshold field and an info label are enabled only while the
 * checkbox is ticked. When field data is selected, updatePanel shows the first plane's max-view
 * range and proposes a default threshold. getParameters turns the current widget state into a
 * CompareParameters.
 */
package weltaRel.postProcessing.compare;

import com.emc.field.data.FieldComponent;
import com.emc.field.data.FieldDataMinMax;
import com.valvaNex.InfoBox;
import com.valvaNex.getter.GetterDouble;
import com.zenveza.Range;
import com.zenveza.number.Complex;

import weltaRel.postProcessing.PostProcessingPanel;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class ComparePanel extends PostProcessingPanel{
	// PRIVATE MEMBER OBJECT
	private JLabel info;	
	/**
	 * The threshold field starts disabled and follows the checkbox state through its listener.
	 */
	private GetterDouble noiseLevel = new GetterDouble(null, "dB");
	private JCheckBox optionNoiseLevel;
	private JComboBox<CompareParameters.METHOD> getMethod;
	
	
	public ComparePanel(String title, CompareDialog parent) {
		super(title, parent);
		this.noiseLevel.setEnabled(false);
		
		this.info = new JLabel("");
		this.info.setEnabled(false);
		
		this.getMethod = new JComboBox<>(CompareParameters.METHOD.values());
	}

	@Override
	protected JPanel buildConfigPanel() {
		this.optionNoiseLevel = new JCheckBox("Active noise level filter (on Input Ref data)");
		
		JPanel methodPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		methodPanel.add(this.getMethod);
		
		JPanel noisePanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		noisePanel.add(this.optionNoiseLevel);
		noisePanel.add(this.noiseLevel.getPanel());
		
		JPanel desk = new JPanel(new BorderLayout());
		desk.add(methodPanel,BorderLayout.NORTH);
		desk.add(noisePanel,BorderLayout.WEST);
		desk.add(this.info,BorderLayout.EAST);
		
		this.optionNoiseLevel.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent eventCouche) {
				// Both the threshold field and the range label follow the checkbox, so the
				// threshold can only be edited while the filter is on.
				ComparePanel.this.noiseLevel.setEnabled(ComparePanel.this.optionNoiseLevel.isSelected());
				ComparePanel.this.info.setEnabled(ComparePanel.this.optionNoiseLevel.isSelected());
			}
		});
		
		return desk;
	}	

	@Override
	public void updatePanel(FieldComponent<?>[] plans, double[][] selectedFreqList) throws Exception {
		// Only the first plane is examined, and only when it is planar; otherwise the user gets a
		// message instead.
		if( plans != null && plans.length > 0 && plans[0].isPlanar()){
			Range minMax = plans[0].getMinMaxRange(FieldDataMinMax.MODE_VIEW.MAX, Complex.DISPLAY_FORMAT.MODDB, 0);
			// Bounds are cut to two decimals by an int cast, which truncates toward zero.
			this.info.setText("max=["+((int)(minMax.getUpperBound()*100.)/100.)+" ; "+((int)(minMax.getLowerBound()*100.)/100.)+"]dB"+plans[0].getFieldUnity());
			// The default threshold sits a third of the range length above the lower bound. Lower
			// -40.256 with length 60 gives -20.256, then 100 times that truncated is -2025, so
			// -20.25.
			this.setNoiseLevel(((int)(100.*(minMax.getLowerBound()+1.*minMax.getLength()/3.))/100.));
		}else{
			new InfoBox("Please select one planar field data at least.");
		}
	}
	
	// #####################################################################
	// # MODEL PANEL
	// #####################################################################
	public void setNoiseLevel(double valuedB){
		this.noiseLevel.setValue(valuedB);
	}
	
	public double getNoiseLevel(){
		if(this.optionNoiseLevel.isSelected())
			return this.noiseLevel.getValue();
		// With the filter off, negative infinity is passed on as the threshold.
		return Double.NEGATIVE_INFINITY;
	}
	
	public CompareParameters getParameters(){
		return new CompareParameters(this.getMethod.getItemAt(this.getMethod.getSelectedIndex()),this.getNoiseLevel());
	}
}
