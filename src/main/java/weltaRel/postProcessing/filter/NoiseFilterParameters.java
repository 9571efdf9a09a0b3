package weltaRel.postProcessing.filter;

import com.zenveza.filterProcess.shiftFilter.ShiftFilter;

/**
 * Settings for one noise-filter run. A null noise level skips mean shift, and a null RBW or shift
 * filter skips the shift filter. A null freqEch skips re-sampling; the mean shift needs both the
 * noise level and the RBW.
 */
public class NoiseFilterParameters {
    private Double noiseLevel;
    private Double rbw;
    private Double freqEch ;
    private ShiftFilter shiftFilter ;
    public NoiseFilterParameters(Double noiseLevel, Double rbw,Double freqEch, ShiftFilter shiftFilter) {
        super();
        this.noiseLevel = noiseLevel;
        this.rbw = rbw;
        this.freqEch = freqEch;
        this.shiftFilter = shiftFilter;
    }
    public Double getNoiseLevel() {
        return noiseLevel;
    }
    public void setNoiseLevel(Double noiseLevel) {
        this.noiseLevel = noiseLevel;
    }
    public Double getRbw() {
        return rbw;
    }
    public void setRbw(Double rbwIn) {
        this.rbw = rbwIn;
    }
    public Double getFreqEch() {
        return freqEch;
    }
    public void setFreqEch(Double freqEch) {
        this.freqEch = freqEch;
    }
    public ShiftFilter getShiftFilter() {
        return shiftFilter;
    }
    public void setShiftFilter(ShiftFilter shiftFilter) {
        this.shiftFilter = shiftFilter;
    }
}
