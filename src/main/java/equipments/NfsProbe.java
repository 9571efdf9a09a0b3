package equipments;

import com.file.format.XML.XmlFile;
import com.file.manager.Filepath;
import com.valvaNex.InfoBox;
import com.valvaNex.projectTemplate.Elt;
import com.zenveza.curve.data.XYCurveComplex;
import com.zenveza.number.Complex;
import com.britera.Metrics;

import equipments.configPanel.ProbeConfigPanel;
import equipments.io.ProbeNFSeFormat;

/**
 * Field probe for near field measurement.
 */
public class NfsProbe<T extends NfsProbe<T>> extends Elt<T> {

    private String name;
    private String fieldComponent;
    private String perfFactorUnity;
    private XYCurveComplex tranferFunction;

    /**
     * Reads the XML file with the ProbeNFSe header and builds the probe through ProbeNFSeFormat.
     */
    public static NfsProbe<?> open(Filepath filepath){
        XmlFile file = XmlFile.open(ProbeNFSeFormat.hearder, filepath);
        return ProbeNFSeFormat.open(file);
    }

    /**
     * Constructor a new probe for near field measurement.
     *
     * @param name name of the probe.
     * @param perfFactorUnity probe performance factor unity
     * @param tranferFunction tranfert function of the probe.
     */
    public NfsProbe(String name, String fieldComponent, String perfFactorUnity,
                    XYCurveComplex tranferFunction) {
        this.name = name;
        this.fieldComponent = fieldComponent;
        this.perfFactorUnity = perfFactorUnity;
        this.tranferFunction = tranferFunction;
    }
    /**
     * Constructor a new probe for near field measurement.
     *
     * @param name           name of the probe.
     * @param perfFactorUnity probe performance factor unity
     */
    public NfsProbe(String name, String fieldComponent, String perfFactorUnity) {
        // With no transfer function given, a flat curve of 1+0j at x = 0 and x = 1e12 is used.
        this(name, fieldComponent, perfFactorUnity, new XYCurveComplex("Ft Probe"));

        Complex c = new Complex((float) 1.0, (float) 0.0);
        tranferFunction.addItem(0.0, c);
        tranferFunction.addItem(1e12, c);
    }

    public String getName() {
        return name;
    }

    public String getFieldComponent() {
        return fieldComponent;
    }

    public XYCurveComplex getTranferFunction() {
        return tranferFunction;
    }

    public String getPerfFactorUnity() {
        return perfFactorUnity;
    }

    public String getFieldUnity(String dataUnity) {
        return NfsProbe.getFieldUnity(dataUnity, this.perfFactorUnity);
    }

