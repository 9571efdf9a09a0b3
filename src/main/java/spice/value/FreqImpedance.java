package spice.value;

import com.zenveza.number.Complex;

// Impedance at a given frequency.
public interface FreqImpedance {
    /**
     * freq is an int, so fractional frequencies cannot be requested.
     */
    public Complex getImpedance(int freq);
}
