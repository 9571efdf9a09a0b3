/*
 * Keeps, for one field data set, the extreme complex values over all its points in two forms. One
 * form is global statistics built from each point's own minimum and maximum. The other is minimum
 * and maximum arrays indexed by frequency, covering real part, imaginary part, modulus and
 * argument. The work is lazy: askUpdate only raises a flag, and any getter, range or curve method
 * that finds it raised first calls update, which resets the extremes and passes every point of the
 * field through updateMinMaxLevel. The range methods turn the stored extremes into Range objects
 * for a chosen display format, with dB moduli clamped by castMin and castMax and phases optionally
 * in degrees. The curve methods lay the per-frequency arrays against the field's frequency vector,
 * while the static getMinMaxRange works directly on any list of points at one frequency index.
 */
package com.emc.field.data;

import com.zenveza.Range;
import com.zenveza.curve.data.XYCurveFloat;
import com.zenveza.curve.data.list.Curves;
import com.zenveza.group.list.order.OrderListFloat;
import com.zenveza.number.Complex.DISPLAY_FORMAT;
import com.zenveza.vector.VectorUtility;

import java.util.Iterator;

public class FieldDataMinMax
{	
    /**
     * Smallest of the per-point minima for each quantity; it starts at +infinity so the first
     * contributing point always replaces it.
     */
    private float minMinReal = Float.POSITIVE_INFINITY;
    private float minMinImag = Float.POSITIVE_INFINITY;
    private double minMinMod = Double.POSITIVE_INFINITY;
    private double minMinPhase = Double.POSITIVE_INFINITY;
    
    /**
     * Largest of the per-point minima; together with the group above it bounds the spread of point
     * minima that getRangeMinView reports.
     */
    private float maxMinReal = Float.NEGATIVE_INFINITY;
    private float maxMinImag = Float.NEGATIVE_INFINITY;
    private double maxMinMod = Double.NEGATIVE_INFINITY;
    private double maxMinPhase = Double.NEGATIVE_INFINITY;
    
    /**
     * Largest of the per-point maxima, the overall top value for each quantity.
     */
    private float maxMaxReal = Float.NEGATIVE_INFINITY;
    private float maxMaxImag = Float.NEGATIVE_INFINITY;
    private double maxMaxMod = Double.NEGATIVE_INFINITY;
    private double maxMaxPhase = Double.NEGATIVE_INFINITY;
    
    /**
     * Smallest of the per-point maxima; getRangeMaxView pairs it with the group above as the lower
     * end of its range.
     */
    private float minMaxReal = Float.POSITIVE_INFINITY;
    private float minMaxImag = Float.POSITIVE_INFINITY;
    private double minMaxMod = Double.POSITIVE_INFINITY;
    private double minMaxPhase = Double.POSITIVE_INFINITY;

    /**
     * Per-frequency extremes across all points, indexed like the field's frequency vector once
     * updateMinMaxLevel has sized them; they stay empty until a point with frequencies is seen.
     */
    private float maxReal_Freq[] = new float[0];
    private float minReal_Freq[] = new float[0];
    
    private float maxImag_Freq[] = new float[0];
    private float minImag_Freq[] = new float[0];
    
    private double maxMod_Freq[] = new double[0];
    private double minMod_Freq[] = new double[0];
    
    private double maxPhase_Freq[] = new double[0];
    private double minPhase_Freq[] = new double[0];
	
    /**
     * Dirty flag that starts false, so every value keeps its initial infinity or empty array until
     * askUpdate is called and a reader then triggers update.
     */
    private boolean askMinMaxUpdate;
    
    /**
     * Source of the points, frequency vector, unit label and mean curve; it is held by reference
     * and walked again on every update.
     */
    private FieldShapeElt<?,?> fieldData; 
            
    public FieldDataMinMax( FieldShapeElt<?,?> fieldData)
    {
        this.fieldData = fieldData;
    }
    
    public enum MODE_VIEW 
    {
        MAX, MIN, FREQUENCY, FREQUENCY_RANGE;
    }
	
    /**
     * Only marks the data dirty; the recomputation waits for the next read, so several changes in
     * a row cost a single pass over the points.
     */
    public void askUpdate()
    {
        askMinMaxUpdate = true;
    }
    
    /**
     * Reports the flag without clearing it; only update clears it.
     */
    public boolean isUpdateAsk()
    {
        return askMinMaxUpdate ;
    }
    
    /**
    * retourne la partie réelle de valeur de la plus grande amplitude.
    * @return Real part of maximum 
    */	
    public float getMaxMaxReal() { if(askMinMaxUpdate) { update(); } return maxMaxReal; }
        