    /**
     * Given data unity and performance factor unity, this method return corresponding field unity.
     * Return null if an error occurs.
     *
     * @param dataUnity data unity, can be linear or logarithmic (V, A, W, dB(uA), dB(mW)...)
     * @param perfFactorUnity performance factor unity (A/m, uA/m, W/m2, A, m/ohm...)
     *
     * @return Return the field unity with prefactor.
     *  available field unity are 'V/m', 'A/m', 'W/m2'.
     */
    public static String getFieldUnity(String dataUnity, String perfFactorUnity) {

        // Null input returns null without showing a dialog.
        if (perfFactorUnity == null || dataUnity == null) return null;

        // Detect unity formatting like dB(V), and reformat to V.
        if (dataUnity.toLowerCase().startsWith("db") || perfFactorUnity.toLowerCase().startsWith("db")) {
            // Both units must be logarithmic or both linear. "dB" and parentheses are stripped, so
            // "dB(uA)" becomes "uA" and the result carries no dB wrapper.
            if (dataUnity.toLowerCase().startsWith("db") && perfFactorUnity.toLowerCase().startsWith("db")) {
                dataUnity = dataUnity.substring(2).replace("(", "").replace(")", "");
                perfFactorUnity = perfFactorUnity.substring(2).replace("(", "").replace(")", "");
            } else {
                // A mixed pair shows an error box and returns null.
                new InfoBox("Error", "Incorrect couple of parameter. " +
                        "(Data in: " + dataUnity + ", Perf Factor in:" + perfFactorUnity + ")\n"+
                        "Data and Perf Factor must be defined both in linear or in logarithmic unity.\n"+
                        "Mixte unity is not allowed."
                );
                return null;
            }
        }

        // A performance factor already in A/m gives A/m directly; only its own prefix is kept and
        // the data unit is ignored.
        if(perfFactorUnity.toLowerCase().endsWith("a/m")){
            double kPerfFactor = Metrics.getCoef(perfFactorUnity);
            return Metrics.getFactorReal(kPerfFactor) + "A/m";
        }else if(dataUnity.toLowerCase().endsWith("v")){

            String realFieldUnit;
            // Input is V and output in A/m
            if(perfFactorUnity.toLowerCase().endsWith("ohm.m") || perfFactorUnity.toLowerCase().endsWith("s/m")){
                realFieldUnit = "A/m";
            }
            // Input is V and output in W/m2
            else if(perfFactorUnity.toLowerCase().endsWith("a/m2") || perfFactorUnity.toLowerCase().endsWith("m2/a")) {
                realFieldUnit = "W/m2";
            }
            // Input is V and output is in V/m
            else if(perfFactorUnity.toLowerCase().endsWith("m") || perfFactorUnity.toLowerCase().endsWith("/m")){
                realFieldUnit = "V/m";
            }else{
                new InfoBox(
                        "Error",
                        "Incorrect performance factor unit find (" + perfFactorUnity + ").\n"
                        + "For data in volt, only following unity are available for performance factor : \n"
                        + "'ohm.m', 's/m', 'a/m2', 'm2/a', 'm' and '/m'."
                );
                return null;
            }

            // Prefix of the result is the data coefficient over the factor coefficient; for
            // example, 1e-6 over 1e-3 passes 1e-3 to getFactorReal.
            double kData = Metrics.getCoef(dataUnity);
            double kPerfFactor = Metrics.getCoef(perfFactorUnity);
            return Metrics.getFactorReal(kData / kPerfFactor) + realFieldUnit;

        }else if(dataUnity.toLowerCase().endsWith("a")){
            String realFieldUnit;
            // Input is A and output is V/m
            if(perfFactorUnity.toLowerCase().endsWith("ohm/m") || perfFactorUnity.toLowerCase().endsWith("s.m")){
                realFieldUnit = "V/m";
            }
            // Input is A and output is W/m2
            else if(perfFactorUnity.toLowerCase().endsWith("v/m2")|| perfFactorUnity.toLowerCase().endsWith("m2/v")) {
                realFieldUnit = "W/m2";
            }
            // Input is A and output is in A/m
            else if(perfFactorUnity.toLowerCase().endsWith("m") || perfFactorUnity.toLowerCase().endsWith("/m")){
                realFieldUnit = "A/m";
            }else{
                new InfoBox(
                        "Error",
                        "Incorrect performance factor find (" + perfFactorUnity + ").\n"
                        + "For data in ampere, only following unity are available for performance factor : \n"
                        + "'ohm/m', 's.m', 'v/m2', 'm2/v', 'm' and '/m'."
                );
                return null;
            }
            // Return the calculation unit
            double kData = Metrics.getCoef(dataUnity);
            double kPerfFactor = Metrics.getCoef(perfFactorUnity);
            return Metrics.getFactorReal(kData / kPerfFactor) + realFieldUnit;

        } else if(dataUnity.toLowerCase().endsWith("w")){
            String realFieldUnit;
            // Input is W and output is A/m
            if(perfFactorUnity.toLowerCase().endsWith("v.m") || perfFactorUnity.toLowerCase().endsWith("/v.m")){
                realFieldUnit = "A/m";
            }
            // Input is W and output is V/m
            else if(perfFactorUnity.toLowerCase().endsWith("a.m") || perfFactorUnity.toLowerCase().endsWith("/a.m")) {
                realFieldUnit = "V/m";
            }
            // Input is W and output is in W/m2
            else if(perfFactorUnity.toLowerCase().endsWith("/m2") || perfFactorUnity.toLowerCase().endsWith("m2")){
                realFieldUnit = "W/m2";
            }else{
                new InfoBox(
                    "Error",
                    "Incorrect performance factor found (" + perfFactorUnity + ").\n"
                            + "For data in watt, only following unity are available for performance factor : \n"
                            + "'v.m', '/v.m', 'a.m', '/a.m', '/m2' and 'm2'."
                );

                return null;
            }

            // Return the calculation unit
            double kData = Metrics.getCoef(dataUnity);
            double kPerfFactor = Metrics.getCoef(perfFactorUnity);
            return Metrics.getFactorReal(kData / kPerfFactor) + realFieldUnit;

        } else {
            // Data units not ending in v, a or w are returned unchanged, with no dialog.
            return dataUnity;
        }
    }

