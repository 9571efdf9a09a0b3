/*
 * Holds S-parameter curves that must all share the first curve's name and parameter character, and
 * maps each curve to a matrix cell from its 1-based input and output port ids. Curves come in
 * through the constructors or add, and add turns away any curve that does not match.
 * getMatrix(int) reads one sample index across all curves into a square complex matrix, and
 * setData appends one matrix per X value back into the curves. The port-range queries, getSize and
 * updateNumPort all scan the curves' port ids.
 */
package com.zenveza.curve.data.list;

import com.zenveza.curve.data.Curve;
import com.zenveza.curve.data.XYCurveSparam;
import com.zenveza.vector.VectorUtility;
import com.zenveza.vector.matrix.MatrixC;

import java.util.ArrayList;
import java.util.Iterator;

public class XYCurvesSparam extends XYCurvesComplex {

	public XYCurvesSparam() {
    	super();
	}

	/**
	 * Builds a (NbParam/2)×(NbParam/2) grid of empty curves, row by row, with ports starting at 1.
	 * For example, NbParam=4 gives ports (1,1),(1,2),(2,1),(2,2), and an odd NbParam=5 still gives
	 * 2×2 because of integer division.
	 */
	public XYCurvesSparam(int NbParam,String name,char parameter) {
		super();

		for(int i=1;i<=NbParam/2;i++)
		{
			for(int j=1;j<=NbParam/2;j++)
			{
				this.add(new XYCurveSparam(name,parameter,i,j));
			}
		}
	}

	public XYCurvesSparam(XYCurveSparam curve) {
        this.add(curve);
    }

	/**
	 * Reads the cells row by row, so the curves are added in row-major order, and each cell still
	 * passes through the name and parameter check in add.
	 */
	public XYCurvesSparam(MatrixSparam mat) {
		super();

		for (int r = 0; r < mat.getRows(); ++r) {
			for (int c = 0; c < mat.getCols(); ++c) {
				this.add(mat.getCell(r,c));
			}
		}
	}

    /**
     * Any curve that is not an XYCurveSparam is refused with false and never reaches the list.
     */
    public boolean add(Curve<?,?> curve) {
		if(curve instanceof XYCurveSparam) return add((XYCurveSparam) curve);
		return false;
	}

    public boolean add(XYCurveSparam curve) {
		boolean added;
		if(this.getCount()==0)
		{
			added = super.add(curve);
		}
		else
		{
			// The first stored curve is the reference: the name must match by content and the
			// parameter character must be equal, otherwise the curve is refused.
			if(this.get(0).getName().contentEquals(curve.getName()) && this.get(0).getParameter()==curve.getParameter())
			{
				added = super.add(curve);
			}
			else
			{
				added = false;
			}
		}

		return added;
	}

	public XYCurveSparam get(int id) {
		return (XYCurveSparam)super.get(id);
	}

    /**
     * Returns the first curve whose type matches, or null if none does.
     */
    public XYCurveSparam getCurveByType(String type) {
        XYCurveSparam s;
        for (int i = 0; i < getCount(); ++i) {
            s = get(i);
            if (s.getType().contentEquals(type))
				return s;
        }

        return null;
    }

	public XYCurveSparam getCurveByPort(int idPortIn, int idPortOut) {
        Iterator<Curve<?, ?>> it = iterator();

        XYCurveSparam curve = null;
        XYCurveSparam c;
        while (it.hasNext() && curve == null) {
            c = (XYCurveSparam) it.next();
            if (c.getIdPortIn() == idPortIn && c.getIdPortOut() == idPortOut) curve = c;
        }

        return curve;
	}

    public boolean isParameters(char p) {
     	for(int i=0;i<getCount();i++)
     	{
     		if(get(i).isParameters(p))
     			return true;
     	}
     	return false;
   }

   /**
    * The matrix side is the square root of the curve count. Ports are 1-based, so curve ports
    * (2,1) fill cell (1,0). With 4 curves the matrix is 2×2, with 9 curves 3×3. Curves whose
    * ports fall outside size×size are skipped.
    */
   public MatrixC getMatrix(int id) {
	   int i,j;
	   // The square root is rounded, so 5 curves give round(2.236)=2, a 2×2 matrix.
	   int size = (int) Math.round(Math.sqrt(getCount()));
	   MatrixC mat1 = new MatrixC(size,size);
	
	   for(int k=0;k<getCount();k++)
	   {
		   i = get(k).getIdPortIn()-1;
		   j = get(k).getIdPortOut()-1;
	
		   if(i<size && j<size)
			   mat1.setCell(i,j,get(k).getY(id));
	   }
	
	   return mat1;
   }

