/*
 * Groups child field elements in a keyed collection and presents them as a single field element.
 * Two values derived from the children, the array returned by toArray and the merged frequency
 * vector, are cached and dropped by actionPerformed, which the add and remove methods call after a
 * change. Ranges, min and max curves, size, unit and component are computed by walking the
 * children and combining their results, and iteratorItems flattens the points of every child into
 * one sequence. The clone methods rebuild the collection and clear the cached array so that a copy
 * does not share them with this list.
 */
package com.emc.field.data;

import com.emc.field.data.FieldDataMinMax.MODE_VIEW;
import com.emc.field.data.virtual.FieldElt;
import com.zenveza.Range;
import com.zenveza.curve.data.XYCurveFloat;
import com.zenveza.geom.geom3D.Dimension3D;
import com.zenveza.geom.geom3D.OrthogonalReper;
import com.zenveza.geom.geom3D.Point3D;
import com.zenveza.group.AbstractGroup;
import com.zenveza.group.GenericGroup;
import com.zenveza.group.list.order.OrderListFloat;
import com.zenveza.number.Complex.DISPLAY_FORMAT;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;

public abstract class FieldShapeList<S extends FieldShapeList<S, T, P>, T extends FieldElt<T, P>, P extends FieldData> extends
                FieldElt<S, T> implements FieldList<S, T>, ActionListener {
       //--------- Attributs
       
        protected AbstractGroup<Long, T> list;

        /**
         * Walks each child in turn and yields its points; children holding 2, 0 and 1 points give
         * three points in that order, with the empty child skipped.
         */
        private class IteratorOfIterator implements Iterator<P> {
                private Iterator<T> itList;
                private Iterator<P> itOfIt;

                /**
                 * Starts on the first child's iterator; with no children it stays null, so hasNext
                 * reports false at once.
                 */
                public IteratorOfIterator (final FieldShapeList<S, T, P> shapeList) {
                        itList = shapeList.iterator();
                        if (itList.hasNext()) {
                                itOfIt = itList.next().iterator();
                        }
                        else {
                                itOfIt = null;
                        }
                }

                @Override
                public boolean hasNext() {
                        // Children with no remaining points are skipped until one has a point.
                        if (itOfIt == null) {
                                return false;
                        }
                        else {
                                while (!itOfIt.hasNext() && itList.hasNext()) {
                                        itOfIt = itList.next().iterator();
                                }
                                return itOfIt.hasNext();
                        }
                }

                @Override
                public P next() {
                        // Once a child runs out the iterator moves on to the next child straight
                        // away, and to null after the last one; past the end next returns null
                        // instead of throwing.
                        if (hasNext()) {
                                final P p = itOfIt.next();
                                if (! itOfIt.hasNext()) {
                                        if (itList.hasNext()) {
                                                itOfIt = itList.next().iterator();
                                        }
                                        else {
                                                itOfIt = null;
                                        }
                                }
                                return p;
                        }
                        return null;
                }
        }

        /**
         * Cached array of the children, filled by toArray and cleared by actionPerformed.
         */
        protected T[] tabElt = null;

        //--------- Constructeurs

        public FieldShapeList (final String name) {
                // Chains with nbItem -1, a blank unit and component, no frequency list or reper,
                // and a fresh origin.
                this (name, -1);
        }

        public FieldShapeList (final String name,
                               final int    nbItem) {
                this (name, nbItem, "","", null, null, new Point3D());
        }

        public FieldShapeList (final String       name,
                               final String fieldUnity,
                               final String fieldComponent,
                               final OrderListFloat freqList,
                               final OrthogonalReper reper,
                               final Point3D      origin) {
                this (name, -1, fieldUnity, fieldComponent, null, reper, origin);
        }

        public FieldShapeList (final String       name,
                               final int          nbItem,
                               final String fieldUnity,
                               final String fieldComponent,
                               final OrderListFloat freqList,

                               final OrthogonalReper reper,
                               final Point3D      origin) {
                // The children are held in a new group created with nbItem.
                super (name, fieldUnity, fieldComponent, freqList, reper, origin);
                this.list = new AbstractGroup<Long, T>(nbItem);
        }

        @Override
                public void actionPerformed (final ActionEvent e) {
                // Clears both caches so that toArray and getFreqVector rebuild them from the
                // current children on their next call.
                this.tabElt = null;
                this.freqList = null;
        }

        /**
         * Returns the live group; changes made through it do not call actionPerformed, so the
         * caches keep their old contents until it is called.
         */
        protected AbstractGroup<Long, T> getDataList() {
                return list;
        }

        //  --------- Ascesseur

        @Override
                public T [] toArray (final T [] a) {
                // The argument matters only while the cache is empty; after that the same cached
                // array is returned whatever is passed, until actionPerformed clears it.
                if (tabElt == null) {
                        tabElt = list.toArray(a);
                }
                return tabElt;
        }

        @Override
        public int getCount() {
                return list.getCount();
        }

        public boolean add (final T[] elt) {
                if (elt != null) {
                        boolean modify = false;
                        for (int i = 0; i < elt.length; i++) {
                                // The |= operator does not short-circuit, so every element is
                                // offered even after one has been added; the result is true if at
                                // least one was added.
                                modify |= add(elt[i]);
                        }
                        if (modify) {
                                actionPerformed(null);
                                return true;
                        }
                }
                return false;
        }

        @Override
                public boolean add (final T elt) {
                if (list.add(elt)) {
                        actionPerformed(null);
                        return true;
                }
                return false;
        }

        public boolean add (final GenericGroup<T> elts) {
                if (elts != null) {
                        final Iterator<T> it = elts.iterator();
                        boolean modify = false;
                        while (it.hasNext()) {
                                // Elements go straight into the group, so the caches are cleared
                                // once at the end rather than once per element.
                                modify |= list.add(it.next());
                        }
                        if (modify) {
                                actionPerformed(null);
                                return true;
                        }
                }
                return false;
        }

        @Override
        public T get (final Long key) {
                return list.getItem(key);
        }

        @Override
                public boolean remove (final Long   key) {
                // The caches are cleared only when the group reports a removal.
                if (list.remove(key)) {
                        actionPerformed(null);
                        return true;
                }
                return false;
        }

        @Override
                public boolean remove (final Long   key,
                                    final boolean recursive) {
                if (list.remove(key, recursive)) {
                        actionPerformed(null);
                        return true;
                }
                return false;
        }

        @Override
                public boolean remove (final T elt) {
                // Removal goes through the element's key, so whatever element is stored under that
                // key is removed.
                return remove(elt.getKey());
        }

        @Override
        public void removeAll() {
                list.removeAll();
                actionPerformed(null);
        }

        @Override
                public Iterator<T> iterator() {
                return list.iterator();
        }

        /**
         * Itère sur les éléments de toutes les sous-listes, l'une après l'autre.
         */
        public Iterator<P> iteratorItems() {
                return new IteratorOfIterator(this);
        }

        @Override
                public Dimension3D getSize() {
                // The first child's size object is widened by each later child's size and then
                // returned; an empty list yields a new Dimension3D.
                final Iterator<T> iter = iterator();
                if (iter.hasNext()) {
                        final Dimension3D contour = iter.next().getSize();
                        while (iter.hasNext()) {
                                contour.add(iter.next().getSize());
                        }
                        return contour;
                }
                return new Dimension3D();
        }

        @Override
                public OrderListFloat getFreqVector() {
                // Built on first use after a change: a clone of the first child's vector, so that
                // addItem leaves that child unchanged, with each other child's vector added to it.
                // With no children an empty list is returned and nothing is cached.
                if (freqList == null) {
                        final Iterator<T> iter = iterator();
                        if (!iter.hasNext()) {
                                return new OrderListFloat();
                        }
                        freqList = iter.next().getFreqVector().clone();
                        while (iter.hasNext()) {
                                freqList.addItem(iter.next().getFreqVector());
                        }
                }
                return freqList;
        }

        @Override
                public int getFreqCount() {
                // Counts the merged vector, so it depends on the same cache.
                if (getFreqVector() != null) {
                        return getFreqVector().length();
                }
                return 0;
        }

        @Override
                public String getFieldComponent() {
                String fc = super.getFieldComponent();
                // A blank component is taken from the first child and stored; with no children
                // null is stored, so the lookup runs again on the next call.
                if ((fc == null) || (fc.length() < 1)) {
                        final Iterator<T> itPlan = iterator();
                        if (itPlan.hasNext()) {
                                super.setFieldComponent(itPlan.next().getFieldComponent());
                        }
                        else {
                                super.setFieldComponent(null);
                        }
                        fc = super.getFieldComponent();
                }
                return fc;
        }

        @Override
                public String getFieldUnity() {
                String fu = super.getFieldUnity();
                // Same rule for the unit: a blank value is taken from the first child and stored.
                if ((fu == null) || (fu.length() < 1)) {
                        final Iterator<T> itPlan = iterator();
                        if (itPlan.hasNext()) {
                                super.setFieldUnity(itPlan.next().getFieldUnity());
                        }
                        else {
                                super.setFieldUnity(null);
                        }
                        fu = super.getFieldUnity();
                }
                return fu;
        }

        @Override
                public Range getMinMaxRange (final MODE_VIEW modeView,
                                          final DISPLAY_FORMAT displayFormat) {
                // Uses every frequency of the merged vector as the selection.
                return this.getMinMaxRange(modeView, displayFormat, this.getFreqVector());
        }

        @Override
        public Range getMinMaxRange (final MODE_VIEW modeView,
                                          final DISPLAY_FORMAT displayFormat,
                                          final double selectedFrequency) {
                // The frequency is passed to every child, which looks it up in its own vector.
                final Iterator<T> iter = iterator();
                Range range = null;
                // Children are asked in order until one gives a non-null range, and later children
                // then widen that range; if no child gives one, the default range 0 to 1 is
                // returned.
                while (iter.hasNext() && (range == null)) {
                        range = iter.next().getMinMaxRange(modeView, displayFormat, selectedFrequency);
                }
                if (range == null) {
                        return new Range(0.0, 1.0);
                }
                while(iter.hasNext()) {
                        range.expandToInclude(iter.next().getMinMaxRange(modeView, displayFormat, selectedFrequency));
                }
                return range;
        }

        @Override
                public Range getMinMaxRange (final MODE_VIEW displayMode,
                                          final DISPLAY_FORMAT displayFormat,
                                          final int selectedIdFrequency) {
                // Same combination, with the frequency index passed unchanged to every child.
                final Iterator<T> iter = iterator();
                Range range = null;
                while (iter.hasNext() && (range == null)) {
                        range = iter.next().getMinMaxRange(displayMode, displayFormat, selectedIdFrequency);
                }
                if (range == null) {
                        return new Range(0.0, 1.0);
                }
                while(iter.hasNext()) {
                        range.expandToInclude(iter.next().getMinMaxRange(displayMode, displayFormat, selectedIdFrequency));
                }
                return range;
        }

        @Override
        public Range getMinMaxRange (final MODE_VIEW modeView,
              final DISPLAY_FORMAT displayFormat,
              final double[] selectedIdFrequency) {
           // Same combination, with the array of frequencies passed unchanged to every child.
           final Iterator<T> iter = iterator();
           Range range = null;
           while (iter.hasNext() && (range == null)) {
              range = iter.next().getMinMaxRange(modeView, displayFormat, selectedIdFrequency);
           }
           if (range == null) {
              return new Range(0.0, 1.0);
           }
           while(iter.hasNext()) {
              range.expandToInclude(iter.next().getMinMaxRange(modeView, displayFormat, selectedIdFrequency));
           }
           return range;
        }


        @Override
                public Range getMinMaxRange (final MODE_VIEW modeView,
                                          final DISPLAY_FORMAT displayFormat,
                                          final OrderListFloat selectedFrequencies) {
                // Same combination for an ordered list of frequencies.
                final Iterator<T> iter = iterator();
                Range range = null;
                while (iter.hasNext() && (range == null)) {
                        range = iter.next().getMinMaxRange(modeView, displayFormat, selectedFrequencies);
                }
                if (range == null) {
                        return new Range(0.0, 1.0);
                }
                while(iter.hasNext()) {
                        range.expandToInclude(iter.next().getMinMaxRange(modeView, displayFormat, selectedFrequencies));
                }
                return range;
        }

        @Override
                public XYCurveFloat getMinXYCurves (final DISPLAY_FORMAT displayFormat) {
                // The first child's minimum curve is merged with each later child's curve through
                // addMin; an empty list returns null.
                final Iterator<T> iter = iterator();
                XYCurveFloat min = null;
                if (iter.hasNext()) {
                        min = iter.next().getMinXYCurves(displayFormat);
                        while(iter.hasNext()) {
                                min.addMin(iter.next().getMinXYCurves(displayFormat));
                        }
                        return min;
                }
                return min;
        }

        @Override
                public XYCurveFloat getMaxXYCurves (final DISPLAY_FORMAT displayFormat) {
                // Mirror of the minimum case, using addMax; an empty list returns null.
                final Iterator<T> iter = iterator();
                XYCurveFloat max = null;
                if (iter.hasNext()) {
                        max = iter.next().getMaxXYCurves(displayFormat);
                        while(iter.hasNext()) {
                                max.addMax(iter.next().getMaxXYCurves(displayFormat));
                        }
                        return max;
                }
                return max;
        }

        @SuppressWarnings("unchecked")
            @Override
                public S clone() {
                // The copy gets a cloned group and an empty array cache, so toArray on the copy
                // builds an array from its own children.
                final S o = super.clone();
                o.tabElt = null;
                o.list = this.list.clone();
                return o;
        }

        /**
         * Clone les caractéristiques de la liste mais sans copier les données
         * contenues dedans.
         *
         * @return Une nouvelle instance de la liste
         */
        @SuppressWarnings("unchecked")
        @Override
        public S cloneWithoutData() {
                // Each child is replaced by its own data-free clone in a new group sized to the
                // current child count.
                final S o = super.cloneWithoutData();
                o.tabElt = null;
                o.list = new AbstractGroup<Long, T>(this.getCount());
                for (final T v : this) {
                        o.list.add(v.cloneWithoutData());
                }
                return o;
        }

        /**
         * Clone les caractéristiques de la liste mais sans copier les données
         * contenues dedans.
         *
         * @param name Le nouveau nom du champs cloné
         * @return Une nouvelle instance de la liste
         */
        @Override
        public S cloneWithoutData (final String name) {
                // Built by the no-argument form and then renamed.
                final S o = cloneWithoutData();
                o.setName(name);
                return o;
        }
}
