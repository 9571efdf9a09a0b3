package com.zenveza.group.list.order;

import com.zenveza.vector.VectorUtility;
import com.britera.Metrics;
import com.britera.mystring.MyStringUtilities;

import java.util.Iterator;

import javax.swing.JComboBox;

/**
 * OrderListFloat : classe de liste d'objets ordonnés en fonction de leur attribut o.doubleValue()
 */
public class OrderListFloat extends OrderList<Float, OrderListFloat> {
  protected Float resolution=null;

	public OrderListFloat(int size, Float resolution) {
  	super(size);
		this.resolution=resolution;
	}

	public OrderListFloat(float []list, Float resolution) {
		super(list.length);
		this.resolution=resolution;
		addItem(list);
	}

	public OrderListFloat(double list[], Float resolution) {
		super(list.length);
		this.resolution=resolution;
		addItem(list);
	}

	public OrderListFloat(double list[]) {
		this(list, (Float) null);
	}

	public OrderListFloat(double list[], double resolution) {
		this(list, new Float(resolution));
	}

	public OrderListFloat(Float resolution) {
		this(0, resolution);
	}

	public OrderListFloat(double resolution) {
		this(0, new Float(resolution));
	}

	public OrderListFloat(float resolution) {
		this(0, resolution);
	}

  public OrderListFloat(int size) {
  	this(size, null);
  }

  public OrderListFloat() {
		this((Float) null);
  }

	@Override
	public OrderListFloat getNew(int size) {
		return new OrderListFloat(size);
	}

	@Override
	public Float getNewValue(double value) {
		return new Float(value);
	}

	// ADD
	public int addElt(double val) {
		// Rounding happens in double, then the result narrows to float, so stored values carry
		// float precision.
		if (resolution!=null) {
			// la premiere valeur est l'echantillon e plus grand (ou egal a) val
			val=Math.ceil(val/resolution)*resolution;
			return super.addElt(new Float(val));
		} else {
			return super.addElt(new Float(val));
		}
	}

  public void addItem(double []tab) {
  	for (int i=0; i<tab.length; i++) {
    	addItem(tab[i]);
  	}
	}

  public void addItem(float []tab) {
  	for (int i=0; i<tab.length; i++) {
    	addItem(tab[i]);
  	}
	}

  // EXPORT
  @Override
  public OrderListFloat clone() {
  	OrderListFloat vect=new OrderListFloat(length(), resolution);
    vect.addItem(list);
    return vect;
  }

  @Override
	public Float[] toArray() {
    Float []tab=new Float[length()];
    int i=0;
    Iterator<Float> iter=iterator();
    while (iter.hasNext()) {
     	tab[i++]=iter.next();
    }
    return tab;
  }

  // COMPARISON
  /** teste l'identité de deux instances de OrderListFloat */
  public boolean isSame(Object obj) {
  	if (super.equals(obj)==false) {
  		return false;
  	}

  	if ((obj instanceof OrderListFloat)==false) {
  		return false;
  	}
  	return isSame((OrderListFloat)obj);
  }
  /** compare la taille et les références des premier et dernier éléments des deux instances */
  private boolean isSame(OrderListFloat obj) {
  	// meme taille ?
  	if (length()!=obj.length()) {
  		return false;
  	}
  	// == compares Float references, not values. A match needs the first items and the last
  	// items to be the same objects.
  	if (getFirstItem()!=obj.getFirstItem()) {
  		return false;
  	}
  	if (getLastItem()==obj.getLastItem()) {
  		return true;
  	}
  	return false;
  }

  /** search if <i>value</i> is already in the list
	 * @param value search elt
	 * @return true if <i>elt</i> is already in the list */
  public boolean contain(double value) {
  	return contain(new Float(value));
  }

	public int indexOf(double value) {
		return indexOf(new Float(value));
	}

	/** 
	 * @param values l'ensemble des valeurs recherchées (ne sont retenues que les fréquences communes à this et à <i>values</i>)
	 * @return la liste des index correspondant aux valeurs passées en paramètres
	 */
	public int[] getIds(double[] values) {
		int []ids=new int[values.length];
		int id=0;
		for (int i=0; i<values.length; i++) {
			int j=indexOf(values[i]);
			// indexOf gives the nearest index at or below the value. The value is narrowed to
			// float before the exact comparison, matching the precision of the stored items.
			if (getItem(j).floatValue()==(float)values[i]) {
				ids[id++]=j;
			}
		}
		if (id==values.length) {
			return ids;
		}

		// on redimentionne la liste de retour
		int []ids1=new int[id];
		// Unmatched values are dropped, so the result can be shorter than values. Its order
		// follows values.
		System.arraycopy(ids, 0, ids1, 0, id);
		return ids1;
	}

