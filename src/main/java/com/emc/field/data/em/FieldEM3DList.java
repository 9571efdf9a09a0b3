/*
 * Holds a named collection of FieldEM3D objects, each with its own E and H lists, and gathers
 * their parts across the collection. Each getter walks the items in iteration order and keeps only
 * the non-null results. The name has its component suffixes stripped before it reaches the
 * superclass. Six flags record which E and H axes are present, and setParameters only stores them.
 */
package com.emc.field.data.em;

import com.emc.field.data.FieldComponent;
import com.emc.field.data.FieldShapeList;
import com.emc.field.data.elt3D.FieldElt3D;

import java.util.ArrayList;

/**
 * Basic class for 3D field
 *
 */
public abstract class FieldEM3DList<S extends FieldEM3DList<S, X, T, L>, X extends FieldEM3D<X, T, L>, T extends FieldElt3D<T, L, ?>, L extends FieldComponent<L>> extends FieldShapeList<S, X, T>
{
  protected boolean hasEXcomponent;

  protected boolean hasEYcomponent;

  protected boolean hasEZcomponent;

  protected boolean hasHXcomponent;

  protected boolean hasHYcomponent;

  protected boolean hasHZcomponent;

  /**
   * @param name String
   */
  public FieldEM3DList(final String name)
  {
    // nameFilter is static because this argument is evaluated before super runs, when no instance
    // method may be called. The name handed to the superclass therefore has the listed suffixes
    // removed.
    super(nameFilter(name), 2);
  }

  /**
   * @param name String
   * @param hasEXcomponent boolean
   * @param hasEYcomponent boolean
   * @param hasEZcomponent boolean
   * @param hasHXcomponent boolean
   * @param hasHYcomponent boolean
   * @param hasHZcomponent boolean
   */
  public FieldEM3DList(final String name, final boolean hasEXcomponent, final boolean hasEYcomponent, final boolean hasEZcomponent, final boolean hasHXcomponent,
      final boolean hasHYcomponent, final boolean hasHZcomponent)
  {
    // The flags are set after base construction, so they replace the false defaults.
    this(name);
    setParameters(hasEXcomponent, hasEYcomponent, hasEZcomponent, hasHXcomponent, hasHYcomponent, hasHZcomponent);
  }

  protected static String nameFilter(String name)
  {
    // Underscore forms are removed first so that the underscore goes with the suffix. Every
    // occurrence is replaced, case-sensitively. For example, "Run_Hx_Ey" becomes "Run_Ey" and then
    // "Run", while "run_hx" is unchanged. "Ex" inside a word is removed too, so "Exp1" becomes
    // "p1". A null name throws NullPointerException.
    name = name.replace("_Hx", "");
    name = name.replace("_Hy", "");
    name = name.replace("_Hz", "");
    name = name.replace("Hx", "");
    name = name.replace("Hy", "");
    name = name.replace("Hz", "");

    name = name.replace("_Ex", "");
    name = name.replace("_Ey", "");
    name = name.replace("_Ez", "");
    name = name.replace("Ex", "");
    name = name.replace("Ey", "");
    name = name.replace("Ez", "");

    return name;
  }

  /**
   * @param hasEXcomponent boolean
   * @param hasEYcomponent boolean
   * @param hasEZcomponent boolean
   * @param hasHXcomponent boolean
   * @param hasHYcomponent boolean
   * @param hasHZcomponent boolean
   */
  public void setParameters(final boolean hasEXcomponent, final boolean hasEYcomponent, final boolean hasEZcomponent,
      final boolean hasHXcomponent, final boolean hasHYcomponent, final boolean hasHZcomponent)
  {
    this.hasEXcomponent = hasEXcomponent;
    this.hasEYcomponent = hasEYcomponent;
    this.hasEZcomponent = hasEZcomponent;
    this.hasHXcomponent = hasHXcomponent;
    this.hasHYcomponent = hasHYcomponent;
    this.hasHZcomponent = hasHZcomponent;
  }

  /**
   * @return ArrayList<FieldElt3D>
   */
  public ArrayList<T> getE()
  {
    // Capacity is the item count, but items without an E list are skipped. With three items of
    // which one lacks E, the result has two entries and its indices no longer match the item
    // positions.
    ArrayList<T> r = new ArrayList<>(getCount());
    T field;
    for (X f : this)
    {
      field = f.getE();
      if (field != null)
      {
        r.add(field);
      }
    }
    return r;
  }

  /**
   * @return ArrayList<FieldComponent>
   */
  public ArrayList<L> getEx()
  {
    ArrayList<L> r = new ArrayList<>(getCount());
    L field;
    for (X f : this)
    {
      // Same filtering as getE, one level deeper: an item is skipped when it has no E list or that
      // list has no x item.
      field = f.getEx();
      if (field != null)
      {
        r.add(field);
      }
    }
    return r;
  }

  /**
   * @return ArrayList<FieldComponent>
   */
  public ArrayList<L> getEy()
  {
    ArrayList<L> r = new ArrayList<>(getCount());
    L field;
    for (X f : this)
    {
      field = f.getEy();
      if (field != null)
      {
        r.add(field);
      }
    }
    return r;
  }

  /**
   * @return ArrayList<FieldComponent>
   */
  public ArrayList<L> getEz()
  {
    ArrayList<L> r = new ArrayList<>(getCount());
    L field;
    for (X f : this)
    {
      field = f.getEz();
      if (field != null)
      {
        r.add(field);
      }
    }
    return r;
  }

  /**
   * @return ArrayList<FieldElt3D>
   */
  public ArrayList<T> getH()
  {
    ArrayList<T> r = new ArrayList<>(getCount());
    T field;
    for (X f : this)
    {
      // Mirror of getE for the magnetic lists.
      field = f.getH();
      if (field != null)
      {
        r.add(field);
      }
    }
    return r;
  }

  /**
   * @return ArrayList<FieldComponent>
   */
  public ArrayList<L> getHx()
  {
    ArrayList<L> r = new ArrayList<>(getCount());
    L field;
    for (X f : this)
    {
      field = f.getHx();
      if (field != null)
      {
        r.add(field);
      }
    }
    return r;
  }

  /**
   * @return ArrayList<FieldComponent>
   */
  public ArrayList<L> getHy()
  {
    ArrayList<L> r = new ArrayList<>(getCount());
    L field;
    for (X f : this)
    {
      field = f.getHy();
      if (field != null)
      {
        r.add(field);
      }
    }
    return r;
  }

  /**
   * @return ArrayList<FieldComponent>
   */
  public ArrayList<L> getHz()
  {
    ArrayList<L> r = new ArrayList<>(getCount());
    L field;
    for (X f : this)
    {
      field = f.getHz();
      if (field != null)
      {
        r.add(field);
      }
    }
    return r;
  }

}
