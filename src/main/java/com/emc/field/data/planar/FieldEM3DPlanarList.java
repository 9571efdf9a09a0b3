package com.emc.field.data.planar;

import com.emc.field.data.em.FieldEM3DList;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * An ordered list of 6 component fields.
 *
 */
public class FieldEM3DPlanarList
    extends FieldEM3DList<FieldEM3DPlanarList,
                            FieldEM3DPlanar,
                            FieldPlanar3D,
                            FieldPlanar> {

    protected boolean hasEXcomponent;
    protected boolean hasEYcomponent;
    protected boolean hasEZcomponent;
    protected boolean hasHXcomponent;
    protected boolean hasHYcomponent;
    protected boolean hasHZcomponent;


    /**
     * Constructor initializing an empty list.
     */
    public FieldEM3DPlanarList(String name) {
        super(name);
    }


    /**
     * Constructor for a new empty list
     * @param name the name of the field
     * @param hasEXcomponent if the E_x component exists
     * @param hasEYcomponent if the E_y component exists
     * @param hasEZcomponent if the E_z component exists
     * @param hasHXcomponent if the H_x component exists
     * @param hasHYcomponent if the H_y component exists
     * @param hasHZcomponent if the H_z component exists
     */
    public FieldEM3DPlanarList(String name,
                               boolean hasEXcomponent,
                               boolean hasEYcomponent,
                               boolean hasEZcomponent,
                               boolean hasHXcomponent,
                               boolean hasHYcomponent,
                               boolean hasHZcomponent) {
        super(name, hasEXcomponent,
	    hasEYcomponent, hasEZcomponent, hasHXcomponent, hasHYcomponent,
	    hasHZcomponent);
    }


    /**
     * Returns the planar fields of all E and then all H fields in the list
     * as one array.
     *
     * @return the array.
     */
    public FieldPlanar[] toArray() {
	// A zero-length typed array lets the collection allocate a FieldPlanar3D array of the right
	// size.
	FieldPlanar3D[] fieldE = this.getE().toArray(new FieldPlanar3D[0]);
	FieldPlanar3D[] fieldH = this.getH().toArray(new FieldPlanar3D[0]);

	ArrayList<FieldPlanar> ans = new ArrayList<FieldPlanar>();

	// The output order is fixed: every E field's planar components come first, in list order, and
	// then every H field's. Within one 3D field, the order follows its iterator.
	for (int i = 0; i < fieldE.length; i++) {
	    for (Iterator<FieldPlanar> it = fieldE[i].iterator(); it
		.hasNext(); ) {
		ans.add(it.next());
	    }
	}

	for (int i = 0; i < fieldH.length; i++) {
	    for (Iterator<FieldPlanar> it = fieldH[i].iterator(); it
		.hasNext(); ) {
		ans.add(it.next());
	    }
	}

	// When both lists are empty, this returns an empty array rather than null.
	return ans.toArray(new FieldPlanar[0]);
    }
      
}
