package com.emc.field.data.planar;

import com.emc.field.data.FieldComponent;
import com.emc.field.data.FieldComponentList;
import com.zenveza.geom.geom2D.Point2D;
import com.zenveza.geom.geom3D.BaseInformation;
import com.zenveza.geom.geom3D.Point3D;
import com.zenveza.group.list.order.OrderListFloat;

import java.awt.Dimension;
import java.util.Iterator;

/**
 * List of FieldPlanar elements that share the list's name, unit, component type and frequency
 * vector.
 */
@SuppressWarnings("serial")
public class FieldPlanarList extends FieldComponentList<FieldPlanarList, FieldPlanar> {

	//************************************** Constructors *********************************************
	/** Complete constructor that initiate regular field component information.
	 * @param name Name of field component.
	 * @param size Size of field component.
	 * @param fieldUnity Field unity information of field component.
	 * @param fieldComponent Field component type of field component.
	 * @param freqVector Vector of all frequency from of each field component.
	 * @param reper Not supported. Should be null.
	 * @param origin Not supported. Should be null.
	 */	
	public FieldPlanarList(String name, int size, String fieldUnity, String fieldComponent, OrderListFloat freqVector, BaseInformation reper, Point3D origin) {
		super(name, size, fieldUnity, fieldComponent, freqVector, reper, origin);
	}

	/** Complete constructor that initiate regular field component information without predefine size.
	 * @param name Name of field component.
	 * @param fieldUnity Field unity information of field component.
	 * @param fieldComponent Field component type of field component.
	 * @param freqVector Vector of all frequency from of each field component.
	 * @param reper Not supported. Should be null.
	 * @param origin Not supported. Should be null.
	 */	
	public FieldPlanarList(String name, String fieldUnity, String fieldComponent, OrderListFloat freqVector, BaseInformation reper, Point3D origin) {
		// Passes -1 as the size when no size is given.
		super(name, -1, fieldUnity, fieldComponent, freqVector, reper, origin);
	}

	/** Construct empty field component instance with all field component information to be fill up later.
	 * @param name Name of field component.
	 */
	public FieldPlanarList(String name) {
		super(name);
	}
	
	/** Construct empty field component instance with predefine size that all field component information to be fill up later.
	 * @param name Name of field component.
	 * @param size Size of field component.
	 */
	public FieldPlanarList(String name, int size) {
		super(name, size);
	}

	/** Construct field component instance in relation with represented field component and configurate field component information.
	 * @param name Name of field component.
	 * @param reper The represented field component.
	 */
	public FieldPlanarList(String name, FieldPlanar reper) {
		super(name, reper);
	}

	//******************************** Local Method *****************************************************
	@Override
	public FieldPlanar[] toArray() {
		// The zero-length FieldPlanar array sets the element type of the returned array.
		return super.toArray(new FieldPlanar[0]);
	}

	/**
	 * Generate new field container element which will be add to list.
	 * @return New field container element which will be add to list.
	 */
	@Override
	protected FieldPlanar getNewElt() {
		// New elements copy the list's name, unit, component and frequency vector, so elements
		// added through addNewElt match the list. Reper and origin are not passed.
		return new FieldPlanar(getName(), getFieldUnity(), getFieldComponent(), getFreqVector());
	}

	/**
	 * Get and add new element at end of list.
	 * @return The new element already added to list.
	 */
	@Override
	public FieldPlanar addNewElt() {
		// Overridden only to return FieldPlanar.
		return super.addNewElt();
	}

	/** Get size of matrix for all field planar with all plannar set.
	 * @param fields List of field object or FieldPlanarList.
	 * @return matrix size.
	 */
	public static Point2D getSize2D(FieldComponentList<?, ?> fields) {
		// Inicialisaton non null
		Point2D size = new Point2D();
		
		// setting fields Size with field size.
		if (fields.isPlanar()) {
			// The cast relies on isPlanar() having returned true; elements are then read as
			// FieldPlanar.
			Iterator<FieldPlanar> it = (Iterator<FieldPlanar>)fields.iterator();
			if (it.hasNext()) {
				size = it.next().getSize2D();
				while(it.hasNext())
					size = size.max(it.next().getSize2D());
			}
		}
		// An empty or non-planar list returns the freshly built Point2D unchanged.
		return size;
	}
	
	/**
	 * Get size of all field planar with all plannar set.
	 * @param fields List of field object or FieldPlanarList.
	 * @return matrix size.
	 */
	public static Dimension getSizeMat(FieldComponentList<?, ?> fields) {
		// Inicialisaton non null
		Dimension size = new Dimension();
		
		// setting fields Size with field size.
		if (fields.isPlanar()) {
			Iterator<FieldPlanar> it = (Iterator<FieldPlanar>)fields.iterator();
			if (it.hasNext()) {
				size = it.next().getSizeMat();
				while(it.hasNext()) {
					Dimension item = it.next().getSizeMat();
					// Width and height are maximised separately, so 10x4 and 6x8 give 10x8.
					size = new Dimension(Math.max(item.width, size.width), Math.max(item.height, size.height));
				}
			}
		}

		// An empty or non-planar list gives 0x0.
		return size;
	}

	/**
	 * Get size of all field planar service with all plannar set.
	 * @param fields List of field object or FieldPlanarList.
	 * @return matrix size.
	 */
	public static Dimension getSizeMat(FieldComponent<?>[] fields) {
		// Null until the first FieldPlanar is found; entries of other types are skipped.
		Dimension size = null;
		
		// setting fields Size with field size.
		if (fields != null) {
			// Get the first field planar for initialisation
			int i = 0;
			// Stops at the first FieldPlanar. i is left one past it, so the next loop does not
			// read that entry again.
			while(size == null && i < fields.length) {
				if (fields[i] instanceof FieldPlanar)
					size = ((FieldPlanar)fields[i]).getSizeMat();
				i++;
			}
	
			if (size != null) {
				for(; i < fields.length; i++) {
					if (fields[i] instanceof FieldPlanar) {
						Dimension item = ((FieldPlanar)fields[i]).getSizeMat();
						size = new Dimension(Math.max(item.width, size.width), Math.max(item.height, size.height));
					}
				}
				
				return size;
			}
		}
		
		// A null array, or one with no FieldPlanar, gives 0x0.
		return new Dimension();
	}
}
