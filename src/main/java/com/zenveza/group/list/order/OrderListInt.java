/*
 * Keeps Integer values in ascending order; int and array inputs go through the inherited sorted
 * insert, which does not add a value it finds already stored.
 */
package com.zenveza.group.list.order;

import java.util.Iterator;

/**
 * OrderListInt : liste ordonnée d'entiers
 */
public class OrderListInt extends OrderList<Integer, OrderListInt> {
  // CONSTRUCTOR
  public OrderListInt(int size) {
  	super(size);
  }

  public OrderListInt() {
  }

  @Override
	public OrderListInt getNew(int size) {
		return new OrderListInt(size);
	}

  @Override
  public Integer getNewValue(double value) {
  	// The cast truncates toward zero: 2.9 gives 2 and -2.9 gives -2.
  	return new Integer((int)value);
  }

  // ADD
  public boolean addItem(int val) {
  	return addItem(new Integer(val));
  }

  public void addElt(int []tab) {
  	for (int i=0; i<tab.length; i++) {
    	addItem(tab[i]);
  	}
	}

  public void addElt(double []tab) {
  	for (int i=0; i<tab.length; i++) {
    	// Truncating first means 1.2 then 1.7 both become 1, so the second is not added.
    	addItem((int)tab[i]);
  	}
	}

  @Override
  public Integer[] toArray() {
    Integer []tab=new Integer[length()];
    int i=0;
    Iterator<Integer> iter=iterator();
    while (iter.hasNext()) {
     	tab[i++]=iter.next();
    }
    return tab;
  }
}