    /**
    * retourne la partie réelle de valeur de la plus petite amplitude.
    * @return Real part of minimum 
    */	
    public float getMinMinReal() { if(askMinMaxUpdate) { update(); } return minMinReal; }
    
    /**
    * retourne la partie imaginaire de valeur de la plus grande amplitude.
    * @return Imaginary part of maximum 
    */	
    public float getMaxMaxImag() { if(askMinMaxUpdate) { update(); } return maxMaxImag;	}
               
    /**
    * retourne la partie imaginaire de valeur de la plus petite amplitude.
    * @return Imaginary part of minimum 
    */	
    public float getMinMinImag() { if(askMinMaxUpdate) { update(); } return minMinImag; }
    
    /**
    * retourne le module de la plus grande amplitude.
    * @return complex module maximum
    */	
    public double getMaxMaxMod() { if(askMinMaxUpdate) { update(); } return maxMaxMod; }
        
    /**
     * retourne le module de la plus petite amplitude.
     * @return complex module minimum
     */	
    public double getMinMinMod() { if(askMinMaxUpdate) { update(); } return minMinMod; }
    
    /**
    * retourne la phase de la plus grande amplitude
    * @return phase maximum.
    */
    public double getMaxMaxPhase() { if(askMinMaxUpdate) { update(); } return maxMaxPhase; }
        
    /**
    * retourne la phase de la plus petite amplitude
    * @return phase minimum.
    */
    public double getMinMinPhase() { if(askMinMaxUpdate) { update(); } return minMinPhase; }
    
    
  /**
   * retourne la minimum des parties réelles maximum
   */
    public float getMinMaxReal() { if(askMinMaxUpdate) { update(); } return minMaxReal; }
    
  /**
   * retourne le maximum des parties réelles minimum 
   */
    public float getMaxMinReal() { if(askMinMaxUpdate) { update(); } return maxMinReal; }

    /**
     * retourne le minimum des parties imaginaires maximum
     */
    public float getMinMaxImag() { if(askMinMaxUpdate) { update(); } return minMaxImag; }

    /**
    * retourne le maximum des parties imaginaires minimum 
    */
    public float getMaxMinImag() { if(askMinMaxUpdate) { update(); } return maxMinImag; }

    /**
     * retourne le minimum des modules maximum
     */
    public double getMinMaxMod() { if(askMinMaxUpdate) { update(); } return minMaxMod; }

    /**
    * retourne le maximum des modules minimum 
    */
    public double getMaxMinMod() { if(askMinMaxUpdate) { update(); } return maxMinMod; }

    /**
     * retourne le minimum des arguments maximum
     */
    public double getMinMaxPhase() { if(askMinMaxUpdate) { update(); } return minMaxPhase; }
        
    /**
    * retourne le maximum des arguments minimum 
    */
    public double getMaxMinPhase() { if(askMinMaxUpdate) { update(); } return maxMinPhase; }
    
//----------------------------------------------------------------------
   /**
    * retourne la partie réelle de la plus petite amplitude.
    * @return Real part of minimum 
    */	
    public float getMinReal_Freq(int idFrequency) { if(askMinMaxUpdate) { update(); } return minReal_Freq[idFrequency];} 
   /**
    * retourne la partie réelle de la plus grande amplitude.
    * @return Real part of maximum 
    */	
    public float getMaxReal_Freq(int idFrequency) { if(askMinMaxUpdate) { update(); } return maxReal_Freq[idFrequency];}
   /**
    * retourne la partie imaginaire de la plus petite amplitude.
    * @return Imaginary part of minimum 
    */	
    public float getMinImag_Freq(int idFrequency) { if(askMinMaxUpdate) { update(); } return minImag_Freq[idFrequency];}
    /**
     * retourne la partie imaginaire de la plus grande amplitude.
     * @return Imaginary part of maximum 
     */	
    public float getMaxImag_Freq(int idFrequency) { if(askMinMaxUpdate) { update(); } return maxImag_Freq[idFrequency];}
    /**
     * retourne le module complex de la plus petite amplitude.
     * @return complex module minimum 
     */	
    public double getMinMod_Freq(int idFrequency) { if(askMinMaxUpdate) { update(); } return minMod_Freq[idFrequency];}
    /**
     * retourne le module complex de la plus grande amplitude.
     * @return complex module maximum 
     */	
    public double getMaxMod_Freq(int idFrequency) { if(askMinMaxUpdate) { update(); } return maxMod_Freq[idFrequency];}

    /**
     * retourne la phase de la plus petite amplitude
     * @return phase minimum.
     */
    public double getMinPhase_Freq(int idFrequency) 
    { 
        // Recomputes first if needed; the index must lie between 0 and the field's frequency count
        // minus one at the last update, otherwise the array access throws
        // ArrayIndexOutOfBoundsException, and a cell no point reached still holds +infinity.
        if(askMinMaxUpdate) { update(); } return minPhase_Freq[idFrequency];
    }

