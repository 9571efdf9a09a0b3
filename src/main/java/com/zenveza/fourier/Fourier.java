package com.zenveza.fourier;

import com.zenveza.curve.data.XYCurveComplexRaw;
import com.zenveza.number.Complex;
import com.zenveza.vector.VectorD;
import com.zenveza.vector.VectorUtility;
import com.britera.debug.jInit.MyJInit;

import java.awt.Dimension;

/**
 * Fourier transform class
 */
public final class Fourier {

	/**
	 * Fast Fourier Transform for Matrix or Images (2D arrays)
	 *
	 */
	public static class matrix extends Fourier2D {
	}

	/**
	 * Fast Fourier Transform for curves
	 */
	public static class curve extends FourierCurve {
	}

	/**
	 * Parametres FFT (used to compute operation)
	 */
	final static int minLength = 2, maxLength = Integer.MAX_VALUE;

	/**
	 * Weighting factors shared by the Cooley-Tukey computation
	 */
	private static WeightingFactor weightingFactor = new WeightingFactor();

	/**
	 * Modify size of parameter to get a power of 2, if not it return unchanged
	 * value
	 *
	 * @param N : A size of an array
	 * @return return a power of 2 greater that the parameter
	 */
	public static int getRadix2(int N) {

		// N & (N - 1) clears the lowest set bit, so m is zero only for 0 or a power of 2.
		// Otherwise the loop keeps clearing bits until only the highest one is left, and the
		// result is that bit doubled: 12 (1100) gives 8, then 16; 5 gives 4, then 8. Any N above
		// 2^30 overflows the shift and gives a negative value.
		int m = N & N - 1;

		if (m == 0) {
			// Zero is mapped to 2, the minLength; 1 is returned unchanged as 2^0.
			if (N == 0)
				N = minLength;
			return N;
		} else
			do {
				N = m;
				m &= m - 1;
			} while (m != 0);
		return N << 1;
	}

	public static Dimension getRadix2(Dimension d) {
		return new Dimension(getRadix2(d.width), getRadix2(d.height));
	}

	/**
	 * @return true if parameter is a power of 2, else return false
	 */
	public static boolean IsPowerOf2(int N) {
		// The N > 0 test is needed because 0 & -1 and Integer.MIN_VALUE & MAX_VALUE are both zero.
		return N > 0 ? (N & N - 1) == 0 : false;
	}

	/**
	 * Add data to array in order to get a power of 2 array size
	 *
	 * @param y : Input tab
	 * @param N : desired size
	 * @return an array whose size is the next power of 2 reaching both N and
	 * the length of y
	 */
	public static Complex[] addZeroPadding(Complex[] y, int N) {
		// The target covers both N and y.length: a length-4 array with N = 16 becomes 16, while a
		// length-8 array with N = 3 stays at 8.
		N = getRadix2(Math.max(N, y.length));
		// A length that is already a power of 2 returns the same array, not a copy; padded arrays
		// share the original Complex elements.
		if (N != y.length) {
			Complex[] y1 = new Complex[N];
			int i = 0;
			for (; i < y.length; i++) {
				y1[i] = y[i];
			}
			for (; i < N; i++) {
				y1[i] = new Complex();
			}
			y = y1;
		}
		return y;
	}

	/**
	 * FFT : Fast Fourier Transform.
	 *
	 * @param x : real abscissa
	 * @param y : corresponding real ordinate
	 * @return the Fourier transform of y
	 */
	public static XYCurveComplexRaw FFT(double x[], double y[]) {
		return FFT(x, VectorUtility.conv2ComplexVector(y));
	}

	/**
	 * Fast Fourier Transform.
	 *
	 * @param x : real abscissa
	 * @param y : corresponding complex ordinate
	 * @return the Fourier transform of y
	 */
	public static XYCurveComplexRaw FFT(double x[], Complex y[]) {
		return FFT(x, y, true);
	}

	/**
	 * Fast Fourier Transform.
	 *
	 * @param y : real ordinate
	 * @return the first half of the transform (complex multiplied by
	 * <code>1/getRadix2(length)</code>)
	 */
	public static Complex[] FFT(double y[]) {
		return FFT(VectorUtility.conv2ComplexVector(y));
	}

