package com.emc.field.data.planar;

import com.emc.field.data.em.FieldEM3D;
import com.zenveza.group.list.order.OrderListFloat;

/**
 * A three dimensional, 6 component field.
 * 
 */
public class FieldEM3DPlanar extends FieldEM3D<FieldEM3DPlanar, FieldPlanar3D, FieldPlanar> {

    /**
     * Constructor do not include frequency vector.
     * 
     * @param name
     *            the name of the 3D field
     * @param hasEXcomponent
     *            boolean indicating whether the field has a EX component.
     * @param hasEYcomponent
     *            boolean indicating whether the field has a EY component.
     * @param hasEZcomponent
     *            boolean indicating whether the field has a EZ component.
     * @param hasHXcomponent
     *            boolean indicating whether the field has a HX component.
     * @param hasHYcomponent
     *            boolean indicating whether the field has a HY component.
     * @param hasHZcomponent
     *            boolean indicating whether the field has a HZ component.
     */
    public FieldEM3DPlanar(String name, boolean hasEXcomponent, boolean hasEYcomponent, boolean hasEZcomponent,
            boolean hasHXcomponent, boolean hasHYcomponent, boolean hasHZcomponent) {
        // The cast selects the OrderListFloat overload; a bare null would match the double[]
        // constructor too, and the call would not compile.
        this(name, (OrderListFloat) null, hasEXcomponent, hasEYcomponent, hasEZcomponent,
                hasHXcomponent, hasHYcomponent, hasHZcomponent);
    }

    /**
     * Constructor taking a double[] as a list of frequencies.
     * 
     * @param name
     *            the name of the 3D field
     * @param freqVector
     *            the list of frequencies
     * @param hasEXcomponent
     *            boolean indicating whether the field has a EX component.
     * @param hasEYcomponent
     *            boolean indicating whether the field has a EY component.
     * @param hasEZcomponent
     *            boolean indicating whether the field has a EZ component.
     * @param hasHXcomponent
     *            boolean indicating whether the field has a HX component.
     * @param hasHYcomponent
     *            boolean indicating whether the field has a HY component.
     * @param hasHZcomponent
     *            boolean indicating whether the field has a HZ component.
     */
    public FieldEM3DPlanar(String name, double[] freqVector,
            boolean hasEXcomponent, boolean hasEYcomponent, boolean hasEZcomponent,
            boolean hasHXcomponent, boolean hasHYcomponent, boolean hasHZcomponent) {
        this(name, new OrderListFloat(freqVector), hasEXcomponent, hasEYcomponent,
                hasEZcomponent, hasHXcomponent, hasHYcomponent, hasHZcomponent);
    }

    /**
     * Constructor taking a list of frequencies.
     * 
     * @param name
     *            the name of the 3D field
     * @param freqVector
     *            the list of frequencies
     * @param hasEXcomponent
     *            boolean indicating whether the field has a EX component.
     * @param hasEYcomponent
     *            boolean indicating whether the field has a EY component.
     * @param hasEZcomponent
     *            boolean indicating whether the field has a EZ component.
     * @param hasHXcomponent
     *            boolean indicating whether the field has a HX component.
     * @param hasHYcomponent
     *            boolean indicating whether the field has a HY component.
     * @param hasHZcomponent
     *            boolean indicating whether the field has a HZ component.
     */
    public FieldEM3DPlanar(String name, OrderListFloat freqVector, boolean hasEXcomponent,
            boolean hasEYcomponent, boolean hasEZcomponent, boolean hasHXcomponent,
            boolean hasHYcomponent, boolean hasHZcomponent) {

        // A side gets null only when all three of its flags are false. Any one true flag builds
        // that side with all its flags passed on. The parent receives the filtered name, while
        // Electric and Magnetic receive the name as given.
        super(nameFilter(name),
                ((!hasEXcomponent && !hasEYcomponent && !hasEZcomponent) ? null
                        : FieldPlanar3D.Electric(name, freqVector, hasEXcomponent,
                                hasEYcomponent, hasEZcomponent)),
                ((!hasHXcomponent && !hasHYcomponent && !hasHZcomponent) ? null
                        : FieldPlanar3D.Magnetic(name, freqVector, hasHXcomponent,
                                hasHYcomponent, hasHZcomponent)));
    }

    /**
     * Strips component suffixes such as _Ex, Ex, _Hx or Hx from the name.
     * 
     * @param name
     *            the name field with _Ex or Hx etc in it.
     * @return the input name without the Ex and Hx stuff of the component names
     *         as well as the _.
     */
    private static String nameFilter(String name) {
        // Underscore forms go first so the separator is removed with the suffix. For example,
        // "probe_Hx" becomes "probe", but stripping "Hx" first would leave "probe_". A null name
        // throws NullPointerException here, before any field is built.
        name = name.replace("_Hx", "");
        name = name.replace("_Hy", "");
        name = name.replace("_Hz", "");
        // replace removes every occurrence anywhere in the name, not just a trailing one. For
        // example, "HxHy" becomes "".
        name = name.replace("Hx", "");
        name = name.replace("Hy", "");
        name = name.replace("Hz", "");

        // The same ordering applies to the E suffixes: "_Ex" must be removed before "Ex".
        name = name.replace("_Ex", "");
        name = name.replace("_Ey", "");
        name = name.replace("_Ez", "");
        name = name.replace("Ex", "");
        name = name.replace("Ey", "");
        name = name.replace("Ez", "");

        return name;
    }
}