    /**
     * retourne la phase de la plus grande amplitude
     * @return phase maximum.
     */
    public double getMaxPhase_Freq(int idFrequency) 
    { 
        // Same index rule as the minimum getter; a cell no point reached still holds -infinity.
        if(askMinMaxUpdate) { update(); } return maxPhase_Freq[idFrequency];
    }
//----------------------------------------------------------------------
    public Range getRangeMaxView(DISPLAY_FORMAT displayFormat)
    {
        // Gives the spread of the per-point maxima: the lower end is the smallest maximum and the
        // upper end the largest, both in the requested format.
        if(isUpdateAsk()) {update();}

        double minValue, maxValue;
        
        // MOD and any format not listed here fall through to the default modulus branch.
        switch(displayFormat)
        {
            case REAL:
                minValue = getMinMaxReal();
                maxValue = getMaxMaxReal();
                break;
            case IMAG:
                minValue = getMinMaxImag();
                maxValue = getMaxMaxImag();
                break;
            case MODDB:
                // Example: a modulus of 10 gives 20*log10(10) = 20 dB; a modulus of 0 gives
                // -infinity, which castMin turns into -321 and castMax into -320, so no infinity
                // reaches the Range.
                minValue = (float)(20*Math.log10( getMinMaxMod() ));
                maxValue = (float)(20*Math.log10( getMaxMaxMod() ));
                minValue = castMin(minValue);
                maxValue = castMax(maxValue);                
                break;
            case PHASE_RAD:
                minValue = getMinMaxPhase();
                maxValue = getMaxMaxPhase();
                break;	
            case PHASE_DEG:
                // Converts radians to degrees and narrows to float, e.g. a phase of pi becomes
                // 180.
                minValue = (float)(getMinMaxPhase()  * 180 / Math.PI);
                maxValue = (float)(getMaxMaxPhase()  * 180 / Math.PI);
                break;
            case MOD:
            default:
                minValue = getMinMaxMod();
                maxValue = getMaxMaxMod();
                break;
        }
        
        return new Range(minValue,maxValue);
    }
    
    
    /**
     * Same switch as getRangeMaxView but over the per-point minima: the lower end is the smallest
     * minimum and the upper end the largest minimum.
     */
    public Range getRangeMinView(DISPLAY_FORMAT displayFormat)
    {
        if(isUpdateAsk()) {update();}

        double minValue, maxValue;
        
        switch(displayFormat)
        {
            case REAL:
                minValue = getMinMinReal();
                maxValue = getMaxMinReal();
                break;
            case IMAG:
                minValue = getMinMinImag();
                maxValue = getMaxMinImag();
                break;
            case MODDB:
                minValue = (float)(20*Math.log10( getMinMinMod() ));
                maxValue = (float)(20*Math.log10( getMaxMinMod() ));
                minValue = castMin(minValue);
                maxValue = castMax(maxValue);
                
                break;
            case PHASE_RAD:
                minValue = getMinMinPhase();
                maxValue = getMaxMinPhase();
                break;	
            case PHASE_DEG:
                minValue = (float)(getMinMinPhase()  * 180 / Math.PI);
                maxValue = (float)(getMaxMinPhase()  * 180 / Math.PI);
                break;
            case MOD:
            default:
                minValue = getMinMinMod();
                maxValue = getMaxMinMod();
                break;
        }
        
        // Infinities left here, e.g. minMinMod still at +infinity and maxMinMod at -infinity when
        // no point had frequencies, become Double.MAX_VALUE with the same sign; MODDB values were
        // already clamped, so this only changes the other formats.
        if(Double.isInfinite(maxValue))
        {
            if(maxValue < 0)
                    maxValue = -Double.MAX_VALUE;
            else
                    maxValue = Double.MAX_VALUE;
            
        }
        
        if(Double.isInfinite(minValue))
        {
           if(minValue < 0)
                    minValue = -Double.MAX_VALUE;
           else
                    minValue = Double.MAX_VALUE;
        }
        
        return new Range(minValue,maxValue);
    }
    