	/**
	 * Fast Fourier Transform.
	 *
	 * @param y : complex ordinate
	 * @return the first half of the transform (complex multiplied by
	 * <code>1/getRadix2(length)</code>)
	 */
	public static Complex[] FFT(Complex y[]) {

		// This is only a console warning; large inputs are still transformed.
		if (y.length > 100000)
			System.out.println("FFT: Warning size in input parameter is upper than 100000. Time of computing could be important.");

		Complex[] ft = internalFFT(testRadix2(y), true);

		// Bins 0 to N/2 inclusive, each divided by the padded length: 5 samples are padded to 8
		// and give 5 bins scaled by 1/8.
		Complex[] ft1 = new Complex[ft.length / 2 + 1];

		for (int i = 0; i < ft1.length; i++)
			ft1[i] = ft[i].mult(1d / ft.length);
		return ft1;
	}

	/**
	 * Fast Fourier Transform.
	 *
	 * @param x : real abscissa (if size is lower than the next power of 2
	 * (getRadix2) available, then 0 are added in y in order to reach this
	 * value).
	 * @param y : corresponding real ordinate
	 * @param forward : if false do inverse FFT (for real data only).
	 * @return the Fourier transform of y
	 */
	public static XYCurveComplexRaw FFT(double x[], double y[], boolean forward) {
		return FFT(x, VectorUtility.conv2ComplexVector(y), forward);
	}

	/**
	 * Fast Fourier Transform.
	 *
	 * @param x : real abscissa
	 * @param y : corresponding complex ordinate (if size is lower than the next
	 * power of 2 (getRadix2) available, then 0 are added in y in order to reach
	 * this value).
	 * @param forward : if false do inverse FFT.
	 * @return the Fourier transform of y
	 */
	public static XYCurveComplexRaw FFT(double x[], Complex y[], boolean forward) {

		// x and y must be aligned sample by sample; x also needs at least two values to set the
		// frequency spacing.
		if (x.length != y.length)
			throw new IllegalArgumentException("FFT: Size of both input parameter must be equal.");

		System.out.print("FFT...");
		if (forward)
			y = FFT(y);
		else
			y = iFFT(y);
		XYCurveComplexRaw curve = new XYCurveComplexRaw(new double[y.length], y);
		System.out.print("...");
		double delta = 1 / ((getRadix2((curve.y.length - 1) * 2) - 1) * (x[1] - x[0]));
		for (int i = 0; i < curve.y.length; i++) {
			curve.x[i] = i * delta;
		}
		System.out.println("end");
		return curve;
	}

	/**
	 * iFFT : do the inverse Fast Fourier Transform
	 *
	 * @param x : real abscissa
	 * @param y : corresponding real ordinate
	 * @return the inverse Fourier transform of y
	 */
	public static XYCurveComplexRaw iFFT(double x[], double y[]) {
		return iFFT(x, VectorUtility.conv2ComplexVector(y));
	}

	/**
	 * iFFT : do the inverse Fast Fourier Transform
	 *
	 * @param x : real abscissa
	 * @param y : corresponding complex coordinates (if size is not a power of
	 * 2, then 0 are added in order to reach the next one)
	 * @return the inverse Fourier transform of y
	 */
	public static XYCurveComplexRaw iFFT(double x[], Complex y[]) {
		XYCurveComplexRaw curve = new XYCurveComplexRaw(getXVector(x), iFFT(y));
		return curve;
	}

	/**
	 * iFFT : do the inverse Fast Fourier Transform
	 *
	 * @param y : corresponding real ordinate
	 * @return the inverse Fourier transform of y
	 */
	public static Complex[] iFFT(double[] y) {
		return iFFT(VectorUtility.conv2ComplexVector(y));
	}

	/**
	 * iFFT : do the inverse Fast Fourier Transform
	 *
	 * @param y : corresponding ordinate; if size of <code>y</code> is not a
	 * power of 2, then 0 are added in order to reach the next one.
	 * @return the first half of the inverse Fourier transform of
	 * <code>y</code>
	 */
	public static Complex[] iFFT(Complex[] y) {

		// N is the length before padding, so 6 inputs are transformed at size 8 and only 3 values
		// are returned, with no 1/N scaling.
		int N = y.length;
		Complex[] y1 = new Complex[N];
		y1[0] = y[0].getConjugate();
		for (int i = 1; i < N; i++) {
			y1[i] = y[i].getConjugate();
		}
		// Conjugate, forward transform, conjugate again gives the inverse transform apart from the
		// scale factor.
		y1 = internalFFT(testRadix2(y1), true);
		Complex[] ft = new Complex[N / 2];
		for (int i = 0; i < ft.length; i++)
			ft[i] = y1[i].getConjugate();

		return ft;
	}

