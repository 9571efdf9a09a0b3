/*
 * Reads and writes a text format that holds a family of curves indexed by a first x value. The
 * file starts with the header line and optional "//" comment lines, then four tag lines in a fixed
 * order (format, first x unit, second x unit, y unit), then repeated blocks of a "[x]" line
 * followed by one tab-separated line of points for that x. open checks the header, reads the tags
 * through readKeyword and decodes each point line with decodeLine. save writes the same layout and
 * hands each point line to the private save overload. The ComplexFormat named in the Format tag
 * decides whether points are complex or real.
 */
package com.file.format.curvesFile;

import com.file.format.FileFormat;
import com.file.manager.Filepath;
import com.file.manager.ReaderFile;
import com.file.manager.WriterFile;
import com.valvaNex.InfoBox;
import com.zenveza.curve.data.XYCurve;
import com.zenveza.curve.data.XYCurveComplex;
import com.zenveza.curve.data.XYCurveFloat;
import com.zenveza.curve.data.XYZCurve.AbstractXYZPoint;
import com.zenveza.curve.data.XYZCurve.XYZCurve;
import com.zenveza.curve.data.XYZCurve.XYZCurveComplex;
import com.zenveza.curve.data.XYZCurve.XYZCurveFloat;
import com.zenveza.curve.data.point.AbstractXYPoint;
import com.zenveza.curve.data.point.XYPointComplex;
import com.zenveza.number.Complex;
import com.zenveza.number.tools.ComplexFormat;
import com.zenveza.vector.VectorUtility;
import com.britera.mystring.MyStringUtilities;

import java.util.Iterator;

/**
 * Gestion des enregistrements Format XYZ
 */
public class XYZCurveFileFormat implements FileFormat {

    /** Describe the type of file format.<br> */
    final private static String HEADER = "// XYZ file format";

    /**
     * Test if the file is in the XYZ format.<br>
     * @param filepath file to open.
     * @return boolean True if the file starts with the XYZ header.
     */
    public static boolean isAvailableFormat(Filepath filepath) {
        // Only the first line is examined, and both sides are lowercased, so the header match
        // ignores case.
        ReaderFile file = new ReaderFile(filepath.toString());
        try {
            if (file.open()) {
                String s = file.getLine().toLowerCase();
                return s.startsWith(HEADER.toLowerCase());
            }
        } catch (Exception e) {
            // Unreadable file: not this format.
        } finally {
            // Closes the reader on every path, including the early return from inside the try.
            file.close();
        }
        return false;
    }

    /**
     * Open a file in XYZ format.<br>
     * @param filepath Name of the file to open
     * @return XYZCurve Curve of the px data.
     * @throws Exception if the file can't be opened or isn't in the XYZ format.
     */
    public static XYZCurve open(Filepath filepath) throws Exception {
        // Stays null only when an exception leaves the method: once the header and tags are read,
        // one of the two curve types is always assigned, so a normal return always carries a
        // curve.
        XYZCurve curve = null;
        ReaderFile file = new ReaderFile(filepath.toString());
        try {
            if (file.open()) {
                String line;
                line = file.getLine().toLowerCase();
                if (line.startsWith(HEADER.toLowerCase())) {

                    // Skips every comment line after the header, so the first line not starting
                    // with "//" must be the Format tag, or readKeyword throws.
                    do {
                        line = file.getLine();
                    } while (line.startsWith("//"));

                    ComplexFormat f = ComplexFormat.getFormat(readKeyword(line, "format"));

                    // The three unit tags must follow on consecutive lines in exactly this order,
                    // with no comment or blank line between them, or readKeyword throws.
                    String xUnity = readKeyword(file.getLine(), "xaxis1_unity");
                    String x2Unity = readKeyword(file.getLine(), "xaxis2_unity");

                    String yUnity = readKeyword(file.getLine(), "yaxis_unity");

                    // Real-imaginary and magnitude-angle formats give a complex curve, and any
                    // other format, such as M, gives a real one; decodeLine makes the same choice,
                    // so point and curve types match.
                    if (f instanceof ComplexFormat.RI || f instanceof ComplexFormat.MA) {
                        curve = new XYZCurveComplex(filepath.getFilename(), xUnity, x2Unity, yUnity);
                    } else {
                        curve = new XYZCurveFloat(filepath.getFilename(), xUnity, x2Unity, yUnity);
                    }

                    // Each pass looks for the next "[x]" marker, skipping any other lines, then
                    // decodes the single line right after it as the curve at that x.
                    while (!file.eof()) {
                        line = file.getLine();
                        while ((!line.startsWith("[") || !line.contains("]")) && !file.eof()) {
                            line = file.getLine();
                        }
                        // Reaching end of file without finding a marker ends reading, and the last
                        // scanned line is neither decoded nor added.
                        if (!line.startsWith("[") || !line.contains("]")) {
                            break;
                        }
                        // Takes the text between the leading "[" and the first "]", so "[2.5]"
                        // gives x = 2.5.
                        double x = MyStringUtilities.toDouble(line.substring(1, line.indexOf("]")));
                        XYCurve<?, ?, ?> mCurve = decodeLine(file.getLine(), f);
                        curve.addItem(x, mCurve);
                    }
                } else {
                    throw new Exception("Illegal File Format.");
                }
            } else {
                throw new Exception("File could not be open.");
            }
        } finally {
            file.close();
        }
        return curve;
    }

