package com.emc.field.data;

import com.emc.field.data.virtual.FieldEltItem;
import com.zenveza.Range;
import com.zenveza.curve.data.XYCurveFloat;
import com.zenveza.curve.data.XYZCurve.XYZCurveFloat;
import com.zenveza.geom.geom3D.OrthogonalReper;
import com.zenveza.geom.geom3D.Point3D;
import com.zenveza.geom.shape.shape3D.GenericShape3D;
import com.zenveza.group.list.order.OrderListFloat;
import com.zenveza.number.Complex;
import com.zenveza.number.MyDouble;
import com.zenveza.number.MyNumber;
import com.zenveza.vector.VectorUtility;

import java.util.ArrayList;
import java.util.Iterator;

public class FieldComponent<S extends FieldComponent<S>> extends FieldShapeElt<S,FieldPoint>{
	/* Field type */
	private FieldEltItem.FIELDTYPE type;
	
	public FieldComponent(String name, String fieldUnity, String fieldComponent, OrderListFloat freqList) {
		this(name, fieldUnity, fieldComponent, freqList, null, new Point3D());
	}
	public FieldComponent(String name, String fieldUnity, String fieldComponent, OrderListFloat freqList, OrthogonalReper reper, Point3D origin) {
		super(name, fieldUnity, fieldComponent, freqList, reper, origin);
		// Starts as UNKNOW, so isPlanar is false until setType is called.
		setType(FieldEltItem.FIELDTYPE.UNKNOW);
	}
	
	/* Field type */
	public void setType(FieldEltItem.FIELDTYPE type){ this.type = type; }
	/** Test if it is the same field type
	 * @param ot other type to compare
	 * @return {@link Boolean}*/
	@Override
	public boolean isType(FieldEltItem.FIELDTYPE ot){ return this.type.equals(ot); }
	public boolean isPlanar(){ return this.isType(FieldEltItem.FIELDTYPE.PLANAR); }
	
	/*#####################################
	Value management
	#####################################*/
	/** Add a value in this instance
	 * @param idPt : index of point for which you want to add Z
	 * @param idFreq : index of frequency
	 * @param value - {@link Complex}*/
	public void addValue(int idPt, int idFreq, Complex value){
		listPts.getPt(idPt).add(idFreq, value);
	}
	/** Put value for the given frequency.<br>
	 * @param idPt : index of the point to modify
	 * @param  freq : for which frequency you want to modify the Z
	 * @param value : the new Z change in
	 * @warning The frequency list have to have at least one frequency.<br>
	 * if not this method can generated some exception</br>
	 * @see #setValue(FieldPoint, float[]) for adjust the list of frequency by the frequency array<br>
	 * in param. You need to have at least one frequency before calling this method*/
	public void setValue(int idPt, float freq, Complex value){
		// A negative index is handled as before the first frequency, and an index at or past the
		// length as after the last.
		int idFreq = getIdFrequency(freq);
		if(idFreq <0 ){
			// insert first freq
			this.getFreqVector().setItem(0,freq);
			// Point idPt gets the value, and other points get a default value in the new slot.
			insertFreqValue(idPt, 0, value);
		}else if(idFreq >= this.getFreqVector().length()){
			// insert end freq
			this.getFreqVector().addItem(freq);
			insertFreqValue(idPt, this.getFreqVector().length()-1, value);
		}else{
			// A near-equal frequency at idFreq or idFreq+1 is updated in place. Otherwise the
			// frequency is inserted after idFreq.
			if(MyNumber.equalsNearly(this.getFreqVector().getItem(idFreq).floatValue(), freq)){
				this.listPts.getPt(idPt).setValue(idFreq,value);
			}else if(idFreq +1 < this.getFreqVector().length() && MyDouble.equalsNearly(this.getFreqVector().getItem(idFreq+1).floatValue(), freq)){
				this.listPts.getPt(idPt).setValue(idFreq +1,value);
			}else{
				this.getFreqVector().setItem(idFreq+1, freq);
				insertFreqValue(idPt, idFreq+1, value);
			}
		}
	}
	/** Insert a slot at idFreq in every point: value for point idPt, a default value for others */
	private void insertFreqValue(int idPt, int idFreq, Complex value){
		FieldPoint target = listPts.getPt(idPt);
		Iterator<FieldPoint> it = listPts.iterator();
		while(it.hasNext()){
			FieldPoint pt = it.next();
			if(pt == null) continue;
			Complex v = (pt == target) ? value : new Complex();
			if(idFreq >= pt.getValues().size()) pt.addValue(v); else pt.insertValue(idFreq, v);
		}
	}
	/** Put value for the given frequency index.<br>
	 * @param idPt : index of the point to modify
	 * @param idFreq : index of the frequency you want to modify the Z
	 * @param value : the new Z change in*/
	public void setValue(int idPt, int idFreq, Complex value){
		listPts.getPt(idPt).setValue(idFreq, value);
	}
	/** Set value for a specific point,  the current value of Z has to be modified<br>
	 * by the array value!<br>
	 * @param pt : Point you want to update Z<br>
	 * @param freqs : Frequency index to set value<br>
	 * @warning <b>ALERT</b> You <b>HAVE</b> to have at least <b>1 frequency</b><br>
	 * @see #setValue(int, int, Complex)
	 * @see #setValue(int, float, Complex)*/
	public void setValue(FieldPoint pt, float freq){ this.setValue(pt, new float[]{freq});}
	private void setValue(FieldPoint pt, float[] freqs){
		int idPt = listPts.getIdPt(pt);
		FieldPoint pt1 = listPts.getPt(idPt);
		// Points not in the list and a null array are ignored silently.
		if(pt1 == null || freqs == null) return;
		ArrayList<Complex> values = pt.getValues();
		// Writes only as many values as both sides hold, e.g. 3 values and 2 frequencies set 2.
		int nb = Math.min(values.size(), freqs.length);
		for(int i=0; i<nb; i++){
			setValue(idPt, freqs[i], values.get(i));
		}
	}
	
