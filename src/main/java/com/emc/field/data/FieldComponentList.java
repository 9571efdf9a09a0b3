/*
 * Keeps a keyed group of field components and presents them as one field item whose unit,
 * component name, frequency list, size and min/max ranges are derived from its members. Every
 * add/addItem/addAll variant ends in add(T, FUSIONOPERATION, boolean). That method checks or
 * merges the unit and component strings, then either appends the element or offers it to existing
 * members for fusion. actionPerformed clears the cached array tabElt and the frequency list
 * freqList, so the next toArray or getFreqVector rebuilds them. addPt routes one point to members
 * from the last to the first, and creates a new member when none accepts it.
 */
package com.emc.field.data;

import com.emc.field.data.virtual.FieldEltItem;
import com.valvaNex.InfoBox;
import com.zenveza.Range;
import com.zenveza.curve.data.XYCurveFloat;
import com.zenveza.geom.geom3D.Dimension3D;
import com.zenveza.geom.geom3D.OrthogonalReper;
import com.zenveza.geom.geom3D.Point3D;
import com.zenveza.group.AbstractGroup;
import com.zenveza.group.GenericGroup;
import com.zenveza.group.list.order.OrderListFloat;
import com.zenveza.number.Complex;
import com.zenveza.vector.VectorUtility;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.ListIterator;

