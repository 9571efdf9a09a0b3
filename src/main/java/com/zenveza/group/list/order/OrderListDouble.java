/*
 * Keeps Double values in ascending order through the inherited sorted insert, which does not add a
 * value it finds already stored; a non-null resolution first rounds each value given to
 * addItem(double) up to the next multiple of it, so nearby values can merge.
 */
package com.zenveza.group.list.order;

import java.util.Iterator;

/**
 * OrderListDouble : classe de liste d'objets ordonnés en fonction de leur attribut o.doubleValue()
 */
public class OrderListDouble extends OrderList<Double, OrderListDouble> {
  protected Double resolution=null;

  // CONSTRUCTOR
	public OrderListDouble(Double resolution) {
		this.resolution=resolution;
	}

  public OrderListDouble(int size, Double resolution) {
  	super(size);
		this.resolution=resolution;
  }

  public OrderListDouble() {
		// The cast picks the resolution constructor; a bare null would also match the double array
		// one.
		this((Double) null);
  }

  public OrderListDouble(int size) {
  	this(size, null);
  }

	public OrderListDouble(double []list, Double resolution) {
		super(list.length);
		// The resolution is set before the array is added, so those values are already rounded.
		this.resolution=resolution;
		addItem(list);
	}

	public OrderListDouble(double list[]) {
		this(list, null);
	}

	@Override
	public OrderListDouble getNew(int size) {
		// The new list has no resolution, whatever this one's is.
		return new OrderListDouble(size);
	}

	@Override
	public Double getNewValue(double value) {
		return new Double(value);
	}

	// ADD
	@Override
	public boolean addItem(double val) {
		if (resolution!=null) {
			// la premiere valeur est l'echantillon e plus grand (ou egal a) val
			val=Math.ceil(val/resolution)*resolution;
			return super.addItem(new Double(val));
		} else {
			return super.addItem(new Double(val));
		}
	}

  public void addItem(double []tab) {
  	for (int i=0; i<tab.length; i++) {
    	addItem(tab[i]);
  	}
	}

  // EXPORT
  @Override
  public OrderListDouble clone() {
  	OrderListDouble vect=new OrderListDouble(length(), resolution);
    vect.addItem(list);
    return vect;
  }

  @Override
	public Double[] toArray() {
    Double []tab=new Double[length()];
    int i=0;
    Iterator<Double> iter=iterator();
    while (iter.hasNext()) {
     	tab[i++]=iter.next();
    }
    return tab;
  }


  // MAIN
  public static void main (String []arg) {
  	OrderListDouble v=new OrderListDouble(0.1);
    for (double d=5.e5; d<5.e6; d+=2812.5) {
    	v.addItem(d);
    }
    v.addItem(5.00000000000015E06);
    v.addItem(5.0e6);
    v.addItem(0.);
  	v.addItem(500000.1);
  	v.addItem(500000.2);
  	v.addItem(500000.5);
  	v.addItem(502813);
  }
}