    /**
     * Splits the line on tabs and groups the values by point: three per point for RI and MA (x,
     * then two components) and two for any other format. An incomplete trailing group is dropped;
     * for example, with RI the values 1,2,3,4,5 give one point at x = 1 with value 2+3i, and 4,5
     * are ignored. An empty vector returns null.
     */
    private static XYCurve<?, ?, ?> decodeLine(String line, ComplexFormat f) {
        XYCurve<?, ?, ?> c = null;
        int i = 0;
        double[] value = VectorUtility.getVector(line, "\t");
        if (value.length > 0) {
            if (f instanceof ComplexFormat.RI) {
                c = new XYCurveComplex("");
                while (value.length - i > 2) {
                    ((XYCurveComplex) c).addItem(value[i], new Complex(value[i + 1], value[i + 2]));
                    i += 3;
                }
            } else if (f instanceof ComplexFormat.MA) {
                c = new XYCurveComplex("");
                while (value.length - i > 2) {
                    ((XYCurveComplex) c).addItem(value[i],
                            new Complex(value[i + 1], value[i + 2], ((ComplexFormat.MA) f).isMagInDb(),
                                    ((ComplexFormat.MA) f).isPhDeg()));
                    i += 3;
                }
            } else {
                c = new XYCurveFloat("");
                while (value.length - i > 1) {
                    c.addItem(value[i], value[i + 1]);
                    i += 2;
                }
            }
        }
        return c;
    }

    /**
     * Save the curve of the px data in XYZ file.<br>
     * @param filepath Name of the file to save
     * @param separator String Separator, not used: values are written tab separated.
     * @param curve Curve of the px data to save
     * @param complexFormat Format used to write the values.
     * @return boolean:<br>
     * - true: Good saving.<br>
     * - false: Bad saving.
     */
    public static boolean save(Filepath filepath, String separator, XYZCurve curve, ComplexFormat complexFormat) {
        // Both failure paths, a file that cannot be opened and any exception, show an InfoBox and
        // set this flag, so callers only see the boolean result.
        boolean error = false;
        WriterFile file = new WriterFile(filepath.toString());
        try {
            if (file.open()) {
                // The file is cleared before anything is written, so an unknown format still
                // leaves a file that holds only the header line.
                file.erase();
                file.println(HEADER);
                if (complexFormat instanceof ComplexFormat.RI) {
                    file.println("// Note :");
                    file.println("//[xa1]");
                    file.println("//xb1 re1 Im1 xb2 re2 Im2 ...");
                    file.println("//[xa2]");
                    file.println("//...");
                } else if (complexFormat instanceof ComplexFormat.MA) {
                    file.println("// Note :");
                    file.println("//[xa1]");
                    file.println("//xb1 Ma1 Ph1 xb2 Ma2 Ph2 ...");
                    file.println("//[xa2]");
                    file.println("//...");
                } else if (complexFormat instanceof ComplexFormat.M) {
                    file.println("// Note :");
                    file.println("//[xa1]");
                    file.println("//xb1 Ma1 xb2 Ma2 ...");
                    file.println("//...");
                    file.println("//[xa2]");
                    file.println("//...");
                } else {
                    // Caught below, so an unknown format produces an error box and a false return
                    // instead of propagating.
                    throw new Exception("Save format of data unknow.");
                }
                // Tags are written in the order and with the names open reads them, so changing
                // either breaks reading the file back.
                file.println("<Format>" + complexFormat.toString() + "</Format>");
                file.println("<xAxis1_Unity>" + curve.getXUnity() + "</xAxis1_Unity>");
                file.println("<xAxis2_Unity>" + curve.getX2Unity() + "</xAxis2_Unity>");
                file.println("<yAxis_Unity>" + curve.getYUnity() + "</yAxis_Unity>");
                Iterator<AbstractXYZPoint> it = curve.iterator();
                while (it.hasNext()) {
                    AbstractXYZPoint<?, ?, ?> pt = it.next();
                    double xa = pt.getX();
                    // Each point of the outer curve becomes a "[x]" line followed by one point
                    // line, which matches the marker-then-line pattern open scans for.
                    file.println("[" + MyStringUtilities.toString(xa) + "]");
                    XYCurve ll = pt.getY();
                    // Passes a tab rather than the separator argument, which matches the tab split
                    // in decodeLine.
                    save(file, "\t", ll, complexFormat);
                }
            } else {
                new InfoBox("Error", "File could not be open.");
                error = true;
            }
        } catch (Exception e) {                        // If an error occur we are warning the user.
            new InfoBox("Error", "Error:" + e.toString());
            error = true;
        } finally {
            file.close();
        }                                 // close the file.
        return !error;
    }

