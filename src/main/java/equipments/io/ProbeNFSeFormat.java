/*
 * Reads and writes a near-field probe description stored as XML under the nfse_probe header. open
 * checks the header, reads the name and field component, parses the frequency and
 * performance-factor lists, and builds the transfer-function curve through getFt. An invalid field
 * component or unit goes back to the user through a dialog until it passes or the answer is null.
 * Any exception inside open is printed and gives a null result, and write stores a probe under the
 * same keys with the format always set to ri.
 */
package equipments.io;

import com.file.format.XML.XmlFile;
import com.file.manager.Filepath;
import com.valvaNex.getter.GetBox;
import com.zenveza.curve.data.XYCurveComplex;
import com.zenveza.number.Complex;
import com.zenveza.vector.VectorUtility;
import com.britera.Metrics;

import equipments.ProbeNFSe;

import java.util.Arrays;

public class ProbeNFSeFormat {

    /**
     * Header name used both to write files and to recognise them; open compares it with the
     * lowercased file header, so it matches only while it stays lowercase.
     */
    public static String hearder = "nfse_probe";
    private static final String[] PERFFACTORUNIT={"ohm.m","s/m","ohm/m","s.m","a/m2","m2/a","v/m2","m2/v","v.m","/v.m","a.m","/a.m","m2","/m2","m","/m"};
    private static final String[] FIELDCOMPONENT={"e", "ex", "ey", "ez", "exy", "er", "eh", "ea", "eb", "h", "hx", "hy", "hz", "hxy", "hr", "hh", "ha", "hb"};

    public static ProbeNFSe open(XmlFile file) {

        ProbeNFSe probeNFSe = null;

        if (file.isOpen()) {
            if (file.getHeadername().toLowerCase().equals(hearder)) {
                try {
                    String name = file.getText("Name");
                    String fieldComponent = file.getText("Field").trim();
                    // Loops until the value passes the check; each rejected value is replaced by
                    // the user's answer, and a null answer aborts the whole open with null.
                    do {
                        if (!checkFieldComponent(fieldComponent)) {
                            fieldComponent = GetBox.getString("Incorrect Field Component found (" + fieldComponent + "). " +
                                    "Only following value is available :" + Arrays.toString(FIELDCOMPONENT) +
                                    ". Please select available parameter.");
                            if (fieldComponent == null) {
                                return null;
                            }
                        } else {
                            break;
                        }
                    } while (true);

                    // Frequencies are multiplied by the unit prefix factor while parsing, whereas
                    // the performance-factor values are taken with a factor of 1.
                    double[] freq = getList(file, "Frequencies;List", getFrequencyCoef(file, "Frequencies;Unit"));
                    double[] data = getList(file, "Perf_factor;List", 1d);
                    // The format is read before the unit prompt, so an unknown format throws here
                    // and open returns null without asking the user anything.
                    DATAFORMAT format = getFormat(file, "Perf_factor;Format");

                    String perfFactorUnity = getPerfFactorUnit(file);
                    do {
                        if (!checkPerfFactorUnit(perfFactorUnity)) {
                            perfFactorUnity = GetBox.getString("Incorrect Performance Factor unity found (" + perfFactorUnity + "). " +
                                    "Only following value is available :" + Arrays.toString(PERFFACTORUNIT) +
                                    ". Please select available parameter.");
                            if (perfFactorUnity == null) {
                                return null;
                            }
                        } else {
                            break;
                        }
                    } while (true);

                    probeNFSe = new ProbeNFSe(name, fieldComponent, perfFactorUnity, getFt("Ft Probe", freq, data, format));

                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }
                return probeNFSe;
            }
        }
        return null;
    }
    
    private static double getFrequencyCoef(XmlFile file, String keyword) {

        String unit = file.getText(keyword);

        // Only a unit ending in hz, in any case, is recognised; the text before it goes to
        // Metrics.getCoef, so "MHz" passes "M". A missing or other unit leaves the frequencies
        // unscaled.
        if (unit != null && unit.toLowerCase().endsWith("hz")) {
            return Metrics.getCoef(unit.substring(0, unit.length() - 2));
        }

        return 1d;
    }

    private static double[] getList(XmlFile file, String keyword, double coef) {

        String[] vect;
        double[] data;
        String txt;

        txt  = file.getText(keyword);

        if (txt == null) {
            return null;
        }

        // Normalises the text into single-space-separated numbers: tabs and line breaks become
        // spaces and decimal commas become points, so "1,5\t2" ends as "1.5 2" and yields
        // {1.5*coef, 2*coef}.
        txt = txt.trim();
        txt = txt.replaceAll("\t", " ");
        txt = txt.replaceAll("\r", " ");
        txt = txt.replaceAll("\n", " ");
        txt = txt.replaceAll(",", ".");

        // One replaceAll pass only shortens runs of spaces (four become two), so the loop repeats
        // until no double space remains.
        while (txt.contains("  ")) {
            txt = txt.replaceAll("  ", " ");
        }

        vect = txt.split(" ");
        data = new double[ vect.length ];

        for (int i = 0; i < vect.length; i++) {
            try {
                data[i] = coef * Double.valueOf(vect[i]);
            }
            catch (Exception e) {
                data[i] =0;
            }
        }

        return data;
    }

    private static String getPerfFactorUnit(XmlFile file) {

        String factor;

        factor = file.getText("Perf_factor;Unit");

        if (factor == null) {
            return "?";
        } else {
            return factor.trim();
        }
    }