	/**
	 * iFFT : do the inverse Fast Fourier Transform
	 *
	 * @param y :corresponding real ordinate if size of <code>y</code> is lower
	 * than the next power of 2 available following formula 2^(log([2*(y.length
	 * - 1)]/log2)), then 0 are added in <code>y</code> in order to reach this
	 * value. It allows to create a discrete inverse fourier transform to use
	 * with DFT without modifying FFT algorithm.
	 * @return the Fourier transform of <code>y</code> and use it in inverse FFT
	 * (which is essentially the FFT with conjugate complex numbers)
	 */
	public static Complex[] iFFT1(Complex[] y) {
		Complex[] y1;
		// N is the next power of 2 reaching 2 * (y.length - 1): 5 inputs give 8 and 6 inputs give
		// 16. The input needs at least 2 entries.
		double rad = Math.log(2 * (y.length - 1)) / Math.log(2);
		int N = (int) Math.pow(2, (rad % 1 != 0 ? 1 : 0) + (int) rad);
		y1 = new Complex[N];
		// Zero-fills the slots between the input and its mirrored copy; the mirror loop then
		// overwrites the overlapping slots.
		for (int i = 0; i < y1.length - 2 * (y.length - 1); i++) {
			y1[y.length + i] = new Complex();
		}
		// mirror the input with its conjugate
		y1[0] = y[0];
		for (int i = 1; i < y.length; i++) {
			y1[i] = y[i].getConjugate();
			y1[y1.length - i] = (y[i]);
		}
		y1 = FFTraw(y1);
		for (int i = 0; i < y1.length; i++)
			y1[i] = y1[i].getConjugate().mult(N);
		return y1;
	}

	/*
	 * Same Fourier transform and inverse but don't divide by the size of
	 * inputs
	 */
	/**
	 * @param x
	 * @param y
	 * @return a XYCurveComplexRaw
	 */
	public static XYCurveComplexRaw FFTraw(double x[], double y[]) {
		return FFTraw(x, VectorUtility.conv2ComplexVector(y));
	}

	/**
	 * @param x
	 * @param y
	 * @return a XYCurveComplexRaw
	 */
	public static XYCurveComplexRaw FFTraw(double x[], Complex y[]) {
		Complex[] ft = FFTraw(y);
		XYCurveComplexRaw curve = new XYCurveComplexRaw(getXVectorRaw(x, ft.length), ft);
		return curve;
	}

	/**
	 * @param y
	 * @return a Complex array
	 */
	public static Complex[] FFTraw(double[] y) {
		return FFTraw(VectorUtility.conv2ComplexVector(y));
	}

	public static Complex[] FFTraw(Complex[] y) {
		if (y.length > 100000)
			System.out.println("iFFTraw: Warning size in input parameter is upper than 100000. Time of computing could be important.");
		Complex[] ft = internalFFT(testRadix2(y), true);
		return ft;
	}

	/**
	 * @param x
	 * @param y
	 * @return a XYCurveComplexRaw
	 */
	public static XYCurveComplexRaw iFFTraw(double x[], double y[]) {
		return iFFTraw(x, VectorUtility.conv2ComplexVector(y));
	}

	/**
	 * @param x
	 * @param y
	 * @return a XYCurveComplexRaw
	 */
	public static XYCurveComplexRaw iFFTraw(double x[], Complex y[]) {
		if (x.length != y.length)
			throw new IllegalArgumentException("iFFTraw: Size of both input parameter must be equal.");
		System.out.print("iFFTraw...");
		
		Complex[] ift = iFFTraw(y);
		XYCurveComplexRaw curve = new XYCurveComplexRaw(getXVectorRaw(x, ift.length), ift);
		System.out.println("end");
		return curve;
	}

	/**
	 * @param y
	 * @return an complex array
	 */
	public static Complex[] iFFTraw(double[] y) {
		return iFFTraw(VectorUtility.conv2ComplexVector(y));
	}

	/**
	 * @param y
	 * @return a Complex array
	 */
	public static Complex[] iFFTraw(Complex[] y) {
		if (y.length > 100000)
			System.out.println("iFFTraw: Warning size in input parameter is upper than 100000. Time of computing could be important.");
		y = testRadix2(y);
		return internaliFFT(y);
	}

