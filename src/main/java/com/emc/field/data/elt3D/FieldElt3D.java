package com.emc.field.data.elt3D;

import com.emc.field.data.FieldData;
import com.emc.field.data.FieldShapeList;
import com.emc.field.data.virtual.FieldEltItem;

import java.util.Iterator;

/**
 * Basic class for 3D shape<br>
 * Use like :
 * <br>
 * public class <b>FieldElt3DList</b> extends FieldElt3D<FieldElt3DList, FieldElt3DItem, FieldEltList> {
 * <br><br>
 * public <b>FieldElt3DList</b>(final String name, final FieldElt3DItem ex, final FieldElt3DItem ey, final FieldElt3DItem ez) {
 * <br>&nbsp;&nbsp;super(name, ex, ey, ez);
 * <br>}
 * <br>}
 * public class <b>FieldElt3DItem</b> extends FieldEltItem<FieldElt3DItem, FieldEltList> {
 * <br><br>   // ...
 * <br>}
 *
 */
public abstract class FieldElt3D<S extends FieldElt3D<S, T, P>, T extends FieldEltItem<T, P>, P extends FieldData> extends FieldShapeList<S, T, P>
{
  private Long xKey;

  private Long yKey;

  private Long zKey;

  /**
   * @param name String
   */
  public FieldElt3D(final String name, final T x, final T y, final T z)
  {
    // Keys start null, so the first add for each axis has no earlier item to replace.
    super(name, 3);
    xKey = null;
    yKey = null;
    zKey = null;
    // Each item's axis comes from its component name, not from its argument position. Null
    // arguments are skipped by add.
    add(x);
    add(y);
    add(z);
  }

  /**
   * @return FieldElt3DItem
   */
  @SuppressWarnings("unchecked")
  public T getX()
  {
    if (xKey != null)
    {
      return get(xKey);
    }
    return null;
  }

  /**
   * @return FieldElt3DItem
   */
  @SuppressWarnings("unchecked")
  public T getY()
  {
    if (yKey != null)
    {
      return get(yKey);
    }
    return null;

  }

  /**
   * @return FieldElt3DItem
   */
  @SuppressWarnings("unchecked")
  public T getZ()
  {
    if (zKey != null)
    {
      return get(zKey);
    }
    return null;

  }

  /**
   * @return T[]
   */
  @Override
  public T[] toArray(T[] elt)
  {
    int i = 0;
    Iterator<T> it = iterator();

    // Copies the items in iteration order. A short array is replaced by a new one of the item
    // count; in a longer one, unused trailing slots keep their old contents.
    if (elt.length < getCount())
    {
      elt = java.util.Arrays.copyOf(elt, getCount());
    }
    while ((i < elt.length) && (it.hasNext()))
    {
      elt[i++] = it.next();
    }
    return elt;
  }

  /**
   * @param elt FieldEltItem
   * @return boolean
   */
  @Override
  public boolean add(T elt)
  {

    if (elt != null)
    {
      if (super.add(elt))
      {
        // Matches the last letter case-insensitively, checking x, then y, then z. The new item is
        // added before the previous item for that axis is removed, so each axis holds at most one
        // item.
        if (elt.getFieldComponent().toLowerCase().endsWith("x"))
        {
          remove(xKey);
          xKey = elt.getKey();
        }
        else
        {
          if (elt.getFieldComponent().toLowerCase().endsWith("y"))
          {
            remove(yKey);
            yKey = elt.getKey();
          }
          else
          {
            if (elt.getFieldComponent().toLowerCase().endsWith("z"))
            {
              remove(zKey);
              zKey = elt.getKey();
            }
          }
        }
        // An item whose name ends in none of x, y or z is still kept and reported as added, but no
        // getter reaches it.
        return true;
      }
    }
    return false;
  }

  /**
   * @return S
   */
  @SuppressWarnings("unchecked")
  @Override
  public S clone()
  {
    // The copy's keys are rebuilt from its own items so the getters resolve against the copy. If
    // two items share an axis, the last one iterated wins.
    S o = super.clone();
    ((FieldElt3D<?, ?, ?>) o).xKey = null;
    ((FieldElt3D<?, ?, ?>) o).yKey = null;
    ((FieldElt3D<?, ?, ?>) o).zKey = null;
    Iterator<T> it = o.iterator();
    while (it.hasNext())
    {
      T item = it.next();
      if (item.getFieldComponent().toLowerCase().endsWith("x"))
      {
        ((FieldElt3D<?, ?, ?>) o).xKey = item.getKey();
      }
      else
      {
        if (item.getFieldComponent().toLowerCase().endsWith("y"))
        {
          ((FieldElt3D<?, ?, ?>) o).yKey = item.getKey();
        }
        else
        {
          if (item.getFieldComponent().toLowerCase().endsWith("z"))
          {
            ((FieldElt3D<?, ?, ?>) o).zKey = item.getKey();
          }
          else
          {
            // Unlike add, cloning rejects any item whose name ends in none of x, y or z.
            throw new IllegalArgumentException("FieldElt3D.clone : unknown field type of elements.");
          }
        }
      }
    }
    return o;
  }

  /**
   * Clone the field without data
   */
  @SuppressWarnings("unchecked")
  @Override
  public S cloneWithoutData(final String name)
  {
    // Uses the same key rebuild and the same rejection as clone.
    S o = super.cloneWithoutData(name);
    ((FieldElt3D<?, ?, ?>) o).xKey = null;
    ((FieldElt3D<?, ?, ?>) o).yKey = null;
    ((FieldElt3D<?, ?, ?>) o).zKey = null;
    Iterator<T> it = o.iterator();
    while (it.hasNext())
    {
      T item = it.next();
      if (item.getFieldComponent().toLowerCase().endsWith("x"))
      {
        ((FieldElt3D<?, ?, ?>) o).xKey = item.getKey();
      }
      else
      {
        if (item.getFieldComponent().toLowerCase().endsWith("y"))
        {
          ((FieldElt3D<?, ?, ?>) o).yKey = item.getKey();
        }
        else
        {
          if (item.getFieldComponent().toLowerCase().endsWith("z"))
          {
            ((FieldElt3D<?, ?, ?>) o).zKey = item.getKey();
          }
          else
          {
            throw new IllegalArgumentException("FieldElt3DList.clone : unknown field type of elements.");
          }
        }
      }
    }
    return o;
  }
}
