/*
 * Turns a view list into one properties object by passing each call to the properties its
 * iteratorProperties yields and folding their answers. Visibility is combined State by State,
 * update and selection queries are true when any child answers true, and alpha takes the highest
 * child value. Update requests and alpha writes skip children whose visibility tests false, while
 * visibility and selection writes reach every child; size and ray intersection go straight to the
 * list itself.
 */
package weltaRel.properties;

import com.emc.field.data.virtual.FieldElt;
import com.valvaNex.tools.State;
import com.zenveza.geom.geom3D.Dimension3D;
import com.zenveza.geom.shape.shape3D.Ray3D;

import weltaRel.view.ViewList;

import java.util.Iterator;

public class PropertiesList<T extends ViewList> implements PropertiesData<T> {

	protected T data;

	public PropertiesList(T data) {
		this.data = data;
	}

	public int getCount() {
		return getData().getCount();
	}

	@Override
	public Dimension3D getSize() {

		return data.getSize();
	}

	@Override
	public T getData() {
		return data;
	}

	@Override
	public void razUpdate() {
		Iterator<PropertiesData> iter = getData().iteratorProperties();
		while (iter.hasNext()) {
			@SuppressWarnings("unchecked")
			PropertiesData<FieldElt> properties = iter.next();
			properties.razUpdate();
		}
	}

	@Override
	public State isVisible() {
		// With no children the result is State(false); otherwise the first child's State seeds the
		// fold and each later one is combined into it.
		State state = new State(false);
		Iterator<PropertiesData> iter = getData().iteratorProperties();
		if (iter.hasNext()) {
			@SuppressWarnings("unchecked")
			PropertiesData<FieldElt> properties = iter.next();
			state = properties.isVisible();
		}
		while (iter.hasNext()) {
			@SuppressWarnings("unchecked")
			PropertiesData<FieldElt> properties = iter.next();
			state = state.combine(properties.isVisible());
		}
		return state;
	}

	@Override
	public void setVisible(boolean isVisible) {
		setVisible(new State(Boolean.valueOf(isVisible)));
	}

	@Override
	public void setVisible(State isVisible) {
		// The same State instance is passed to every child, not a new one per child.
		Iterator<PropertiesData> iter = getData().iteratorProperties();
		while (iter.hasNext()) {
			@SuppressWarnings("unchecked")
			PropertiesData<FieldElt> properties = iter.next();
			properties.setVisible(isVisible);
		}
	}

	@Override
	public void setUpdate() {
		Iterator<PropertiesData> iter = getData().iteratorProperties();
		while (iter.hasNext()) {
			@SuppressWarnings("unchecked")
			PropertiesData<FieldElt> properties = iter.next();
			State isVisible = properties.isVisible();
			// Hidden children are left untouched, so they keep whatever redraw flag they already
			// had.
			if (!isVisible.isFalse())
				properties.setUpdate();
		}
	}

	@Override
	public boolean askUpdate() {
		boolean state = false;
		Iterator<PropertiesData> iter = getData().iteratorProperties();
		while (iter.hasNext()) {
			@SuppressWarnings("unchecked")
			PropertiesData<FieldElt> properties = iter.next();
			State isVisible = properties.isVisible();
			// Only visible children count: a hidden child asking for an update leaves the result
			// false.
			if (!isVisible.isFalse())
				state |= properties.askUpdate();
		}
		return state;
	}

	@Override
	public byte getAlpha() {
		Iterator<PropertiesData> iter = getData().iteratorProperties();
		// (byte) 255 is -1, so a child alpha only replaces it when it lies from 0 to 127; for
		// children at -1 and 100 the loop yields 100, and with every child at -1 the method
		// returns -1.
		byte alpha = (byte) 255;
		while (iter.hasNext())
			alpha = (byte) Math.max(alpha, iter.next().getAlpha());

		if (alpha == (byte) 255)
			return -1;

		return alpha;
	}

	@Override
	public void setAlpha(byte alpha) {
		Iterator<PropertiesData> iter = getData().iteratorProperties();
		while (iter.hasNext()) {
			@SuppressWarnings("unchecked")
			PropertiesData<FieldElt> properties = iter.next();
			State isVisible = properties.isVisible();
			if (!isVisible.isFalse())
				properties.setAlpha(alpha);
		}
	}

	@Override
	public boolean isSelected() {
		boolean state = false;
		Iterator<PropertiesData> iter = getData().iteratorProperties();
		while (iter.hasNext()) {
			@SuppressWarnings("unchecked")
			PropertiesData<FieldElt> properties = iter.next();
			state |= properties.isSelected();
		}
		return state;
	}

	@Override
	public void setSelected(boolean isSelected) {
		Iterator<PropertiesData> iter = getData().iteratorProperties();
		while (iter.hasNext()) {
			@SuppressWarnings("unchecked")
			PropertiesData<FieldElt> properties = iter.next();
			properties.setSelected(isSelected);
		}
	}

	@Override
	public double intersect(Ray3D ray) {
		return data.intersect(ray);
	}

	@Override
	public double intersectBox(Ray3D ray) {
		return data.intersectBox(ray);
	}

	@Override
	public double intersectSpecific(double dist, Ray3D ray) {
		return data.intersectSpecific(dist, ray);
	}
}
