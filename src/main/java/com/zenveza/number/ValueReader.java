/*
 * Reduces complex numbers, plain numbers, curves and vectors to single doubles according to a
 * chosen DISPLAY_FORMAT. setFormat must run before any read. It picks a Getter strategy once, so
 * complex reads dispatch without a switch. Plain numbers use a separate switch that treats them as
 * real values. Vectors are read cell by cell.
 */
package com.zenveza.number;

import com.zenveza.curve.data.Curve;
import com.zenveza.number.Complex.DISPLAY_FORMAT;
import com.zenveza.vector.Vector;

public class ValueReader
{
    
    private interface Getter
    {
        public double getValue(final Complex c);
    }
    
    private class Getter_Real implements Getter
    {
        @Override
        public double getValue(Complex c)
        {
            return c.getReal();
        }
    }
    
    private class Getter_Imag implements Getter
    {
        @Override
        public double getValue(Complex c)
        {
            return c.getImag();
        }
    }
    
    private class Getter_ModdB implements Getter
    {
        @Override
        public double getValue(Complex c)
        {
            return c.getModdB();
        }
    }
    
    private class Getter_Mod implements Getter
    {
        @Override
        public double getValue(Complex c)
        {
            return c.getMod();
        }
    }
    
    private class Getter_PhaseRad implements Getter
    {
        @Override
        public double getValue(Complex c)
        {
            return c.getArg();
        }
    }
    
    private class Getter_PhaseDeg implements Getter
    {
        @Override
        public double getValue(Complex c)
        {
            return c.getPhase();
        }
    }
    
    protected DISPLAY_FORMAT format;
    /**
     * Assigned only by setFormat. Passing a null format makes the switch there throw
     * NullPointerException.
     */
    private Getter getter;

    public ValueReader()
    {
        this(DISPLAY_FORMAT.MOD);
    }

    public ValueReader(final DISPLAY_FORMAT format)
    {
        this.setFormat(format);
    }

    public void setFormat(DISPLAY_FORMAT format)
    {
        this.format = format;
        switch (format)
        {
            case REAL:
                this.getter = new Getter_Real();
                break;
            case IMAG:
                this.getter = new Getter_Imag();
                break;
            case MODDB:
                this.getter = new Getter_ModdB();
                break;
            case PHASE_RAD:
                this.getter = new Getter_PhaseRad();
                break;
            case PHASE_DEG:
                this.getter = new Getter_PhaseDeg();
                break;
            // MOD and any other format not named above read the modulus.
            default:
                this.getter = new Getter_Mod();
                format = DISPLAY_FORMAT.MOD;
                break;
        }
    }

    public double getValue(
            final Numeric d)
    {
        // Complex values go to the strategy. A Curve is reduced to the upper bound of the y range
        // it reports for this reader, then read as a plain number. Anything else is read through
        // doubleValue.
        if (d instanceof Complex)
            return this.getValue((Complex)d);
        else if (d instanceof Curve)
            return this.getValue(((Curve)d).getYrange(this).getUpperBound());
        else
            return this.getValue(d.doubleValue());
    }
    
    public double getValue(
            final Double d)
    {
        return this.getValue(d.doubleValue());
    }
    
    public double getValue(
            final double d)
    {
        // A plain number is read as a real value. Its imaginary part and both phase forms give 0,
        // and MODDB gives 20·log10(d), so 100 gives 40 and a negative d gives NaN. REAL, MOD and
        // other formats return d unchanged, so a negative number stays negative.
        switch (this.format)
        {
            case IMAG:
                return 0;
            case MODDB:
                return 20 * Math.log10(d);
            case PHASE_RAD:
                return 0;
            case PHASE_DEG:
                return 0;
            default:
                return d;
        }
    }
    
    public double[] getValue(final Vector y)
    {
        double[] r = new double[y.length()];
        for (int i = 0; i < y.length(); i++)
            r[i] = this.getValue((Numeric)y.getCell(i));
        return r;
    }

    public double getValue(final Complex c)
    {
        // Uses the strategy chosen by the latest setFormat call.
        return this.getter.getValue(c);
    }

    public DISPLAY_FORMAT getFormat()
    {
        return this.format;
    }

}
