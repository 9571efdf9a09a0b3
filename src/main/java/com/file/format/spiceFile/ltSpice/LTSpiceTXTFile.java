/*
 * Reads LTSpice tab-separated text results into lists of complex curves. The header line gives one
 * curve name per data column. If every name starts with s, z, t, h or y, the loader builds
 * S-parameter curves; otherwise it builds generic complex curves. Each following line then goes to
 * AddPoint, which appends one point per column to the matching curve. Any failure while reading
 * discards every curve, so the caller gets an empty list rather than a partial one.
 */
package com.file.format.spiceFile.ltSpice;

import com.file.manager.Filepath;
import com.file.manager.FormatedFile;
import com.file.manager.ReaderFile;
import com.zenveza.curve.data.XYCurveComplex;
import com.zenveza.curve.data.XYCurveSparam;
import com.zenveza.curve.data.list.XYCurvesComplex;
import com.zenveza.number.Complex;

import java.awt.Frame;

public class LTSpiceTXTFile extends FormatedFile<XYCurvesComplex> {

    /**
     * Unique instance of this file format
     */
    private static volatile LTSpiceTXTFile instance = null;

    /**
     * Return the unique instance of this file format, creating it if needed.
     * 
     * @return LTSpiceTXTFile.
     */
    public final static LTSpiceTXTFile getInstance() {
        // The first check skips locking once the instance exists, and the second check inside the
        // lock stops two threads from both constructing one. The volatile field makes the finished
        // instance visible to every thread.
        if (LTSpiceTXTFile.instance == null) {
            synchronized (LTSpiceTXTFile.class) {
                if (LTSpiceTXTFile.instance == null) {
                    LTSpiceTXTFile.instance = new LTSpiceTXTFile();
                }
            }
        }
        return LTSpiceTXTFile.instance;
    }

    private LTSpiceTXTFile() {
        super(new String[] { "txt" }, "LTSpice result File", "com/file/format/lib/img/ltspice.png");
    }

    @Override
    public XYCurvesComplex[] open(Frame parent, Filepath[] filepath) {
	XYCurvesComplex[] curves = new XYCurvesComplex[filepath.length];
	for (int i = 0; i < filepath.length; i++) {
	    curves[i] = open(parent, filepath[i]);
	}
	return curves;
    }
    
    @Override
    public XYCurvesComplex open(Frame parent, Filepath filename) {
	
        ReaderFile flux;
        XYCurveComplex[] curve=null;
        boolean touchstoneFile = true;
        XYCurvesComplex curves;

        flux = new ReaderFile(filename.toString());

        /* if file has successfully opened, then read it.. */
        if (flux.open()) {
            try {
                /* Try to read the curve names(separate by tab) */

                String line = flux.getLine();

                // For example, the header "Freq.\tV(n1)\tS11" becomes "V(n1) S11": "Freq." is
                // removed, tabs turn into spaces, the line is trimmed and repeated spaces are
                // collapsed. Splitting then yields one name per data column after the frequency.
                line = line.replace("Freq.", "");
                line = line.replace("\t", " ");
                line = line.trim();
                while (line.contains("  ")) {
                    line = line.replace("  ", " ");
                }

                String[] param = line.split(" ");
                for (int i = 0; i < param.length; i++) {
                    String p = param[i].toLowerCase();
                    // A single name outside these prefixes switches the whole file to generic
                    // curves.
                    if (!(p.startsWith("s") || p.startsWith("z") || p.startsWith("t") || p.startsWith("h")
                            || p.startsWith("y"))) {
                        touchstoneFile = false;
                    }
                }
                if (touchstoneFile) {
                    // S-parameter curves sit in an XYCurveComplex array, so AddPoint fills both
                    // kinds the same way. They take the file name and the column name, while
                    // generic curves take only the full path.
                    curve = new XYCurveSparam[param.length];
                    for (int i = 0; i < param.length; i++) {
                        curve[i] = new XYCurveSparam(filename.getFilename(),param[i]);
                    }
                } else {
                    curve = new XYCurveComplex[param.length];
                    for (int i = 0; i < param.length; i++) {
                        curve[i] = new XYCurveComplex(filename.toString());
                    }
                }
                // Only the first data line decides dB mode: if it contains "db", every later line
                // is parsed as dB pairs too.
                line = flux.getLine();

                boolean dbMode = line.toLowerCase().contains("db");
                String[] values = line.trim().split("\t");
                AddPoint(values, dbMode, curve);
                
                while (!flux.eof()) {
                    values = flux.getLine().trim().split("\t");
                    AddPoint(values, dbMode, curve);
                }
            } catch (Exception e) {
                System.out.println("!!!Error to open file " + filename + "!!!");
                curve = null;
            } finally {
                flux.close();
            }
        }
        
        
        // Never returns null. A file that cannot be opened or read yields an empty list.
        curves=new XYCurvesComplex(); 
        if (curve != null) {
            for(int i=0; i<curve.length; i++){
                 curves.add(curve[i]);
            }
        }
        return curves;
    }

    /**
     * Column 0 is the frequency, and column i (from 1) goes to curve[i - 1]. A line with more
     * columns than header names therefore throws, which open catches.
     */
    private void AddPoint(String[] values, boolean dbMode, XYCurveComplex[] curve) {
        String[] data;
        double A = 0.d, B = 0.d;
        double freq = conv2double(values[0]);
        for (int i = 1; i < values.length; i++) {
            if (dbMode) {
                values[i] = values[i].trim().toLowerCase().replace("db", "");
                // After "db" is removed, the first character and the last two are cut off. For
                // example, "(-3.01dB,45.2°)" becomes "(-3.01,45.2°)" and then "-3.01,45.2".
                values[i] = values[i].substring(1, values[i].length() - 2);
                data = values[i].trim().split(",");
            } else {
                data = values[i].trim().split(",");
            }
            // A and B are declared once per line and not reset per column, so a column with a
            // single value reuses B from the previous column.
            if (data.length > 0) {
                A = conv2double(data[0]);
            }
            if (data.length > 1) {
                B = conv2double(data[1]);
            }
            if (dbMode) {
                curve[i - 1].addItem(freq, new Complex(A, B, true, true));
            } else {
                curve[i - 1].addItem(freq, new Complex(A, B));
            }
        }
    }
}
