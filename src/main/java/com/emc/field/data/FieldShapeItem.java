/*
 * Base for field items placed in 3D space: it builds on the primitive 3D shape item, passes an
 * optional key, reper and origin to it, and leaves the point count to subclasses. Equality is
 * decided by key alone, and the frequency count is read from the frequency vector, giving zero
 * when there is none.
 */
package com.emc.field.data;

import com.zenveza.geom.geom3D.OrthogonalReper;
import com.zenveza.geom.geom3D.Point3D;
import com.zenveza.geom.shape.shape3D.PrimitiveShape3DItem;

public abstract class FieldShapeItem extends PrimitiveShape3DItem implements FieldItem {
       public FieldShapeItem() {
           super();
       }
       
       public FieldShapeItem (final Long key) {
                super (key);
        }

        public FieldShapeItem (final OrthogonalReper reper,
                                 final Point3D      origin) {
                super (reper, origin);
        }

        public FieldShapeItem (final Long key,
                                 final OrthogonalReper reper,
                                 final Point3D      origin) {
                super (key, reper, origin);
        }
        
        public abstract int getCount();
        
        @Override
                public int getFreqCount() {
                if (getFreqVector() != null) {
                        return getFreqVector().length();
                }
                return 0;
        }
        
       @Override
       public boolean equals(Object obj) {
               // Two items are equal when their keys are equal, whatever else they hold.
               if (obj == this) {
                       return true;
               }
               if (!(obj instanceof FieldShapeItem)) {
                       return false;
               }
               FieldShapeItem that = (FieldShapeItem)obj;
               return this.getKey().equals(that.getKey());
       }
       
       @Override
               public FieldShapeItem clone() {
           // Adds nothing to the superclass copy beyond narrowing its type.
           final FieldShapeItem o = (FieldShapeItem)super.clone();
              return o;
       }
}
