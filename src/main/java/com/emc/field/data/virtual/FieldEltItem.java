package com.emc.field.data.virtual;

import com.emc.field.data.FieldData;
import com.emc.field.data.FieldPoint;
import com.zenveza.geom.geom3D.OrthogonalReper;
import com.zenveza.geom.geom3D.Point3D;
import com.zenveza.group.list.order.OrderListFloat;

/**
 * <b>FieldEltItem</b> : Abstract class of the field elements associated to data
 *
 *
 * @param <S> Type of the high level object which contains data
 * @param <T> Type of the Data
 */
public abstract class FieldEltItem<S extends FieldEltItem<S,T>, T extends FieldData> extends FieldElt<S,T> {
	
	/**
	 * Types associated to this fields
	 *
	 *
	 */
	public enum FIELDTYPE {
		/**
		 * Unknown type
		 */
		UNKNOW,
		
		/**
		 * Planar field
		 */
		PLANAR;
	}
	
	
	/**
	 * Operations in case of similar field point in two data field elements
	 * 
	 *
	 */
	public enum FUSIONOPERATION {
		
		/**   Keep maximum value between existing sample point and new item */
		KEEPMAX,
		/**   Keep mean value between existing sample point and new item */
		KEEPMEAN,
		/**   Keep min value between existing sample point and new item */
		KEEPMIN,
		/**   Keep last filled value */
		KEEPLASTVALUE,
		/**   Keep first filled value */
		KEEPFIRSTVALUE,
		/**   No fusion, duplicate value */
		NOFUSION;
		
		/**
		 * These are display labels for selection lists. Every constant has a case, so the default
		 * branch is not reached for the current constants.
		 */
		@Override
		public String toString(){
			switch( this ){
			case KEEPFIRSTVALUE: return "Keep First Value";
			case KEEPLASTVALUE: return "Keep Last Value";
			case KEEPMAX: return "Keep Max";
			case KEEPMEAN: return "Keep Mean";
			case KEEPMIN: return "Keep Min";
			case NOFUSION: return "Duplicate value";
			default: return "Keep First Value";
			}
		}
	}
	
	
	/**
	 * Constructor with description of itself and default geometry
	 * @param _name
	 */
	public FieldEltItem(String _name){
		// Default geometry is a new reper with its origin at a default point.
		this(_name,
				new OrthogonalReper(),
				new Point3D());
	}
	/**
	 * Constructor with description of itself and geometry
	 * @param _name
	 * @param _reper
	 * @param _origin
	 */
	public FieldEltItem(String _name, 
			OrthogonalReper _reper,
			Point3D _origin){
		// Unit, component and frequency list all start as null.
		this(_name,
				null, null, null,
				_reper,
				_origin);
	}
	
	/**
	 * Constructor with elements
	 * @param _name
	 * @param _fieldUnity
	 * @param _fieldComponent
	 * @param _freqList
	 * @param _reper
	 * @param _origin
	 */
	public FieldEltItem(String _name, 
			String _fieldUnity,String _fieldComponent,
			OrderListFloat _freqList, 
			OrthogonalReper _reper,
			Point3D _origin){
		super(_name, _fieldUnity, _fieldComponent, _freqList, _reper, _origin);
	}

	
	/**
	 * Constructor with default geometry
	 * @param _name
	 * @param _fieldUnity
	 * @param _fieldComponent
	 * @param _freqList
	 */
	public FieldEltItem(String _name, 
			String _fieldUnity,String _fieldComponent,
			OrderListFloat _freqList){
		// The reper is left null and the origin is a default point.
		this(_name,
				_fieldUnity, _fieldComponent,
				_freqList,
				null,
				new Point3D());
	}
	
	
	public abstract boolean isType(FIELDTYPE type);
	
	
	/**
	 * Add a field elt Itelm
	 * @param _item
	 */
	public abstract boolean addItem(S _item, FUSIONOPERATION fusionOpType);
	
	/**
	 * Add a field elt Itelm (default fusion operation)
	 * @param _item
	 */
	public boolean addItem(S _item){
		// By default, a sample already present takes the value from the newly added item.
		return addItem(_item, FUSIONOPERATION.KEEPLASTVALUE);
	}
	
	public abstract boolean add(T data, FUSIONOPERATION fusionOpType);
	
	/**
	 * Add data (default fusion operation)
	 * @param data
	 */
	@Override
	public boolean add(T data){
		// Uses the same default fusion as addItem: the last value wins.
		return add(data, FUSIONOPERATION.KEEPLASTVALUE);
	}
	
	/**
	 * Add a point of the field element
	 * @param _pt
	 */
	public abstract boolean addPt(FieldPoint _pt, FUSIONOPERATION fusionOpType);
	
	public boolean addPt(FieldPoint _pt){
		// Uses the same default fusion: the last value wins.
		return addPt(_pt, FUSIONOPERATION.KEEPLASTVALUE);
	}
	

	
	
	// ------------------------------------------------------------------------
	// Clone
	// ------------------------------------------------------------------------

	@SuppressWarnings("unchecked")
	@Override
	public S clone() {
		S o = super.clone();
		return o;
	}
	
	
	@Override
	public S cloneWithoutData() {
		// Keeps the current name on the data-free copy.
		return cloneWithoutData(getName());
	}
	@SuppressWarnings("unchecked")
	@Override
	public S cloneWithoutData(String _name) {
		// The parent's no-argument clone, as the named one would call back the override above.
		S obj = super.cloneWithoutData();
		obj.setName(_name);
		return obj;
	}
}
