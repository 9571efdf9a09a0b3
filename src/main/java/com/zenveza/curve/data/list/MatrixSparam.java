/*
 * Holds S-parameter curves in a grid indexed by input port and then output port, so one frequency
 * point can be read or written as a complex matrix. The cells come either from a curve group or
 * are created new with 1-based port numbers. get and getSubMatrix read one point index from every
 * cell into a MatrixC, while the set methods append a point at a given frequency to each cell.
 */
package com.zenveza.curve.data.list;

import com.zenveza.curve.data.Curve;
import com.zenveza.curve.data.XYCurveSparam;
import com.zenveza.vector.matrix.MatrixC;

import java.awt.Dimension;

public class MatrixSparam {

    XYCurveSparam[][] mat;

    public MatrixSparam(XYCurvesSparam sp) {
        // Rows span the lowest to highest input port id, and columns do the same for output ports.
        // With input ports 2 and 3 there are 2 rows, and a curve on port 3 lands in row 1. Pairs
        // with no curve stay null, and a repeated pair keeps the last curve.
        int minInId = sp.getLowerPortInId();
        int minOutId = sp.getLowerPortOutId();
        mat = new XYCurveSparam[sp.getUpperPortInId() - minInId + 1][sp.getUpperPortOutId() - minOutId + 1];
        for (Curve<?, ?> c : sp) {
            XYCurveSparam curve = (XYCurveSparam) c;
            mat[curve.getIdPortIn() - minInId][curve.getIdPortOut() - minOutId] = curve;
        }
    }

    public MatrixSparam(String name, int inOrder, int outOrder) {
        mat = new XYCurveSparam[inOrder][outOrder];
        // getRows and getCols read mat, so the array must be assigned before this loop.
        for (int r = 0; r < getRows(); r++) {
            for (int c = 0; c < getCols(); c++) {
                mat[r][c] = new XYCurveSparam(name, r + 1, c + 1);
            }
        }
    }

    public boolean isSquare() {
        if (mat.length == 0) {
            return false;
        }
        if (mat.length == mat[0].length) {
            return true;
        } else {
            return false;
        }
    }

    public int getOrder() {
        return Math.max(mat.length, mat[0].length);
    }

    public Dimension size() {
        return new Dimension(getCols(), getRows());
    }

    public int getCols() {
        return mat.length > 0 ? mat[0].length : 0;
    }

    public int getRows() {
        return mat.length;
    }

    public XYCurveSparam getCell(int rows, int cols) {
        return mat[rows][cols];
    }

    public void setCell(int rows, int cols, XYCurveSparam curve) {
        mat[rows][cols] = curve;
    }

    /**
     * Every cell must be non-null and hold a point at index idFreq.
     */
    public MatrixC get(int idFreq) {
        MatrixC ans = new MatrixC(mat.length, mat[0].length);
        for (int r = 0; r < getRows(); r++) {
            for (int c = 0; c < getCols(); c++) {
                ans.setCell(r, c, mat[r][c].get(idFreq).getY());
            }
        }
        return ans;
    }

    public void set(MatrixC mat, double freq) {
        // A size mismatch is ignored silently, and nothing is added.
        if (!mat.size().equals(size())) {
            return;
        }
        for (int r = 0; r < getRows(); r++) {
            for (int c = 0; c < getCols(); c++) {
                getCell(r, c).addItem(freq, mat.getCell(r, c));
            }
        }
    }

    public void set(int idR, int idC, MatrixC mat, double freq) {
        // Writes a block at offset (idR, idC); in a 4 by 4 grid, a 2 by 2 block at row 3 is
        // skipped because 3 + 2 > 4.
        if (idR + mat.getRows() > getRows() || idC + mat.getCols() > getCols()) {
            return;
        }
        for (int r = 0; r < mat.getRows(); r++) {
            for (int c = 0; c < mat.getCols(); c++) {
                getCell(r + idR, c + idC).addItem(freq, mat.getCell(r, c));
            }
        }
    }

    public XYCurveSparam[][] toArray() {
        // Returns the internal array itself, so edits to it change this matrix.
        return mat;
    }

    public MatrixC getSubMatrix(int startR, int endR, int startC, int endC, int idFreq) {
        // Indices are clamped and the ends are inclusive, so on a 4 by 4 grid, rows -1 to 9 become
        // 0 to 3.
        startR = Math.max(0, startR);
        endR = Math.min(getRows() - 1, endR);
        startC = Math.max(0, startC);
        endC = Math.min(getCols() - 1, endC);
        MatrixC ans = new MatrixC(endR - startR + 1, endC - startC + 1);
        for (int r = 0; r < ans.getRows(); r++) {
            for (int c = 0; c < ans.getCols(); c++) {
                ans.setCell(r, c, getCell(r + startR, c + startC).getY(idFreq));
            }
        }
        return ans;
    }
}