	/**
	 * @param y : an array
	 * @param forward : if false compute inverse FFT
	 * @return ft => transform from y
	 */
	static Complex[] internalFFT(Complex[] y, boolean forward) {
		int N = y.length;
		// An empty input gives null and a single sample gives a one-element copy; any other length
		// must already be a power of 2.
		if (N == 0)
			return null;
		if (N == 1)
			return new Complex[]{y[0]};
		if (IsPowerOf2(N)) {
			// A single static WeightingFactor instance is reconfigured at the start of each
			// transform and used by every recursion level.
			weightingFactor.update(N, forward);
			return FFT_CooleyTukey(y);
		} else
			throw new RuntimeException("FFT Algorithm not implemendeted in this version : N is not a power of 2");
	}

	/**
	 * @param y : is supposed to have an size value that is a power of 2
	 *
	 * @return ft => transform from y
	 */
	private static Complex[] FFT_CooleyTukey(Complex[] y) {
		int N = y.length;
		if (N == 0)
			return null;
		if (N == 1)
			return new Complex[]{y[0]};
		Complex[] even = new Complex[N / 2];
		for (int k = 0; k < N / 2; k++) {
			even[k] = y[2 * k];
		}
		Complex[] q = FFT_CooleyTukey(even);
		// Reusing the even buffer is possible because q is already computed and the recursion
		// always returns a new array, never its input.
		Complex[] odd = even;// just to save some space
		for (int k = 0; k < N / 2; k++) {
			odd[k] = y[2 * k + 1];
		}
		Complex[] r = FFT_CooleyTukey(odd);

		// combine
		Complex[] ft = new Complex[N];

		// The factors must be set for this level only after both recursive calls, since those
		// calls set them for N/2.
		weightingFactor.init(N);
		for (int k = 0; k < N / 2; k++) {
			// Butterfly: ft[k] = q[k] + w^k r[k] and ft[k + N/2] = q[k] - w^k r[k], with w^k taken
			// from the shared factors.
			Complex wfk = weightingFactor.getWfi(k).mult(r[k]);
			ft[k] = q[k].add(wfk);
			ft[k + N / 2] = q[k].sub(wfk);
		}
		return ft;
	}

	/**
	 * Inverse Fourier transform
	 *
	 * @param y complex input corresponding to Fourier transform (must be an
	 * array with an size value is an power of 2)
	 * @return the inverse Fourier transform of y
	 */
	static Complex[] internaliFFT(Complex[] y) {
		y = testRadix2(y);
		int N = y.length;
		Complex[] ft = new Complex[N];
		// conjugate the complex numbers
		for (int i = 0; i < N; i++)
			ft[i] = y[i].getConjugate();
		ft = internalFFT(ft, true);
		// conjugate the complex numbers again and scale the result
		for (int i = 0; i < ft.length; i++)
			ft[i] = ft[i].getConjugate().mult(1.0 / N);

		return ft;
	}

	/**
	 * get fftshift correponding to x values
	 *
	 * @param x : 1D array of x values (assumed that it is Dirac value if negFreq
	 * side is different from posFreq side)
	 * @return the shifted x values
	 */
	public static double[] getXshift(double[] x) {
		double[] xs = new double[x.length * 2 - 1];

		xs[x.length - 1] = x[0];
		for (int i = 1; i < x.length; i++) {
			xs[x.length - 1 + i] = x[i];
			xs[x.length - 1 - i] = x[0] - x[i];
		}
		return xs;
	}

	/**
	 * get conjugate x values; not available in this version
	 *
	 * @param x : 1D array of x values
	 * @throws Error always
	 */
	public static double[] getXConjugate(double[] x, boolean negFreqSym) {
		throw new Error("Unresolved compilation problems: \n\tSyntax error, insert \"VariableDeclarators\" to complete LocalVariableDeclaration\n\tSyntax error, insert \";\" to complete BlockStatements\n\tss cannot be resolved\n");
	}

	/**
	 * get 1D X vector according to fft transform
	 *
	 * @param x : X vector of input
	 * @return the frequency values for half of the input size
	 */
	private static double[] getXVector(double x[]) {
		// Only half of the input length is kept, matching a one-sided spectrum.
		double[] v = new double[x.length / 2];
		// The spacing is the reciprocal of the total span of x, taken from the first step only, so
		// x must be uniformly spaced with at least 2 samples: 10 samples 0.1 apart give 1/0.9,
		// about 1.11.
		double delta = 1 / ((x.length - 1) * (x[1] - x[0]));
		for (int i = 0; i < v.length; i++)
			v[i] = (i * delta);
		return v;
	}