public class FieldComponentList<S extends FieldComponentList<S,T>, T extends FieldComponent<T>> 
	extends FieldEltItem<S,T> 
	implements FieldList<S,T>{
	
	/****
	 * List of FieldComponent item  
	 */
	protected AbstractGroup<Long, T> list;

	/**
	 * Cached result of toArray. Null means it must be rebuilt from list; actionPerformed and clone
	 * set it back to null.
	 */
	protected T[] tabElt=null;
	/**
	 * Contructor
	 * @param name
	 */
	public FieldComponentList(String name) {
		this(name, -1);
	}

	/**
	 * Contructor
	 * @param name
	 */
	public FieldComponentList(String name, T fieldComponent) {
		// Uses size 1 and the given component's unit, component, reper and origin before adding
		// it, so the final add compares the component against settings taken from itself.
		this(name, 1,
				fieldComponent.getFieldUnity(), fieldComponent.getFieldComponent(), 
				fieldComponent.getReper(), 
				fieldComponent.getOrigin());
		this.add(fieldComponent);
	}

	/**
	 * Contructor
	 * @param name
	 */
	public FieldComponentList(String name, int size) {
		// Starts with no unit, component or reper; getFieldUnity and getFieldComponent later fill
		// the first two from the first member.
		this(name,size,null,null,null,new Point3D());
	}
	
	/**
	 * Constructor
	 */
	public FieldComponentList(String name, String fieldUnity, String fieldComponent,OrthogonalReper reper, Point3D origin){
		this(name,-1,fieldUnity,fieldComponent,reper,origin);
	}

	/**
	 * Constructor
	 */
	public FieldComponentList(String name
			, int size, String fieldUnity, String fieldComponent,
			OrthogonalReper reper, Point3D origin){
		this(name,size,fieldUnity,fieldComponent,null,reper,origin);
	}
	
	/**
	 * Constructor
	 */
	public FieldComponentList(String name
			, int size, String fieldUnity, String fieldComponent,
			OrderListFloat freqList, OrthogonalReper reper, Point3D origin){
	
		super(name
				, fieldUnity, fieldComponent
				, freqList
				, reper, origin);
		// The group is created only after super(...) returns. Registering this object lets the
		// group's action events reach actionPerformed and clear the caches.
		this.list=new AbstractGroup<Long, T>(size);
		this.list.addActionListener(this);
	}	

	/**
	 * Builds an empty component that copies this list's name, unit, component, frequency vector,
	 * reper and origin.
	 */
	@SuppressWarnings("unchecked")
	protected T getNewElt(){
		return (T) new FieldComponent<T> (this.getName()
				, this.getFieldUnity(), this.getFieldComponent()
				, this.getFreqVector()
				, this.getReper(), this.getOrigin()
				);
	}
	
	/**
	 * Adds with NOFUSION and strict parameter checks, then returns the stored instance looked up
	 * by key, or null when add refused the element.
	 */
	public T addNewElt(){
		T elt= this.getNewElt();
		if (this.add(elt, FieldEltItem.FUSIONOPERATION.NOFUSION)){
			return this.get(elt.getKey());
		}
		else {
			return null;
		}
	}
	

	/**
	 * The event argument is ignored, which is why the internal callers pass null.
	 */
	public void actionPerformed(ActionEvent arg0) {
		tabElt=null;
		freqList=null;
	}	
	
	/**
	 * Returns true only when the list is non-empty and every member reports the type, so an empty
	 * list yields false.
	 */
	public boolean isType(FieldEltItem.FIELDTYPE type){
		if (this.getCount()>0){
			Iterator<T> it = this.iterator();
			while(it.hasNext()){
				T obj = it.next();
				if (!obj.isType(type)){
					return false;
				}
			}
			return true;
		}
		else {
			return false;
		}
	}	
	public boolean isPlanar(){
		return this.isType(FieldEltItem.FIELDTYPE.PLANAR);
	}	

	/**
	 * Fills lazily: a null or empty own component is replaced by the first member's component.
	 * With no members it becomes null, so "" turns into null.
	 */
	public String getFieldComponent(){
		if (super.getFieldComponent()==null || super.getFieldComponent().length()<1){
			Iterator<T> itPlan = this.iterator();
			if (itPlan.hasNext()){
				this.setFieldComponent(itPlan.next().getFieldComponent());
			}
			else {
				this.setFieldComponent(null);
			}
		}
		return super.getFieldComponent();
	}
	
	/**
	 * Assigns the inherited field directly.
	 */
	public void setFieldComponent(String fieldComponent){
		this.fieldComponent=fieldComponent;
	}
	
	/**
	 * Same lazy fill as getFieldComponent, applied to the unit.
	 */
	public String getFieldUnity(){
		if (super.getFieldUnity()==null || super.getFieldUnity().length()<1){
			Iterator<T> itPlan= this.iterator();
			if (itPlan.hasNext()){
				this.setFieldUnity(itPlan.next().getFieldUnity());
			}
			else {
				this.setFieldUnity(null);
			}
		}
		return super.getFieldUnity();
	}
	
	/**
	 * Built once from a clone of the first member's vector, with each later member's vector merged
	 * in through addItem. The merge goes into the clone, not the first member's own vector object.
	 * The result stays cached until actionPerformed clears freqList; an empty list returns a new
	 * empty list that is not cached.
	 */
	public OrderListFloat getFreqVector(){
		if (this.freqList==null){
			Iterator<T> iter = this.iterator();
			if (!iter.hasNext()) return new OrderListFloat();
			
			this.freqList=iter.next().getFreqVector().clone();
			while(iter.hasNext()){
				this.freqList.addItem(iter.next().getFreqVector());
			}
		}
		return this.freqList;
	}

	/**
	 * Returns true for every non-null point, even when it had to go to a newly created member.
	 */
	public synchronized boolean addPt(FieldPoint pt, FUSIONOPERATION fusionOp) {
		boolean added=false;
		if (pt!=null){
			ListIterator<T> iter = this.list.iteratorReverse();
			//Try the elements from the last one until one accepts the point
			while (iter.hasPrevious() & !added){
				added|=iter.previous().addPt(pt, fusionOp);
			}
			
			if (!added){	
				T elt = this.addNewElt();
				elt.addPt(pt, fusionOp);
			}
			return true;
		}
		return false;
	}

	public boolean addItem(S listElt) {
		return addItem(listElt, FUSIONOPERATION.NOFUSION);		
	}
	
	public boolean add(T data) {
		return add(data
				, FUSIONOPERATION.NOFUSION);
	}	
	
	/**
	 * Passing false relaxes the checks: a differing unit or component is joined to this list's own
	 * with " ; " instead of being refused.
	 */
	public boolean addAll(T data) {
		return add(data
				, FUSIONOPERATION.NOFUSION, false);		
	}
	
	public boolean addAll(S listElt) {
		return addItem(listElt
				, FUSIONOPERATION.NOFUSION, false);		
	}
	
	public void addAll(GenericGroup<T> listElt) {
		addItem(listElt
				, FUSIONOPERATION.NOFUSION
				, false);		
	}
	

	/**
	 * The per-element results are ignored.
	 */
	public void addAll(ArrayList<T> listElt) {
		Iterator<T> it=listElt.iterator();
		while (it.hasNext()){
			add(it.next()
					, FUSIONOPERATION.NOFUSION
					, false);		
		}
	}
	
	/**
	 * Add all elements of a list; the list parameters must be the same (isSame)
	 */
	public boolean addItem(S listElt, FUSIONOPERATION fusionOp) {
		return this.addItem(listElt,fusionOp,true);
	}
	
	@SuppressWarnings("unchecked")
	public synchronized boolean addItem(S listElt, FUSIONOPERATION fusionOp, boolean allParametersAreEqual){
		if (allParametersAreEqual){
			if (!this.isSame(listElt)) {
				return false;
			}
		}
		return addItem((GenericGroup<T>)listElt,fusionOp,allParametersAreEqual);
	}
	
	/**
	 * Returns true when at least one member was accepted; members that were refused are simply
	 * skipped.
	 */
	private boolean addItem(GenericGroup<T> listElt, FUSIONOPERATION fusionOp, boolean allParametersAreEqual){
		Iterator<T> it = listElt.iterator();
		boolean ans=false;
		while(it.hasNext()){
			ans|=add(it.next(), fusionOp, allParametersAreEqual);
		}
		return ans;		
	}	

	
	public boolean add(T elt, FieldEltItem.FUSIONOPERATION fusionOp) {
		return this.add(elt, fusionOp,true);
	}
	
	public synchronized boolean add(T elt
			, FUSIONOPERATION fusionOp
			, boolean allParametersMustBeEqual) {
		if (elt == null){
			return false;
		}

		// getFieldUnity is the lazy version above, so an empty own unit first takes the first
		// member's. A mismatch is tested by lowercasing both, splitting this list's unit on ";"
		// and passing the pieces to VectorUtility.contentEquals.
		if (this.getFieldUnity()==null){
			this.setFieldUnity(elt.getFieldUnity());			
		} 
		else if (!VectorUtility.contentEquals(
				this.getFieldUnity().toLowerCase().split(";")
				, elt.getFieldUnity().toLowerCase())){
			
			// Strict mode shows an error box and refuses the element. Otherwise the units are
			// concatenated: "V/m" then "A/m" gives "V/m ; A/m", and a later split yields "v/m "
			// and " a/m" with their spaces kept.
			if (allParametersMustBeEqual){
				new InfoBox("Error", "FieldComponenetList: It is not possible to add this ScanPlan2D."
						+" Both data units are not equal.");							
				return false;
			}
			else {
				this.setFieldUnity(this.getFieldUnity()+" ; "+elt.getFieldUnity());	
			}
			
		}
		 
		// Same check and merge as for the unit, applied to the component name.
		if (this.getFieldComponent()==null){
			this.setFieldComponent(elt.getFieldComponent());
		}
		else if (!VectorUtility.contentEquals(
				this.getFieldComponent().toLowerCase().split(";")
				, elt.getFieldComponent().toLowerCase())){
			if (allParametersMustBeEqual){
				new InfoBox("Error", "FieldComponenetList: It is not possible to add this ScanPlan2D."
						+" Both data field components are not equal.");							
				return false;				
			}
			else {
				this.setFieldComponent(this.getFieldComponent()+" ; "+elt.getFieldComponent());
			}
			

		}

		// With an empty list or NOFUSION the element is appended directly. Otherwise each member
		// is offered the element through addItem until one fuses it, and the element is appended
		// only if none does.
		if (this.getCount()<1 || fusionOp==FUSIONOPERATION.NOFUSION){
			internalAddElt(elt);
		}
		else {
			boolean finded=false;
			Iterator<T> iter = iterator();
			while (iter.hasNext() & !finded){
				T component = iter.next();
				finded|=component.addItem(elt,fusionOp);
			}

			if (!finded){
				internalAddElt(elt);
			}
		}
		
		// Runs even when the element was fused into a member, since that member's frequencies may
		// have changed. The method returns true once past the checks, whether or not the group
		// accepted the element.
		actionPerformed(null); //update freq

				
		return true;
	}

	public synchronized T get(Long key) {
		return this.list.getItem(key);
	}

	public synchronized int getCount() {
		return this.list.getCount();
	}

	public synchronized boolean remove(Long key) {
		return this.list.remove(key);
	}
	
	public synchronized boolean remove(T item) {
		return this.list.remove(item);
	}

	public boolean remove(Long key, boolean recursive) {
		return this.list.remove(key,recursive);
	}
	
	/**
	 * Besides emptying the group, resets the reper to null and the origin to a fresh Point3D.
	 */
	public synchronized void removeAll() {
		this.list.removeAll();
		this.setReper(null);
		this.setOrigin(new Point3D());
	}
    
	public synchronized ListIterator<T> iteratorReverse(){
		return this.list.iteratorReverse();
	}
	
	/**
	 * Only the creation of the iterator is synchronized; walking it is not.
	 */
	public synchronized Iterator<T> iterator() {
		return this.list.iterator();
	}
	
	@SuppressWarnings("unchecked")
	public T[] toArray() {
		// The empty FieldComponent array only sets the element type of the result.
		return toArray((T[]) new FieldComponent[0]);
	}
	
	@SuppressWarnings("unchecked")
	public synchronized T[] toArray(T[] a) {
		// The argument is used only when the cache is empty. Later calls return the same cached
		// array, so every caller shares one instance.
		if (this.tabElt==null) this.tabElt=list.toArray(a);
		return this.tabElt;
	}	

	
	/**
	 * Starts from the first member's Dimension3D and adds each later member's size into it; an
	 * empty list gives a new Dimension3D.
	 */
	public Dimension3D getSize(){
		Iterator<T> iter = this.iterator();
		if (iter.hasNext()){
			Dimension3D contour = iter.next().getSize();
			while(iter.hasNext()){
				contour.add(iter.next().getSize());
			}	
			return contour;
		}
		return new Dimension3D();
	}
	
	public Range getMinMaxRange(FieldDataMinMax.MODE_VIEW displayMode
			, Complex.DISPLAY_FORMAT displayFormat
			, double[] selectedFrequencies) {
		return getMinMaxRange(this.iterator(), displayMode, displayFormat, selectedFrequencies);
	}
	
	/**
	 * Skips members that return null until one gives a range, then expands that range with the
	 * rest. With no members, or none giving a range, it returns Range(0,1).
	 */
	public Range getMinMaxRange(FieldDataMinMax.MODE_VIEW modeView
			, Complex.DISPLAY_FORMAT displayFormat
			, OrderListFloat selectedFrequencies) {
		Iterator<T> iter= this.iterator();
		Range range=null;
		while (iter.hasNext() & range==null){
			range=iter.next().getMinMaxRange(modeView, displayFormat, selectedFrequencies);	
		}
		if (range==null) return new Range(0,1);
		
		while (iter.hasNext()){
			range.expandToInclude(iter.next().getMinMaxRange(modeView, displayFormat, selectedFrequencies));
		}		
		return range;		
	}	
	
	/**
	 * Takes any iterator of field items, so it serves other collections besides this list, using
	 * the same first-non-null-then-expand rule.
	 */
	public static Range getMinMaxRange(Iterator<? extends FieldEltItem<?,?>> iter
			, FieldDataMinMax.MODE_VIEW displayMode
			, Complex.DISPLAY_FORMAT displayFormat
			, double[] listeFreq) {
		Range range=null;
		while (iter.hasNext() & range==null){
			range=iter.next().getMinMaxRange(displayMode, displayFormat, listeFreq);	
		}
		if (range==null) return new Range(0,1);
		
		while (iter.hasNext()){
			range.expandToInclude(iter.next().getMinMaxRange(displayMode, displayFormat, listeFreq));
		}		
		return range;		
	}

	/**
	 * Folds each member's minimum curve into an initially empty "Min Curve" with addMin; an empty
	 * list returns that empty curve.
	 */
	public XYCurveFloat getMinXYCurves(Complex.DISPLAY_FORMAT displayFormat){
		XYCurveFloat min = new XYCurveFloat("Min Curve");
		Iterator<T> iter = this.iterator();
		while(iter.hasNext()){
			T elt = iter.next();
			min.addMin(elt.getMinXYCurves(displayFormat));
		}
		return min;
	}
	
	/**
	 * Same as getMinXYCurves, using each member's maximum curve and addMax.
	 */
	public XYCurveFloat getMaxXYCurves(Complex.DISPLAY_FORMAT displayFormat){
		XYCurveFloat max = new XYCurveFloat("Max Curve");
		Iterator<T> iter = this.iterator();
		while(iter.hasNext()){
			T elt = iter.next();
			max.addMax(elt.getMaxXYCurves(displayFormat));
		}
		return max;		
	}
	
	public S clone() {
		@SuppressWarnings("unchecked")
		S o = super.clone();
		// The clone gets its own copy of the group and becomes that copy's listener, so its events
		// clear the clone's caches and not this object's.
		o.list= this.list.clone();
		o.list.addActionListener(o);
		// Clears the copied array reference so the clone does not share this object's cached
		// array.
		o.tabElt=null;
		return o;
	}

	public S cloneWithoutData(String name){
		
		@SuppressWarnings("unchecked")
		S o = super.cloneWithoutData(name);
		// Keeps one parameters-only copy per member, so the member structure survives without
		// data.
		o.list = new AbstractGroup<Long, T>(getCount());
		o.list.addActionListener(o);
		Iterator<T> it=this.iterator();
		while (it.hasNext()){
			o.list.add(it.next().cloneWithoutData());
		}
		return o; 
	}	
	
	private void internalAddElt(T elt){
		boolean added=this.list.add(elt) ;
		// The caches are cleared only when the group actually accepted the element.
		if (added){	
			actionPerformed(null);
		}
	}

	/**
	 * The same null-skipping fold as the other overloads, narrowed to one frequency index.
	 */
	@Override
	public Range getMinMaxRange(FieldDataMinMax.MODE_VIEW modeView
			, Complex.DISPLAY_FORMAT displayFormat
			, int selectedIdFrequency) {
		Iterator<T> iter= this.iterator();
		Range range=null;
		while (iter.hasNext() & range==null){
			range=iter.next().getMinMaxRange(modeView, displayFormat, selectedIdFrequency);	
		}
		if (range==null) return new Range(0,1);
		
		while (iter.hasNext()){
			range.expandToInclude(iter.next().getMinMaxRange(modeView, displayFormat, selectedIdFrequency));
		}		
		return range;		
	}

}
