/*
 * Groups FieldFileData objects into one field file. It can be built from a file config, or around
 * a single data object with no config, in which case the name comes from that object's file name.
 * Whether the list is in NFS format comes from its own config when it has one, and otherwise from
 * its elements.
 */
package weltaRel.format;

import com.emc.field.data.FieldList;
import com.emc.field.data.virtual.FieldElt;

import weltaRel.io.config.FieldFileConfig;

import java.util.Iterator;

public class FieldFileDataList<S extends FieldFileDataList<S,T,E,P>,T extends FieldFileData<T,?,P,?>,E extends FieldElt<E,P>&FieldList<E,P>,P extends FieldElt<P,?>> extends FieldFile<S,T,P>{
	public FieldFileDataList(FieldFileConfig<S> fieldFileConfig,int nbItem) {
		super(fieldFileConfig.getFilepath().getFilename(),nbItem,fieldFileConfig);
	}
	public FieldFileDataList(T data) {
		// Capacity 1 and a null config: getName then falls back to the name given here, the data's
		// file name.
		super(data.getFilepath().getFilename(),1,null);
		add(data);
	}
	
	public String getName() {
		return super.getName();
	}
	
	@SuppressWarnings("unchecked")
	public T[] toArray(T[] v){
		return getFieldData().toArray(v);
	}
	
	public boolean isNfsFormat() {
		fileConfig=getFileConfig();
		// Without its own config, the answer is an OR over the elements' configs: elements
		// reporting false, true and false give true, and an empty list gives true. Each element
		// must have a non-null config.
		if(fileConfig==null) {
			boolean state;
			Iterator<T> it=iterator();
			if(it.hasNext())
				state=it.next().getFileConfig().isNfsFormat();
			else
				state=true;
			while(it.hasNext())
				state|=it.next().getFileConfig().isNfsFormat();
			return state;
		}
		// With its own config present, the elements are not looked at.
		return fileConfig.isNfsFormat();
	}
}