    private static DATAFORMAT getFormat(XmlFile file, String keyword) throws Exception {

        String param;

        param = file.getText(keyword);

        if (param == null) {
            return DATAFORMAT.M;
        }

        // The tests run in this order because "ma" contains "m": testing "m" first would turn
        // every MA file into M. A missing keyword defaults to M.
        if (param.toLowerCase().contains("ri")) {
            return DATAFORMAT.RI;
        }

        if (param.toLowerCase().contains("ma")) {
            return DATAFORMAT.MA;
        }

        if (param.toLowerCase().contains("m")) {
            return DATAFORMAT.M;
        }

        // Text with none of ri, ma or m throws, which open turns into a null result.
        throw new Exception("Invalid data format found (param). Please check your file.");
    }

    private static boolean checkFieldComponent(String fieldComponent) {

        if (fieldComponent == null || fieldComponent.length() < 1) {
            return false;
        }

        fieldComponent = fieldComponent.toLowerCase();

        for (int i = 0; i < FIELDCOMPONENT.length; i++) {
            if (fieldComponent.contentEquals(FIELDCOMPONENT[i])) {
                return true;
            }
        }

        return false;
    }

    private static boolean checkPerfFactorUnit(String factor) {

        if (factor.toLowerCase().endsWith("a/m")){
            return true;
        }

        if (factor == null || factor.length() < 1) {
            return false;
        }

        // The "?" placeholder from getPerfFactorUnit is accepted, so files without a unit open
        // without a prompt.
        if ("?".equals(factor)) {
            return true;
        }

        // The unit is reduced by Metrics.getLinearUnity and then matched by suffix, so anything
        // written before a listed unit in the reduced text still matches.
        String f = Metrics.getLinearUnity(factor.trim().toLowerCase());

        for (int i = 0; i < PERFFACTORUNIT.length; i++) {
            if (f.endsWith(PERFFACTORUNIT[i])) {
                return true;
            }
        }

        return false;
    }

    private static XYCurveComplex getFt(String name, double[] freq, double[] ft, DATAFORMAT format) throws Exception {

        XYCurveComplex cFt = new XYCurveComplex(name);

        // Both lists need at least two numbers; otherwise the curve falls back to the flat one
        // built in the else branch.
        if (freq != null && freq.length >= 2 && ft != null && ft.length >= 2) {

            switch (format) {

                case RI:
                    // In RI and MA each frequency takes two consecutive data values, so three
                    // frequencies need six values, point i reading ft[2i] and ft[2i+1].
                    if (freq.length *2 != ft.length) {
                        throw new Exception("Incompatible format of both vectors frequencies and data for " + name + ". Please check your file.");
                    }

                    for (int i = 0; i < freq.length; i++) {
                        // The pair goes to the two-argument Complex constructor, while MA below
                        // passes it with the two true flags.
                        cFt.addItem(freq[i], new Complex(ft[2*i], ft[2*i+1]));
                    }
                    break;

                case MA:
                    if (freq.length *2 != ft.length) {
                        throw new Exception("Incompatible format of both vectors frequencies and data for " + name + ". Please check your file.");
                    }

                    for (int i = 0; i < freq.length; i++) {
                        cFt.addItem(freq[i], new Complex(ft[2*i], ft[2*i+1], true, true));
                    }
                    break;

                case M:
                default:
                    if (freq.length != ft.length) {
                        throw new Exception("Incompatible format of both vectors frequencies and data for " + name + ". Please check your file.");
                    }

                    for (int i = 0; i < freq.length; i++) {
                        cFt.addItem(freq[i], new Complex(ft[i], 0d, true, true));
                    }
                    break;
            }

            // Update value if 0.:
            for (int i = 0; i < freq.length; i++) {
                // A value of zero magnitude becomes exactly 1+0i.
                if (cFt.get(i).getY().getAbs() == 0) {
                    cFt.get(i).setY(new Complex(1f, 0f));
                }
            }

        } else {
            // Without usable data the probe gets a constant factor of 1+0i at 0 and 1e12 Hz, so
            // the curve still spans a frequency range.
            Complex c = new Complex(1f, 0f);
            cFt.addItem(0d, c);
            cFt.addItem(1e12, c);
        }
        return cFt;
    }

    public static boolean write(ProbeNFSe probe, Filepath filepath) {

        XmlFile file = new XmlFile("NFS Probe file", hearder);

        try {

            file.setText("Name",probe.getName());
            file.setText("Field",probe.getFieldComponent());
            file.setText("Perf_factor;Unit", probe.getPerfFactorUnity());

            XYCurveComplex ft = probe.getTranferFunction();
            double[] freqList = ft.getXVector();
            // Only the last frequency decides: above 1e6 the whole list is written in MHz, scaled
            // by 1e-6, which open scales back through the unit prefix. An empty curve makes this
            // index throw, and the method returns false.
            if (freqList[freqList.length - 1] > 1e6) {
                file.setText("Frequencies;Unit", "MHz");
                file.setText("Frequencies;List", VectorUtility.toString(VectorUtility.mult(freqList, 1e-6), ' '));
            } else {
                file.setText("Frequencies;Unit", "Hz");
                file.setText("Frequencies;List", VectorUtility.toString(freqList, ' '));
            }
            // Because the format is fixed to ri, open reads this list back in its RI branch.
            file.setText("Perf_factor;Format", "ri");
            file.setText("Perf_factor;List", VectorUtility.toString(ft.getYVector(), ' '));

            return file.save(filepath);

        } catch (Exception e) {
            e.printStackTrace();
            return false;

        } finally {
            file.close();
        }
    }

    private enum DATAFORMAT {
        M, RI, MA
    }
}
