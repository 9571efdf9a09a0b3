/*
 * Reads Qucs dataset files of version 0.0.19 into lists of complex curves. open checks the "<Qucs
 * Dataset ...>" first line and the version, and returns null if either is rejected. open_0_0_19
 * then scans for "<indep name count>" blocks, which it stores by name as real values. It also
 * scans for "<dep name indep>" blocks, each paired with its named independent block to form one
 * curve. readElt fills an EltDouble or EltComplex, chosen from the block's first value line. An
 * independent block must appear before any dependent block that refers to it.
 */
package com.file.format.spiceFile.qucs;

import com.file.format.spiceFile.ltSpice.LTSpiceTXTFile;
import com.file.manager.Filepath;
import com.file.manager.FormatedFile;
import com.file.manager.ReaderFile;
import com.valvaNex.InfoBox;
import com.zenveza.curve.data.XYCurveComplex;
import com.zenveza.curve.data.XYCurveSparam;
import com.zenveza.curve.data.list.XYCurvesComplex;
import com.zenveza.number.Complex;
import com.britera.mystring.MyStringUtilities;

import java.awt.Frame;
import java.util.HashMap;
import java.util.Map;

public class QucsDatFile extends FormatedFile<XYCurvesComplex> {

    /**
     * Unique instance of this file format
     */
    private static volatile QucsDatFile instance = null;

    /**
     * Return the unique instance of this file format, creating it if needed.
     * 
     * @return QucsDatFile.
     */
    public final static QucsDatFile getInstance() {
	if (QucsDatFile.instance == null) {
	    synchronized (LTSpiceTXTFile.class) {
		if (QucsDatFile.instance == null) {
		    QucsDatFile.instance = new QucsDatFile();
		}
	    }
	}
	return QucsDatFile.instance;
    }

    private QucsDatFile() {
	super(new String[] { "dat" }, "QUCS dat File", "com/file/format/lib/img/qucs.png");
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
	ReaderFile flux = new ReaderFile(filename.toString());

	// Lecture de la première ligne
	if (flux.open()) {
	    String line = flux.getLine().trim();
	    if (!line.startsWith("<Qucs Dataset ")) {
		new InfoBox("Invalid file format.\n<Qucs Dataset xxx> keywork expected.");
		return null;
	    }
	    int id0 = line.indexOf(">");
	    // The offset 14 is the length of "<Qucs Dataset ", so "<Qucs Dataset 0.0.19>" gives
	    // "0.0.19".
	    String version = line.substring(14, id0).trim();

	    // Any version string containing "0.0.19" is accepted.
	    if (version.contains("0.0.19")) {
		return open_0_0_19(flux);
	    } else {
		new InfoBox("Invalid file version.\nOnly 0.0.19 version of file is available.");
		return null;
	    }
	}
	// Reached when the file cannot be opened.
	return null;
    }

    private XYCurvesComplex open_0_0_19(ReaderFile flux) {

	XYCurvesComplex curves = new XYCurvesComplex();
	EltDouble eltX;
	Elt eltY;
	Map <String, EltDouble> listEltIndep = new HashMap<String, EltDouble>();
	String[] params;
	int id;
	String line;
	while (!flux.eof()) {
	    line = flux.getLine().trim();

	    // Only three-token lines count. For example, "<indep frequency 201>" gives name
	    // "frequency" and count 201, and "<dep S[1,1] frequency>" gives name "S[1,1]" tied to
	    // "frequency".
	    params = line.split(" ");
	    if (params.length == 3) {

		if (params[0].trim().contains("<indep")) {
		    Elt elt = readElt(flux, MyStringUtilities.toInt(params[2].replace(">", "")));
		    // The cast requires the independent block's first value line to contain no "j".
		    listEltIndep.put(params[1].trim(), (EltDouble) elt);
		} else if (params[0].trim().contains("<dep")) {
		    // The dependent block has the same number of values as its independent block, which
		    // must already be in the map.
		    eltX = listEltIndep.get(params[2].replace(">", ""));
		    eltY = readElt(flux, eltX.getCount());

		    String name = params[1].trim();
		    // For "S[1,1]", id is 5, so the type is "S[1,1". If the type is accepted, the
		    // remaining name is empty and becomes "result". A name without "]" uses its first
		    // three characters as the type.
		    id = name.indexOf("]");
		    if (id < 0) {
			id = 3;
		    }
		    String type = name.substring(0,id);
		    XYCurveComplex curve;
		    if (XYCurveSparam.isAvailableType(type)) {
			name = name.substring(id + 1);
			if (name.length() < 1) {
			    name = "result";
			}
			curve = new XYCurveSparam(name, type);
		    } else {
			curve = new XYCurveComplex(name);
		    }
		    if (eltY instanceof EltDouble) {
			curve.addItem(eltX.getValues(), ((EltDouble) eltY).getValues());
		    } else {
			curve.addItem(eltX.getValues(), ((EltComplex) eltY).getValues());
		    }
		    curves.add(curve);
		}

	    }
	}
	return curves;
    }

    private Elt readElt(ReaderFile flux, int count) {
	String line = flux.getLine().trim();
	Elt elt = null;
	int i = 0;
	// Only the first value line decides the element type: a "j" marks complex values.
	if(line.contains("j")){
	    elt = new EltComplex(count);
	}else{
	    elt = new EltDouble(count);
	}
	// Reading stops at a line starting with "</" (the closing tag, which is not stored) or at end
	// of file.
	do {
	    elt.addValue(line, i++);
	    if (!flux.eof()) {
		line = flux.getLine().trim();
	    }
	} while (!flux.eof() && !line.startsWith("</"));

	return elt;
    }

    /**
     * Holds one block's values in a fixed-size array indexed by line position within the block.
     */
    private abstract class Elt {
	public abstract void addValue(String line, int id);

	public abstract int getCount();

    }

    private class EltDouble extends Elt {

	public double[] values;

	public EltDouble(int nbElt) {
	    super();
	    this.values = new double[nbElt];

	}

	@Override
	public void addValue(String line, int id) {
	    double d = MyStringUtilities.toDouble(line);
	    // Indexes beyond the declared count are ignored. Missing lines leave zeros in a real block
	    // and nulls in a complex block.
	    if (id >= 0 && id < values.length) {
		values[id] = d;
	    }
	}

	@Override
	public int getCount() {
	    return values.length;
	}

	public double[] getValues() {
	    return values;
	}

    }
    
    private class EltComplex extends Elt {

	public Complex[] values;

	public EltComplex(int nbElt) {
	    super();
	    this.values = new Complex[nbElt];

	}

	@Override
	public void addValue(String line, int id) {
	    Complex c = Complex.valueOf(line);
	    if (id >= 0 && id < values.length) {
		values[id] = c;
	    }
	}

	@Override
	public int getCount() {
	    return values.length;
	}

	public Complex[] getValues() {
	    return values;
	}

    }

    /**
     * Opens one fixed dataset through the singleton with the single-argument open and discards the
     * result.
     */
    public static void main (String... args) throws Exception{
	Filepath path = new Filepath("C:\\Users\\jdoe\\Desktop\\ParamS_from_Z.dat");
	XYCurvesComplex curves =  QucsDatFile.getInstance().open(path);
	
    }
}
