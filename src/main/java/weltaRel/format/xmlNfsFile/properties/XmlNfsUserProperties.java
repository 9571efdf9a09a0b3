/*
 * Binds the generic user-data properties base to XmlNfsData by passing the data straight to the
 * superclass constructor.
 */
package weltaRel.format.xmlNfsFile.properties;

import weltaRel.format.xmlNfsFile.userData.XmlNfsData;
import weltaRel.properties.dataUserProperties.UserDataProperties;

public class XmlNfsUserProperties extends UserDataProperties<XmlNfsData>{
	
	public XmlNfsUserProperties(XmlNfsData data){
		super(data);
	}
}
