/*
 * Defines the abstract base for a named curve of points, each with a double x and a numeric y of
 * type T, held as a series keyed by a Long. Subclasses supply storage, point access and the math.
 * This class adds x lookups that binary-search points assumed sorted by ascending x, point counts
 * over an x interval, a test for even x spacing, and sameness by name. Arithmetic taking a Numeric
 * sends a Curve operand to the curve overload and reduces any other value to its doubleValue for a
 * scalar overload.
 */
package com.zenveza.curve.data;

import com.zenveza.Range;
import com.zenveza.curve.data.point.AbstractXYPoint;
import com.zenveza.group.Series;
import com.zenveza.number.Numeric;
import com.zenveza.number.ValueReader;

import java.util.UUID;

/**
 * C is the concrete subclass itself, so that arithmetic and clone return that type; T is the y
 * value type.
 */
public abstract class Curve<C extends Curve<C,T>, T extends Numeric<T>> extends Series<Long> implements Numeric<C>{

	/**
	 * Only stored and returned here; nothing in this class reads it.
	 */
	private Long parentKey;
	private String name;

	protected Curve(String name){
		// The key is the low 64 bits of a random UUID, so each new curve gets a fresh key unless
		// setKey replaces it.
		super(Long.valueOf(UUID.randomUUID().getLeastSignificantBits()));
		this.name = name;
	}
	
	public void setParentKey(Long key){
		parentKey = key;
		}
	
	public Long getParentKey(){
		return parentKey;
		}
	
	@Override
	public Long getKey(){
		return super.getKey();
		}
	
	@Override
	public void setKey(Long key){
		super.setKey(key);
		}
	
	public String getName(){
		return name;
		}
	
	public void setName(String name){
		this.name = name;
		}
	
	/**
	 * Compares the point count with the count an even grid would need, using the gap between the
	 * lower x bound and the second point as the step; with x from 0 to 10 and a step of 2 that is
	 * 1 + 5 = 6 points, so only a 6-point curve passes. Only the count is checked, not each gap,
	 * and fewer than 2 points counts as linear.
	 */
	public boolean isXLinear(){
		int nbPts = getCount();
		if(nbPts < 2) return true;
		Range xRange = getXrange();
		double dx = Math.abs(getX(1) - xRange.getLowerBound());
		// Adding 0.5 before the int cast rounds the step count to the nearest whole number for
		// positive values.
		if(nbPts == 1 + (int) ( 0.5 + xRange.getLength() / dx )) return true;
		return false;
		}
	
	// redefine
	@Override
	public boolean isSame(Object obj){
		// The base-class check runs first; names are compared only if it passes and obj is a
		// Curve.
		if( !super.isSame(obj) ) return false;
		if( !(obj instanceof Curve) ) return false;
		return isSame( (Curve<?,?>)obj);
		}
	private boolean isSame(Curve<?,?> obj){
		// This curve's name must be non-null, or the equals call throws a NullPointerException.
		return this.name.equals(obj.name);
		}
	
	@Override
	public String toString() {
		return name;
		}
	
	abstract public int getCount();
	
	public int getCount(Range xRange){
		// A null range counts no points instead of failing.
		if(xRange == null) return 0;
		return getCount(xRange.getLowerBound(), xRange.getUpperBound());
		}

	/**
	 * Counts points from the one nearest xMin to the one nearest xMax, inclusive; for x = 0, 1, 2,
	 * 3 and an interval from 0.6 to 2.2, the nearest indices are 1 and 2, giving 2.
	 */
	public int getCount(double xMin, double xMax){
		int idMin = getItemIdNearX(xMin);
		int idMax = getItemIdNearX(xMax);
		return idMax - idMin + 1;
		}
	
	public int getItemIdNearX(double x){
		if(getCount() > 0){
			int id = getItemIdAfterX(x);
			// Picks whichever of the found index and the index before it lies closer to x; on a
			// tie the later index wins.
			if( id > 0 && Math.abs(getX(id-1) - x) < Math.abs(x - getX(id))){ return id-1; }
			else{ return id; }
			}
		else return 0;
		}
	
	/**
	 * Assumes points are sorted by ascending x. At or below the first point gives 0; at or past the
	 * last point gives the last index.
	 */
	public int getItemIdAfterX(double x){
		if(getCount() > 0){
			// Check first point of the curve
			double x0 = get(0).getX();
			if( x <= x0 ) return 0;
			// Check last point of the curve
			x0 = get(getCount()-1).getX();
			if( x >= x0 ) return getCount()-1;
			// Compute and return the index of element with a greater x
			int id = getItemIdAfterX(x, 0, getCount()-1);
			return id;
			}
		else return 0;
		}
	
	// Recursive function for getItemIdAfterX
	protected int getItemIdAfterX(double X, int start, int end){
		// The midpoint rounds up, so id equals start only when start equals end; with start 0 and
		// end 3 it gives 2. Each branch then narrows the range, so the search ends at a single
		// index.
		int id = start + (int)(0.5 + ((end - start) / 2.0));
		double x = get(id).getX();
		if(id != start){
			if(x == X){ return id; }
			else if(x > X) return getItemIdAfterX(X, start, id-1);
			else{ return getItemIdAfterX(X, id, end); }
			}
		else{
			// At one remaining index, returns that index if its x is at or above X, and otherwise
			// the next one; for x = 0, 1, 2, 3 and X = 0.6 the search narrows to index 0 and
			// returns 1.
			if(x < X){ return start + 1; }
			else{ return start; }
			}
		}
	
	abstract public boolean addItem(double x, T y);
	abstract public boolean addItem(double x, double y);
	
	abstract public AbstractXYPoint<?,T> get(int id);
	abstract public double getX(int id);
	abstract public T getY(int id);
	abstract public T getY(double x);
	
	abstract public boolean delFirstItem();
	abstract public boolean delLastItem();
	abstract public void initRange(ValueReader format);
	abstract public Range getXrange();
	abstract public Range getYrange(ValueReader format);
	abstract public double[] getXVector();
	abstract public T[] getYVector();
	abstract public double[] getYVectorD();
	abstract public double[] getYVector(ValueReader format);
	abstract public double[][] getVector(ValueReader format);
	abstract public AbstractXYPoint<?,?> getItemNearX(double x);
	abstract public AbstractXYPoint<?,?> getItemAfterX(double x);
	
	abstract public C add(Curve c);
	/**
	 * The cast to C is unchecked; the scalar result is expected to be of this curve's own type.
	 */
	public C add(Numeric c2) { return c2 instanceof Curve ? add((Curve)c2) : (C) add(c2.doubleValue()); }
	abstract public C sub(Curve c);
	public C sub(Numeric c2) { return c2 instanceof Curve ? sub((Curve)c2) : (C) sub(c2.doubleValue()); }
	abstract public C mult(Curve c);
	public C mult(Numeric c2) { return c2 instanceof Curve ? mult((Curve)c2) : (C) mult(c2.doubleValue()); }
	abstract public C div(Curve c);
	public C div(Numeric c2) { return c2 instanceof Curve ? div((Curve)c2) : (C) div(c2.doubleValue()); }
	
	abstract public C add(double[] val);
	abstract public C sub(double[] val);
	abstract public C mult(double[] k);
	abstract public C div(double[] k);

	@Override abstract public C getNeg();
	@Override abstract public C getInv();
	@Override abstract public C cos();
	@Override abstract public C sin();
	@Override abstract public C tan();
	@Override abstract public C exp();
	@Override abstract public C log10();
	@Override abstract public C ln();
	@Override abstract public C clone();
	}
