/*
 * Keeps two parallel collections keyed by element key: the data shape list L held as this item's
 * data, and a ShapeListItem of views built from its elements. add creates each view through
 * FactoryView and undoes the data insertion if that fails. remove drops both sides and, when
 * recursive, also removes sub-lists that become empty. Drawing, sizing, tree building and picking
 * all walk the views in iteration order, and picking first narrows to the nearest bounding boxes.
 */
package weltaRel.view;

import com.jogamp.opengl.GL2;
import com.zenveza.geom.geom3D.Dimension3D;
import com.zenveza.geom.shape.shape3D.PrimitiveShape3DItem;
import com.zenveza.geom.shape.shape3D.Ray3D;
import com.zenveza.geom.shape.shape3D.list.ObjectPicked;
import com.zenveza.geom.shape.shape3D.list.ShapeList;
import com.zenveza.geom.shape.shape3D.list.ShapeListItem;

import weltaRel.properties.PropertiesData;
import weltaRel.properties.fieldProperties.FieldPropertiesList;
import weltaRel.ui.WeltaRel;
import weltaRel.ui.treeView.ViewerTree;
import weltaRel.view.factory.FactoryView;
import weltaRel.view.tools.IteratorProperties;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Objects;

/**
 * </b>To drawable object on a scene.
 */


