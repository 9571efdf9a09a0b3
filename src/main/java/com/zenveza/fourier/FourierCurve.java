package com.zenveza.fourier;

import com.zenveza.curve.data.XYCurve;
import com.zenveza.curve.data.XYCurveComplex;
import com.zenveza.curve.data.XYCurveComplexRaw;
import com.zenveza.curve.data.XYCurveDouble;
import com.zenveza.filterProcess.interpolator.curve.InterpolationParameters;
import com.zenveza.filterProcess.interpolator.curve.InterpolationUtility;
import com.zenveza.number.Complex;
import com.zenveza.vector.VectorUtility;
import com.britera.debug.jInit.MyJInit;

/**
 * This class computes a FFT on a curve. This class adds some pre or post
 * processing. As input, the curve types {@link XYCurveDouble} and
 * {@link XYCurveComplex} (and their inherited classes) can be used. As output
 * a {@link XYCurveComplex} is returned.
 * 
 */
class FourierCurve {

	// ****************************************************
	// Method for add number of point (interpol), the process (shift,
	// power2, windoing)
	// ****************************************************

	/**
	 * Compute the FFT of a Curve. This method adds a set of treatment on
	 * the curve according to the parameters {@link FFTParameters}
	 * 
	 * @param curve
	 *            to compute the FFT
	 * @param parameters
	 *            parameters for the FFT
	 * @return the FFT curve
	 */
	public static XYCurveComplex fft(XYCurve<?, ?, ?> curve,
			FFTParameters parameters) {
		// The default name nests the window and the source name: window w on curve s gives
		// FFT(w(s)), and an inverse transform adds the prefix i, as iFFT(w(s)).
		String name = "FFT("+parameters.getWindows()+"("+curve.getName()+"))";
		if (!parameters.isForward())
			name = "i" + name;
		return FourierCurve.fft(curve, name, parameters);
	}

