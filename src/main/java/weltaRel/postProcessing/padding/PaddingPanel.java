/*
 * Swing option panel for padding planar fields: it offers a padding algorithm, a power-of-two
 * ratio, the resulting padded size and a border level in dB. updatePanel measures the selected
 * planes and records their largest matrix size and their lowest magnitude, shown as a noise floor
 * in dB. updateDisplay then derives the padded size and the border value from those figures.
 * Changing the algorithm or the ratio reruns updateDisplay and notifies the panel's listener.
 * getParameters converts the dB border back to a linear value.
 */
package weltaRel.postProcessing.padding;

import com.emc.field.data.FieldComponent;
import com.emc.field.data.FieldDataMinMax;
import com.emc.field.data.planar.FieldPlanar;
import com.valvaNex.displayPanel.DimensionDisplayPanel;
import com.valvaNex.getter.GetterDimension;
import com.valvaNex.getter.GetterDouble;
import com.valvaNex.tools.DataDisplay;
import com.zenveza.fourier.FFTParameters.PADDING;
import com.zenveza.number.Complex;

import weltaRel.postProcessing.PostProcessingDialog;
import weltaRel.postProcessing.PostProcessingPanel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

@SuppressWarnings("serial")
public class PaddingPanel extends PostProcessingPanel {
	private JComboBox<Integer> paddingRadio;
	private GetterDimension getDim;
	private JComboBox<PADDING> paddingType;
	private GetterDouble getBorderValue;
	private DataDisplay dataNoiseFloor;
	private DimensionDisplayPanel dataDim;
	
	public PaddingPanel(){
	}
	
	public PaddingPanel(String title){
		super(title);
	}
	
	public PaddingPanel(String title, boolean optionMode, PostProcessingDialog parent){
		super(title, optionMode, parent);
	}
		
	@Override
	protected JPanel buildConfigPanel() {
		// PAN PADDING Param
		paddingType = new JComboBox<PADDING>(PADDING.values());
		paddingRadio = new JComboBox<Integer>();
		// Offers ratios 1, 2, 4 and so on up to 512, which is 2^0 to 2^9.
		for (int i = 0 ; i < 10 ; i++)	paddingRadio.addItem((int)Math.pow(2, i));
		// PAN PADDING VALUE
		getBorderValue = new GetterDouble("Limit value", 16,  "dB");
		dataNoiseFloor = new DataDisplay("Data noise floor ",  "?", 16,  "dB");
		
		// PAN DIM
		getDim = new GetterDimension("Padding Dimension", 19,  "pts");
		dataDim = new DimensionDisplayPanel("Input Data Dimension", 19, "pts");
		
		// Panel DESK
		JPanel pPaddingRadio	= new JPanel(new FlowLayout(5));
			pPaddingRadio.add(new JLabel("Padding Ratio:"));
			pPaddingRadio.add(paddingRadio);
		JPanel pParam1 			= new JPanel(new BorderLayout());
			pParam1.add(pPaddingRadio, BorderLayout.NORTH);
			pParam1.add(dataDim.getPanel());
			pParam1.add(getDim.getPanel(), BorderLayout.SOUTH);
		
		JPanel pPaddingType		= new JPanel(new FlowLayout(5));
			pPaddingType.add(new JLabel("Padding algorithm:"));
			pPaddingType.add(paddingType);
		JPanel pParam2 			= new JPanel(new BorderLayout());
			pParam2.add(pPaddingType, BorderLayout.NORTH);
			pParam2.add(dataNoiseFloor.getPanel());
			pParam2.add(getBorderValue.getPanel(), BorderLayout.SOUTH);

		JPanel pDesk 	 = new JPanel(new BorderLayout(5, 5));
			pDesk.add(pParam1);
			pDesk.add(pParam2, BorderLayout.EAST);
			
		// ACTION
		paddingType.addActionListener(new ActionListener(){
			@Override public void actionPerformed(ActionEvent e) {
				updateDisplay();
				if (getActionListener() != null) getActionListener().actionPerformed(e);
			}});

		paddingRadio.addActionListener(new ActionListener(){
			@Override public void actionPerformed(ActionEvent e) {
				updateDisplay();
				if (getActionListener() != null)		getActionListener().actionPerformed(e);
			}});

		// Manual edits of the padded size only notify the listener, so the edit stands until the
		// ratio or type changes and updateDisplay overwrites it.
		getDim.addActionListener(new ActionListener(){
			@Override	public void actionPerformed(ActionEvent e) {
				if (getActionListener() != null) getActionListener().actionPerformed(e);
			}});

		return pDesk;
	}
	