	/*#####################################
	ADD data management
	#####################################*/
	@Override
	public boolean addItem(S item, FieldEltItem.FUSIONOPERATION op) {
		// Merges only when isSame accepts the item, and otherwise nothing changes.
		if(isSame(item)){
			addValues(item.listPts, item.getFreqVector(), op);
			return true;
		}else{
			return false;
		}	
	}
	@Override
	public boolean add(FieldPoint pt, FieldEltItem.FUSIONOPERATION op) {
		return this.addPt(pt,op);
	}
	@Override
	public boolean addPt(FieldPoint pt, FieldEltItem.FUSIONOPERATION op){
		return this.addPt(pt, this.freqList, op);
	}
	public boolean addPt(FieldPoint pt, OrderListFloat freqList, FieldEltItem.FUSIONOPERATION op){
		if (pt == null) {
			return false;
		}   
		// A point built on a different frequency list is rejected.
		if(!this.freqList.equals(freqList)){
			return false;
		}
		
		if (this.reper == null) {
			if (!this.listPts.add(pt)) {
				return false;
			}
		} else {		
			// With a reper, the point must lie in its XY plane.
			if (!this.reper.isIncludeInXYplan(pt)) {
				return false;
			}
			
			if (!this.listPts.add(pt)) {
				return false;
			}
		}
		// The min/max cache is invalidated only after a successful add.
		this.minMaxValue.askUpdate();
		this.updateReper(pt);		
		return true;
	}

	
	/*#####################################
	Data Methods
	#####################################*/
	/**Get the dispersion Curve
	 * @param nbStep
	 * @return {@link XYZCurveFloat}*/
	public XYZCurveFloat getDispersionCurve(int nbStep){
		return getDispersionCurve(nbStep, Complex.DISPLAY_FORMAT.MOD, false);
	}
	/**Get the dispersion Curve
	 * @param nbStep
	 * @param format : {@link Complex.DISPLAY_FORMAT} you want
	 * @param isXaxisLog
	 * @return {@link XYZCurveFloat}*/
	public XYZCurveFloat getDispersionCurve(int nbStep, Complex.DISPLAY_FORMAT format, boolean isXaxisLog){
		// At least 2 steps are needed to give at least one interval.
		if(nbStep <2) throw new IllegalArgumentException("Please select nb step upper than 1");
		XYZCurveFloat curve = new XYZCurveFloat("Dispersion_"+getName(),"Hz",(format == Complex.DISPLAY_FORMAT.MODDB? "dB":""+this.getFieldUnity()),"nbPts");
		double[] freqs = freqList.toArrayDouble();
		double[] y = new double[nbStep];
		double[] nbPts = new double[nbStep];
		for(int i=0; i<freqs.length; i++){
			// get min max
			Range minMax = getMinMaxRange(FieldDataMinMax.MODE_VIEW.FREQUENCY, format, freqs[i]);
			if(isXaxisLog){
				y = VectorUtility.getLogSpace(minMax.getLowerBound(), minMax.getUpperBound(), nbStep);
			}else{
				y = VectorUtility.getLinSpace(minMax.getLowerBound(), minMax.getUpperBound(), nbStep);
			}
			// The counts are reset for each frequency because the array is reused.
			for(int j=0; j<nbPts.length; j++){
				nbPts[j] = 0.;
			}
			Iterator<FieldPoint> itPts = listPts.iterator();
			while(itPts.hasNext()){
				FieldPoint pt = itPts.next();
				if(pt == null) continue;
				Complex val = pt.getValue(i);
				if(val == null) continue;
				int pos = getPos(y, val.format(format));
				nbPts[pos]++;
			}
			for(int j=0; j<nbPts.length; j++){
				// Empty bins are set to 1, so no bin count is zero.
				if(nbPts[j] == 0) nbPts[j] = 1;
			}
			curve.addItem(freqs[i],y, nbPts);
		} 
		return curve;
	}
	/**Get the dispersion Curve in function of the freqeuncy
	 * @param nbStep
	 * @param format
	 * @param isXaxisLog
	 * @param freq : {@link double} - frequency
	 * @return {@link XYCurveFloat} */
	public XYCurveFloat getDispersionCurve(int nbStep, Complex.DISPLAY_FORMAT format, boolean isXaxisLog, double freq){
		return getDispersionCurve(nbStep, format, isXaxisLog, getIdFrequency(freq));
	}
	public XYCurveFloat getDispersionCurve(int nbStep, Complex.DISPLAY_FORMAT format, boolean isXaxisLog, int idFreq){
		// Returns null when idFreq is outside the frequency list.
		if(idFreq < 0 || idFreq >= this.getFreqVector().length()) return null;
		XYCurveFloat curve = new XYCurveFloat("Dispersion_"+getName(),(format == Complex.DISPLAY_FORMAT.MODDB? "dB":""+this.getFieldUnity()),"nbPts");
		Range minMax = getMinMaxRange(FieldDataMinMax.MODE_VIEW.FREQUENCY, format, this.getFreqVector().getItem(idFreq).floatValue());
		double[] x; 
		if(isXaxisLog){
			x = VectorUtility.getLogSpace(minMax.getLowerBound(), minMax.getUpperBound(), nbStep);
		}else{
			x = VectorUtility.getLinSpace(minMax.getLowerBound(), minMax.getUpperBound(), nbStep);
		}
		double[] nbPts = getDispersionCurve(x, format, idFreq);
		curve.addItem(x, nbPts);
		return curve;
	}
	private double[] getDispersionCurve(double[] x, Complex.DISPLAY_FORMAT format, int idFreq){
		double[] nbPts = new double[x.length];
		Iterator<FieldPoint> itPts = listPts.iterator();
		while(itPts.hasNext()){
			FieldPoint pt = itPts.next();
			int pos = this.getPos(x, pt.getValue(idFreq).format(format));
			nbPts[pos]++;
		}
		for(int j=0; j<nbPts.length; j++){
			if(nbPts[j] == 0) nbPts[j] = 1;
		}
		return nbPts;
	}
	/** Index of the interval of y that contains val */
	private int getPos(double[] y, double val){
		for(int i=1; i<y.length -1; i++){
			if(val <= y[i]) return i-1;
		}
		return y.length-2;
	}
	
	
	/* Fusion Method */
	private void addValues(GenericShape3D<FieldPoint> pts, OrderListFloat freqVector, FieldEltItem.FUSIONOPERATION fusionOp){
		// tabId maps each incoming point, in iteration order, to its index in this list.
		int[] tabId = new int[pts.getNbPts()];
		// Points from nbOld on are new here and take the incoming values whatever fusionOp is.
		int nbOld = this.listPts.getNbPts();
		Iterator<FieldPoint> itPts = pts.iterator();
		int id = 0;
		long time = System.currentTimeMillis();
		System.out.print("Start Fusion Scan...");
		while(itPts.hasNext()){
			FieldPoint pt = itPts.next();
			tabId[id] = this.listPts.getIdPt(pt);
			// Add in the current curve (mix curve)
			if(tabId[id] < 0){ 
				FieldPoint newPt = pt.cloneWithoutData();
				for(int i=0; i<getFreqCount(); i++){
					newPt.addValue(new Complex());
				}
				if(!addPt(newPt)) throw new IllegalArgumentException("error");
				// This relies on addPt appending the new point at the end of the list.
				tabId[id] = this.listPts.getNbPts() -1;
			}
			id++;
		}
		System.out.print(""+(System.currentTimeMillis()-time)+"ms...");
		time = System.currentTimeMillis();
		Iterator<Float> itFreq = freqVector.iterator();
		id=-1;
		// Adapt freq
		while(itFreq.hasNext()){
			int freqSize = this.getFreqVector().length();
			float freq = itFreq.next().floatValue();
			// addElt returns the index of freq in this list, negated when it already existed. A
			// length change below shows that the frequency was newly inserted.
			int idFreq = Math.abs(this.getFreqVector().addElt(freq));	
			id++;
			itPts = pts.iterator();
			for(int i=0; i<tabId.length; i++){
				// Same length means the frequency already existed, so values merge by fusionOp.
				// Otherwise the incoming value is inserted at idFreq in every point.
				if(freqSize == this.getFreqVector().length()){
					// id indexes the incoming frequency vector, and pts must iterate in the same
					// order as in the first loop to match tabId.
					Complex newValue = itPts.next().getValue(id);
					switch(tabId[i] < nbOld ? fusionOp : FieldEltItem.FUSIONOPERATION.KEEPLASTVALUE){
					case KEEPMAX:
						if(newValue.isGreater(this.listPts.getPt(tabId[i]).getValue(idFreq))){
							this.listPts.getPt(tabId[i]).setValue(idFreq, newValue);
						}
						break;
					case KEEPMEAN:
						// Averages only the stored and incoming value. Merging a, b, then c gives
						// (a+b)/4 + c/2.
						this.listPts.getPt(tabId[i]).setValue(idFreq, newValue.add(this.listPts.getPt(tabId[i]).getValue(idFreq)).div(2.));
						break;
					case KEEPMIN:
						if(newValue.isLower(this.listPts.getPt(tabId[i]).getValue(idFreq))){
							this.listPts.getPt(tabId[i]).setValue(idFreq, newValue);
						}
						break;
					case KEEPLASTVALUE:
						this.listPts.getPt(tabId[i]).setValue(idFreq, newValue);
						break;
					default:
						break;
					}
				}else{ 
					this.listPts.getPt(tabId[i]).insertValue(idFreq, itPts.next().getValue(id));
				}
			}
		}
		System.out.println(""+(System.currentTimeMillis()-time)+"ms Ok");
	}
	
	/**Clone this field component keeping only the given frequencies
	 * @param freqs 
	 * @return clone of this component*/
	@SuppressWarnings("unchecked")
	public S cloneResumeFreq(OrderListFloat freqs){
		// Starts from an emptied clone whose frequency list keeps only the frequencies found in
		// freqs.
		S ans = this.cloneWithoutData();
		ans.removeAll();
		int[] ids = this.getFreqVector().getIds(freqs); 
		ans.setFreqList(this.getFreqVector().getItem(ids));
		
		// Change Value data
		Iterator<FieldPoint> it = this.iterator();
		while(it.hasNext()){
			// get point
			FieldPoint pt = it.next();
			// Clone some data
			FieldPoint ptNew = new FieldPoint(pt);
			// Change data
			for(int i=0; i<ids.length; i++){
				// Values are appended in the order of ids, matching the cut frequency list.
				Complex value = pt.getValue(ids[i]);
				ptNew.addValue(value);
			}
			// Add
			ans.add(ptNew);
		}
		return ans;
	}
	public FieldComponent<?> cloneResumeFreq(double[] freqs){
		OrderListFloat list = new OrderListFloat(freqs);
		return this.cloneResumeFreq(list);
	}
	
}