    /**
     * Merges the ranges of the listed frequencies in order; returns null when the field has no
     * frequencies or when no listed frequency yields a range.
     */
    public Range getRangeFrequencyView(DISPLAY_FORMAT displayFormat,double[] selectedFrequencies)
    {
        if(isUpdateAsk()) {update();}
        
        if(fieldData.getFreqCount()>0)
        {
            Range r = null;				
            int i = 0;

            // Skips leading frequencies that give null, either because they are not exactly in the
            // frequency vector or because their index was never filled; if all give null, i ends
            // equal to the array length and the next loop does not run.
            while((i < selectedFrequencies.length) && (r==null))
            {
                r = internal_getRangeFrequencyView(displayFormat, (float)selectedFrequencies[i]);
                i++;
            }

            // Widens the first non-null range with each remaining frequency's range.
            while(i < selectedFrequencies.length)
            {
                r.expandToInclude(internal_getRangeFrequencyView(displayFormat, (float)selectedFrequencies[i]));
                i++;
            }

            return r;
        }
        return null;
    }
	
    /**
     * Same merge as the array overload, but one iterator is shared so the widening loop resumes
     * right after the seed frequency.
     */
    public Range getRangeFrequencyView(DISPLAY_FORMAT displayFormat,OrderListFloat selectedFrequencies)
    {
        if(isUpdateAsk()) {update();}
        
        if(fieldData.getFreqCount()>0)
        {
            Range r = null;				
            Iterator<Float> iter = selectedFrequencies.iterator();
            // An empty list returns null without any lookup.
            if(iter.hasNext())
            {
                while((iter.hasNext()) && (r==null))
                        r = internal_getRangeFrequencyView(displayFormat, iter.next().floatValue()) ;				

                while(iter.hasNext())
                {
                        r.expandToInclude(internal_getRangeFrequencyView(displayFormat, iter.next().floatValue()));
                }

                return r;
            }			
        }
        return null;
    }

    /**
     * Single frequency value; null when it is not an exact member of the frequency vector or its
     * index was never filled.
     */
    public Range getRangeFrequencyView(DISPLAY_FORMAT displayFormat,float selectedFrequency)
    {
        if(isUpdateAsk()) {update();}
     
        return internal_getRangeFrequencyView(displayFormat,selectedFrequency);
    }
	
    /**
     * Single frequency index; null for an index outside the arrays or one no point has reached.
     */
    public Range getRangeFrequencyView(DISPLAY_FORMAT displayFormat,int selectedIdFrequency)
    {
        if(isUpdateAsk()) {update();}
     
        return internal_getRangeFrequencyView(displayFormat,selectedIdFrequency);
    }
	
    /**
     * Builds one Range per listed frequency in list order; a slot holds null when its frequency
     * did not resolve to a filled index.
     */
    public Range[] getMinMaxRangesFrequncyView(DISPLAY_FORMAT displayFormat,OrderListFloat selectedFrequencies)
    {
        if(isUpdateAsk()) {update();}

        // The array is sized from the list's length(), and the iterator fills exactly that many
        // slots.
        Range[] minMax = new Range[selectedFrequencies.length()];

        int i=0;

        Iterator<Float> iter = selectedFrequencies.iterator();
        while(iter.hasNext())				
                minMax[i++] = internal_getRangeFrequencyView(displayFormat, iter.next().floatValue());

        return minMax;	
    }
	
    /**
     * Finds the frequency's index with indexOf, then accepts it only if the stored item equals the
     * requested value, so only an exact float match gives a range.
     */
    private Range internal_getRangeFrequencyView(DISPLAY_FORMAT displayFormat, float selectedFrequency)
    {
        int idFreq = fieldData.getFreqVector().indexOf(selectedFrequency);

        // The match is routed through the public int overload, which checks the update flag once
        // more before reading the arrays.
        if(fieldData.getFreqVector().getItem(idFreq).equals(selectedFrequency))
            return this.getRangeFrequencyView(displayFormat,idFreq);
        else							
            return null;
    }
	
    /**
     * Reads the per-frequency cells at one index in the requested format, with the same format
     * mapping as the global views.
     */
    private Range internal_getRangeFrequencyView(DISPLAY_FORMAT displayFormat,int selectedIdFrequency)
    {
        // isFrequencyInit rejects indices outside the arrays and indices still at their initial
        // infinity before any array is read.
        if(!isFrequencyInit(selectedIdFrequency))
            return null;

        double minValue;
        double maxValue;

        Range r;
        
        switch(displayFormat)
        {
            case REAL:
                r = new Range(this.getMinReal_Freq(selectedIdFrequency), this.getMaxReal_Freq(selectedIdFrequency));
                break;
            case IMAG:	
                r = new Range(this.getMinImag_Freq(selectedIdFrequency), this.getMaxImag_Freq(selectedIdFrequency));
                break;
            // Example: moduli 0.01 and 100 give -40 dB and 40 dB; clamping keeps a zero modulus at
            // -321 instead of -infinity.
            case MODDB:	
                minValue = 20*Math.log10(getMinMod_Freq(selectedIdFrequency));
                maxValue = 20*Math.log10(getMaxMod_Freq(selectedIdFrequency));
                minValue = castMin(minValue);
                maxValue = castMax(maxValue);
                r = new Range(minValue,maxValue);
                break;
            case PHASE_RAD:
                r = new Range(this.getMinPhase_Freq(selectedIdFrequency), this.getMaxPhase_Freq(selectedIdFrequency));
                break;
            case PHASE_DEG:
                r = new Range((float)(this.getMinPhase_Freq(selectedIdFrequency) * 180 / Math.PI), (float)(this.getMaxPhase_Freq(selectedIdFrequency) * 180 / Math.PI));
                break;
            case MOD:
            default:
                r = new Range(this.getMinMod_Freq(selectedIdFrequency), this.getMaxMod_Freq(selectedIdFrequency));                        
        }
        
        return r;
    }
    
