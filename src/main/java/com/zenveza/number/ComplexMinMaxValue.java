/*
 * Abstract holder of the lowest and highest real part, imaginary part, modulus and argument of a
 * set of complex values. Subclasses supply these raw extremes, and this class derives the decibel
 * and degree forms from them. The lookup methods map a DISPLAY_FORMAT to the matching getter. In
 * every switch, any format not listed, MOD included, falls to the plain modulus. getBoundary,
 * getMaxValue and getMinValue return one value each, while getRange pairs both.
 */
package com.zenveza.number;

import com.zenveza.Range;
import com.zenveza.number.Complex.DISPLAY_FORMAT;

public abstract class ComplexMinMaxValue
{

    public abstract float getMinReal();

    public abstract float getMinImag();

    public abstract double getMinMod();

    /**
     * Converts the modulus to decibels as 20·log10, so a modulus of 10 gives 20 dB and 0.1 gives
     * −20 dB; a modulus of 0 gives negative infinity.
     */
    public double getMinModdB()
    {
        return 20 * Math.log10(getMinMod());
    }

    public abstract double getMinArg();

    /**
     * Converts radians to degrees; for example π/2 gives 90.
     */
    public double getMinPhase()
    {
        return getMinArg() * 180 / Math.PI;
    }

    public abstract float getMaxReal();

    public abstract float getMaxImag();

    public abstract double getMaxMod();

    public double getMaxModdB()
    {
        return 20 * Math.log10(getMaxMod());
    }

    public abstract double getMaxArg();

    public double getMaxPhase()
    {
        return getMaxArg() * 180 / Math.PI;
    }

    /**
     * True selects the upper extreme and false the lower one, whatever the format. The result is
     * the same value getMaxValue or getMinValue would give for that format.
     */
    public double getBoundary(
            final DISPLAY_FORMAT displayFormat,
            boolean maxMod)
    {
        if (maxMod)
        {
            switch (displayFormat)
            {
                case REAL:
                {
                    return this.getMaxReal();
                }
                case IMAG:
                {
                    return this.getMaxImag();
                }
                case MODDB:
                {
                    return this.getMaxModdB();
                }
                case PHASE_RAD:
                {
                    return this.getMaxArg();
                }
                case PHASE_DEG:
                {
                    return this.getMaxPhase();
                }
                // Catches MOD and any other format not named above.
                default:
                {
                    return this.getMaxMod();
                }
            }
        }
        else
        {
            switch (displayFormat)
            {
                case REAL:
                {
                    return this.getMinReal();
                }
                case IMAG:
                {
                    return this.getMinImag();
                }
                case MODDB:
                {
                    return this.getMinModdB();
                }
                case PHASE_RAD:
                {
                    return this.getMinArg();
                }
                case PHASE_DEG:
                {
                    return this.getMinPhase();
                }
                default:
                {
                    return this.getMinMod();
                }
            }
        }
    }

    /**
     * Every branch builds the Range with the maximum as the first argument and the minimum as the
     * second.
     */
    public Range getRange(
            final DISPLAY_FORMAT displayFormat
            )
    {
        switch (displayFormat)
        {
            case REAL:
            {
                return new Range(this.getMaxReal(), this.getMinReal());
            }
            case IMAG:
            {
                return new Range(this.getMaxImag(), this.getMinImag());
            }
            case MODDB:
            {
                return new Range(this.getMaxModdB(), this.getMinModdB());
            }
            case PHASE_RAD:
            {
                return new Range(this.getMaxArg(), this.getMinArg());
            }
            case PHASE_DEG:
            {
                return new Range(this.getMaxPhase(), this.getMinPhase());
            }
            default:
            {
                return new Range(this.getMaxMod(), this.getMinMod());
            }
        }
    }

    /**
     * Upper extreme in the units of the given format; MODDB and PHASE_DEG are derived from the raw
     * modulus and argument.
     */
    public double getMaxValue(
            final DISPLAY_FORMAT displayFormat)
    {
        switch (displayFormat)
        {
            case REAL:
            {
                return this.getMaxReal();
            }
            case IMAG:
            {
                return this.getMaxImag();
            }
            case MODDB:
            {
                return this.getMaxModdB();
            }
            case PHASE_RAD:
            {
                return this.getMaxArg();
            }
            case PHASE_DEG:
            {
                return this.getMaxPhase();
            }
            default:
            {
                return this.getMaxMod();
            }
        }
    }

    /**
     * Lower extreme, mirroring getMaxValue case for case.
     */
    public double getMinValue(
            final DISPLAY_FORMAT displayFormat)
    {
        switch (displayFormat)
        {
            case REAL:
            {
                return this.getMinReal();
            }
            case IMAG:
            {
                return this.getMinImag();
            }
            case MODDB:
            {
                return this.getMinModdB();
            }
            case PHASE_RAD:
            {
                return this.getMinArg();
            }
            case PHASE_DEG:
            {
                return this.getMinPhase();
            }
            default:
            {
                return this.getMinMod();
            }
        }
    }

}
