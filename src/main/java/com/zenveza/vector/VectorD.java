package com.zenveza.vector;

import com.zenveza.number.MyDouble;
import com.zenveza.vector.matrix.MatrixD;
import com.britera.debug.jInit.MyJInit;

import java.util.ArrayList;

/**
 * {@link VectorD} representing a vector of double.<br/>
 * This class is a simple implementation of {@link GenericVector}.
 * 
 * @see MatrixD
 * @see GenericVector
 */
public class VectorD extends GenericVector<MyDouble, VectorD> {

	/**
	 * The cells are primitives. They are wrapped in MyDouble only when read through getCell or
	 * toArray.
	 */
	protected final double[] vect;

	/**
	 * Each cell is drawn from Math.random, so it lies in [0, 1).
	 */
	public static VectorD random(int size) {
		VectorD vect = new VectorD(size);

		for (int i = 0; i < size; i++)
			vect.setCell(i, Math.random());

		return vect;
	}

	/**
	 * Initialization of Vector with the given size.
	 */
	public VectorD(int size) {
		if (size < 1)
			throw new IllegalArgumentException("Illegal vector dimensions.");

		vect = new double[size];
	}

	/**
	 * Initialization of Vector with the given size and all cells set to value.
	 */
	public VectorD(int size, double value) {
		this(size);

		for (int i = 0; i < vect.length; i++)
			set(i, value);
	}

	/**
	 * Allocation of a new vector and set all values at the given array.
	 *
	 * @param values
	 *            the values to be linked to the vector.
	 */
	public VectorD(int[] values) {
		this(values.length);

		set(values);
	}

	/**
	 * Allocation of a new vector and set all values at the given array.
	 *
	 * @param values
	 *            the values to be linked to the vector.
	 */
	public VectorD(float[] values) {
		this(values.length);

		set(values);
	}

	/**
	 * Allocation of an new Vector and set all values at the given array.
	 *
	 * @param values
	 *            the values to be linked to the vector.
	 */
	public VectorD(double[] values) {
		if (values.length < 1)
			throw new IllegalArgumentException("Illegal vector dimensions.");

		// The array is kept, not copied. The arithmetic below wraps freshly built result arrays
		// here without a further copy.
		vect = values;
	}

	/**
	 * Allocation of an new Vector and set all values at the given array.
	 *
	 * @param values
	 *            the values to be linked to the vector.
	 */
	public VectorD(MyDouble[] values) {
		this(values.length);

		set(values);
	}

	/**
	 * Allocation of a new vector with all values of the list copied.
	 * 
	 * @param values
	 */
	public VectorD(ArrayList<Double> values) {
		this(values.size());

		// Each Double is unboxed, so a null element throws NullPointerException.
		for (int i = 0; i < values.size(); i++)
			setCell(i, getNewValue(values.get(i)));
	}

	@Override
	public VectorD getNew(int size) {
		return new VectorD(size);
	}

	@Override
	public MyDouble getNewValue(double value) {
		return new MyDouble(value);
	}

	/**
	 * Set the value of the vector at the index i to the given double value.<br>
	 * This method is use of speeding up the modification of the array's data. If
	 * the goal is to modify data, please use preferably this method instead of {@link #setCell(int, Object)}.
	 *
	 * @param i the index of the element to modify.
	 * @param value the value to replace at the given index.
	 */
	public void setCell(int i, double value) {
		// The primitive is written directly, with no MyDouble built.
		vect[i] = value;
	}

	/**
	 * Multiply the current vector to the vector v.
	 * @param v an array to be multiply to the vector.
	 * @return the result of the multiplication.
	 */
	public MatrixD mult(double[] v){
		// Outer product of size length() × v.length, with mat[r][c] = this[r]*v[c]. [1,2,3] and
		// [4,5,6] give rows [4,5,6], [8,10,12], [12,15,18].
		double[][] mat = new double[length()][v.length];

		for(int r= 0; r<length(); r++)
			for(int c = 0; c<v.length; c++)
				mat[r][c] = vect[r]*v[c];
		return new MatrixD(mat);
	}
	@Override
	public int length() {
		return vect.length;
	}