	/**
	 * Compute the FFT of a Curve. This method adds a set of treatment on
	 * the curve according to the parameters {@link FFTParameters}
	 * 
	 * @param curve
	 *            to compute the FFT
	 * @param name
	 *            of the result curve
	 * @param parameters
	 *            parameters for the FFT
	 * @return the FFT curve
	 */
	public static XYCurveComplex fft(XYCurve<?, ?, ?> curve, String name,
			FFTParameters parameters) {

		// Convert in complexCurve to understand all type of curve.
		XYCurveComplexRaw curveRaw;
		// XYCurveComplex is tested before XYCurveDouble, so a complex curve keeps its complex y
		// values. Any other curve type is rejected before any parameter is read.
		if (curve instanceof XYCurveComplex)
			curveRaw = new XYCurveComplexRaw(curve.getXVector(),
					((XYCurveComplex) curve).getYVector());
		// convert in complexCurve to understand all type of curve.
		else if (curve instanceof XYCurveDouble) {
			double[][] data = curve.getData();
			curveRaw = new XYCurveComplexRaw(data[0],
					VectorUtility.conv2ComplexVector(data[1]));
		} else {
			throw new IllegalArgumentException("FFT: type of curve "
					+ curve.getClass().toString()
					+ " not available in this version.");
		}

		// get the number of point of the curve
		int n = curve.getCount(), nbPtFinal;

		// 1. Pre-Processing
		// 1.a obtain the final number of point
		int pad = parameters.getPaddingSize();
		// The scale flag and the point count are set below on every call, so values the caller
		// gave for them have no effect on this interpolation.
		InterpolationParameters p = parameters.getInterpolationParameters();
		p.setScale(true);

		// Every size below comes from this target. The padding factor multiplies the point count
		// before getRadix2 is applied, so pad 2 with 100 points passes 200.
		nbPtFinal = Fourier.getRadix2(pad * n);

		// 1.b add the conjugate part or only add 0 or nothing
		if (parameters.isInAddConjugatePart()) {
			// new final number of point
			if (curve.getCount() > nbPtFinal / 2)
				nbPtFinal *= 2;

			// zero padding or interpolation
			if (parameters.getPadding() == FFTParameters.PADDING.ZERO) {

				// The curve is first resampled at its own point count, then zeros are appended up
				// to the half size.
				p.setNbPoint(curve.getCount());
				curveRaw = InterpolationUtility.interpol(curveRaw, p);
				curveRaw = addZeroPadding(curveRaw, nbPtFinal / 2);
			} else {
				// nothing, interpolation
				p.setNbPoint(nbPtFinal / 2);// just the good number of point
				// Without zero padding the curve is resampled straight to the half size, so no
				// zeros are added.
				curveRaw = InterpolationUtility.interpol(curveRaw, p);
			}

			// add the conjugate part
			if (parameters.getPreProcessing() == FFTParameters.SHIFTPROCESSING.NONE)
				curveRaw = addConjugatePart(curveRaw);
			else
				curveRaw = addConjugatePartAndShift(curveRaw);
		} else {

			// zero padding or interpolation
			if (parameters.getPadding() == FFTParameters.PADDING.ZERO) {

				p.setNbPoint(curve.getCount());
				curveRaw = InterpolationUtility.interpol(curveRaw, p);
				curveRaw = addZeroPadding(curveRaw, nbPtFinal);
			} else {
				// nothing, interpolation
				p.setNbPoint(nbPtFinal);// just the good number of point
				curveRaw = InterpolationUtility.interpol(curveRaw, p);
			}

			// shift and ishift
			if (parameters.getPreProcessing() == FFTParameters.SHIFTPROCESSING.SHIFT) {

				// Pre-shifts run after padding and before windowing, so the window sees the
				// reordered samples.
				curveRaw = FourierCurve.getFFTShift(curveRaw);
			} else if (parameters.getPreProcessing() == FFTParameters.SHIFTPROCESSING.ISHIFT) {

				curveRaw = FourierCurve.getIFFTShift(curveRaw);
			}
		}
		// ---------------- end of processing
		// 2. Windowing
		curveRaw = FFTWindows.process(parameters.getWindows(), curveRaw);

		// 3. Transform
		if (parameters.isOutDelConjugatePart()) {

			// This sets NONE on the caller's parameters object. A post-shift is never applied on
			// this branch, and the setting stays NONE if the object is reused.
			parameters.setPostProcessing(FFTParameters.SHIFTPROCESSING.NONE);

			if (parameters.isForward())
				curveRaw = Fourier.FFT(curveRaw.x, curveRaw.y);
			else
				curveRaw = Fourier.iFFT(curveRaw.x, curveRaw.y);

		} else {
			// Only this branch applies a post-shift to the transform output.
			if (parameters.isForward())
				curveRaw = Fourier.FFTraw(curveRaw.x, curveRaw.y);
			else
				curveRaw = Fourier.iFFTraw(curveRaw.x, curveRaw.y);
			// add shift or ishift or nothing;
			if (parameters.getPostProcessing() == FFTParameters.SHIFTPROCESSING.SHIFT) {

				curveRaw = FourierCurve.getFFTShift(curveRaw);
			} else if (parameters.getPostProcessing() == FFTParameters.SHIFTPROCESSING.ISHIFT) {

				curveRaw = FourierCurve.getIFFTShift(curveRaw);
			}

		}
		XYCurveComplex curveFFT = new XYCurveComplex(name);
		curveFFT.addItem(curveRaw.x, curveRaw.y);
		return curveFFT;
	}