    /**
     * borne une valeur maximale en dB dans l'intervalle [-320, 321] (infini et NaN compris).
     */
    public static double castMax(double maxValue) 
    {
        // Example: NaN or +infinity becomes 321, -infinity or -400 becomes -320, 500 becomes 321,
        // and 12.5 is returned unchanged; with castMin, two equal infinite ends still give bounds
        // one apart, e.g. -321 and -320.
        if (Double.isNaN(maxValue)) maxValue = 321;
        else if (Double.isInfinite(maxValue))
        {
            if (maxValue < 0) maxValue = -320;
            else maxValue = 321;
        } else if (maxValue > 321) maxValue = 321;
        else if (maxValue < -320) maxValue = -320;
        return maxValue;
    }

    /**
     * borne une valeur minimale en dB dans l'intervalle [-321, 320] (infini et NaN compris).
     */
    public static double castMin(double minValue) 
    {
        // Mirror of castMax: NaN or -infinity becomes -321, +infinity or 400 becomes 320, and -500
        // becomes -321.
        if (Double.isNaN(minValue)) minValue = -321;
        else if (Double.isInfinite(minValue))
        {
            if (minValue < 0) minValue = -321;
            else minValue = 320;
        } else if (minValue > 320) minValue = 320;
        else if (minValue < -321) minValue = -321;
        return minValue;
    }
    
    /**
     * An index counts as filled when it lies inside the arrays and its minimum real part has left
     * its +infinity start; the real cell stands for all eight arrays because updateMinMaxLevel
     * writes them in the same loop step.
     */
    private boolean isFrequencyInit(int selectedIdFrequency)
    {
        if(selectedIdFrequency<0 || selectedIdFrequency>= minReal_Freq.length)
            return false;
        
        if(minReal_Freq[selectedIdFrequency] == Float.POSITIVE_INFINITY)
            return false;
        
        return true;
    }    

    /**
     * Uses every frequency of the field's vector as the x positions.
     */
    public XYCurveFloat getMinXYCurves(String name,DISPLAY_FORMAT format)
    {
        return getMinXYCurves(name,format,fieldData.getFreqVector()) ;
    }
    
    /**
     * Builds the curve of per-frequency minima at the given frequencies; the y unit gets a dB
     * prefix only for MODDB.
     */
    public XYCurveFloat getMinXYCurves(String name,DISPLAY_FORMAT format,OrderListFloat frequencies)
    {	
        XYCurveFloat curve = new XYCurveFloat(name,"Hz", (format == DISPLAY_FORMAT.MODDB ? "dB" : "") + fieldData.getFieldUnity());
        
        // The curve label is built before the update, while the arrays are read after it and so
        // reflect the current points.
        if(askMinMaxUpdate) {this.update();}		
        
        switch(format)
        {
            case REAL:
                addValues2Curve(curve,frequencies,minReal_Freq);
                break;
            case IMAG:
                addValues2Curve(curve,frequencies,minImag_Freq);
                break;
            case MODDB:
                // The whole minimum-modulus array is converted with _20log10, and for PHASE_DEG
                // with rad2deg, before the requested frequencies are picked; these values go to
                // the curve without castMin clamping.
                addValues2Curve(curve,frequencies,VectorUtility._20log10(minMod_Freq));
                break;
            case PHASE_RAD:
                addValues2Curve(curve,frequencies,minPhase_Freq);
                break;
            case PHASE_DEG:
                addValues2Curve(curve,frequencies,VectorUtility.rad2deg(minPhase_Freq));
                break;
            case MOD:
            default:
                addValues2Curve(curve,frequencies,minMod_Freq);	
        }      
        
        return curve;
    }
    
/**
 * retourne la courbe maximal de l'ensemble des points cartésien.
 * @Param name : nom associé à la courbe
 * @param format : format à choisir pour le calcul (module,partie réélle, imaginaire)
 * @return la courbe maximal de l'ensemble des points cartésiens.
 */
    public XYCurveFloat getMaxXYCurves(String name,DISPLAY_FORMAT format)
    {
        return getMaxXYCurves(name,format,fieldData.getFreqVector()) ;
    }
    