	/**
	 * Only square matrices are used; a non-square m is ignored. Cell (i,j) is written to the curve
	 * at row-major index rows*i+j, so with 2 rows ports (2,1) go to index 2. This assumes the list
	 * is stored in row-major order.
	 */
	public void setData(double X,MatrixC m) {
		int i,j;
	
		if(m.isSquare())
		{
			for(int k=0;k<m.getRows()*m.getRows();k++) {
				i = get(k).getIdPortIn()-1;
				j = get(k).getIdPortOut()-1;
			
				// Skips any cell whose row-major index is past the number of curves.
				if(m.getRows()*i+j < getCount())
					get(m.getRows()*i+j).addItem(X,m.getCell(i,j));
			}
		}
	}

    public String[] getType() {
        Iterator<Curve<?, ?>> it = iterator();

        ArrayList<String> list = new ArrayList<>(getCount());

        String elt;
        while (it.hasNext()) {
            elt = ((XYCurveSparam) it.next()).getType();
            VectorUtility.addWithoutDoublon(list, elt);
        }

        String[] vect = new String[list.size()];
        int i = 0;
        Iterator<String> its = list.iterator();
        while (its.hasNext()) vect[i++] = its.next();

        return vect;
    }

	/**
	 * The size is the highest port id found on either side, input or output.
	 */
	public int getSize() {
		return this.getUpperPortId();
	}

	public int getUpperPortId() {
        XYCurveSparam curve;
        Iterator<Curve<?, ?>> it = iterator();
        int id = 0;
		while (it.hasNext()) {
            curve = (XYCurveSparam) it.next();
            id = Math.max(id, curve.getIdPortIn());
			id = Math.max(id, curve.getIdPortOut());
		}

		return id;
	}

	/**
	 * On an empty list this returns Integer.MAX_VALUE, while the In and Out variants below return
	 * 0.
	 */
	public int getLowerPortId() {
        XYCurveSparam curve;
        Iterator<Curve<?, ?>> it = iterator();
        int id = Integer.MAX_VALUE;
		while (it.hasNext()) {
            curve = (XYCurveSparam) it.next();
            id = Math.min(id, curve.getIdPortIn());
			id = Math.min(id, curve.getIdPortOut());
		}

		return id;
	}

	public int getUpperPortInId() {
		if(getCount()<1) return 0;

        XYCurveSparam curve;
        Iterator<Curve<?, ?>> it = iterator();
        int id = 0;
		while (it.hasNext()) {
            curve = (XYCurveSparam) it.next();
            id = Math.max(id, curve.getIdPortIn());
		}

		return id;
	}

	public int getUpperPortOutId() {
		if(getCount()<1) return 0;

        XYCurveSparam curve;
        Iterator<Curve<?, ?>> it = iterator();
        int id = 0;
		while (it.hasNext()) {
            curve = (XYCurveSparam) it.next();
			id = Math.max(id, curve.getIdPortOut());
		}

		return id;
	}

	public int getLowerPortInId() {
		if(getCount()<1) return 0;
        XYCurveSparam curve;
        Iterator<Curve<?, ?>> it = iterator();
        int id = Integer.MAX_VALUE;
		while (it.hasNext()) {
            curve = (XYCurveSparam) it.next();
			id = Math.min(id, curve.getIdPortIn());
		}

		return id;
	}

	public int getLowerPortOutId() {
		if(getCount()<1) return 0;
        XYCurveSparam curve;
        Iterator<Curve<?, ?>> it = iterator();
		int id = Integer.MAX_VALUE;
        while (it.hasNext()) {
            curve = (XYCurveSparam) it.next();
			id = Math.min(id, curve.getIdPortOut());
		}

		return id;
	}

	public String getName() {
        Iterator<Curve<?, ?>> it = iterator();
		if (it.hasNext()) return it.next().getName();

        return "";
	}

	public void setName(String name) {
        Iterator<Curve<?, ?>> it = iterator();
		while (it.hasNext()) it.next().setName(name);
	}

	/**
	 * Passes an offset of one less than the lowest port, so ports 3..4 give an offset of 2 to
	 * every curve.
	 */
	public void updateNumPort() {
        XYCurveSparam curve;
        int minNum = getLowerPortId()-1;
        Iterator<Curve<?, ?>> it = iterator();
		while (it.hasNext()) {
            curve = (XYCurveSparam) it.next();
            curve.downNumPorts(minNum);
		}
	}

	/**
	 * The MatrixSparam constructor above reads its cells back row by row into a new list.
	 */
	public MatrixSparam getMatrix() {
		return new MatrixSparam(this);
	}
}
