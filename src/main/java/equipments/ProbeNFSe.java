package equipments;

import com.zenveza.curve.data.XYCurveComplex;

/**
 * Concrete probe type that closes the self-referencing generic of NfsProbe.
 */
public class ProbeNFSe extends NfsProbe<ProbeNFSe> {

    /**
     * Constructor a new probe for near field measurement.
     *
     * @param name           name of the probe.
     * @param perfFactorUnity probe performance factor unity in (A/m, /m, uA/m..)
     * @param tranferFunction tranfert function of the probe.
     */
    public ProbeNFSe(String name, String fieldComponent, String perfFactorUnity,
                     XYCurveComplex tranferFunction) {
        super(name, fieldComponent, perfFactorUnity,tranferFunction);
    }

    /**
     * Constructor a new probe for near field measurement.
     *
     * @param name           name of the probe.
     * @param perfFactorUnity probe performance factor unity in (A/m, /m, uA/m..)
     */
    public ProbeNFSe(String name, String fieldComponent, String perfFactorUnity) {
        super(name, fieldComponent, perfFactorUnity);
    }

    /**
     * As in the parent, the clone gets a copy of the transfer function.
     */
    @Override
    public ProbeNFSe clone() {
        ProbeNFSe o = null;
        // The parent clone builds a plain NfsProbe, which cannot be returned as a ProbeNFSe.
        o = new ProbeNFSe(getName(), getFieldComponent(), getPerfFactorUnity(), getTranferFunction().clone());
        return o;
    }
}
