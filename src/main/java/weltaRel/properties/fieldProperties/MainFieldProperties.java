package weltaRel.properties.fieldProperties;

import com.emc.field.data.FieldPoint;
import com.emc.field.data.planar.FieldPlanar;
import com.zenveza.Range;
import com.zenveza.curve.data.XYCurveComplex;
import com.zenveza.filterProcess.interpolator.curve.InterpolationUtility;
import com.zenveza.geom.shape.shape3D.PrimitiveShape3DItem;
import com.zenveza.number.Complex;

import weltaRel.format.xmlNfsFile.XmlNfsFileData;
import weltaRel.format.xmlNfsFile.XmlNfsFileDataList;

import weltaRel.ui.WeltaRel;
import weltaRel.ui.tools.NfsColorPalette;
import weltaRel.view.MainView;
import weltaRel.view.dataField.FieldViewItem;

import java.util.HashSet;
import java.util.Set;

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
	
	/**
	 * Files whose values currently lack the setup (resp. probe) correction applied at load.
	 */
	private final Set<XmlNfsFileData> noFtSetup = new HashSet<XmlNfsFileData>();
	private final Set<XmlNfsFileData> noFtProbe = new HashSet<XmlNfsFileData>();

	public void setFtSetupActive(boolean active) {
		setFtActive(noFtSetup, active, true, null);
	}
	
	public void setFtProbeActive(boolean active) {
		setFtActive(noFtProbe, active, false, null);
	}

	/**
	 * Runs save on the values as read (both FTs on), then takes off again what the toggles had
	 * taken off: a saved file holds the same values whatever the toggles show.
	 */
	public void runWithFts(Runnable save) {
		Set<XmlNfsFileData> setup = new HashSet<XmlNfsFileData>(noFtSetup), probe = new HashSet<XmlNfsFileData>(noFtProbe);
		setFtActive(noFtSetup, true, true, null);
		setFtActive(noFtProbe, true, false, null);
		try {
			save.run();
		} finally {
			setFtActive(noFtSetup, false, true, setup);
			setFtActive(noFtProbe, false, false, probe);
		}
	}

	/**
	 * The reader divides each value by setup(f)·probe(f). Switching one FT off multiplies the values
	 * of every loaded file back by it, switching it on divides again; a file is changed only when its
	 * own state changes, so files opened while a toggle is off keep the load-time correction.
	 * A non-null only limits the change to its files.
	 */
	private void setFtActive(Set<XmlNfsFileData> noFt, boolean active, boolean setup, Set<XmlNfsFileData> only) {
		for (PrimitiveShape3DItem elt : weltaRel.getDataView().getData()) {
			XmlNfsFileData[] files = (elt instanceof XmlNfsFileDataList) ? ((XmlNfsFileDataList)elt).toArray()
				: (elt instanceof XmlNfsFileData) ? new XmlNfsFileData[] {(XmlNfsFileData)elt} : new XmlNfsFileData[0];
			for (XmlNfsFileData file : files) {
				if ((only == null || only.contains(file)) && (active ? noFt.remove(file) : noFt.add(file))) {
					XYCurveComplex ft = setup ? file.getSetup().getTranferFunction() : file.getProbe().getTranferFunction();
					for (FieldPlanar component : file) {
						Complex[] f = ((XYCurveComplex)InterpolationUtility.interpol(ft, component.getFreqVector())).getYVector();
						for (FieldPoint pt : component)
							for (int j = 0; j < pt.getFreqCount(); j++)
								pt.setValue(j, active ? pt.getValue(j).div(f[j]) : pt.getValue(j).mult(f[j]));
						component.askMinMaxUpdate();
					}
				}
			}
		}
		weltaRel.refresh();
		weltaRel.getFileTreeView().updateMinMaxLevel();
	}
}