	/** 
	 * @param values l'ensemble des valeurs recherchées (ne sont retenues que les fréquences communes à this et à <i>values</i>)
	 * @return la liste des index correspondant aux valeurs passées en paramètres
	 */
	public int[] getIds(OrderListFloat values) {
		// verifions que la liste ne soit pas identique
		if (isSame(values)) {
			// les fréquences retenues sont toutes celles de l'objet
			return VectorUtility.getLinVector(0, length(), 1);
		}

		// isSame above binds to the private overload because values is typed OrderListFloat, so
		// super.equals is not consulted.
		int []ids=new int[values.length()];
		int id=0;
		Iterator<Float> it=values.iterator();
		if (resolution!=null) {
			while (it.hasNext()) {
				// indexOf=indexOf exacte +/- resolution
				float v=(it.next()).floatValue();
				int j=indexOf(v);
				// A match must lie strictly within resolution of the neighbour at or below v, or
				// of the clamped end.
				if (Math.abs(getItem(j)-v)<resolution) {
					ids[id++]=j;
				}
			}
		} else {
			while (it.hasNext()) {
				// indexOf=indexOf exacte
				float v=(it.next()).floatValue();
				int j=indexOf(v);
				// Float == float unboxes, so this compares values, not references.
				if (getItem(j)==v) {
					ids[id++]=j;
				}
			}
		}
		if (id==values.length()) { return ids; }

		// on redimentionne la liste de retour
		int []ids1=new int[id];
		System.arraycopy(ids, 0, ids1, 0, id);
		return ids1;
	}

	/** 
	 * @param ids l'ensemble des index recherchés (ne sont retenus que les index inférieurs à la taille de la liste)
	 * @return la liste des valeurs correspondant aux index passés en paramètres
	 */
	public double[] getItem(int []ids) {
		double []ans=new double[ids.length];
		int id=0;
		for (int i=0; i<ids.length; i++) {
			// Indices at or beyond length() are dropped, which shortens the result.
			if (ids[i]<length()) {
				double val=getItem(ids[i]);
				ans[id++]=val;
			}
		}
		if (id==ids.length) { return ans; }

		double []ans1=new double[id];
		System.arraycopy(ans, 0, ans1, 0, id);
		return ans1;
	}

	public void init(JComboBox<String> combo) {
		int nbChar=3;

		combo.removeAllItems();
		// The digit count comes from the last step. For 140 and 138.875, getKFactor receives
		// 140*10/1.125, about 1244.4. With fewer than two items it stays 3.
		if (length()>1) {
			double max=getItem(length()-1);
			double delta=max-getItem(length()-2);
			nbChar=1+Metrics.getKFactor(max*10.0/delta);
		}

		Iterator<Float> it=	iterator();
		while (it.hasNext()) {
			combo.addItem(MyStringUtilities.value2String(it.next().floatValue(), " ", nbChar)+"Hz");
		}
	}

	/** reechantillionne <i>this</i> selon le pas <i>sample</i>
	 * @param sample
	 * @return
	 */
	public OrderListFloat resample(double sample) {
		// The result has no resolution.
		OrderListFloat res=new OrderListFloat();

		Iterator<Float> it=iterator();
		if (it.hasNext()) {
			Float elt=it.next();
			// The first limit is the next multiple of sample above the first item: 50 with 3 gives
			// (1+16)*3 = 51. The first item itself is skipped unless it reaches that.
			float limit=(float)((1+((int)(elt/sample)))*sample);
			do {
				Float elt1=elt;
				if (it.hasNext()) {
					elt=it.next();
				} else {
					elt=null;
				}
				// An item is kept once it reaches limit. The limit then rises at least one step,
				// and keeps rising until limit+sample reaches the next item. With 51.125 kept and
				// 52.25 next, limit becomes 54, so 54.5 is the next item kept.
				if (elt1>=limit) {
					res.addElt(elt1);
					if (elt!=null) {
						do {
							limit+=sample;
						} while ((limit+sample)<elt);
					}
				}
			} while (elt!=null);
		}
		return res;
	}

 // MAIN
  public static void main (String []arg) {
  	OrderListFloat v=new OrderListFloat(0.1);
    for (double d=5.e5; d<5.e6; d+=2812.5) {
    	v.addElt(d);
    }
    v.addElt(5.00000000000015E06);
    v.addElt(5.0e6);
    v.addElt(0.);
  	v.addElt(500000.1);
  	v.addElt(500000.2);
  	v.addElt(500000.5);
  	v.addElt(502813);

  	
  	v=new OrderListFloat(0.1);
  	v.addItem(new double[] {50.0, 51.125, 52.25, 53.375, 54.5, 55.625, 56.75, 57.875, 59.0, 60.125, 61.25, 62.375, 63.5, 64.625, 65.75, 66.875, 68.0, 69.125, 70.25, 71.375, 72.5, 73.625, 74.75, 75.875, 77.0, 78.125, 79.25, 80.375, 81.5, 82.625, 83.75, 84.875, 86.0, 87.125, 88.25, 89.375, 90.5, 91.625, 92.75, 93.875, 95.0, 96.125, 97.25, 98.375, 99.5, 100.625, 101.75, 102.875, 104.0, 105.125, 106.25, 107.375, 108.5, 109.625, 110.75, 111.875, 113.0, 114.125, 115.25, 116.375, 117.5, 118.625, 119.75, 120.875, 122.0, 123.125, 124.25, 125.375, 126.5, 127.625, 128.75, 129.875, 131.0, 132.125, 133.25, 134.37500799999998, 135.5, 136.624992, 137.75, 138.87500799999998, 140.0});
    v.resample(3.0);
  }
}
