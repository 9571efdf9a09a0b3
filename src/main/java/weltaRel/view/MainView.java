/*
 * Root of the view tree, shown as "NFS Files", with no properties panel. getMinXYCurve and
 * getMaxXYCurve walk its views through IteratorFieldView. They fold the min or max curves of each
 * visible field view into one curve, in the display format taken from the main properties.
 */
package weltaRel.view;

import com.valvaNex.getter.getterUiPanel.ToolConfigPanel;
import com.zenveza.curve.data.XYCurveFloat;
import com.zenveza.geom.shape.shape3D.PrimitiveShape3DItem;
import com.zenveza.geom.shape.shape3D.list.ShapeListItem;
import com.zenveza.number.Complex;

import weltaRel.properties.fieldProperties.MainFieldProperties;
import weltaRel.ui.WeltaRel;
import weltaRel.view.dataField.FieldViewData;
import weltaRel.view.tools.IteratorFieldView;

import java.util.Iterator;

public class MainView extends ViewList<PrimitiveShape3DItem,  
                                                         ShapeListItem<PrimitiveShape3DItem>, 
                                                         ViewItem, 
                                                         MainFieldProperties> {
  
  public MainView(WeltaRel viewer){
    super(viewer, new ShapeListItem<PrimitiveShape3DItem>());
  }

  @Override
  public String toString() {
    return "NFS Files";
  }

  @Override
  public ToolConfigPanel getPropertiesPanel() {
    return null;
  }
  
  

  @Override
   public MainFieldProperties initProperties(){
    return new MainFieldProperties(this,viewer);
  }
  
  public XYCurveFloat getMinXYCurve(){
		Complex.DISPLAY_FORMAT displayFormat = getProperties().getDisplayFormat();
		// Both phase formats are replaced by MODDB for these curves; every other format is passed
		// through unchanged.
		if (displayFormat == Complex.DISPLAY_FORMAT.PHASE_DEG || displayFormat == Complex.DISPLAY_FORMAT.PHASE_RAD)
			displayFormat = Complex.DISPLAY_FORMAT.MODDB;
	
		XYCurveFloat min = null;
		Iterator<ViewItem> iter = new IteratorFieldView(iterator());
		// The first loop stops at the first FieldViewData, visible or of undefined visibility,
		// that gives a non-null curve. If none does, the iterator is exhausted, the second loop
		// never runs and null is returned.
		while(iter.hasNext() && min == null){
			ViewItem v = iter.next();
			if (v instanceof FieldViewData){
				if (v.isVisible().isTrue() || v.isVisible().isUndefined())	{
					min = ((FieldViewData)v).getMinXYCurves(displayFormat);
				}
			}
		}
		while(iter.hasNext()){
			ViewItem v = iter.next();
			if (v instanceof FieldViewData){
				if (v.isVisible().isTrue() || v.isVisible().isUndefined())	{
					// Each further visible field view is folded into that curve through addMin,
					// whose return value is not used.
					min.addMin(((FieldViewData)v).getMinXYCurves(displayFormat));
				}
			}		
		}
		return min;
  }
	public XYCurveFloat getMaxXYCurve(){
	  
		Complex.DISPLAY_FORMAT displayFormat = getProperties().getDisplayFormat();
		if (displayFormat == Complex.DISPLAY_FORMAT.PHASE_DEG || displayFormat == Complex.DISPLAY_FORMAT.PHASE_RAD)
			displayFormat = Complex.DISPLAY_FORMAT.MODDB;
	
		XYCurveFloat max = null;
		Iterator<ViewItem> iter = new IteratorFieldView(iterator());
		// Same two-phase scan as getMinXYCurve: the first visible curve is the seed and the rest
		// are folded in with addMax. The result is null when no visible field view yields a curve.
		while(iter.hasNext() && max == null){
			ViewItem v = iter.next();
			if (v instanceof FieldViewData){
				if (v.isVisible().isTrue() || v.isVisible().isUndefined())	{
					max = ((FieldViewData)v).getMaxXYCurves(displayFormat);
				}
			}
		}
		while(iter.hasNext()){
			ViewItem v = iter.next();
			if (v instanceof FieldViewData){
				if (v.isVisible().isTrue() || v.isVisible().isUndefined())	{
					max.addMax(((FieldViewData)v).getMaxXYCurves(displayFormat));
				}
			}		
		}
		return max;
  }

}