	private  void updateDisplay(){
		// ZERO padding fixes the border at 0 dB and disables its field; other types reset it to
		// the measured noise floor, which overwrites any typed value.
		if (((PADDING)paddingType.getSelectedItem()) == PADDING.ZERO){
			getBorderValue.setEnabled(false);
			getBorderValue.setValue(0d);
		}
		else{
			getBorderValue.setEnabled(true);
			getBorderValue.setValue(dataNoiseFloor.getValue());
		}

		// The padded size is the input size times the ratio on each axis, so 64x32 with ratio 4
		// gives 256x128.
		getDim.setDimension(dataDim.getDimension().getWidth()  * getSelectedPaddingRatio(),
							dataDim.getDimension().getHeight() * getSelectedPaddingRatio());
	}

	public int getSelectedPaddingRatio(){
		return paddingRadio.getItemAt(paddingRadio.getSelectedIndex());
	}
	
	public void setDataDim(Dimension dim){
		dataDim.setDimension(dim); 		
	}
	
	public Dimension getDataPaddingDim(){
		return dataDim.getDimension();
	}

	public Dimension getPaddingDim(){
		return getDim.getDimension();
	}
	
	public void setPaddingDim( Dimension dim){
		getDim.setDimension(dim);
	}
	
	@Override
	public void updatePanel(FieldComponent<?>[] plans, double[][] selectedFreqList) throws Exception {
		if ((plans != null) && (plans.length > 0)){
			if (plans[0].isPlanar() == false) throw new Exception("Please select only planar field data.");
			// Lowest modulus over each plane's frequency vector; the smallest value across all
			// planes becomes the noise floor.
			double minValue = plans[0].getMinMaxRange(FieldDataMinMax.MODE_VIEW.FREQUENCY, Complex.DISPLAY_FORMAT.MOD, plans[0].getFreqVector()).getLowerBound();
			Dimension dim = ((FieldPlanar)plans[0]).getSizeMat();
			for (int i = 1 ; i < plans.length ; i++){
				if (plans[i].isPlanar() == false) throw new Exception("Please select only planar field data.");
				minValue = Math.min(minValue, plans[i].getMinMaxRange(FieldDataMinMax.MODE_VIEW.FREQUENCY, Complex.DISPLAY_FORMAT.MOD, plans[i].getFreqVector()).getLowerBound());
				Dimension d = ((FieldPlanar)plans[i]).getSizeMat();
				dim = new Dimension(Math.max(dim.width,  d.width), Math.max(dim.height, d.height));
			}
			dataDim.setDimension(dim);
			// Converts linear magnitude to dB, so 0.001 gives 20*log10(0.001) = -60 dB.
			dataNoiseFloor.setValue(20*Math.log10(minValue));
		}
		updateDisplay();
	}

	public PaddingParameters getParameters() throws Exception {
		// Non-ZERO types turn the border back to linear via 10^(dB/20), so -40 dB gives 0.01; ZERO
		// padding passes Double.MIN_VALUE instead.
		return new PaddingParameters(getDim.getDimension(), (PADDING)paddingType.getSelectedItem(),
				(PADDING)paddingType.getSelectedItem() == PADDING.ZERO ? Double.MIN_VALUE : Math.pow(10, getBorderValue.getValue()/20));
	}
}
