/*
 * Holds a keyed group of current-carrying wires and combines them into field results, an overall
 * size and a merged frequency list. Wires come in through addWire, which gives each newly accepted
 * wire the parameters held by the FFT panel. setFFTParameters then pushes one parameter object to
 * every wire, and getFFTParameters reads them back from the first wire in iteration order.
 * getFields evaluates the first wire's field over each shape's points and has each remaining wire
 * work on that same field object.
 */
package weltaRel.format.icem.userData;

import com.emc.field.data.planar.FieldEM3DPlanar;
import com.zenveza.fourier.FFTParameters;
import com.zenveza.fourier.ui.FFTParametersPanel;
import com.zenveza.geom.geom3D.Dimension3D;
import com.zenveza.geom.geom3D.Point3D;
import com.zenveza.geom.shape.shape3D.shape3D.Shape3D;
import com.zenveza.group.AbstractGroup;
import com.zenveza.group.list.order.OrderListFloat;

import weltaRel.format.icem.properties.IcemDataProperties;
import weltaRel.view.dataUser.UserData;

import java.util.Iterator;
import java.util.List;

public class IcemData extends UserData {
	/***************************
	 * Attributes
	 **************************/
	private AbstractGroup<String, WireCurrent> wires;
	/**
	 * Seeds the parameters of wires accepted by addWire and serves as the fallback when the group
	 * is empty; getFFTPanel refreshes it from the wires before handing it out.
	 */
	private FFTParametersPanel fftPanel;

	/***************************
	 * Constructors
	 **************************/
	public IcemData() {
		super();
		wires = new AbstractGroup<String, WireCurrent>();
		fftPanel = new FFTParametersPanel();
	}

	/***************************
	 * Wire
	 **************************/
	public void addWire(WireCurrent wire) {
		// Parameters are set only when the group's add reports true, so a wire that add rejects
		// keeps whatever parameters it already had.
		if (wires.add(wire)) {
			wire.setFFTParameters(fftPanel.getParameters());
		}
	}

	public WireCurrent getWire(String name) {
		WireCurrent wire = wires.getItem(name);
		return wire;
	}

	public WireCurrent[] getWires(List<String> names) {
		// The result has exactly names.size() entries, in the same order as names, each filled by
		// a getItem lookup.
		WireCurrent[] wires = new WireCurrent[names.size()];
		int i = 0;
		for (String name : names) {
			wires[i++] = getWire(name);
		}
		return wires;
	}

	public Iterator<WireCurrent> iterator() {
		return wires.iterator();

	}

	/***************************
	 * FFTPanel
	 **************************/
	public FFTParametersPanel getFFTPanel() {
		// Loads the first wire's parameters into the panel so it shows what the wires use now, not
		// what it was built with.
		fftPanel.setParameters(getFFTParameters());
		return fftPanel;
	}

	public void setFFTParameters(FFTParameters param) {
		for (WireCurrent wire : wires) {
			wire.setFFTParameters(param);
		}
	}

	public FFTParameters getFFTParameters() {
		// Get first wire of set
		Iterator<WireCurrent> it = wires.iterator();
		// With no wires, the panel's own parameters are returned.
		if (it.hasNext())
			return it.next().getFFTParameters();
		else
			return fftPanel.getParameters();

	}

	/***************************
	 * Wires Informations
	 **************************/
	public int getWireCount() {
		return wires.getCount();
	}

	@Override
	public Dimension3D getSize() {
		Dimension3D dim = new Dimension3D();
		for (WireCurrent wire : wires) {
			dim.add(wire.getSize());
		}
		return dim;
	}

	/***************************
	 * Implement methods
	 **************************/
	@Override
	public String toString() {
		return "IcemData";
	}

	public FieldEM3DPlanar[] getFields(IcemDataProperties parameters) {
		boolean isGroundPlan = parameters.isGroundPlan();
		Shape3D[] shapes = parameters.getListShape();
		FieldEM3DPlanar[] emField = new FieldEM3DPlanar[shapes.length];
		for (int i = 0; i < shapes.length; i++) {
			Point3D[] pts = shapes[i].getPts();
			Iterator<WireCurrent> it = wires.iterator();
			// A shape gets a field only when at least one wire exists; with no wires every emField
			// entry keeps Java's default null.
			if (it.hasNext()) {
				WireCurrent wire = it.next();
				// Only the first wire receives the Ex..Hz component flags and creates the field
				// object for this shape.
				emField[i] = wire.getField(pts, isGroundPlan, true, parameters.isEx(), parameters.isEy(),
						parameters.isEz(), parameters.isHx(), parameters.isHy(), parameters.isHz());
				while (it.hasNext()) {
					wire = it.next();
					// Each later wire is handed that existing field object for the same points
					// instead of producing a new one.
					wire.getField(emField[i], pts, isGroundPlan, true);
				}
			}
		}
		return emField;
	}

	public OrderListFloat getFrequencyList() {
		Iterator<WireCurrent> it = wires.iterator();
		OrderListFloat list;
		if (it.hasNext()) {
			list = it.next().getFrequencyList();
			while (it.hasNext()) {
				// WireCurrent.getFrequencyList builds a fresh list on each call, so merging later
				// wires into the first wire's list leaves the wires' own data alone.
				list.addItem(it.next().getFrequencyList());
			}
		} else {
			// No wires gives a list built with a count of 0.
			list = new OrderListFloat(0);
		}
		return list;
	}
}
