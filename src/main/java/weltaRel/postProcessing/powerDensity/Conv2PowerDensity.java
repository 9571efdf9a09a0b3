/*
 * Converts field data to power density by squaring each complex sample and scaling it by the
 * free-space impedance Z0 when the unit contains an "a", or by 1/Z0 otherwise. The list-level
 * process copies the list's metadata and runs the component-level process on every component.
 * Outputs are labelled "W/m²" and renamed "S" plus the last character of the input label.
 */
package weltaRel.postProcessing.powerDensity;

import com.emc.field.data.FieldComponent;
import com.emc.field.data.FieldComponentList;
import com.emc.field.data.FieldPoint;
import com.emc.theory.FreeSpace;
import com.zenveza.number.Complex;
import com.britera.Metrics;

import java.util.Iterator;

public class Conv2PowerDensity
{	
	public Conv2PowerDensity()
	{
		
	}
	/**
	 * Process Methode 
	 */
	public static FieldComponentList process(FieldComponentList<?, ?> data)
	{

		FieldComponentList outFieldData = data.cloneWithoutData(data.getName() + "_PowerDensity");
		outFieldData.setFieldUnity("W/m²");
		String c = data.getFieldComponent();
		// Keeps only the last character of the label, e.g. "Hx" gives "Sx"; a one-character or
		// empty label gives plain "S".
		if(c.length() > 1)
			c = c.substring(c.length()-1);
		else
			c = "";
		outFieldData.setFieldComponent("S" + c);
		for(FieldComponent component : data)
		{
			component = process(component); 
			outFieldData.add(component);
		}
		return outFieldData;
	}
	public static FieldComponent process(FieldComponent<?> inComponent)
	{
		FieldComponent outComponent = inComponent.cloneWithoutData(inComponent.getName());
		outComponent.setFieldUnity("W/m²");
		String s = inComponent.getFieldComponent();
		if(s.length() > 1)
			s = s.substring(s.length()-1);
		else
			s = "";
		outComponent.setFieldComponent("S" + s);

		Metrics.getCoef(inComponent.getFieldUnity());
		double k1;
		// magnetic field (A/m): S = Z0 * H^2, electric field: S = E^2 / Z0
		if(inComponent.getFieldUnity().toLowerCase().contains("a"))
			k1 = FreeSpace.getCharacteristicImpedance();
		else
			k1 = 1./FreeSpace.getCharacteristicImpedance();
		Iterator<FieldPoint> it = inComponent.iterator();
		while(it.hasNext())
		{
			FieldPoint inPt = it.next();
			// Each output point copies the input point's metadata and gets one squared value per
			// input value, in the same order.
			FieldPoint outPt = inPt.cloneWithoutData();
			Iterator<Complex> itValue = inPt.iterator();
			while(itValue.hasNext())
			{
				Complex c = itValue.next();
				c = c.square().mult(k1);
				outPt.addValue(c);	
			}	
			outComponent.add(outPt);
		}

		return outComponent;
	}

}
