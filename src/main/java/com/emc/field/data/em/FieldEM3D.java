/*
 * Groups an electric and a magnetic 3D element list under one name and stores each one's key, so
 * getE and getH can fetch them and the component getters can reach their x, y and z items. Lists
 * can be attached only through the constructor. Single components go to the E or H list by their
 * first letter, and per-point values are written from an EMFieldCartesian. Clones rebuild both
 * keys from the copy's own items.
 */
package com.emc.field.data.em;

import com.emc.field.EMFieldCartesian;
import com.emc.field.data.FieldComponent;
import com.emc.field.data.FieldShapeList;
import com.emc.field.data.elt3D.FieldElt3D;

import java.util.Iterator;

/**
 * Basic class for 3D field
 *
 */
public class FieldEM3D<S extends FieldEM3D<S, L, T>, L extends FieldElt3D<L, T, ?>, T extends FieldComponent<T>> extends FieldShapeList<S, L, T>
{
  /**
   * Key of the electric list in this container. It is null when no non-empty E list was given, and
   * every E getter checks it before calling get.
   */
  private Long eKey;

  private Long hKey;

  /**
   * @param name String
   */
  public FieldEM3D(final String name, final L eFields, final L hFields)
  {
    super(name, 2);
    eKey = null;
    hKey = null;
    // A null or empty list is skipped and its key stays null. super.add is called directly because
    // this class's add(L) always throws.
    if (eFields != null)
    {
      if (eFields.getCount() > 0)
      {
        if (super.add(eFields))
        {
          eKey = eFields.getKey();
        }
      }
    }
    if (hFields != null)
    {
      if (hFields.getCount() > 0)
      {
        if (super.add(hFields))
        {
          hKey = hFields.getKey();
        }
      }
    }

  }

  /**
   * @return FieldElt3D
   */
  @SuppressWarnings("unchecked")
  public L getE()
  {
    if (eKey != null)
    {
      return get(eKey);
    }
    return null;
  }

  /**
   * @return FieldComponent
   */
  public T getEx()
  {
    if (eKey != null)
    {
      // Reaches the x item through the E list. It returns null when there is no E list or that
      // list has no x item.
      return getE().getX();
    }
    return null;
  }

  /**
   * @return FieldComponent
   */
  public T getEy()
  {
    if (eKey != null)
    {
      return getE().getY();
    }
    return null;
  }

  /**
   * @return FieldComponent
   */
  public T getEz()
  {
    if (eKey != null)
    {
      return getE().getZ();
    }
    return null;
  }

  /**
   * @return FieldElt3D
   */
  @SuppressWarnings("unchecked")
  public L getH()
  {
    if (hKey != null)
    {
      return get(hKey);
    }
    return null;

  }

  /**
   * @return FieldComponent
   */
  public T getHx()
  {
    if (hKey != null)
    {
      return getH().getX();
    }
    return null;
  }

  /**
   * @return FieldComponent
   */
  public T getHy()
  {
    if (hKey != null)
    {
      return getH().getY();
    }
    return null;
  }

  /**
   * @return FieldComponent
   */
  public T getHz()
  {
    if (hKey != null)
    {
      return getH().getZ();
    }
    return null;
  }

  /**
   * @param list L
   * @return boolean
   */
  @Override
  public boolean add(final L list)
  {
    // Lists can be attached only by the constructor, so any later attempt to add a whole list
    // fails here.
    throw new IllegalArgumentException("Dont use this method.");
  }

  /**
   * @param elt FieldComponent
   * @return boolean
   */
  public boolean add(final T elt)
  {
    // Routes by the first letter of the lower-cased component name: "Hx" becomes "hx" and goes to
    // the H list, whose own add then fills the slot named by the last letter. A name starting with
    // neither letter, or a missing target list, gives false. elt must not be null, because its
    // name is read first.
    boolean state = false;
    if (elt.getFieldComponent().toLowerCase().startsWith("h"))
    {
      if (hKey == null)
      {
        return false;
      }
      state = getH().add(elt);
    }
    else
    {
      if (elt.getFieldComponent().toLowerCase().startsWith("e"))
      {
        if (eKey == null)
        {
          return false;
        }
        state = getE().add(elt);
      }
    }

    return state;
  }

  /**
   * @param field EMFieldCartesian
   * @param idPt int
   * @param idFreq int
   */
  public void add(final EMFieldCartesian field, final int idPt, final int idFreq)
  {
    // Each present component gets the matching Cartesian value of field at point idPt and
    // frequency idFreq. Absent lists or components are skipped, so an object holding only Ex and
    // Hz stores just those two values.
    L e = getE();
    if (e != null)
    {
      T ex = e.getX();
      T ey = e.getY();
      T ez = e.getZ();
      if (ex != null)
      {
        ex.addValue(idPt, idFreq, field.getE().getX());
      }
      if (ey != null)
      {
        ey.addValue(idPt, idFreq, field.getE().getY());
      }
      if (ez != null)
      {
        ez.addValue(idPt, idFreq, field.getE().getZ());
      }
    }
    L h = getH();
    if (h != null)
    {
      T hx = h.getX();
      T hy = h.getY();
      T hz = h.getZ();
      if (hx != null)
      {
        hx.addValue(idPt, idFreq, field.getH().getX());
      }
      if (hy != null)
      {
        hy.addValue(idPt, idFreq, field.getH().getY());
      }
      if (hz != null)
      {
        hz.addValue(idPt, idFreq, field.getH().getZ());
      }
    }
  }

  /**
   * @param key Long
   * @return boolean
   */
  @Override
  public boolean remove(final Long key)
  {
    // Passes the key to the E list, then to the H list, and stops at the first that reports a
    // removal. The keys of the two lists themselves are not compared here.
    if (eKey != null)
    {
      if (getE().remove(key))
      {
        return true;
      }
    }
    if (hKey != null)
    {
      if (getH().remove(key))
      {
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
    S o = super.clone();
    ((FieldEM3D<?, ?, ?>) o).eKey = null;
    ((FieldEM3D<?, ?, ?>) o).hKey = null;
    // Keys come from the copy's own items rather than being carried over. A list whose component
    // name starts with neither e nor h aborts the clone, and if two start with the same letter the
    // later one wins.
    Iterator<L> it = o.iterator();
    while (it.hasNext())
    {
      L item = it.next();
      if (item.getFieldComponent().toLowerCase().startsWith("e"))
      {
        ((FieldEM3D<?, ?, ?>) o).eKey = item.getKey();
      }
      else
      {
        if (item.getFieldComponent().toLowerCase().startsWith("h"))
        {
          ((FieldEM3D<?, ?, ?>) o).hKey = item.getKey();
        }
        else
        {
          throw new IllegalArgumentException("FieldEM3D.clone : unknown field type of elements.");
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
    S o = super.cloneWithoutData(name);
    ((FieldEM3D<?, ?, ?>) o).eKey = null;
    ((FieldEM3D<?, ?, ?>) o).hKey = null;

    // Same key rebuild as clone, applied to the data-less copy called name.
    Iterator<L> it = o.iterator();
    while (it.hasNext())
    {
      L item = it.next();
      if (item.getFieldComponent().toLowerCase().startsWith("e"))
      {
        ((FieldEM3D<?, ?, ?>) o).eKey = item.getKey();
      }
      else
      {
        if (item.getFieldComponent().toLowerCase().startsWith("h"))
        {
          ((FieldEM3D<?, ?, ?>) o).hKey = item.getKey();
        }
        else
        {
          throw new IllegalArgumentException("FieldEM3D.clone : unknown field type of elements.");
        }
      }
    }
    return o;
  }
}
