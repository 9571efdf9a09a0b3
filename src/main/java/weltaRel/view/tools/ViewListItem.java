package weltaRel.view.tools;

import com.zenveza.geom.shape.shape3D.Ray3D;
import com.zenveza.geom.shape.shape3D.list.ObjectPicked;
import com.zenveza.geom.shape.shape3D.list.ShapeListItem;

import weltaRel.view.ViewData;
import weltaRel.view.ViewItem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Finds which object in a list of views a ray picks, in two passes. First it keeps every view
 * whose bounding box the ray hits at the smallest finite non-negative distance, ties included; if
 * no box is hit, it returns an empty ObjectPicked. Then it asks those views for a precise pick,
 * keeps the closest one, and sets the result's parent to this list's data.
 */
public abstract class ViewListItem<V extends ViewItem> extends ShapeListItem<V> implements ViewData{
	
	@Override
	public ObjectPicked intersectSpecificObj(double dist, Ray3D ray) {
		double dmin = Double.POSITIVE_INFINITY;
		
		// views whose bounding box is hit at the nearest distance
		List<V> views = new ArrayList<V>(getCount());
		
		V view;
		Iterator<V> iter = iterator();
		while(iter.hasNext()) {
			view = iter.next();
			double d = view.intersectBox(ray);
			if(Double.isFinite(d) && d >= 0) {
				if(d < dmin) {
					dmin = d;
					views.clear();
					views.add(view);
					
				} else if(d == dmin) {
					views.add(view);
				}
			}
		}
		if(!Double.isFinite(dmin) || dmin < 0) {
			return new ObjectPicked();
		}
		
		iter = views.iterator();
		
		view = iter.next();
		ObjectPicked objPick = view.intersectSpecificObj(dist, ray);
		// Moves forward until one of the tied views reports a pick; the loop below replaces that
		// pick only with one at a strictly smaller distance.
		while(iter.hasNext() && !objPick.isPicked()) {
			view = iter.next();
			objPick = view.intersectSpecificObj(dist, ray);
		}

		while(iter.hasNext()) {
			view = iter.next();
			ObjectPicked op = view.intersectSpecificObj(dist, ray);
			if(op.distance < objPick.distance) {
				objPick = op;
			}
		}
		

		if(objPick.isPicked()) {
			objPick.parent = getData();
			return objPick;
		}
		
		return new ObjectPicked();
	}


}
