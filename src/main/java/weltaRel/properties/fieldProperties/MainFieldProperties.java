package weltaRel.properties.fieldProperties;

import com.zenveza.Range;
import com.zenveza.number.Complex;

import weltaRel.ui.WeltaRel;
import weltaRel.ui.tools.NfsColorPalette;
import weltaRel.view.MainView;
import weltaRel.view.dataField.FieldViewItem;

/**
 * Properties of the main view. Changes here also drive the color palette and the file tree of the
 * owning WeltaRel.
 */
public class MainFieldProperties extends FieldPropertiesList<MainView> {
	protected WeltaRel weltaRel ;
	/**
	 * Display limits in dB, applied by getRangeValue.
	 */
	private double levelMaxdB=350;
	private double levelMindB=-350;

	/***************************************************************************
	 ** Constructeurs
	 **************************************************************************/
	public MainFieldProperties( MainView views ,WeltaRel weltaRel ) {
		super(views);
		this.weltaRel=weltaRel ;
	}

	@Override
	public void setDisplayFormat( final Complex.DISPLAY_FORMAT dataFormat ) {
		super.setDisplayFormat(dataFormat);
		// Phase formats switch the palette to PHASE. Any other format, null included, switches it
		// to MAG.
		if ((dataFormat==Complex.DISPLAY_FORMAT.PHASE_DEG)||(dataFormat==Complex.DISPLAY_FORMAT.PHASE_RAD)) {
			weltaRel.getColorpalette().setMode(NfsColorPalette.COLORMODE.PHASE);
		} else {
			weltaRel.getColorpalette().setMode(NfsColorPalette.COLORMODE.MAG);
		}
	}
	
	@Override
	public Range getRangeValue(){
		Range range = super.getRangeValue();
		// When no visible child gives a range, 0..1 is used before clamping.
		if(range == null){
			range = new Range(0,1);
		}
		if (getDisplayFormat()==Complex.DISPLAY_FORMAT.MOD){
			// MOD values are linear, so the dB limits are converted first: 10^(350/20) is about
			// 3.2e17 and 10^(-350/20) about 3.2e-18.
			range = new Range(Math.max(range.getLowerBound(),Math.pow(10,levelMindB/20)), Math.min(range.getUpperBound(),Math.pow(10,levelMaxdB/20)));
		}else{
			if (getDisplayFormat()==Complex.DISPLAY_FORMAT.MODDB){
				range = new Range(Math.max(range.getLowerBound(),levelMindB), Math.min(range.getUpperBound(),levelMaxdB));
			}
		}
		return range;
	}
	
	/***************************************************************************
	 ** set the selection on only a objects view in data view
	 ** @param view : object view
	 **************************************************************************/
	public void selectOnly( final FieldViewItem<?, ?> view ) {
		// Clears all selections before selecting the view, so the view's own flag is not undone
		// afterwards.
		weltaRel.getMainFieldProperties().setSelected(false);
		((FieldPropertiesData<?>)view.getProperties()).setSelected(true);
		weltaRel.getFileTreeView().setSelected(view);
	}

	@Override
	public void setSelectedField(final String field){
		super.setSelectedField(field);
		weltaRel.getFileTreeView().redraw();
	}

	@Override
	public void setSelectedUnity(final String unit){
		super.setSelectedUnity(unit);
		weltaRel.getFileTreeView().redraw();
	}
	
	public void setFtSetupActive(boolean active) {
		
	}
	
	public void setFtProbeActive(boolean active) {
		
	}
}
