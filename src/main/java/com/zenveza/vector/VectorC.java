package com.zenveza.vector;

import com.zenveza.number.Complex;

import java.util.ArrayList;

/**
 * {@link VectorC} representing a vector of {@link Complex}.<br/>
 * This class is a simple implementation of {@link GenericVector}.
 * 
 * @see MatrixC
 * @see GenericVector
 */
public class VectorC extends GenericVector<Complex, VectorC> {
	
	/**
	 * Cells stay null until set. getNew leaves every cell null, and each GenericVector operation
	 * fills all cells of its new vector.
	 */
	protected final Complex[] vect;
	
	/**
	 * Initialization of Vector with the given size.
	 */
	public VectorC(int size){
		// Sizes below 1 are rejected, which lets getMin, getMax and mult1 read cell 0.
		if (size<1)
			throw new IllegalArgumentException("Illegal matrix dimensions.");
		
		vect = new Complex[size];
	}
	
	/**
	 * Initialization of Vector with the given size and all cells set to value.
	 */
	public VectorC(int size, Complex value){
		this(size);
		
		// The same Complex instance is stored in every cell.
		for(int i = 0; i<vect.length;i++)
			setCell(i, value);
	}
	
	/**
	 * Allocation of a new vector and set all values at the given array.
	 * @param values the values to be linked to the vector.
	 */
	public VectorC(int[] values){
		this(values.length);
		
		set(values);
	}
	
	/**
	 * Allocation of a new vector and set all values at the given array.
	 * @param values the values to be linked to the vector.
	 */
	public VectorC(float[] values){
		this(values.length);
		
		set(values);
	}

	/**
	 * Allocation of a new vector and set all values at the given array.
	 * @param values the values to be linked to the vector.
	 */
	public VectorC(double[] values){
		this(values.length);
		
		set(values);
	}
	
	/**
	 * Allocation of an new Vector and set all values at the given array.
	 * @param values the values to be linked to the vector.
	 */
	public VectorC(Complex[] values){
		if (values.length<1)
			throw new IllegalArgumentException("Illegal vector dimensions.");
			
		// The given array is kept, not copied: later changes to it show in the vector, and the
		// other way round.
		vect = values;
	}
	
	/**
	 * Allocation of a new vector with size "size" with the first values of the list copied.<br>
	 * copied = Min( size, values.size()).
	 * @param size
	 * @param values
	 */
	public VectorC(int size, ArrayList<Complex> values){
		this(size);
		// Only min(size, list size) cells are filled; size 4 with a 2-element list leaves cells 2
		// and 3 null. Extra list elements are ignored.
		for(int i = 0; i< Math.min(size, values.size()); i++)
			setCell(i, values.get(i));
	}
	
	/**
	 * Allocation of a new vector with all values of the list copied.
	 * @param values
	 */
	public VectorC(ArrayList<Complex> values){
		this(values.size());
		for(int i = 0; i<values.size(); i++)
			setCell(i, values.get(i));						
	}
	
	@Override
	public VectorC getNew(int size) {
		return new VectorC(size);
	}

	@Override
	public Complex getNewValue(double value) {
		return new Complex(value);
	}
	
	@Override
	public int length() {
		return vect.length;
	}

	@Override
	public Complex getCell(int id) {	
		return vect[id];
	}

	@Override
	public double get(int id) {
		return getCell(id).doubleValue();
	}	

	@Override
	public void setCell(int id, Complex c) {
		vect[id] = c;	
	}

	@Override
	public Complex[] toArray() {
		// The backing array itself is returned, so edits to it change the vector.
		return vect;
	}
	
	/**
	 * Check if all elements of array are equals
	 * @param v array to be checked
	 * @return true if vectors are identical, otherwise false
	 */
	public boolean equals(Complex[] v){
		// v must have at least length() elements; any extra elements are ignored.
		for(int i = 0; i<length(); i++)
			if (!v[i].equals(getCell(i)))
				return false;
		return true;
	}
	
	/**
	 * Add vector <code>v</code> to <code>this</code>
	 * @param v vector to be added to <code>this</code>
	 * @return <code>this + v</code>
	 */
	public VectorC add(VectorC v) {		
		// The cells are combined as Complex, not through doubleValue as in the inherited
		// add(GenericVector). This overload is chosen when the argument's static type is VectorC.
		if (length() != v.length())
			throw new IllegalArgumentException("For vector addition, both vector must be have the same dimension.");
		
		VectorC res = getNew(length());
		for (int i = 0; i < length(); i++)
			res.setCell(i, getCell(i).add(v.getCell(i)));
		
		return res;
	}
	
	/**
	 * Substract vector <code>v</code> to <code>this</code>
	 * @param v vector to be subtract to <code>this</code>
	 * @return <code>this - v</code>
	 */
	public VectorC sub(VectorC v) {
		if (length() != v.length())
			throw new IllegalArgumentException("For vector subtration, both vector must be have the same dimension.");
		
		VectorC res = getNew(length());
		for (int i = 0; i < length(); i++)
			res.setCell(i, getCell(i).sub(v.getCell(i)));
		
		return res;
	}
	
	/**
	 * This is a plain sum of products; no conjugate is taken. It is picked over the inherited
	 * prodScalar when the argument's static type is VectorC.
	 */
	public Complex prodScalar(VectorC v) {
		if (length() != v.length())
			throw new IllegalArgumentException("For scalar product, both vector must be have the same dimension.");
		
		Complex res = getNewValue(0);
		for (int i = 0; i < length(); i++)
			res = res.add(getCell(i).mult(v.getCell(i)));		
		return res;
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
	public VectorC mult2(VectorC v) {
		if (length() != v.length())
			throw new IllegalArgumentException("For vector product, both vector must be have the same dimension.");
		
		VectorC res = getNew(length());
		for (int i = 0; i < length(); i++)
			res.setCell(i, getCell(i).mult(v.getCell(i)));
		return res;
	}
	
	/**
	 * Divise the two vectors <code>this</code> and <code>v</code> separated by dot.
	 * e.g. <code>this ./ v</code>.
	 * @param v vector to be divise to this vector.
	 * @return the vector <code>this ./ v</code>.
	 */
	public VectorC div2(VectorC v) {
		if (length() != v.length())
			throw new IllegalArgumentException("For vector division, both vector must be have the same dimension.");
		
		VectorC res = getNew(length());
		for (int i = 0; i < length(); i++)
			res.setCell(i, getCell(i).div(v.getCell(i)));
		return res;
	}
}