    /**
     * Read the value enclosed in the tags of the given keyword.
     * @param line Line to read.
     * @param keyword Expected tag name, case insensitive.
     * @return Text between the opening and the closing tag.
     * @throws java.lang.Exception if the line doesn't start with the expected tag.
     */
    private static String readKeyword(String line, String keyword) throws Exception {
        // Only the opening tag is checked by name, ignoring case; the value runs from the first
        // ">" to the last "</". For "<Format>RI</Format>" that is indices 8 to 10, giving "RI".
        if (line.toLowerCase().startsWith("<" + keyword.toLowerCase() + ">")) {
            return line.substring(line.indexOf(">") + 1, line.lastIndexOf("</"));
        } else {
            throw new Exception("Wrong keyword expected.");
        }
    }

    /**
     * Writes all points of one curve on a single line, with values joined by separator and ended
     * by one newline. An empty curve writes nothing, not even the newline.
     */
    private static void save(WriterFile file, String separator, XYCurve curve, ComplexFormat complexFormat) {
        if (curve instanceof XYCurveComplex) {
            Iterator<XYPointComplex> it = curve.iterator();
            if (it.hasNext()) {
                XYPointComplex pt = it.next();
                file.print(MyStringUtilities.toString(pt.getX()));
                // The complex value is rendered by complexFormat with the same separator between
                // its parts.
                file.print(separator + complexFormat.toString(pt.getY(), separator));
                while (it.hasNext()) {
                    pt = it.next();
                    file.print(separator + MyStringUtilities.toString(pt.getX()));
                    file.print(separator + complexFormat.toString(pt.getY(), separator));
                }
                file.println("");
            }
        } else {
            Iterator<AbstractXYPoint> it = curve.iterator();
            if (it.hasNext()) {
                AbstractXYPoint pt = it.next();
                file.print(MyStringUtilities.toString(pt.getX()));
                // For real curves in dB, y is written as 20·log10(y): 10 becomes 20 and 0.1
                // becomes -20, while zero gives -Infinity and negative values give NaN.
                if (complexFormat.isMagInDb()) {
                    file.print(separator + MyStringUtilities.toString(20 * Math.log10(pt.getY().doubleValue())));
                } else {
                    file.print(separator + MyStringUtilities.toString(pt.getY().doubleValue()));
                }
                // Every later point is prefixed by separator, so the line never starts or ends
                // with one.
                while (it.hasNext()) {
                    pt = it.next();
                    file.print(separator + MyStringUtilities.toString(pt.getX()));
                    if (complexFormat.isMagInDb()) {
                        file.print(separator + MyStringUtilities.toString(20 * Math.log10(pt.getY().doubleValue())));
                    } else {
                        file.print(separator + MyStringUtilities.toString(pt.getY().doubleValue()));
                    }
                }
                file.println("");
            }
        }
    }
    
}