	/**
	 * Add the conjugate part of a fft.
	 * 
	 * @param complexCurve
	 *            curve to add the conjugate part
	 * @return curve with extrapolation and the conjugate part
	 */
	private static XYCurveComplexRaw addConjugatePart(
			XYCurveComplexRaw complexCurve) {
		// Needs at least two points, because the step dx is read from x[1] - x[0]. The output
		// satisfies c[len - i] = conj(c[i]) for 0 < i < n, and x continues past the input with
		// step dx. For even n, such as 4 points, the result has length 8: [y0, y1, y2, y3, 0, conj
		// y3, conj y2, conj y1], with the zero at x[3] + dx.
		int n = complexCurve.x.length;
		double dx = complexCurve.x[1] - complexCurve.x[0];

		// extrapolation of the curve if is a odd length
		XYCurveComplexRaw c;
		// For odd n the last input point becomes the middle sample instead of a zero. With 5
		// points the result is [y0, y1, y2, y3, y4, conj y3, conj y2, conj y1], so the length is
		// always even.
		if (n % 2 == 1) {// length is odd
			n--;
			c = new XYCurveComplexRaw(n * 2);
			c.set(n, complexCurve.x[n], complexCurve.y[n]);
		} else {// extra zero value
			c = new XYCurveComplexRaw(n * 2);
			c.set(n, complexCurve.x[n - 1] + dx, new Complex(0));
		}
		c.set(0, complexCurve.x[0], complexCurve.y[0]);

		for (int i = 1; i < n; i++) {

			c.set(i, complexCurve.x[i], complexCurve.y[i]);
			c.set(c.length() - i, complexCurve.x[0] + (c.length() - i) * dx,
					complexCurve.y[i].getConjugate());
		}
		return c;
	}

	/**
	 * Add the conjugate part and a shift at the same time. It is used
	 * when a shift pre-processing is requested.<br>
	 * Adds x and y with the conjugate complex values placed before the
	 * original values.
	 * 
	 * @param complexCurve
	 *            curve to add the conjugate part
	 * @return curve with extrapolation and the shifted conjugate part
	 */
	private static XYCurveComplexRaw addConjugatePartAndShift(
			XYCurveComplexRaw complexCurve) {
		// This mirrors the curve like addConjugatePart, but in a centred layout: the conjugates
		// come first and y[0] sits in the middle. Needs at least two points, because dx reads
		// x[1]. The length is 2n for even n and 2(n - 1) for odd n.
		int n = complexCurve.x.length;
		double dx = complexCurve.x[1] - complexCurve.x[0];

		// extrapolation of the curve if it's have a odd length
		XYCurveComplexRaw c;
		// For odd n, such as 3 points, the result is [conj y1, y0, y1, y2] at x [x0 - x1, x0, x1,
		// x2]. The last input point ends the curve instead of a zero.
		if (n % 2 == 1) {// length is odd
			n--;
			c = new XYCurveComplexRaw(n * 2);
			c.set(n - 1, complexCurve.x[0], complexCurve.y[0]);

			for (int i = 1; i < n; i++) {

				c.set(n + i - 1, complexCurve.x[i], complexCurve.y[i]);
				c.set(n - i - 1, complexCurve.x[0] - complexCurve.x[i],
						complexCurve.y[i].getConjugate());
			}
			c.set(c.length() - 1, complexCurve.x[complexCurve.length() - 1],
					complexCurve.y[complexCurve.length() - 1]);
		} else {// extra zero value
			// For even n, such as 4 points at x 0..3, the result has x -4..3 and y [0, conj y3,
			// conj y2, conj y1, y0, y1, y2, y3]. The zero at x0 - n*dx fills the slot opposite y0.
			c = new XYCurveComplexRaw(n * 2);
			c.set(n, complexCurve.x[0], complexCurve.y[0]);
			c.set(0, complexCurve.x[0] - dx * n, new Complex(0));
			for (int i = 1; i < n; i++) {

				c.set(n + i, complexCurve.x[i], complexCurve.y[i]);
				c.set(n - i, complexCurve.x[0] - dx * i,
						complexCurve.y[i].getConjugate());
			}
		}

		return c;
	}