public abstract class ViewList < T extends PrimitiveShape3DItem, 
                                 L extends ShapeList<T>, 
                                 V extends ViewData,
                                 P extends FieldPropertiesList<?>> 
 extends ViewItem<L, P>
 implements ShapeList<V>{        
	/**
	 * Views mirroring the elements of getData(); nested ViewLists form a tree.
	 */
	private ShapeListItem<V> views;
	
	
	public ViewList(WeltaRel viewer, L elt){
	  super(viewer, elt);
	  views = new ShapeListItem<V>();
	}

	
	public Iterator<PropertiesData<?>> iteratorProperties(){
	  return new IteratorProperties(views.iterator());
	}
	
	protected abstract P initProperties();
	
	@Override
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public ViewList<T, L, V, P> clone(){
	  ViewList<T, L, V, P> o = (ViewList<T, L, V, P>) super.clone();
	  return o;
	}

	
	public int getCount() {
	  return views.getCount();
	}
	
	public boolean add(V view) {
	  return views.add(view);
	}
	
	public void add(T elt) {
		// Data is added first, and an element the data list refuses gets no view. If no view can
		// be built, the element is removed again and the exception rethrown, keeping data and
		// views in step.
		if (getData().add(elt))
			try {
				addview(elt);
			}
			catch (IllegalArgumentException e) {
				getData().remove(elt.getKey());
				throw e;
			}
	}


	public void add(T[] elts) {
		for (int i=0;i<elts.length;i++)
			add(elts[i]);
	}

	protected void addview(T elt) {
	  ViewItem<?,?> view = null;
	  try{
	    // Any exception from the factory is printed and then reported as a missing view.
	    view = FactoryView.getView(viewer, elt);
	  }
	  catch(Exception e){
	    System.out.println("Error addview : " + e.getMessage());
	  }
	  if (view == null) 
			throw new IllegalArgumentException(" ViewList.addView : no one view found for this type of data.");
		if (! add((V) view))
			throw new IllegalArgumentException(" ViewList.addView : view already exist.");		
	}
	
	@Override
	public V get(Long key){
	  V e;
	  Iterator<V> it = views.iterator();
	  while(it.hasNext()){
	    e = it.next();
	    // Depth-first: a view's own key is checked before searching inside it when it is a nested
	    // list, so the first match in iteration order wins.
	    if (Objects.equals(e.getKey(), key)) return e; 
	    else if (e instanceof ViewList){
	      e = (V) ((ViewList<?,?,?,?>)e).get(key);
	      if (e != null)
	        return e; 
	    }
	  }
	  return null;
	}
	
	@Override
	public boolean remove(Long key){
	  return remove(key, false);
	}
	
	
	@Override
	public boolean remove(Long key, boolean recursive){
	  V v_elt;
	  Iterator<V> it = iterator();
	  while(it.hasNext()){
	    v_elt = it.next();
	    // With no views the loop never runs and false is returned. A top-level match also removes
	    // the element from the data list.
	    if (views.remove(key, false)){
	      getData().remove(key, false);
	      return true;
	    }
	    else if (recursive) 
	      if (v_elt instanceof ViewList)
	        if(((ViewList<?,?,?, ?>)v_elt).remove(key, recursive)){
	          // drop the sub-list once it has become empty
	          if (((ViewList<?,?,?,?>)v_elt).getCount()<1){
	            getData().remove(v_elt.getKey());
	            views.remove(v_elt);
	          }
	          return true;
	        }
	  }
	  return false;
	}

	@Override
	public boolean remove(V view) {
	  return remove(view.getKey());
	}

	public boolean remove(T elt) {
	  return remove(elt.getKey());
	}
		
	
	@Override
	public void removeAll() {
	  getData().removeAll();
	  removeAllView();
	}

	public void removeAllView() {
	  views.removeAll();
  }

	
	@Override
	public Iterator<V> iterator() {
	  return views.iterator();
	}

	
	@Override
	public Dimension3D getSize(){
		Iterator<V> iter = iterator();
		Dimension3D contour;
		if (iter.hasNext()){
		  // The first view's size seeds the union and each later size is added to it; an empty
		  // list gives a fresh Dimension3D.
		  contour = iter.next().getSize();
			while (iter.hasNext()){
			  contour.add(iter.next().getSize());
			}
		}
		else
		  contour = new Dimension3D();
		
		return contour;
	}
	

	@Override
	public void draw(GL2 gl, WeltaRel viewer) {
	  if (!(views == null || views.getCount() < 1)){
  		Iterator<V> it = iterator();
  		V elt;
  		while (it.hasNext()){
  			elt = it.next();
  			elt.draw(gl, viewer);
  		}
  	}
	}

	@Override
	public void initTree(String parentName, ViewerTree viewerTree) {
	  // An empty list adds nothing to the tree. Otherwise its children hang under this list's
	  // toString rather than under the given parent.
	  if (!(getCount() < 1)){
  	  viewerTree.add(parentName, this);
  		parentName = toString();
  		
  		Iterator<V> it = iterator();
  		V elt;
  		while (it.hasNext()){
  			elt = it.next();
  			elt.initTree(parentName, viewerTree);
  		}
  	}
	}
	
	   public ObjectPicked intersectObj(Ray3D ray) {
	      // The cheap bounding-box test comes first; the per-view search runs only when the box is
	      // hit at a finite, non-negative distance.
	      double dist = intersectBox(ray);
	      if (Double.isFinite(dist) && dist >= 0.0)
	        return intersectSpecificObj(dist, ray);
	      else return new ObjectPicked();
	    }
	
	 @Override
	  public ObjectPicked intersectSpecificObj(double dist, Ray3D ray){
     V view;
	   ObjectPicked objPick, op;
     double d;
	   double dmin = Double.POSITIVE_INFINITY;
	   // views whose bounding box is hit at the smallest distance
	   ArrayList<V> views = new ArrayList<V>(getCount());
       for(Iterator<V> iter = iterator(); iter.hasNext();){
	      view = iter.next();
	      d = view.intersectBox(ray);
	      // Example: box distances of 3, 5 and 3 leave the first and third views as candidates.
	      // Misses, whether infinite or negative, are skipped.
	      if (Double.isFinite(d) && d >= 0.0){
	        if (d < dmin){
	          dmin = d;
	          views.clear();
	          views.add(view);
	        }
	        else if(d==dmin){
	          views.add(view);
	        }
	      }
	    }
       
	    if (Double.isFinite(dmin) && dmin >= 0.0){
	      Iterator<V> iter = views.iterator();
	      view = iter.next();
	      objPick = view.intersectSpecificObj(dist, ray);
	      // The first candidate that is actually picked becomes the reference, and later
	      // candidates replace it only when their distance is strictly smaller.
	      while(iter.hasNext() && !objPick.isPicked()){
	        view = iter.next();
	        objPick = view.intersectSpecificObj(dist, ray);
	      }
	      while(iter.hasNext()){
	        view = iter.next();
	        op = view.intersectSpecificObj(dist, ray);
	        if (op.distance< objPick.distance)
	          objPick = op;
	      }
	      if (objPick.isPicked()){
	        // A hit with no parent is attributed to this list; a parent already set by a nested
	        // list is kept.
	        if (objPick.parent == null)
	          objPick.parent = this;
	        return objPick;
	      }
	    }
	    
	    return new ObjectPicked();
	 }
	
}
