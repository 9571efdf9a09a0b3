/*
 * A wire that keeps its current as a complex curve in either the time or the frequency domain,
 * chosen by frequencyMode, and derives the other domain on demand with an FFT. The curve of the
 * active mode is the source: setters and point-adding methods clear the derived curve, so the next
 * getTimeCurrent or getFreqCurrent recomputes it. The FFT settings come from fftParameters, which
 * are built lazily from the source curve if none were set. Both field calls and the frequency list
 * always read the frequency-domain curve, converting from time if needed.
 */
package weltaRel.format.icem.userData;

import com.emc.dipole.Wire;
import com.emc.field.data.planar.FieldEM3DPlanar;
import com.zenveza.curve.data.XYCurveComplex;
import com.zenveza.fourier.FFTParameters;
import com.zenveza.geom.geom3D.Point3D;
import com.zenveza.group.ItemGroup;
import com.zenveza.group.list.order.OrderListFloat;
import com.zenveza.number.Complex;

/***************************
 * Wire carrying a current curve
 * 
 * Current is given in time or frequency domain
 **************************/
public class WireCurrent extends Wire implements ItemGroup<String> {

	/***************************
	 * Attributes
	 **************************/
	private String name;
	/**
	 * True when the frequency curve is the source; it defaults to false, so a new wire is in time
	 * mode.
	 */
	private boolean frequencyMode;
	private XYCurveComplex timeCurrent;
	private XYCurveComplex freqCurrent;
	private FFTParameters fftParameters;

	/***************************
	 * Constructor
	 **************************/
	public WireCurrent(
			String name,

			Point3D ptIn, Point3D ptOut, double radius, TYPE type) {
		super(ptIn, ptOut, radius, type);
		this.name = name;
		// Both curves start null, so setFrequencyMode or a curve setter must run before
		// addFrequencyCurrentPt or addTimeCurrentPt, which call addItem on the curve directly.
		freqCurrent = null;
		timeCurrent = null;
		fftParameters = null;
	}

	public String getName() {
		return name;
	}

	/***************************
	 * ItemGroup Interface
	 **************************/
	public String getKey() {
		return name;
	}

	public void setKey(String key) {
		name = key;
	}

	public String toString() {
		return name + ((getType() == TYPE.ELECTRIC) ? " (E)" : " (H)");
	}

	/***************************
	 * FFT Parameters
	 **************************/
	public void setFFTParameters(FFTParameters fftParameters) {
		this.fftParameters = fftParameters;
		// New parameters drop only the derived curve and keep the source; for example, in time
		// mode freqCurrent is cleared and rebuilt by the next getFreqCurrent.
		if (frequencyMode) {
			timeCurrent = null;
		} else {
			freqCurrent = null;
		}
	}

	public FFTParameters getFFTParameters() {
		// Built once from the active mode's curve and then kept, even if the mode changes later.
		if (fftParameters == null) {
			if (frequencyMode) {
				fftParameters = new FFTParameters(freqCurrent);
			} else {
				fftParameters = new FFTParameters(timeCurrent);
			}
		}
		return fftParameters;
	}

	/***************************
	 * Update Current depending mode
	 **************************/
	public void setFrequencyMode(boolean state) {
		frequencyMode = state;
		// Each call replaces the source with a new empty curve named after the wire and drops the
		// other, so any current already loaded is discarded.
		if (frequencyMode) {
			freqCurrent = new XYCurveComplex(getName());
			timeCurrent = null;
		} else {
			timeCurrent = new XYCurveComplex(getName());
			freqCurrent = null;
		}

	}