	@Override
	public MyDouble getCell(int id) {

		// A new MyDouble is made on each call; changing it does not change the vector.
		return new MyDouble(get(id));
	}

	@Override
	public double get(int id) {
		return vect[id];
	}

	@Override
	public void setCell(int id, MyDouble d) {
		// Only the value is stored, so later changes to d are not seen.
		vect[id] = d.doubleValue();
	}

	public void set(int id, double d) {
		vect[id] = d;
	}

	@Override
	public MyDouble[] toArray() {
		// Each call builds fresh MyDouble objects; unlike getArray, edits to the result never
		// reach the vector.
		MyDouble[] v = new MyDouble[length()];
		for (int i = 0; i < length(); i++)
			v[i] = new MyDouble(vect[i]);

		return v;
	}

	/**
	 * Return a reference of the original array of the vector (i.e. not a clone but
	 * the proper reference).<br>
	 * In this sense, the user can change content of the array and all modifications
	 * will be reflected on the vector.<br>
	 * Therefore, there is some risk by using this method.
	 * @return the current array of the vector.
	 */
	public double[] getArray() {
		return vect;
	}

	/**
	 * Check if all elements of array are equals
	 * @param v array to be checked
	 * @return true if vectors are identical, otherwise false
	 */
	public boolean equals(double[] v) {
		// This is an exact comparison; a NaN cell never matches, so such a vector never equals any
		// array.
		if (v.length != length())
			return false;
		for (int i = 0; i < length(); i++)
			if (v[i]!=this.get(i) )
				return false;

		return true;
	}

	/*
	 * -----------------------------
	 * |		Operators           |
	 * -----------------------------
	 */

	/**
	 * Add vector <code>v</code> to <code>this</code>
	 * @param v vector to be added to <code>this</code>
	 * @return <code>this + v</code>
	 */
	public VectorD add(VectorD v) {
		// v's backing array is read directly, which avoids one MyDouble per cell.
		return add(v.vect);
	}

	/**
	 * Add vector <code>v</code> to <code>this</code>
	 * @param v vector to be added to <code>this</code>
	 * @return <code>this + v</code>
	 */
	public VectorD add(final double[] v) {
		if (length() != v.length)
			throw new IllegalArgumentException("For vector addition, both vector must be have the same dimension.");

		// The result array is new, so wrapping it in VectorD(double[]) shares it with nothing.
		double[] ans = new double[length()];
		for (int i = 0; i < length(); i++)
			ans[i] = vect[i] + v[i];
		return new VectorD(ans);
	}

	/**
	 * Substract vector <code>v</code> to <code>this</code>
	 * @param v vector to be subtract to <code>this</code>
	 * @return <code>this - v</code>
	 */
	public VectorD sub(VectorD v) {
		return sub(v.vect);
	}

	/**
	 * Substract vector <code>v</code> to <code>this</code>
	 * @param v vector to be subtract to <code>this</code>
	 * @return <code>this - v</code>
	 */
	public VectorD sub(final double[] v) {
		if (length() != v.length)
			throw new IllegalArgumentException("For vector subtration, both vector must be have the same dimension.");

		double[] ans = new double[length()];
		for (int i = 0; i < length(); i++)
			ans[i] = vect[i] - v[i];
		return new VectorD(ans);
	}

	/**
	 * Multiply vector <code>v</code> by <code>this</code>.<br>
	 * Please note that there is no difference between an inner or outer vector
	 * multiplication with the current implementation of vector because
	 * all is represent as matrix N*1 or 1*N.<br>
	 * However, this function have different behavior regarding to the other
	 * multiplication functions :<br>
	 * - mult1 always return a {@link MyDouble} object. When the other method return a vector.<br>
	 * - mult1 always use this implementation regardless of the type of the parameter v..<br>
	 * - mult1 use internal implementation for multiplication.<br>If triple for loop isn't enough
	 * for getting effective multiplication, please replace the method by using matrix object instead.
	 * @param v vector to be multiplied.
	 * @return <code>this * v</code>
	 */
	@Override
	public MyDouble mult1(final double[] v) {
		if (v.length != length())
			throw new IllegalArgumentException("Illegal vector dimensions.\n" +
					"v parameter must be have the same number of element that this vector.");

		// The constructors guarantee at least one cell, so starting from the first product is
		// valid: [1,2,3]·[4,5,6] = 32.
		double ans = vect[0] * v[0];
		for (int i = 1; i < length(); i++)
			ans += vect[i] * v[i];

		return new MyDouble(ans);
	}