	/**
	 * Get the shift of the input curve given in parameter. The method FFT add a shift
	 * to the fft. It's the same method as matlab(fftshift) or scilab ( fftshift(F,1)) ->
	 * it is the inverse shift.
	 * If the curve starts at a negative x, the result gets a positive x axis
	 * built from the x increment.
	 * 
	 * The size is an even number<br>
	 * The curve is {[0,1,2,3] [1+0.i, 1+1.i, 1+2.i, 1+3.i]} get {[ -2,-1,0,1] [1
	 * +2.i, 1+3.i, 1+0.i, 1+1.i]}<br>
	 * The size is an odd number<br>
	 * The curve is {[0,1,2,3,4] [1+0.i, 1+1.i, 1+2.i, 1+3.i,1+4i]} get {[
	 * -2,-1,0,1,2] [1+3.i, 1+4.i, 1+0.i,1+1.i,1+2.i]}<br>
	 * 
	 * @param curve
	 *            curve to shift.
	 * @return the shift curve by the left.
	 */
	private static XYCurveComplexRaw getFFTShift(XYCurveComplexRaw curve) {
		// peer is 1 for an odd length. The last id samples move first, then the first id follow,
		// and for an odd length the middle sample y[id] goes last. With 5 points this gives [y3,
		// y4, y0, y1, y2], a left rotation by id + peer.
		XYCurveComplexRaw cs = new XYCurveComplexRaw(curve.length());
		int peer = curve.length() % 2;
		int id = curve.length() / 2;

		// A curve whose first x is negative is treated as already centred. The samples get the
		// same reordering, but x is rebuilt as 0, d, 2d, and so on, so an x axis of -4..3 becomes
		// 0..7. This branch reads x[1], so it needs at least two points.
		if(curve.x[0] < 0){// negative start: rebuild a positive x axis
			double d = Math.abs(curve.x[1] - curve.x[0]);
			for (int k = 0; k < id; k++) {
				cs.x[k] = k * d;
				cs.y[k] = curve.y[k + id + peer];
				cs.x[k + id] = d * (k + id);
				cs.y[k + id] = curve.y[k];
			}

			if (peer == 1) {//odd list
				cs.x[curve.length() - 1] = d * (curve.length() - 1);
				cs.y[curve.length() - 1] = curve.y[id];
			}
	
			return cs;
		}

		// Here x is taken to start at 0 with a uniform step. The moved samples get the negated
		// mirror of the lower x values, so x 0..4 becomes -2, -1, 0, 1, 2.
		for (int k = 0; k < id; k++) {
			cs.x[k] = -curve.x[id - k];
			cs.y[k] = curve.y[k + id + peer];
			cs.x[k + id] = curve.x[k];
			cs.y[k + id] = curve.y[k];
		}

		if (peer == 1) {//odd list
			cs.x[curve.length() - 1] = curve.x[id];
			cs.y[curve.length() - 1] = curve.y[id];
		}

		return cs;
	}

	/**
	 * Get the inverse shift of the input curve given in parameter. The shift method
	 * must be the same as in the FFT function.
	 * 
	 * The size is an even number: same result as the shift<br>
	 * The curve is {[0,1,2,3] [1+0.i, 1+1.i, 1+2.i, 1+3.i]} get {[ -2,-1,0,1] [1
	 * +2.i, 1+3.i, 1+0.i, 1+1.i]}<br>
	 * The size is an odd number<br>
	 * The curve is {[0,1,2,3,4] [1+0.i, 1+1.i, 1+2.i, 1+3.i,1+4i]} get {[
	 * -3,-2,-1,0,1] [1+2.i, 1+3.i, 1+4.i,1+0.i,1+1.i]}<br>
	 * @param curve
	 *            curve to shift.
	 * @return the shift curve by the left.
	 */
	private static XYCurveComplexRaw getIFFTShift(XYCurveComplexRaw curve) {
		// For an even length a half rotation is its own inverse, so getFFTShift is reused,
		// including its rebuild of a negative x axis.
		if (curve.length() % 2 == 0)
			return FourierCurve.getFFTShift(curve);

		// An odd length is rotated left by id, one less than getFFTShift, which undoes that shift:
		// 5 points give [y2, y3, y4, y0, y1] with x -3..1. x[1] is read, so an odd length needs at
		// least 3 points.
		XYCurveComplexRaw cs = new XYCurveComplexRaw(curve.length());
		int id = curve.length() / 2;

		for (int k = 0; k < id; k++) {

			cs.x[k] = -curve.x[id - k + 1];
			cs.y[k] = curve.y[k + id];
			cs.x[k + id + 1] = curve.x[k];
			cs.y[k + id + 1] = curve.y[k];
		}
		cs.x[id] = -curve.x[1];
		cs.y[id] = curve.y[curve.length() - 1];

		return cs;
	}