    /**
     * Given data unity and field unity, this method return corresponding performance factor unity.
     * Return null if an error occurs.
     *
     * @param dataUnity  data unity, can be linear or logarithmic (V, A, W, dB(uA), dB(mW)...)
     * @param fieldUnity field unity (V/m, uA/m, W/m2...)
     * @return Return the performance factor unity with prefactor.
     */
    public static String getPerfFactorUnity(String dataUnity, String fieldUnity) {

        // Detect unity formatting like dB(V), and reformat to V.
        boolean modedB = false;
        // Arguments must be non-null; there is no guard here.
        if (dataUnity.toLowerCase().startsWith("db") || fieldUnity.toLowerCase().startsWith("db")) {
            if (dataUnity.toLowerCase().startsWith("db") && fieldUnity.toLowerCase().startsWith("db")) {
                dataUnity = dataUnity.substring(2).replace("(", "").replace(")", "");
                fieldUnity = fieldUnity.substring(2).replace("(", "").replace(")", "");
                modedB = true;
            } else {
                new InfoBox("Error", "Incorrect couple of parameter. " +
                        "(Data in: " + dataUnity + ", Field in: " + fieldUnity + ")\n"+
                        "Data and Field must be defined both in linear or in logarithmic unity.\n"+
                        "Mixte unity is not allowed."
                );
                return null;
            }
        }

        // Determine the performance factor unity of the probe.
        String perfFactorUnity;
        if (fieldUnity.toLowerCase().endsWith("v/m")) {
            // Strips the base unit and keeps only the prefix, e.g. "uV/m" becomes "u".
            fieldUnity = fieldUnity.substring(0, fieldUnity.length() - 3);
            if (dataUnity.toLowerCase().endsWith("v")) {
                perfFactorUnity = "m";
            } else if (dataUnity.toLowerCase().endsWith("a")) {
                perfFactorUnity = "ohm/m";
            } else if (dataUnity.toLowerCase().endsWith("w")) {
                perfFactorUnity = "a.m";
            } else {
                new InfoBox("Error","Incorrect data unit find (" + dataUnity + ").\n"
                        + "Only following unity are available for data unit : \n"
                        + "'v', 'a', 'w'."
                );

                return null;
            }
        } else if (fieldUnity.toLowerCase().endsWith("a/m")) {
            fieldUnity = fieldUnity.substring(0, fieldUnity.length() - 3);

            if (dataUnity.toLowerCase().endsWith("v")) {
                perfFactorUnity = "ohm.m";
            } else if (dataUnity.toLowerCase().endsWith("a")) {
                perfFactorUnity = "m";
            } else if (dataUnity.toLowerCase().endsWith("w")) {
                perfFactorUnity = "v.m";
            } else {
                new InfoBox("Error","Incorrect data unit find (" + dataUnity + ").\n"
                        + "Only following unity are available for data unit : \n"
                        + "'v', 'a', 'w'."
                );

                return null;
            }
        } else if (fieldUnity.toLowerCase().endsWith("w/m2")) {
            fieldUnity = fieldUnity.substring(0, fieldUnity.length() - 4);

            if (dataUnity.toLowerCase().endsWith("v")) {
                perfFactorUnity = "a/m2";
            } else if (dataUnity.toLowerCase().endsWith("a")) {
                perfFactorUnity = "v/m2";
            } else if (dataUnity.toLowerCase().endsWith("w")) {
                perfFactorUnity = "/m2";
            } else {
                new InfoBox("Error","Incorrect performance factor find (" + dataUnity + ").\n"
                        + "Only following unity are available for data unit : \n"
                        + "'v', 'a', 'w'."
                );

                return null;
            }
        } else {
            new InfoBox(
                    "Error",
                    "Incorrect field unit found (" + fieldUnity + ").\n"
                    + "Only following unity are available for field unit : \n'A/m', 'W/m2', 'V/m'."
            );
            return null;
        }

        // Calculate the prefactor of the probe.
        dataUnity = dataUnity.substring(0, dataUnity.length() - 1);
        double kDataUnit = 1;
        // Only the first character is used as a prefix, and an empty prefix counts as 1.
        if (dataUnity.length() > 0) kDataUnit = Metrics.getCoef(dataUnity.charAt(0) + "");

        double kFieldUnity = 1;
        if (fieldUnity.length() > 0) kFieldUnity = Metrics.getCoef(fieldUnity.charAt(0) + "");


        // Logarithmic input gives logarithmic output, wrapped back as "dB(...)".
        if (modedB) {
            // For example, "dBuv" with "dBA/m" gives the u coefficient over 1, followed by
            // "ohm.m".
            return "dB(" + Metrics.getFactor(kDataUnit / kFieldUnity) + perfFactorUnity + ")";
        } else {
            return Metrics.getFactor(kDataUnit / kFieldUnity) + perfFactorUnity;
        }
    }

    @Override
    protected ProbeConfigPanel<T> builtConfigPanel() {
        // Unchecked cast; the built panel is assumed to match this probe's type T.
        return (ProbeConfigPanel<T>) ProbeConfigPanel.built(this);
    }

    @Override
    public String toString() {
        return this.getName();
    }

    @Override
    public T clone() {
        // The copy gets a copy of this probe's transfer function.
        return (T) new NfsProbe<T>(getName(), getFieldComponent(), getPerfFactorUnity(), getTranferFunction().clone());
    }

    /**
     * Prints sample conversions. The last two calls mix linear and dB units, so each shows an
     * error box and prints null.
     */
    public static void main(String[] args) {

        System.out.println(NfsProbe.getPerfFactorUnity("v", "uA/m"));
        System.out.println(NfsProbe.getPerfFactorUnity("uv", "A/m"));
        System.out.println(NfsProbe.getPerfFactorUnity("dBuv", "dBA/m"));

        System.out.println(NfsProbe.getFieldUnity("v", "ohm.m"));
        System.out.println(NfsProbe.getFieldUnity("dBv", "dB(ohm.m)"));
        System.out.println(NfsProbe.getPerfFactorUnity("uv", "dBuA/m"));
        System.out.println(NfsProbe.getPerfFactorUnity("dBuv", "A/m"));

    }
}
