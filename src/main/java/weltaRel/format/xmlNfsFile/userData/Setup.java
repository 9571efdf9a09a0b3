/*
 * Holds the complex transfer function of a measurement setup. The no-argument constructor builds a
 * flat curve named "no Ft" with the value 1+0j at 0 and at 1e12, so a setup without a measured
 * function still gives a curve that can be plotted.
 */
package weltaRel.format.xmlNfsFile.userData;

import com.zenveza.curve.data.XYCurveComplex;
import com.zenveza.number.Complex;

public class Setup implements Cloneable{
	
	private XYCurveComplex tranferFunction;
	
	public Setup(){
		this(new XYCurveComplex("no Ft"));
		Complex c = new Complex(1.f,0.f);
		tranferFunction.addItem(0.0, c);
		tranferFunction.addItem(1e12, c);
	}
	
    public Setup(XYCurveComplex tranferFunction) {
    	this.tranferFunction = tranferFunction;
    }
    
    public String getTfUnity(){
    	return "dB";
    }
    
    public XYCurveComplex getTranferFunction(){
    	return tranferFunction;
    }
    
    @Override
    public Setup clone() {
        
        Setup o = null;
        try {
            // Object.clone makes a shallow copy, so the clone shares the same curve object as the
            // original.
            o = (Setup)super.clone();
        } catch(CloneNotSupportedException e) {
            e.printStackTrace();
        }
        
        return o;
    }

}
