/*
 * Holds a field sampled on a set of 3D points, each point carrying one complex value per entry of
 * the frequency vector. The points live in a GenericShape3D that also holds the origin, and a
 * FieldDataMinMax helper bound to this element supplies the min, max and per-frequency ranges and
 * curves. Methods that change the points or the frequency vector call askMinMaxUpdate so the
 * helper is told the data changed. Mean curves and per-point curves are built here by walking the
 * points and pairing their values with the frequency vector by index.
 */
package com.emc.field.data;

import com.emc.field.data.FieldDataMinMax.MODE_VIEW;
import com.emc.field.data.virtual.FieldEltItem;
import com.zenveza.Range;
import com.zenveza.curve.data.XYCurveComplex;
import com.zenveza.curve.data.XYCurveDouble;
import com.zenveza.curve.data.XYCurveFloat;
import com.zenveza.curve.data.list.Curves;
import com.zenveza.curve.data.point.XYPointDouble;
import com.zenveza.geom.geom3D.Dimension3D;
import com.zenveza.geom.geom3D.OrthogonalReper;
import com.zenveza.geom.geom3D.Point3D;
import com.zenveza.geom.shape.shape3D.GenericShape3D;
import com.zenveza.group.list.order.OrderListFloat;
import com.zenveza.number.Complex;
import com.zenveza.number.Complex.DISPLAY_FORMAT;
import com.zenveza.vector.VectorUtility;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class FieldShapeElt<S extends FieldShapeElt<S, P>, P extends FieldPoint> extends
                FieldEltItem<S, P> implements Iterable<P> {
        //--------- Attributs
        protected GenericShape3D<P> listPts;
        /**
         * Bound to this element at construction and rebuilt in both clone methods so that it reads
         * the points of the element that owns it; notified through askMinMaxUpdate.
         */
        protected FieldDataMinMax   minMaxValue;

        //--------- Constructeurs

        public FieldShapeElt(final String       name,
                             final String           fieldUnity,
                             final String      fieldComponent,
                             final OrderListFloat freqList) {
                // Convenience form with no reper and an origin at a fresh Point3D.
                this (name, fieldUnity, fieldComponent, freqList, (OrthogonalReper)null,
                      new Point3D());
        }

        public FieldShapeElt(final String       name,
                             final String       fieldUnity,
                             final String       fieldComponent,
                             final OrderListFloat freqList,
                             final OrthogonalReper reper,
                             final Point3D      origin) {
                // The superclass gets a null origin because the origin is kept by the point shape,
                // which is why getOrigin and setOrigin delegate to listPts.
                super (name, fieldUnity, fieldComponent, freqList, reper, null);
                listPts = new GenericShape3D<P> (null, origin);
                minMaxValue = new FieldDataMinMax (this);
        }

        //--------- Ascesseurs

        @Override
                public void actionPerformed (final ActionEvent actionEvent) {
                // Any action event is treated as a data change and forwarded to the min/max
                // helper.
                askMinMaxUpdate();
        }

        /**
         * Shared entry point that the mutators in this class use to notify the helper after a
         * change.
         */
        public void askMinMaxUpdate() {
                minMaxValue.askUpdate();
        }

        @Override
                public Dimension3D getSize() {
                return listPts.getSize();
        }

        @Override
                public Point3D getOrigin() {
                return listPts.getOrigin();
        }

        @Override
                public void setOrigin (final Point3D pt) {
                listPts.setOrigin(pt);
        }

        /**
         * Position of freq in the frequency vector as reported by its indexOf; the match is made
         * on the float value.
         */
        public int getIdFrequency (final float freq) {
           return this.getFreqVector().indexOf(freq);
        }

        /**
         * The double is narrowed to float before the lookup, so it matches the stored float that
         * it rounds to.
         */
        public int getIdFrequency (final double freq) {
           return this.getIdFrequency((float)freq);
        }


        public void setFreqVector (final OrderListFloat freqList) {
                // A null argument is replaced by an empty list, so the field does not hold null
                // after this call.
                if (freqList != null) {
                      this.freqList = freqList;
                }
                else {
                        this.freqList = new OrderListFloat();
                }
                askMinMaxUpdate();
        }

        public void setFreqList (final double[] freqList) {
                // Replaces the vector with a new one sized to the array and filled from it.
                this.freqList = new OrderListFloat(freqList.length);
                this.freqList.addItem(freqList);
                askMinMaxUpdate();
        }

        /**
         * This appends to the current list instead of replacing it. A new list is created first
         * only when none exists.
         */
        public void setFreqList (final ArrayList<Float> freqList) {
                if (this.getFreqVector() == null) {
                        this.freqList = new OrderListFloat(freqList.size());
                }
                this.freqList.addItem(freqList);
                askMinMaxUpdate();
        }

        public Complex[] getListValue (final int idFreq) {
                // Collects each point's value at frequency index idFreq and skips points that
                // return null, so the array can be shorter than getCount and its positions need
                // not match point positions.
                final List<Complex> ans = new ArrayList<Complex>(this.getCount());
                for (final P pt : this) {
                        final Complex v = pt.getValue(idFreq);
                        if (v != null) {
                                ans.add(v);
                        }
                }
                return ans.toArray(new Complex[0]);
        }

        //--------- Geom

        @Override
                public boolean remove (final P elt) {
                // The helper is notified only when the shape reports that a point was actually
                // removed.
                if (listPts.remove (elt)) {
                        askMinMaxUpdate();
                        return true;
                }
                return false;
        }

        /**
         * Supprime tout les éléments.
         */
        @Override
        public void removeAll() {
                listPts.removeAll();
                askMinMaxUpdate();
        }

        /**
         * Creates a default OrthogonalReper when none is set; an existing reper is kept as it is.
         */
        protected void updateReper (final FieldPoint pt) {
                if (reper == null) {
                        reper = new OrthogonalReper();
                }
        }

        @Override
        public int getCount() {
                // The count comes from the point shape, not from the frequency vector.
                return listPts.getNbPts();
        }

        @Override
                public Iterator<P> iterator() {
                return listPts.iterator();
        }

        /**
         * Renvoi un iterateur sur les points sans appliquer de translation.
         * On parecour alors les points tel qu'ils sont enregistrés.
         *
         * @return un itérateur sans translation.
         */
        public Iterator<P> iteratorAbsolute() {
                return listPts.iteratorAbsolute();
        }

        @Override
                public Range getMinMaxRange (final MODE_VIEW displayMode,
                                          final DISPLAY_FORMAT displayFormat,
                                          final int selectedIdFrequency) {
                // MAX and MIN views ignore the frequency index; every other mode asks the helper
                // for the range at selectedIdFrequency.
                switch (displayMode) {
                        case MAX:
                                return minMaxValue.getRangeMaxView(displayFormat);
                        case MIN:
                                return minMaxValue.getRangeMinView(displayFormat);
                        default:
                                return minMaxValue.getRangeFrequencyView(displayFormat, selectedIdFrequency);
                }
        }

        @Override
                public Range getMinMaxRange (final MODE_VIEW displayMode,
                                          final DISPLAY_FORMAT displayFormat,
                                          double[]             selectedFrequencies) {
                // A null selection falls back to every frequency of the element's vector,
                // converted to doubles.
                if ((selectedFrequencies == null) || (selectedFrequencies.length < 0)) {
                        selectedFrequencies = this.getFreqVector().toArrayDouble();
                }
                switch (displayMode) {
                        case MAX:
                                return minMaxValue.getRangeMaxView(displayFormat);
                        case MIN:
                                return minMaxValue.getRangeMinView(displayFormat);
                        default:
                                return minMaxValue.getRangeFrequencyView(displayFormat,selectedFrequencies);
                }
        }

        @Override
                public Range getMinMaxRange (final MODE_VIEW displayMode,
                                          final DISPLAY_FORMAT displayFormat,
                                          OrderListFloat       selectedFrequencies) {
                // Same dispatch with an ordered float list; a null list falls back to the
                // element's own vector.
                if ((selectedFrequencies == null) || (selectedFrequencies.length() < 0)) {
                        selectedFrequencies = this.getFreqVector();
                }
                switch (displayMode) {
                        case MAX:
                                return minMaxValue.getRangeMaxView(displayFormat);
                        case MIN:
                                return minMaxValue.getRangeMinView(displayFormat);
                        default:
                                return minMaxValue.getRangeFrequencyView(displayFormat,selectedFrequencies);
                }
        }

                public Range[] getMinMaxRanges (final DISPLAY_FORMAT displayFormat,
                                             OrderListFloat       selectedFrequencies) {
                // The helper returns one range per selected frequency, and a null selection stands
                // for the whole vector.
                if ((selectedFrequencies == null) || (selectedFrequencies.length() < 0)) {
                        selectedFrequencies = this.getFreqVector();
                }
                return minMaxValue.getMinMaxRangesFrequncyView(displayFormat, selectedFrequencies);
        }

                public XYCurveComplex getPointXYCurves (final String         name,
                                                     final int            idPt,
                                                     final DISPLAY_FORMAT format) {
                // Pairs frequency i with the point's value at index i, so the point's values must
                // follow the order of the frequency vector; frequencies {1e6, 2e6} give curve
                // points (1e6, v0) and (2e6, v1). The curve is named after the given name, an
                // underscore and the point's text.
                final FieldPoint pt = listPts.getPt(idPt);
                final XYCurveComplex curve = new XYCurveComplex(name + "_" + pt.toString());
                for (int i=0; i < this.getFreqVector().length(); i++) {
                        curve.addItem(this.getFreqVector().getItem(i).floatValue(), pt.getValue(i));
                }
                return curve;
        }

        @Override
                public XYCurveFloat getMinXYCurves (final DISPLAY_FORMAT format) {
                // Named after the field component with a _Min suffix; the two-argument form below
                // limits the curve to the given frequencies.
                return minMaxValue.getMinXYCurves(this.getFieldComponent() + "_Min", format);
        }

        public XYCurveFloat getMinXYCurves (final DISPLAY_FORMAT format,
                                         final OrderListFloat  frequencies) {
                return minMaxValue.getMinXYCurves(this.getFieldComponent() + "_Min", format, frequencies);
        }

        @Override
                public XYCurveFloat getMaxXYCurves (final DISPLAY_FORMAT format) {
                return minMaxValue.getMaxXYCurves(this.getFieldComponent() + "_Max", format);
        }

        public XYCurveFloat getMaxXYCurves (final DISPLAY_FORMAT format,
                                         final OrderListFloat  frequencies) {
                return minMaxValue.getMaxXYCurves(this.getFieldComponent() + "_Max", format, frequencies);
        }

                public Curves getMaxMinCurves (final DISPLAY_FORMAT format) {
                // Both curves together, named after the field component.
                return minMaxValue.getMaxMinCurves(getFieldComponent(), format);
        }

        public Range getMeanRange (final DISPLAY_FORMAT format) {
                // The range starts at the mean curve's first y value and widens for each later
                // one, so y values {2, 4, 3} give 2 to 4; an empty curve gives null.
                final XYCurveDouble curve = getMeanCurve(format);
                final Iterator<XYPointDouble> iter = curve.iterator();
                Range range = null;
                if (iter.hasNext()) {
                        XYPointDouble pt = iter.next();
                        range = new Range(pt.getYvalue());
                        while (iter.hasNext()) {
                                pt = iter.next();
                                range.expandToInclude(pt.getYvalue());
                        }
                        return range;
                }
                return range;
        }

        public XYCurveDouble getMeanCurve (final DISPLAY_FORMAT format) {
                // Adds the value arrays of the points element by element, skipping empty arrays
                // after the first point, then divides by getCount.
                final Iterator<? extends FieldPoint> iter = this.iterator();
                double[] value;
                if (iter.hasNext()) {
                        FieldPoint pt = iter.next();
                        value = pt.getValues(format);
                        while (iter.hasNext()) {
                                pt = iter.next();
                                final double[] v = pt.getValues(format);
                                if (v.length != 0) {
                                   value = VectorUtility.add(value, v);
                                }
                        }
                        // Two points with values {1, 3} and {3, 5} sum to {4, 8} and divide to {2,
                        // 4}; each entry becomes the y of the frequency at the same index.
                        value = VectorUtility.div(value, this.getCount());
                        // For MODDB the y unit is prefixed with dB, so a unit V/m is labelled
                        // dBV/m.
                        return new XYCurveDouble(this.getFieldComponent() + "_Mean", this.getFreqVector().toArrayDouble(), value,
                                        "Hz",  ((format == DISPLAY_FORMAT.MODDB) ? "dB" : "") + this.getFieldUnity());
                }
                // With no points only a named, empty curve is returned.
                return new XYCurveDouble(this.getFieldComponent() + "_Mean");
        }

        @Override
                public void finalize() throws Throwable {
                super.finalize();
                this.minMaxValue = null;
                this.origin = null;
        }

        /**
         * Clone les caractéristiques du champ mais sans copier les données
         * contenues dedans.
         *
         * @return Une nouvelle instance du champ
         */
        @SuppressWarnings("unchecked")
        @Override
           public S cloneWithoutData (final String name) {
                // The clone starts from a shallow copy. Without a fresh shape it would share its
                // points with this element, and without a fresh helper its min/max would describe
                // this element. The fresh shape keeps a copy of the origin, and the copy takes the
                // given name.
                final S f = super.clone();
                f.listPts = new GenericShape3D<P>(null, getOrigin().clone());
                f.setName(name);
                f.minMaxValue = new FieldDataMinMax(f);
                return f;
        }

        @SuppressWarnings("unchecked")
          @Override
                public S clone() {
           // Starts from the shallow copy, then gives the clone its own helper and clones of the
           // shape and frequency vector instead of sharing this element's instances, so its ranges
           // are computed from its own points.
           final S o = super.clone();
              o.minMaxValue = new FieldDataMinMax(o);
              o.listPts = this.listPts.clone();
              o.freqList = this.freqList.clone();
              return o;
        }
}