	/**
	 * get 1D X vector according to fft transform without division by input size
	 *
	 * @param x : X vector of input
	 * @return the frequency values for the whole input size
	 */
	private static double[] getXVectorRaw(double x[]) {
		// Same spacing as getXVector, but one frequency for every input sample.
		double[] v = new double[x.length];
		double delta = 1 / ((x.length - 1) * (x[1] - x[0]));
		for (int i = 0; i < v.length; i++)
			v[i] = (i * delta);
		return v;
	}

	/**
	 * get 1D X vector of n frequency values, n being the transformed length
	 */
	private static double[] getXVectorRaw(double x[], int n) {
		double[] v = new double[n];
		double delta = 1 / ((n - 1) * (x[1] - x[0]));
		for (int i = 0; i < v.length; i++)
			v[i] = (i * delta);
		return v;
	}

	/**
	 * Set y length as a Power of 2
	 *
	 * @param y : an array
	 * @return an array, same values as y array, but with a length which is a
	 * power of 2
	 */
	private static Complex[] testRadix2(Complex[] y) {
		// Pads to the next power of 2 at or above the current length, the only sizes internalFFT
		// accepts.
		return addZeroPadding(y, y.length);
	}

	public static void main(String[] args) {
		// Self-test: the raw transform of 4 real samples is unscaled, and bins 1 and 3 come out as
		// complex conjugates.
		double[] x = new double[]{-0.03480425839330703, 0.07910192950176387, 0.7233322451735928, 0.1659819820667019};
		Complex[] y = Fourier.FFTraw(x);
		Complex y1[] = new Complex[]{
			new Complex(0.9336118983487516),
			new Complex(-0.7581365035668999, 0.08688005256493803),
			new Complex(0.44344407521182005),
			new Complex(-0.7581365035668999, -0.08688005256493803)};

		MyJInit.test(y, y1, new Double(1e-6));

		// The inverse must recover the inputs within 1e-6; the tiny imaginary parts are rounding
		// residue.
		Complex[] z = Fourier.iFFTraw(y);

		MyJInit.test(z, new Complex[]{
			new Complex(-0.03480425839330703),
			new Complex(0.07910192950176387, 2.6599344570851287E-18),
			new Complex(0.7233322451735928),
			new Complex(0.1659819820667019, -2.6599344570851287E-18)}, new Double(1e-6));
		y = Fourier.addZeroPadding(y1, 16);
		MyJInit.test(y, new Complex[]{
			new Complex(0.9336118983487516),
			new Complex(-0.7581365035668999, 0.08688005256493803),
			new Complex(0.44344407521182005),
			new Complex(-0.7581365035668999, -0.08688005256493803),
			new Complex(0), new Complex(0), new Complex(0), new Complex(0),
			new Complex(0), new Complex(0), new Complex(0), new Complex(0),
			new Complex(0), new Complex(0), new Complex(0), new Complex(0)});

		// A single element padded with N = 16 becomes 16 entries, 15 of them zero.
		y = Fourier.addZeroPadding(new Complex[]{new Complex(0.9336118983487516)}, 16);
		MyJInit.test(y,new Complex[]{new Complex(0.9336118983487516), new Complex(0), new Complex(0), new Complex(0), new Complex(0), new Complex(0), new Complex(0), new Complex(0), new Complex(0), new Complex(0), new Complex(0), new Complex(0), new Complex(0), new Complex(0), new Complex(0), new Complex(0)});

		VectorD v = new VectorD(new double[]{0, 1, 2, 3, 4, 5, 6, 7, 8});
		// For odd length 9, FFTShift and IFFTShift rotate differently; for length 10, below, both
		// give the same result.
		MyJInit.test(v.getFFTShift().toArray(),new double[]{5, 6, 7, 8, 0, 1, 2, 3, 4});
		MyJInit.test(v.getIFFTShift().toArray(),new double[]{4, 5, 6, 7, 8, 0, 1, 2, 3});
		
		v.FFTShift();
		MyJInit.test(v.toArray(),new double[]{5, 6, 7, 8, 0, 1, 2, 3, 4});

		v = new VectorD(new double[]{0, 1, 2, 3, 4, 5, 6, 7, 8, 9});
		MyJInit.test(v.getFFTShift().toArray(),new double[]{5, 6, 7, 8, 9, 0, 1, 2, 3, 4});
		MyJInit.test(v.getIFFTShift().toArray(),new double[]{5, 6, 7, 8, 9, 0, 1, 2, 3, 4});
		v.FFTShift();
		MyJInit.test(v.toArray(),new double[]{5, 6, 7, 8, 9, 0, 1, 2, 3, 4});
		FourierCurve.main(args);
	}
}