	/**
	 * Add a zeros extension to the list. The increment on the x axes is kept.
	 * 
	 * @param curve
	 *            curve to be extended
	 * @param nbPointFinal
	 *            the final number of point of the extended list.
	 * @return extended value.
	 */
	private static XYCurveComplexRaw addZeroPadding(XYCurveComplexRaw curve,
			int nbPointFinal) {

		// The original x values are kept. The added points continue with the mean step of the
		// input, (x_last - x0) / (count - 1), so x 0, 1, 2 padded to 16 gives x 0..15.
		Complex[] s = Fourier.addZeroPadding(curve.y, nbPointFinal);
		XYCurveComplexRaw ext = new XYCurveComplexRaw(new double[s.length], s);

		// conserve the original x axe
		int i;
		for (i = 0; i < curve.x.length; i++)
			ext.x[i] = curve.x[i];

		// fix the incremental value
		double dx;
		// A single point has no step to measure, so a step of 1 is used.
		if (i > 1) {
			dx = ext.x[i - 1] - ext.x[i - 2];
			dx = (ext.x[i - 1] - ext.x[0]) / (i - 1);
		} else
			dx = 1;

		// add missing x value
		for (; i < ext.y.length; i++)
			ext.x[i] = ext.x[i - 1] + dx;

		return ext;
	}

