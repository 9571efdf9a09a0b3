/*
 * Parses whitespace-separated numbers from the text of XmlNfsFormat.getData(), nbData values per
 * record, moving a cursor id through the string. Newlines count only as separators, so records
 * need not match lines.
 */
package weltaRel.format.xmlNfsFile.io;

import com.britera.mystring.MyStringUtilities;

import weltaRel.format.xmlNfsFile.XmlNfsFormat;

public class DataValues
{
	private int nbData;
	private String data;
	private int id;
	
	public DataValues(int nbData, XmlNfsFormat file)
	{
		this.nbData=nbData;
		data = file.getData();
		id=0;
		while(!isEmpty() && (data.charAt(id)=='\0' || data.charAt(id)=='\n' || data.charAt(id)=='\t' || data.charAt(id)==' ')) id++;
	}
	
	public double[] getLine()
	{
		double[] list = new double[nbData];
		int i;
		for(i=0; i<nbData && !isEmpty(); i++)
		{
			String val = "";
			while(!isEmpty() && data.charAt(id)!='\0' && data.charAt(id)!='\n' && data.charAt(id)!='\t' && data.charAt(id)!=' ')
			{
				val = val + data.charAt(id);
				id++;
			}
			list[i] = MyStringUtilities.toDouble(val);
			while(!isEmpty() && (data.charAt(id)=='\0' || data.charAt(id)=='\n' || data.charAt(id)=='\t' || data.charAt(id)==' ')) id++;
		}
		// A partial trailing record is dropped; e.g. with nbData 3 and only two numbers left, null
		// is returned.
		if(i<nbData)
			return null;
		return list;
	}
	
	public boolean isEmpty()
	{
		return id>=data.length();
	}
}