    /**
     * Maximum counterpart of getMinXYCurves, with the same format switch over the max arrays.
     */
    public XYCurveFloat getMaxXYCurves(String name,DISPLAY_FORMAT format,OrderListFloat frequencies)
    {	
        XYCurveFloat curve = new XYCurveFloat(name,"Hz", (format == DISPLAY_FORMAT.MODDB ? "dB" : "") + fieldData.getFieldUnity());

        if(askMinMaxUpdate) {update();}
        
        switch(format)
        {
            case REAL:
                addValues2Curve(curve,frequencies,maxReal_Freq);
                break;
            case IMAG:
                addValues2Curve(curve,frequencies,maxImag_Freq);
                break;
            case MODDB:
                addValues2Curve(curve,frequencies,VectorUtility._20log10(maxMod_Freq));
                break;
            case PHASE_RAD:
                addValues2Curve(curve,frequencies,maxPhase_Freq);
                break;
            case PHASE_DEG:
                addValues2Curve(curve,frequencies,VectorUtility.rad2deg(maxPhase_Freq));
                break;				
            case MOD:
            default:
                addValues2Curve(curve,frequencies,maxMod_Freq);	
        }      
        
        return curve;
    }
    
    /**
     * retourne les courbes maximal estimé sur l'ensemble des points cartésiens.
     * @Param name : nom associé à la courbe
     * @param displayFormat : format à choisir pour le calcul (module,partie réélle, imaginaire)
     * @return la courbe maximal estimé sur l'ensemble des points cartésiens.
     */	
    public Curves getMaxMinCurves(String name, DISPLAY_FORMAT displayFormat)
    {
        // Collects seven curves in order: the per-frequency maximum and minimum curves, four flat
        // lines at the bounds of the max and min ranges, and the field's mean curve.
        Curves  curves = new Curves();
        
        curves.add(getMaxXYCurves(name+"_Max",displayFormat));
        curves.add(getMinXYCurves(name+"_Min",displayFormat));

        // These bounds are taken in displayFormat, as is the unit label below.
        Range rangeMax = getRangeMaxView(displayFormat);
        Range rangeMin = getRangeMinView(displayFormat);
        
        // Each flat line runs from the first to the last frequency of this vector at one constant
        // bound, e.g. _Max(Max) sits at the largest per-point maximum.
        OrderListFloat freqs = fieldData.getFreqVector();
        
        curves.add(new XYCurveFloat(
                name+"_Max(Max)",                                
                new double[]{freqs.getFirstItem(),freqs.getLastItem()},
                new double[]{rangeMax.getUpperBound(),rangeMax.getUpperBound()},
                "Hz",
                (displayFormat == DISPLAY_FORMAT.MODDB ? "dB" : "") + fieldData.getFieldUnity()));

        curves.add(new XYCurveFloat(
                name+"_Min(Max)",
                new double[]{freqs.getFirstItem(),freqs.getLastItem()},
                new double[]{rangeMax.getLowerBound(),rangeMax.getLowerBound()},
                "Hz",
                (displayFormat == DISPLAY_FORMAT.MODDB ? "dB" : "") + fieldData.getFieldUnity()));
        
        curves.add(new XYCurveFloat(
                name+"_Max(Min)",
                new double[]{freqs.getFirstItem(),freqs.getLastItem()},
                new double[]{rangeMin.getUpperBound(),rangeMin.getUpperBound()},
                "Hz",
                (displayFormat == DISPLAY_FORMAT.MODDB ? "dB" : "") + fieldData.getFieldUnity()));

        curves.add(new XYCurveFloat(
                name+"_Min(Min)",
                new double[]{freqs.getFirstItem(),freqs.getLastItem()},
                new double[]{rangeMin.getLowerBound(),rangeMin.getLowerBound()},
                "Hz",
                (displayFormat == DISPLAY_FORMAT.MODDB ? "dB" : "") + fieldData.getFieldUnity()));
        
        // The mean curve comes from the field itself, in the same display format.
        curves.add(fieldData.getMeanCurve(displayFormat));

        return curves;	
    }
    
    /**
     * Maps each requested frequency to its index in the field vector with getIds, then adds
     * (frequency, data[index]) pairs in list order.
     */
    private void addValues2Curve(XYCurveFloat curve,OrderListFloat freqList,float[] data)
    {
        int[] idFreq = fieldData.getFreqVector().getIds(freqList);

        int id;
        for(int i=0;i<idFreq.length;i++)
        {			
            id = idFreq[i];
            // Indices at or past the array end are skipped, so while the arrays are still empty
            // the curve gets no items.
            if(id < data.length) 
                curve.addItem(freqList.getItem(i).doubleValue(),data[id]);
        }
    }
    