	public XYCurveComplex getTimeCurrent() {
		// Converts only when a frequency curve exists and no time curve is cached; otherwise the
		// cached value is returned, which may be null.
		if ((freqCurrent != null) && (timeCurrent == null)) {
			if (freqCurrent != null) {
				// These setters change the shared parameter object in place;
				// IcemData.setFFTParameters gives that same object to every wire.
				getFFTParameters().setForward(true);
				fftParameters.setPreProcessing(FFTParameters.SHIFTPROCESSING.SHIFT);
				fftParameters.setPostProcessing(FFTParameters.SHIFTPROCESSING.NONE);
				fftParameters.setInAddConjugatePart(true);
				fftParameters.setOutDelConjugatePart(true);
				timeCurrent = fftParameters.fft(freqCurrent);
			}
		}
		return timeCurrent;
	}

	public void setTimeCurrent(XYCurveComplex timeCurrent) {
		this.timeCurrent = timeCurrent;
		this.timeCurrent.setName(getName());
		// In time mode the new curve is the source, so the derived frequency curve is cleared; in
		// frequency mode it is kept as a cached conversion.
		if (!frequencyMode) {
			freqCurrent = null;
		}
	}

	public XYCurveComplex getFreqCurrent() {
		if ((timeCurrent != null) && (freqCurrent == null)) {
			if (timeCurrent != null) {
				// Calling getFFTParameters first makes sure fftParameters is non-null before the
				// field is used directly on the lines below.
				getFFTParameters().setForward(false);
				fftParameters.setPreProcessing(FFTParameters.SHIFTPROCESSING.SHIFT);
				fftParameters.setPostProcessing(FFTParameters.SHIFTPROCESSING.NONE);
				fftParameters.setInAddConjugatePart(false);
				fftParameters.setOutDelConjugatePart(true);
				freqCurrent = fftParameters.fft(timeCurrent);
			}
		}
		return freqCurrent;
	}

	/***************************
	 * Add Current point to Current Curve
	 **************************/
	public void setFreqCurrent(XYCurveComplex freqCurrent) {
		this.freqCurrent = freqCurrent;
		this.freqCurrent.setName(getName());
		if (frequencyMode) {
			timeCurrent = null;
		}
	}

	public boolean addFrequencyCurrentPt(double x, Complex currentValue) {
		if (frequencyMode) {
			timeCurrent = null;
		}
		// This needs a non-null freqCurrent, set up by setFrequencyMode(true) or setFreqCurrent.
		return freqCurrent.addItem(x, currentValue);
	}

	public boolean addTimeCurrentPt(double x, double currentValue) {
		if (!frequencyMode) {
			freqCurrent = null;
		}
		return timeCurrent.addItem(x, currentValue);
	}

	/***************************
	 * Implement Copy
	 **************************/
	public WireCurrent copy() {
		return clone();
	}

	@Override
	public WireCurrent clone() {
		// The curves are cloned here so the copy can be edited on its own; fftParameters is not
		// reassigned in this method.
		WireCurrent o = (WireCurrent) super.clone();
		o.name = name + "";
		o.frequencyMode = frequencyMode;
		if (timeCurrent != null) {
			o.timeCurrent = timeCurrent.clone();
		}
		if (freqCurrent != null) {
			o.freqCurrent = freqCurrent.clone();
		}
		return o;
	}

	public OrderListFloat getFrequencyList() {
		// Reading getFreqCurrent runs the FFT when only a time curve exists.
		return new OrderListFloat(getFreqCurrent().getXVector(), 1E-3);
	}

	public FieldEM3DPlanar getField(Point3D[] pts, boolean isGroundPlan, boolean isProgressDisplay, boolean isEx,
			boolean isEy, boolean isEz, boolean isHx, boolean isHy, boolean isHz) {
		return getField(getName(), pts, getFreqCurrent(), isGroundPlan, isProgressDisplay, isEx, isEy, isEz, isHx, isHy,
				isHz);
	}

	public void getField(FieldEM3DPlanar emField, Point3D[] pts, boolean isGroundPlan, boolean isProgressDisplay) {
		getField(emField, pts, getFreqCurrent(), isGroundPlan, isProgressDisplay);
	}
}