	/**
	 * Multiply vector <code>v</code> by <code>this</code>.<br>
	 * Please note that there is no difference between an inner or outer vector
	 * multiplication with the current implementation of vector because
	 * all is represent as matrix N*1 or 1*N.<br>
	 * However, this function have different behavior regarding to the other
	 * multiplication functions :<br>
	 * - mult1 always return a {@link MyDouble} object. When the other method return a vector.<br>
	 * - mult1 always use this implementation regardless of the type of the parameter v..<br>
	 * - mult1 use internal implementation for multiplication.<br>If triple for loop isn't enough
	 * for getting effective multiplication, please replace the method by using matrix object instead.
	 * @param v vector to be multiplied.
	 * @return <code>this * v</code>
	 */
	public MyDouble mult1(VectorD v) {
		return mult1(v.vect);
	}

	/**
	 * Multiply the two vectors <code>this</code> and <code>v</code> separated by dot.
	 * e.g. <code>this .* v</code>.
	 * Please note that there is no difference between an inner or outer vector
	 * multiplication with the current implementation of vector because
	 * all is represent as matrix N*1 or 1*N.<br>
	 * However, this function have different behavior regarding to the other
	 * multiplication functions :<br>
	 * - mult2 always return a vector. When the other method can return a number.<br>
	 * - mult2 always use this implementation regardless of the type of the parameter v..<br>
	 * - mult2 use internal implementation for multiplication.<br>If triple for loop isn't enough
	 * for getting effective multiplication, please replace the method by using matrix object instead.
	 * @param v the vector to be multiply to this vector.
	 * @return the vector <code>this .* v</code>.
	 */
	@Override
	public VectorD mult2(final double[] v) {
		if (length() != v.length)
			throw new IllegalArgumentException("For vector product, both vector must be have the same dimension.");

		// Element-wise, into a new array: [1,2,3] .* [4,5,6] gives [4,10,18], whose sum is 32.
		double[] ans = new double[length()];
		for (int i = 0; i < length(); i++)
			ans[i] = vect[i] * v[i];
		return new VectorD(ans);
	}

	/**
	 * Multiply the two vectors <code>this</code> and <code>v</code> separated by dot.
	 * e.g. <code>this .* v</code>.
	 * Please note that there is no difference between an inner or outer vector
	 * multiplication with the current implementation of vector because
	 * all is represent as matrix N*1 or 1*N.<br>
	 * However, this function have different behavior regarding to the other
	 * multiplication functions :<br>
	 * - mult2 always return a vector. When the other method can return a number.<br>
	 * - mult2 always use this implementation regardless of the type of the parameter v..<br>
	 * - mult2 use internal implementation for multiplication.<br>If triple for loop isn't enough
	 * for getting effective multiplication, please replace the method by using matrix object instead.
	 * @param v the vector to be multiply to this vector.
	 * @return the vector <code>this .* v</code>.
	 */
	public VectorD mult2(VectorD v) {
		return mult2(v.vect);
	}

	/**
	 * Self-check with [1,2,3] and [4,5,6]: the outer product, then the dot product 32 reached
	 * three ways.
	 */
	public static void main(String[] args) {
		VectorD v1 = new VectorD(new double[] { 1, 2, 3 });
		double[] v2 = new double[] { 4, 5, 6 };

		//test outer product
		MatrixD m = v1.mult(v2);

		double[][] ans = new double[][] { { 4, 5, 6 }, { 8, 10, 12 }, { 12, 15, 18 } };
		MyJInit.test(m.getArray(), ans);

		//test mult1
		MyJInit.test(v1.mult1(v2), 32.0);

		//test mult2 = prod scalaire
		MyJInit.test(v1.mult2(v2).getSum(), 32.0);
		MyJInit.test(v1.prodScalar(new VectorD(v2)), 32.0);
	}
}
