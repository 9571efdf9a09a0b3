package com.zenveza.vector;

import com.zenveza.number.MyNumber;
import com.zenveza.number.Numeric;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Provide an interface for a vector usable with every class
 * implementing {@link MyNumber}.<br/>
 * The implementation of this interface provide all basic operation
 * that can be made with the implemented class. 
 *
 * @param <T> the type of the vector's element.
 * @param <V> the final class of the implementing Class.<br/>
 * Indeed, this engineering allows to have {@link #clone()} returning a value of the final type.
 * 
 * @see MyNumber
 * @see Vector
 */
abstract public class GenericVector<T extends MyNumber<T>, V extends GenericVector<T,V>> implements Vector<T>{
	/**
	 * Get a new vector with size cells.
	 * @param size the new size.
	 * @return new V(size).
	 */
	public abstract V getNew(int size);
	
	/**
	 * Return new Value from a double.
	 * @param value the value to be set.
	 * @return new T(value)
	 */
	public abstract T getNewValue(double value);
	
	/**
	 * Initialization of Vector with zero length.
	 */
	public GenericVector(){
		
	}
	
	/**
	 * Allocation of an new Vector with zero cell, but with size "size".
	 * @param size the new size.
	 */
	public GenericVector(int size){
		
	}
	
	/**
	 * Set all elements of the vector.
	 * @param values the new vector values.
	 */
	public void set(int[] values){
		// The length must match exactly. Each int is widened to double and wrapped by getNewValue
		// before setCell stores it, in index order.
		if (length()!=values.length)
			throw new IllegalArgumentException("Illegal vector dimensions.");
		
		for (int i = 0; i < values.length; i++)
			setCell(i, getNewValue(values[i]));
	}
	
	/**
	 * Set all elements of the vector.
	 * @param values the new vector values.
	 */
	public void set(float[] values){
		if (length()!=values.length)
			throw new IllegalArgumentException("Illegal vector dimensions.");
		
		for(int i = 0;i<values.length;i++)
			setCell(i, getNewValue(values[i]));
	}
	
	/**
	 * Set all elements of the vector.
	 * @param values the new vector values.
	 */
	public void set(double[] values){
		if (length()!=values.length)
			throw new IllegalArgumentException("Illegal vector dimensions.");
		
		for (int i = 0; i < values.length; i++)
			setCell(i, getNewValue(values[i]));
	}
	
	/**
	 * Set all elements of the vector.
	 * @param values the new vector values.
	 */
	public void set(T[] values){
		// The elements themselves are handed to setCell. Whether the vector keeps each instance or
		// only its value depends on the subclass: VectorC keeps the instance, VectorD keeps the
		// value.
		if(length()!=values.length)
			throw new IllegalArgumentException("Illegal vector dimensions.");
		
		for(int i = 0; i<values.length; i++)
			setCell(i, values[i]);
	}
	
	/**
	 * Set all elements of the vector.
	 * @param values the new vector values.
	 */
	public void set(ArrayList<T> values){
		// Same rule as the array form: the sizes must match, and list elements go through setCell
		// in list order.
		if(length()!=values.size())
			throw new IllegalArgumentException("Illegal vector dimensions.");
		
		for(int i = 0; i<values.size(); i++)
			setCell(i, values.get(i));
	}

	/**
	 * Return the sum of all value of the vector.
	 * @return The sum of all value of the vector.
	 */
	public T getSum() {
		// Starting from getNewValue(0) keeps the total in type T. Each cell is added onto the
		// running total.
		T sum = getNewValue(0);
		for(int i = 0; i<length();i++)
			sum = getCell(i).add(sum);
		
		return sum;
	}
	/**
	 * Calculate the mean of this vector and return it.
	 * @return the mean of this vector.
	 */
	public T mean(){
		T mean = getSum();
		
		// VectorC and VectorD reject sizes below 1, so for them length() is never zero here.
		mean=mean.div(length());
		
		return mean;
	}
	/**
	 * Return the lowest value of the vector.
	 * @return the lowest value of the vector.
	 */
	public T getMin(){
		// At least one cell is required. Only a strictly lower value replaces the current one, so
		// on ties the earliest cell wins: [2,1,1] returns the cell at index 1.
		T ans = getCell(0);
		for (int i = 1; i < length(); i++)
			if (getCell(i).isLower(ans))
					ans = getCell(i);
		
		return ans;
	}
	/**
	 * Return the highest value of the vector.
	 * @return the highest value of the vector.
	 */
	public T getMax(){
		// At least one cell is required. Only a strictly greater value replaces the current one,
		// so on ties the earliest cell wins.
		T ans = getCell(0);
		for (int i = 1; i < length(); i++)
			if (getCell(i).isGreater(ans))
				ans = getCell(i);
		
		return ans;
	}
	/**
	 * Get the absolute value of all elements of the vector and return it.
	 * @return an array containing the absolute value of each element.
	 */
	public double[] getAbs(){
		// This gives plain doubles rather than a vector of T. The vector itself is not changed.
		double[] v = new double[length()];
		
		for(int i = 0; i<length();i++)
			v[i] = getCell(i).getAbs();
		
		return v;
	}
	/**
	 * Inverse the sign of all elements of the vector
	 * @return the current object (not a clone)
	 */
	public V neg(){
		// Negates in place, unlike getNeg, which builds a new vector.
		for(int l = 0; l<length();l++)
			setCell(l, getCell(l).getNeg());
		
		// This unchecked cast holds only when V is the concrete class of this object, as the type
		// parameter asks.
		return (V) this;
	}
	/**
	 * Get a vector containing all element of the current object but with negated sign.<br>
	 * Thus, no clone is return.
	 * @return a new vector containing all negate values.
	 */
	public V getNeg(){
		V ans = getNew(length());
		for(int l = 0; l<length();l++)
			ans.setCell(l, getCell(l).getNeg());
		
		return ans;
	}
	/**
	 * Normalize the vector on himself.
	 */
	public void normalize(){
		// The norm is taken once, before any cell changes. Recomputing it inside the loop would
		// use a norm of partly divided cells.
		double n = getNorme();
		for(int i = 0; i<length();i++)
			setCell(i, getCell(i).div(n));
	}
	/**
	 * Get the norme of the vector (i.e. square root of addition of square of all element).
	 * @return the norme of the vector. 
	 */
	public double getNorme(){
		// The root is taken in T and then turned into a double magnitude by getAbs: [3,4] gives
		// 9+16 = 25, then 5.
		return getNormeSquare().sqrt().getAbs();		
	}
	/**
	 * Get the norme square of the vector (i.e. addition of square of all element).
	 * @return the norme of the vector. 
	 */
	public T getNormeSquare(){
		T ns = getNewValue(0);
		for(int i = 0; i<length(); i++)
			ns = ns.add(getCell(i).square());
		
		return ns;
	}
	/**
	 * Swap two cell of the current object.
	 * @param i index of the cell to be swaped.
	 * @param j index of the other cell to be swaped. 
	 */
	public void swap(int i, int j){
		// tmp keeps cell i before it is overwritten. With i == j the vector is left unchanged.
		T tmp = getCell(i);
		setCell(i, getCell(j));
		setCell(j, tmp);
	}
	/**
	 * Get a subvector of the current vector with cells corresponding to the indices in parameters.
	 * @param ids the indices of cells to be retrieved.
	 * @return a vector containing selected cells.
	 */
	public V getSubVector(int[] ids){
		// getNew runs before the try, so an empty ids array fails there for VectorC and VectorD
		// (size below 1). Indices may repeat and come in any order.
		V subMatrix = getNew(ids.length);
		try{			
			for(int i = 0; i<ids.length; i++)
				subMatrix.setCell(i,  getCell(ids[i]));
			return subMatrix;
		}
		catch(ArrayIndexOutOfBoundsException e){
			// An out-of-range index comes back as a new exception carrying only this message.
			throw new ArrayIndexOutOfBoundsException("Submatrix indices");
		}
    }
	/*
	 * -----------------------------
	 * |		Operators           |
	 * -----------------------------
	 */
	/*
	 * [+]
	 */
	/**
	 * Return the vector <code>this + val</code>.<br>
	 * All element of <code>this</code> are added to the parameter val
	 * and the result is returned.
	 * @param val value to be added to the vector.
	 * @return the vector <code>this + val</code>
	 */
	public V add(double val){
		// Every scalar operator below builds a new vector of the same length and leaves this one
		// unchanged.
		V v2 = getNew(length());
		for(int i =0; i<length(); i++)
			v2.setCell(i, getCell(i).add(val));
		return v2;
	}
	/**
	 * Return the vector <code>this + val</code>.<br>
	 * All element of <code>this</code> are added to the parameter val
	 * and the result is returned.
	 * @param val value to be added to the vector.
	 * @return the vector <code>this + val</code>
	 */
	public V add(T val){
		V v2 = getNew(length());
		for (int i = 0; i < length(); i++)
			v2.setCell(i, getCell(i).add(val));
		return v2;
	}
	/**
	 * Return the vector <code>this - val</code>.<br>
	 * All element of <code>this</code> are substracted to the parameter val
	 * and the result is returned.
	 * @param val value to be substract to the vector.
	 * @return the vector <code>this - val</code>
	 */
	public V sub(double val) {
		V ans = getNew(length());
		for (int i = 0; i < length(); i++)
			ans.setCell(i, getCell(i).sub(val));
		return ans;
	}
	/**
	 * Return the vector <code>this - val</code>.<br>
	 * All element of <code>this</code> are substracted to the parameter val
	 * and the result is returned.
	 * @param val value to be substract to the vector.
	 * @return the vector <code>this - val</code>
	 */
	public V sub(T val) {
		V ans = getNew(length());
		for (int i = 0; i < length(); i++)
			ans.setCell(i, getCell(i).sub(val));
		return ans;
	}
	
	/*
	 * [*]
	 */
	/**
	 * Return the vector <code>this * val</code>.<br>
	 * All element of <code>this</code> are multiplied by the parameter val
	 * and the result is returned.
	 * @param val value to be multiplied.
	 * @return the vector <code>this * val</code>
	 */
	public V mult(double val) {
		V ans = getNew(length());
		for (int i = 0; i < length(); i++)
			ans.setCell(i, getCell(i).mult(val));
		return ans;
	}
	/**
	 * Return the vector <code>this * val</code>.<br>
	 * All element of <code>this</code> are multiplied by the parameter val
	 * and the result is returned.
	 * @param val value to be multiplied.
	 * @return the vector <code>this * val</code>
	 */
	public V mult(T val) {
		V ans = getNew(length());
		for (int i = 0; i < length(); i++)
			ans.setCell(i, getCell(i).mult(val));
		return ans;
	}
	
	/*
	 * [/]
	 */
	/**
	 * Return the vector <code>this / val</code>.<br>
	 * All element of <code>this</code> are divised by the parameter val
	 * and the result is returned.
	 * @param val value to be divised.
	 * @return the vector <code>this / val</code>
	 */
	public V div(double val) {
		V ans = getNew(length());
		for (int i = 0; i < length(); i++)
			ans.setCell(i, getCell(i).div(val));
		return ans;
	}
	/**
	 * Return the vector <code>this / val</code>.<br>
	 * All element of <code>this</code> are divised by the parameter val
	 * and the result is returned.
	 * @param val value to be divised.
	 * @return the vector <code>this / val</code>
	 */
	public V div(T val) {
		V ans = getNew(length());
		for (int i = 0; i < length(); i++)
			ans.setCell(i, getCell(i).div(val));
		return ans;
	}
	
	/*
	 * -----------------------------
	 * |		External operations |
	 * -----------------------------
	 */
	/*
	 * [+]
	 */
	/**
	 * Add vector <code>v</code> to <code>this</code>
	 * @param v vector to be added to <code>this</code>
	 * @return <code>this + v</code>
	 */
	public V add(GenericVector<?,?> v) {		
		// Only doubleValue() of each cell of v is used, so v may hold any element type; its cells
		// take part only through that double.
		if (length() != v.length())
			throw new IllegalArgumentException("For vector addition, both vector must be have the same dimension.");
		
		V ans = getNew(length());
		for (int i = 0; i < length(); i++)
			ans.setCell(i, getCell(i).add(v.getCell(i).doubleValue()));
		return ans;
	}
	/**
	 * Add vector <code>v</code> to <code>this</code>
	 * @param v vector to be added to <code>this</code>
	 * @return <code>this + v</code>
	 */
	public V add(final double[] v) {
		if (length() != v.length)
			throw new IllegalArgumentException("For vector addition, both vector must be have the same dimension.");
		
		V ans = getNew(length());
		for (int i = 0; i < length(); i++)
			ans.setCell(i, getCell(i).add(v[i]));
		return ans;
	}
	
	/*
	 * [-]
	 */
	/**
	 * Substract vector <code>v</code> to <code>this</code>
	 * @param v vector to be subtract to <code>this</code>
	 * @return <code>this - v</code>
	 */
	public V sub(GenericVector<?,?> v) {
		// As with add, the cells of v take part only through doubleValue().
		if (length() != v.length())
			throw new IllegalArgumentException("For vector subtration, both vector must be have the same dimension.");
		
		V ans = getNew(length());
		for (int i = 0; i < length(); i++)
			ans.setCell(i, getCell(i).sub(v.getCell(i).doubleValue()));
		return ans;
	}
	/**
	 * Substract vector <code>v</code> to <code>this</code>
	 * @param v vector to be subtract to <code>this</code>
	 * @return <code>this - v</code>
	 */
	public V sub(final double[] v) {
		if (length() != v.length)
			throw new IllegalArgumentException("For vector subtration, both vector must be have the same dimension.");
		
		V ans = getNew(length());
		for (int i = 0; i < length(); i++)
			ans.setCell(i, getCell(i).sub(v[i]));
		return ans;
	}

	/*
	 * [*]
	 */
	/**
	 * Multiply vector <code>v</code> by <code>this</code>.<br>
	 * Please note that there is no difference between an inner or outer vector
	 * multiplication with the current implementation of vector because
	 * all is represent as matrix N*1 or 1*N.<br>
	 * However, this function have different behavior regarding to the other 
	 * multiplication functions :<br>
	 * - mult1 always return a {@link MyNumber} object. When the other method return a vector.<br>
	 * - mult1 always use this implementation regardless of the type of the parameter v..<br>
	 * - mult1 use internal implementation for multiplication.<br>If triple for loop isn't enough
	 * for getting effective multiplication, please replace the method by using {@link MatrixT} object instead.
	 * @param v vector to be multiplied.
	 * @return <code>this * v</code>
	 * @see MatrixT
	 */
	public T mult1(final double[] v) {
		// The sum starts from the first product rather than zero, so at least one cell is needed.
		// [1,2,3] with [4,5,6] gives 4+10+18 = 32.
		if (v.length!=length())
			throw new IllegalArgumentException("Illegal vector dimensions.\n" +
					"v parameter must be have the same number of element that this vector.");
		
		T ans = getCell(0).mult(v[0]);
		for(int i = 1; i<length(); i++)
			ans = ans.add(getCell(i).mult(v[i]));
		
		return ans;
	}
	/**
	 * Multiply vector <code>v</code> by <code>this</code>.<br>
	 * Please note that there is no difference between an inner or outer vector
	 * multiplication with the current implementation of vector because
	 * all is represent as matrix N*1 or 1*N.<br>
	 * However, this function have different behavior regarding to the other 
	 * multiplication functions :<br>
	 * - mult1 always return a {@link MyNumber} object. When the other method return a vector.<br>
	 * - mult1 always use this implementation regardless of the type of the parameter v..<br>
	 * - mult1 use internal implementation for multiplication.<br>If triple for loop isn't enough
	 * for getting effective multiplication, please replace the method by using matrix object instead.
	 * @param v vector to be multiplied.
	 * @return <code>this * v</code>
	 * @see MatrixT
	 */
	public T mult1(GenericVector<?,?> v) {
		if (v.length()!=length())
			throw new IllegalArgumentException("Illegal vector dimensions.\n" +
					"v parameter must be have the same number of element that this vector.");
		
		// Each cell of v is cast to Numeric; a cell type that does not implement it throws
		// ClassCastException.
		T ans = getCell(0).mult(v.getCell(0));
		for(int i = 1; i<length(); i++)
			ans = ans.add(getCell(i).mult(v.getCell(i)));
		
		return ans;
	}
	
	
	/**
	 * Multiply the two vectors <code>this</code> and <code>v</code> separated by dot.
	 * e.g. <code>this * .* v</code>.
	 * Please note that there is no difference between an inner or outer vector
	 * multiplication with the current implementation of vector because
	 * all is represent as matrix N*1 or 1*N.<br>
	 * However, this function have different behavior regarding to the other 
	 * multiplication functions :<br>
	 * - prodScalar always return a number. When the other method return a vector.<br>
	 * - prodScalar always use this implementation regardless of the type of the parameter v..<br>
	 * - prodScalar use internal implementation for multiplication.<br>If triple for loop isn't enough
	 * for getting effective multiplication, please replace the method by using matrix object instead.
	 * @param v vector to be multiply on this vector.
	 * @return the result of the multiplication as {@link T}.
	 */
	public T prodScalar(GenericVector<?,?> v){
		if (length() != v.length())
			throw new IllegalArgumentException("For scalar product, both vector must be have the same dimension.");
		
		// Unlike mult1, this starts from getNewValue(0); for a non-empty vector both give the same
		// sum. Cells of v must implement Numeric.
		T ans = getNewValue(0);
		for (int i = 0; i < length(); i++)
			ans = ans.add(getCell(i).mult(v.getCell(i)));		
		return ans;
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
	public V mult2(GenericVector<?,?> v) {
		if (length() != v.length())
			throw new IllegalArgumentException("For vector product, both vector must be have the same dimension.");
		
		// Element-wise, with v's cells used as doubles: [1,2,3] .* [4,5,6] gives [4,10,18].
		V ans = getNew(length());
		for (int i = 0; i < length(); i++)
			ans.setCell(i, getCell(i).mult(v.getCell(i).doubleValue()));
		return ans;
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
	public V mult2(final double[] v) {
		if (length() != v.length)
			throw new IllegalArgumentException("For vector product, both vector must be have the same dimension.");
		
		V ans = getNew(length());
		for (int i = 0; i < length(); i++)
			ans.setCell(i, getCell(i).mult(v[i]));
		return ans;
	}
	
	
	/**
	 * Divise the two vectors <code>this</code> and <code>v</code> along dot.
	 * e.g. <code>this ./ v</code>.
	 * @param v vector to be divise to this vector.
	 * @return the vector <code>this ./ v</code>.
	 */
	public V div2(GenericVector<?,?> v) {
		if (length() != v.length())
			throw new IllegalArgumentException("For vector division, both vector must be have the same dimension.");
		
		// Element-wise division by v's cells as doubles. A zero cell in v reaches div unchanged.
		V ans = getNew(length());
		for (int i = 0; i < length(); i++)
			ans.setCell(i, getCell(i).div(v.getCell(i).doubleValue()));
		return ans;
	}
	
	/**
	 * Get a new array with all the values of the vector to the power to e. 
	 * @return a new array with all the values of the vector to the power e.
	 */
	public V exp2() {
		// Each cell becomes e raised to that cell, in a new vector.
		V ans = getNew(length());
		for (int i = 0; i < length(); i++)
			ans.setCell(i, getCell(i).exp());
		return ans;
	}
	
	/**
	 * Get a new array with all the values of the vector to a given power. 
	 * @param k the wanted power
	 * @return a new array with all the values of the vector to the power k.
	 */
	public V pow2(int k) {
		V ans = getNew(length());
		for (int i = 0; i < length(); i++)
			ans.setCell(i, getCell(i).pow(k));
		return ans;
	}
	
	/**
	 * Get a new vector, containing all the values of the vector in natural logarithm. 
	 * @return a new vector with all the values of the vector logarithm in.
	 */
	public V ln() {
		V ans = getNew(length());
		for (int i = 0; i < length(); i++)
			ans.setCell(i,  getCell(i).ln());
		return ans;
	}
	
	/**
	 * Get a new vector, containing all the values of the vector in base 10 logarithm. 
	 * @return a new vector with all the values of the vector logarithm base 10.
	 */
	public V log10() {
		V ans = getNew(length());
		for (int i = 0; i < length(); i++)
			ans.setCell(i, getCell(i).log10());
		return ans;
	}
	
	/**
	 * Check if the vector is full of zero.
	 * @return true if all elements in vector is zero.
	 */
	public boolean isZero(){
		// This is an exact comparison through each cell's equals; isNearlyZero allows for
		// rounding.
		for(int i = 0; i<length(); i++)
			if(getCell(i).equals(0.0)==false)
				return false;
		return true;
	}
	
	/**
	 * Check if the vector is full of values near by zero.
	 * @param tolerance the treshold use to compare the vector.
	 * @return true if all elements in vector is zero (with tolerance).
	 */
	public boolean isNearlyZero(double tolerance){
		// The sign of tolerance is dropped, so -0.1 acts like 0.1. A cell whose magnitude equals
		// the tolerance still passes.
		tolerance = Math.abs(tolerance);
		for(int i = 0; i<length(); i++)
			if(getCell(i).getAbs()>tolerance)
				return false;
		return true;
	}
	
	/**
	 * Check if the vector is full of one.
	 * @return true if all elements in vector is one.
	 */
	public boolean isUnit(){
		// This is an exact comparison with 1.0 through each cell's equals.
		for(int i = 0; i<length(); i++)
			if(getCell(i).equals(1.0)==false)
				return false;
		return true;
	}
	
	/**
	 * Check if the vector is full of values near by one.
	 * @param tolerance the treshold use to compare the vector.
	 * @return true if all elements in vector is one (with tolerance).
	 */
	public boolean isNearlyUnit(double tolerance){
		// Each cell's distance from 1 is tested: 1.05 passes with tolerance 0.1 since |1.05 - 1| =
		// 0.05.
		tolerance = Math.abs(tolerance);
		for(int i = 0; i<length(); i++)
			if(getCell(i).sub(1).getAbs()>tolerance)
				return false;
		return true;
	}
	
	/**
	 * Centre the vector to use it as Fourier spectrum.<br>
	 * i.e. half of array is switch with the other half.
	 * e.g. in one dimension : <code>after fft: </code>[1, 2, 3, -3, -2, -1]; <code> after fftCentrer: </code>[-3, -2, -1, 1, 2, 3]
	 */
	public void FFTShift(){			
		// For even lengths cell k swaps with k+m: [1,2,3,-3,-2,-1] becomes [-3,-2,-1,1,2,3].
		int m = length()/2;
		if (length()%2==0){
			//number of elements even              
			for(int k=0;k<m;k++){
	            T elt = getCell(k);         
	            setCell(k, getCell(k+m));	                         
	            setCell(k+m, elt);
			}
		}
		else{
			//number of elements odd
			T elt1 = getCell(m);
	        // The middle cell was saved in elt1 because the first write overwrites index m. In
	        // each pass, index k+m is written only after the previous pass read it, and k+m+1 is
	        // read before the next pass writes it. With n=5, [a,b,c,d,e] becomes [d,e,a,b,c].
	        for(int k=0;k<m;k++){
	            setCell(k+m, getCell(k));
	            setCell(k, getCell(k+m+1));
	        }
	        // The saved middle cell goes last.
	        setCell(length()-1, elt1);
		}	
    }
	
	/**
	 * Centre the vector to use it as Fourier spectrum.<br>
	 * i.e. half of array is switch with the other half.
	 * e.g. in one dimension : <code>after fft: </code>[1, 2, 3, -3, -2, -1]; <code> after fftCentrer: </code>[-3, -2, -1, 1, 2, 3]
	 * @return centered vector.
	 */
	public V getFFTShift(){
		// This is the copying form of FFTShift. For odd n, peer=1 moves the source of the first
		// half up by one, and the middle cell id ends up last: [a,b,c,d,e] gives [d,e,a,b,c].
		V vs = getNew(length());		
		int peer = length()%2;
		int id = length()/2;
		for(int k=0;k<id;k++){            
            vs.setCell(k, getCell(k+id+peer));
            vs.setCell(k+id, getCell(k));
        }		
		if (peer==1)			
			vs.setCell(length()-1, getCell(id));
		return vs;
    }
	
	/**
	 * Centre the vector to centered it again before starting
	 * an inverse Fourier transformation.<br>
	 * i.e. half of array is switch with the other half.
	 * e.g. in one dimension : <code>after fft: </code>[1, 2, 3, -3, -2, -1]; <code> after fftCentrer: </code>[-3, -2, -1, 1, 2, 3]
	 * @return centered vector.
	 */
	public V getIFFTShift(){
		// For even lengths the shift is its own inverse.
		if (length()%2==0)
			return getFFTShift();
		
		// For odd n the halves move the other way, [d,e,a,b,c] back to [a,b,c,d,e], so this undoes
		// getFFTShift.
		V vs = getNew(length());
		int id = length()/2;
		for(int k=0;k<id;k++){
            vs.setCell(k, getCell(k+id));
            vs.setCell(k+id+1, getCell(k));
        }
		// The last source cell lands in the middle.
		vs.setCell(id, getCell(length()-1));
		return vs;
    }
	
	
	public String toString(){
		// Each cell is followed by one space, so three cells print as "[a b c ]".
		String S = "[";
		for (int i = 0; i<length(); i++)
			S+=getCell(i)+" ";
		S += "]";
		return S;
	}
	
	public V clone(){
		// Each cell is cloned, so the copy shares no cell instance with this vector.
		V clone = getNew(length());
		for(int i = 0; i<length(); i++)
			clone.setCell(i, getCell(i).clone());
		return clone;
	}
	
	public boolean equals(Object O){
		if (O==null) return false;
		
		// Any GenericVector is accepted, so vectors of different element types are compared cell
		// by cell through the cells' own equals.
		if (O instanceof GenericVector){
			GenericVector<?,?> v = (GenericVector<?, ?>) O;
			if (length()!=v.length())
				return false;
			
			for (int i = 0; i < length(); i++)
				if (getCell(i).equals(v.getCell(i))==false)
					return false;
			return true;
		}
		return false;
	}
	
	/**
	 * Check if all the values of the vector are lower than the given value. 
	 * @param value the value to be compared.
	 * @return true if all the values of the vector are lower than value, otherwise false.
	 */
	public boolean isLowerThan(double value){
		// The test is strict: a cell equal to value gives false. Cells are compared through
		// doubleValue().
		for (int i = 0; i < length(); i ++) 
			if (getCell(i).doubleValue() >= value)
				return false;
		return true;
	}
	
	/**
	 * Check if all the values of the vector are upper than the given value. 
	 * @param value the value to be compared.
	 * @return true if all the values of the vector are upper than value, otherwise false.
	 */
	public boolean isUpperThan(double value){
		// The test is strict: a cell equal to value gives false.
		for (int i = 0; i < length(); i ++) 
			if (getCell(i).doubleValue() <= value)
				return false;
		return true;
	}
	
	/**
	 * The iterator reads the live vector, so cells changed after it is created are seen. Calling
	 * next() past the end throws from getCell.
	 */
	private class IteratorVector implements Iterator<T>{
		private int id = 0;
		private GenericVector<T,V> vec;
		
		public IteratorVector(GenericVector<T,V> genericVector){
			vec = genericVector;
		}

		@Override
		public boolean hasNext() {
			if (id < vec.length())
				return true;
			else return false;
		}

		@Override
		public T next() {					
			// This returns the current cell, then advances.
			return vec.getCell(id++);
		}
	}
	
	@Override
	public Iterator<T> iterator() {
		return new IteratorVector(this);
	}
}