    /**
     * Double overload for the modulus and phase arrays, using the same mapping and bound check.
     */
    private void addValues2Curve(XYCurveFloat curve,OrderListFloat freqList,double[] data)
    {
        int[] idFreq = fieldData.getFreqVector().getIds(freqList);

        int id;
        for(int i=0;i<idFreq.length;i++)
        {			
            id = idFreq[i];
            if(id < data.length) 
                curve.addItem(freqList.getItem(i).doubleValue(),data[id]);
        }
    }    

/**
 * met à jours les valeurs minimum et maximum de l'ensemble des points cartésiens.
 */    

    @SuppressWarnings("unchecked")
    private synchronized void update()
    {	
        // Starts again from the opposite infinities (empty per-frequency arrays are reallocated),
        // so changed values narrow the extremes too. The flag is cleared only after the whole
        // walk has finished.
        minMinReal = minMinImag = minMaxReal = minMaxImag = Float.POSITIVE_INFINITY;
        maxMinReal = maxMinImag = maxMaxReal = maxMaxImag = Float.NEGATIVE_INFINITY;
        minMinMod = minMinPhase = minMaxMod = minMaxPhase = Double.POSITIVE_INFINITY;
        maxMinMod = maxMinPhase = maxMaxMod = maxMaxPhase = Double.NEGATIVE_INFINITY;
        // Only this array is emptied; once its length no longer matches a nonzero field frequency
        // count, the first point with frequencies reallocates and refills all eight per-frequency
        // arrays.
        maxReal_Freq = new float[0];
        // The unchecked cast treats every item of the field's iterator as a FieldPoint.
        Iterator<FieldPoint> iter  = (Iterator<FieldPoint>) fieldData.iterator();
        while(iter.hasNext())
            updateMinMaxLevel(iter.next());
        
        askMinMaxUpdate = false;
    }
    