	/**
	 * Self-checks of the private helpers: each MyJInit.test call gets a computed x or y array and
	 * the expected array.
	 */
	public static void main(String args[]) {

		// shift
		XYCurveComplexRaw c1 = new XYCurveComplexRaw(
				new double[]{0, 1, 2, 3, 4},
				new Complex[]{new Complex(1, 0), new Complex(1, 1),
						new Complex(1, 2), new Complex(1, 3),
						new Complex(1, 4)});
		XYCurveComplexRaw c3 = new XYCurveComplexRaw(new double[]{-2, -1, 0, 1,
				2}, new Complex[]{new Complex(1, 3), new Complex(1, 4),
				new Complex(1, 0), new Complex(1, 1), new Complex(1, 2)});

		XYCurveComplexRaw c2 = FourierCurve.getFFTShift(c1);
		MyJInit.test(c2.x, c3.x);
		MyJInit.test(c2.y, c3.y);

		c3 = new XYCurveComplexRaw(new double[]{-3, -2, -1, 0, 1},
				new Complex[]{new Complex(1, 2), new Complex(1, 3),
						new Complex(1, 4), new Complex(1, 0),
						new Complex(1, 1)});
		c2 = FourierCurve.getIFFTShift(c1);
		MyJInit.test(c2.x, c3.x);
		MyJInit.test(c2.y, c3.y);

		// shift in even situation
		c1 = new XYCurveComplexRaw(new double[]{0, 1, 2, 3},
				new Complex[]{new Complex(1, 0), new Complex(1, 1),
						new Complex(1, 2), new Complex(1, 3)});
		c3 = new XYCurveComplexRaw(new double[]{-2, -1, 0, 1}, new Complex[]{
				new Complex(1, 2), new Complex(1, 3), new Complex(1, 0),
				new Complex(1, 1)});
		c2 = FourierCurve.getFFTShift(c1);
		MyJInit.test(c2.x, c3.x);
		MyJInit.test(c2.y, c3.y);

		c2 = FourierCurve.getIFFTShift(c1);
		MyJInit.test(c2.x, c3.x);
		MyJInit.test(c2.y, c3.y);

		// zero padding
		XYCurveComplexRaw c = new XYCurveComplexRaw(new double[]{0},
				new Complex[]{new Complex(0.9336118983487516)});
		c1 = addZeroPadding(c, 16);
		MyJInit.test(c1.x, new double[]{0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11,
				12, 13, 14, 15});
		MyJInit.test(c1.y, new Complex[]{new Complex(0.9336118983487516),
				new Complex(0), new Complex(0), new Complex(0), new Complex(0),
				new Complex(0), new Complex(0), new Complex(0), new Complex(0),
				new Complex(0), new Complex(0), new Complex(0), new Complex(0),
				new Complex(0), new Complex(0), new Complex(0)});

		c = new XYCurveComplexRaw(new double[]{0, 1, 2, 3}, new Complex[]{
				new Complex(0.9336118983487516),
				new Complex(-0.7581365035668999, 0.08688005256493803),
				new Complex(0.44344407521182005),
				new Complex(-1.7581365035668999, -0.05)});
		c1 = addZeroPadding(c, 16);
		MyJInit.test(c1.x, new double[]{0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11,
				12, 13, 14, 15});
		MyJInit.test(c1.y, new Complex[]{new Complex(0.9336118983487516),
				new Complex(-0.7581365035668999, 0.08688005256493803),
				new Complex(0.44344407521182005),
				new Complex(-1.7581365035668999, -0.05), new Complex(0),
				new Complex(0), new Complex(0), new Complex(0), new Complex(0),
				new Complex(0), new Complex(0), new Complex(0), new Complex(0),
				new Complex(0), new Complex(0), new Complex(0)});

		// conjugate
		c3 = new XYCurveComplexRaw(new double[]{0, 1, 2, 3, 4, 5, 6, 7},
				new Complex[]{new Complex(0.9336118983487516),
						new Complex(-0.7581365035668999, 0.08688005256493803),
						new Complex(0.44344407521182005),
						new Complex(-1.7581365035668999, -0.05), new Complex(0),
						new Complex(-1.7581365035668999, 0.05),
						new Complex(0.44344407521182005),
						new Complex(-0.7581365035668999, -0.08688005256493803)});
		c2 = FourierCurve.addConjugatePart(c);
		MyJInit.test(c2.x, c3.x);
		MyJInit.test(c2.y, c3.y);

		c = new XYCurveComplexRaw(new double[]{0, 1, 2, 3, 4}, new Complex[]{
				new Complex(0.9336118983487516),
				new Complex(-0.7581365035668999, 0.08688005256493803),
				new Complex(0.44344407521182005),
				new Complex(-1.7581365035668999, -0.05), new Complex(3, -0.2)});
		c3 = new XYCurveComplexRaw(new double[]{0, 1, 2, 3, 4, 5, 6, 7},
				new Complex[]{new Complex(0.9336118983487516),
						new Complex(-0.7581365035668999, 0.08688005256493803),
						new Complex(0.44344407521182005),
						new Complex(-1.7581365035668999, -0.05), new Complex(3,
								-0.2), new Complex(-1.7581365035668999, 0.05),
						new Complex(0.44344407521182005),
						new Complex(-0.7581365035668999, -0.08688005256493803)});
		c2 = FourierCurve.addConjugatePart(c);
		MyJInit.test(c2.x, c3.x);
		MyJInit.test(c2.y, c3.y);

		// with shift
		c = new XYCurveComplexRaw(new double[]{0, 1, 2, 3}, new Complex[]{
				new Complex(0.9336118983487516),
				new Complex(-0.7581365035668999, 0.08688005256493803),
				new Complex(0.44344407521182005),
				new Complex(-1.7581365035668999, -0.05)});

		c2 = new XYCurveComplexRaw(
				new double[]{-4, -3, -2, -1, 0, 1, 2, 3},
				new Complex[]{new Complex(0),
						new Complex(-1.7581365035668999, 0.05),
						new Complex(0.44344407521182005),
						new Complex(-0.7581365035668999, -0.08688005256493803),
						new Complex(0.9336118983487516),
						new Complex(-0.7581365035668999, 0.08688005256493803),
						new Complex(0.44344407521182005),
						new Complex(-1.7581365035668999, -0.05)});
		c1 = addConjugatePartAndShift(c);
		MyJInit.test(c1.x, c2.x);
		MyJInit.test(c1.y, c2.y);

		c3 = new XYCurveComplexRaw(new double[]{0, 1, 2, 3, 4, 5, 6, 7},
				new Complex[]{new Complex(0.9336118983487516),
						new Complex(-0.7581365035668999, 0.08688005256493803),
						new Complex(0.44344407521182005),
						new Complex(-1.7581365035668999, -0.05), new Complex(0),
						new Complex(-1.7581365035668999, 0.05),
						new Complex(0.44344407521182005),
						new Complex(-0.7581365035668999, -0.08688005256493803)});
		// A centred curve with negative x goes through the rebuild branch of getFFTShift and
		// returns to x 0..7.
		c1 = FourierCurve.getFFTShift(c2);
		
		MyJInit.test(c1.x, c3.x);
		MyJInit.test(c1.y, c3.y);

		c1 = addConjugatePart(c);
		MyJInit.test(c1.x, c3.x);
		MyJInit.test(c1.y, c3.y);

		c3 = FourierCurve.getFFTShift(c1);
		MyJInit.test(c3.x, c2.x);
		MyJInit.test(c3.y, c2.y);

		// zero padding in odd situation
		c = new XYCurveComplexRaw(new double[]{0, 1, 2}, new Complex[]{
				new Complex(0.9336118983487516),
				new Complex(-0.7581365035668999, 0.08688005256493803),
				new Complex(0.44344407521182005)});
		c1 = addZeroPadding(c, 16);
		MyJInit.test(c1.x, new double[]{0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11,
				12, 13, 14, 15});
		MyJInit.test(c1.y, new Complex[]{new Complex(0.9336118983487516),
				new Complex(-0.7581365035668999, 0.08688005256493803),
				new Complex(0.44344407521182005), new Complex(0), new Complex(0),
				new Complex(0), new Complex(0), new Complex(0), new Complex(0),
				new Complex(0), new Complex(0), new Complex(0), new Complex(0),
				new Complex(0), new Complex(0), new Complex(0)});

		// shift and conjugate
		c2 = new XYCurveComplexRaw(new double[]{-1, 0, 1, 2}, new Complex[]{
				new Complex(-0.7581365035668999, -0.08688005256493803),
				new Complex(0.9336118983487516),
				new Complex(-0.7581365035668999, 0.08688005256493803),
				new Complex(0.44344407521182005)});
		c1 = addConjugatePartAndShift(c);
		MyJInit.test(c1.x, c2.x);
		MyJInit.test(c1.y, c2.y);

		c3 = new XYCurveComplexRaw(new double[]{0, 1, 2, 3}, new Complex[]{
				new Complex(-0.7581365035668999, 0.08688005256493803),
				new Complex(0.44344407521182005),
				new Complex(-0.7581365035668999, -0.08688005256493803),
				new Complex(0.9336118983487516)});
		c1 = FourierCurve.getIFFTShift(c2);

		MyJInit.test(c1.x, c3.x);
		MyJInit.test(c1.y, c3.y);

		// conjugates in odd situation
		c3 = new XYCurveComplexRaw(new double[]{0, 1, 2, 3}, new Complex[]{
				new Complex(0.9336118983487516),
				new Complex(-0.7581365035668999, 0.08688005256493803),
				new Complex(0.44344407521182005),
				new Complex(-0.7581365035668999, -0.08688005256493803)});
		c1 = FourierCurve.addConjugatePart(c);
		MyJInit.test(c1.x, c3.x);
		MyJInit.test(c1.y, c3.y);

		c = new XYCurveComplexRaw(new double[]{0, 1, 2, 3, 4}, new Complex[]{
				new Complex(10), new Complex(11, 1), new Complex(12, 2),
				new Complex(13, 3), new Complex(14, 4)});

		c3 = new XYCurveComplexRaw(new double[]{0, 1, 2, 3, 4, 5, 6, 7},
				new Complex[]{new Complex(10), new Complex(11, 1),
						new Complex(12, 2), new Complex(13, 3),
						new Complex(14, 4), new Complex(13, -3),
						new Complex(12, -2), new Complex(11, -1)});
		c1 = FourierCurve.addConjugatePart(c);
		MyJInit.test(c1.x, c3.x);
		MyJInit.test(c1.y, c3.y);

	}

}