    /**
     * Folds one point into the running extremes: its own min/max summary updates the sixteen
     * global fields, and each of its values updates the per-frequency cells at the same index.
     */
    private void updateMinMaxLevel(FieldPoint pt)
    {
        // Points with no frequencies are skipped entirely, leaving both the global and the
        // per-frequency extremes unchanged.
        if(pt.getFreqCount()>0)
        {
            // Each summary maximum feeds two fields, the largest and the smallest maximum, and
            // each summary minimum likewise feeds two; e.g. point maxima 3, 7 and 5 give
            // maxMaxReal 7 and minMaxReal 3.
            if (pt.getMinMaxValue().getMaxReal() > maxMaxReal) { maxMaxReal =pt.getMinMaxValue().getMaxReal(); }
            if (pt.getMinMaxValue().getMaxReal() < minMaxReal) { minMaxReal =pt.getMinMaxValue().getMaxReal(); }
            if(pt.getMinMaxValue().getMinReal() <minMinReal){minMinReal=pt.getMinMaxValue().getMinReal();}
            if(pt.getMinMaxValue().getMinReal() >maxMinReal ){ maxMinReal = pt.getMinMaxValue().getMinReal();}

            if(pt.getMinMaxValue().getMaxImag() >maxMaxImag){maxMaxImag=pt.getMinMaxValue().getMaxImag();}
            if(pt.getMinMaxValue().getMaxImag() <minMaxImag){minMaxImag=pt.getMinMaxValue().getMaxImag();}
            if(pt.getMinMaxValue().getMinImag() <minMinImag){minMinImag=pt.getMinMaxValue().getMinImag();}
            if(pt.getMinMaxValue().getMinImag() >maxMinImag){maxMinImag=pt.getMinMaxValue().getMinImag();}

            if(pt.getMinMaxValue().getMaxMod() >maxMaxMod){maxMaxMod=pt.getMinMaxValue().getMaxMod();}
            if(pt.getMinMaxValue().getMaxMod() <minMaxMod){minMaxMod=pt.getMinMaxValue().getMaxMod();}
            if(pt.getMinMaxValue().getMinMod() <minMinMod){minMinMod=pt.getMinMaxValue().getMinMod();}
            if(pt.getMinMaxValue().getMinMod() >maxMinMod){maxMinMod=pt.getMinMaxValue().getMinMod();}

            if(pt.getMinMaxValue().getMaxArg() >maxMaxPhase){maxMaxPhase=pt.getMinMaxValue().getMaxArg();}
            if(pt.getMinMaxValue().getMaxArg() <minMaxPhase){minMaxPhase=pt.getMinMaxValue().getMaxArg();}			
            if(pt.getMinMaxValue().getMinArg() <minMinPhase){minMinPhase=pt.getMinMaxValue().getMinArg();}			
            if(pt.getMinMaxValue().getMinArg() >maxMinPhase){maxMinPhase=pt.getMinMaxValue().getMinArg();}			


            // Sizes come from the field rather than the point, so every point is compared on the
            // field's frequency indices.
            int length = fieldData.getFreqCount();

            // Reallocation also discards any earlier cell values, so arrays are rebuilt only when
            // the frequency count changes or update has emptied maxReal_Freq.
            if(maxReal_Freq.length != length)
            {
                maxReal_Freq = new float[length];				
                minReal_Freq = new float[length];
                maxImag_Freq = new float[length];
                minImag_Freq = new float[length];
                maxMod_Freq = new double[length];				
                minMod_Freq = new double[length];
                maxPhase_Freq = new double[length];				
                minPhase_Freq = new double[length];

                // Cells start at opposite infinities so the first value written always replaces
                // them; a minReal_Freq cell left at +infinity later marks an untouched index for
                // isFrequencyInit.
                for(int i=0;i<length;i++)
                {
                    maxReal_Freq[i] = Float.NEGATIVE_INFINITY;
                    minReal_Freq[i] = Float.POSITIVE_INFINITY;
                    maxImag_Freq[i] = Float.NEGATIVE_INFINITY;
                    minImag_Freq[i] = Float.POSITIVE_INFINITY;
                    maxMod_Freq[i] = Double.NEGATIVE_INFINITY;
                    minMod_Freq[i] = Double.POSITIVE_INFINITY;
                    maxPhase_Freq[i] = Double.NEGATIVE_INFINITY;
                    minPhase_Freq[i] = Double.POSITIVE_INFINITY;
                }
            }

            // Bounded by both counts: with 3 field frequencies and a point holding 5 values only
            // indices 0 to 2 are used, while a point holding 2 values leaves index 2 to other
            // points.
            for(int i = 0;i<Math.min(pt.getFreqCount(),length);i++)				
            {
                if(pt.getValue(i).getReal() < minReal_Freq[i]) { minReal_Freq[i] = pt.getValue(i).getReal();}
                if(pt.getValue(i).getReal() > maxReal_Freq[i]) { maxReal_Freq[i] = pt.getValue(i).getReal();}
                if(pt.getValue(i).getImag() < minImag_Freq[i]) { minImag_Freq[i] = pt.getValue(i).getImag();}
                if(pt.getValue(i).getImag() > maxImag_Freq[i]) { maxImag_Freq[i] = pt.getValue(i).getImag();}
                // The modulus keeps double precision, as the cell values of the frequency views do.
                // The argument passes through a float cast before being stored in the double array.
                if(pt.getValue(i).getMod() < minMod_Freq[i]) { minMod_Freq[i] = (pt).getValue(i).getMod();}
                if(pt.getValue(i).getMod() > maxMod_Freq[i]) { maxMod_Freq[i] = (pt).getValue(i).getMod();}
                if(pt.getValue(i).getArg() < minPhase_Freq[i]) { minPhase_Freq[i] = (float) (pt).getValue(i).getArg();}
                if(pt.getValue(i).getArg() > maxPhase_Freq[i]) { maxPhase_Freq[i] = (float) (pt).getValue(i).getArg();}
            }
        }            
    }            
    
    /**
     * Retourne le couple Min,Max des valeurs du FieldShapeCartesian ou FieldShapeCurveCartesian.(limité au point listPts). 
     * @param listPts : Liste des point contenant les valeurs à étudier 
     * @param format : permets de spécifier le type de valeur (complexe, modulé en dB,Argume en degré,Argument en radian)
     * @param idFreq : indice de la fréquence à examiner
     * @return le couple Min,Max des valeurs du FieldShapeCartesian ou FieldShapeCurveCartesian.
     */
    public static Range getMinMaxRange(Iterable<FieldPoint> listPts,DISPLAY_FORMAT format,int idFreq)
    {
        // Works apart from the instance state and its update flag, reading values directly from
        // the given points at one frequency index and in one format.
        Range minMaxFar = null;
        Iterator<FieldPoint> it = listPts.iterator();
        FieldPoint pt;

        if (it.hasNext())
        {
            pt = it.next();
            // The first point's value seeds the range; each following point's value widens it.
            minMaxFar = new Range(pt.getValue(idFreq,format));			

            while(it.hasNext())
            {
                pt = it.next();
                minMaxFar.expandToInclude(pt.getValue(idFreq,format));				
            }

            return minMaxFar;	
        }
        // An empty iterable leaves minMaxFar null, so the caller receives null.
        return minMaxFar;
    }
}
