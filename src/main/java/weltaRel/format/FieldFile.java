/*
 * Base type for a field shape list that is tied to an optional file config. It supplies
 * constructor defaults, delegates name and file-path access to that config, and gives clones their
 * own config. The self-typed parameter S lets clone and cloneWithoutData return the concrete
 * subclass, while T is the element type and P the field data type.
 */
package weltaRel.format;

import com.emc.field.data.FieldData;
import com.emc.field.data.FieldShapeList;
import com.emc.field.data.virtual.FieldElt;
import com.file.manager.Filepath;
import com.zenveza.geom.geom3D.OrthogonalReper;
import com.zenveza.geom.geom3D.Point3D;
import com.zenveza.group.AbstractGroup;
import com.zenveza.group.list.order.OrderListFloat;

import weltaRel.io.config.FieldFileConfig;

public abstract class FieldFile<S extends FieldFile<S,T,P>,T extends FieldElt<T,P>,P extends FieldData> extends FieldShapeList<S,T,P>{
	protected FieldFileConfig<S> fileConfig;

	public FieldFile(String name,FieldFileConfig<S> fileConfig) {
		this(name,-1,fileConfig);
	}
	public FieldFile(String name,int nbItem,FieldFileConfig<S> fileConfig) {
		// Defaults are empty unit and component strings, a null frequency list and reper, and a
		// new Point3D as the origin.
		this(name,nbItem,fileConfig,"","",null,null,new Point3D());
	}
	public FieldFile(String name, int nbItem, FieldFileConfig<S> fileConfig, 
					String fieldUnity, String fieldComponent, 
					OrderListFloat freqList,
					OrthogonalReper reper, Point3D origin) {
		super(name,nbItem,	fieldUnity,fieldComponent,
							freqList,
							reper, origin);
		this.fileConfig=fileConfig;
		// A null config is allowed, for example by the single-element FieldFileDataList
		// constructor. initInformation runs only when a config is present.
		if(fileConfig!=null)
			fileConfig.initInformation();
	}
	
	//***** fileData functions
	public AbstractGroup<Long, T> getFieldData(){
		return getDataList();
	}
	
	//***** file functions
	public FieldFileConfig<S> getFileConfig(){
		return fileConfig;
	}
	public void setFieldFile(FieldFileFormat<S> format) {
		// Like getFilepath, setFilepath and setPath below, this dereferences the config without a
		// null check, so these calls need a non-null config.
		getFileConfig().setFileFormat(format);
	}
	public String getName() {
		// With a config, the name is the file name from its file path, and the name given to the
		// constructor is used only when there is no config.
		if(getFileConfig()==null) return super.getName();
		return getFileConfig().getFilepath().getFilename();
	}
	public Filepath getFilepath() {
		return this.fileConfig.getFilepath();
	}
	public void setFilepath(Filepath filepath) {
		this.fileConfig.setFilepath(filepath);
	}
	public void setPath(String path) {
		this.fileConfig.getFilepath().setPath(path);
	}
	
	//***** Override FieldShapeList
	@SuppressWarnings("unchecked")
	@Override
	public S clone() {
		S o=super.clone();
		// The copy receives the result of fileConfig.clone() rather than the same reference, so
		// replacing or editing the copy's config object does not go through the original's field.
		o.fileConfig=fileConfig==null?null:fileConfig.clone();
		return o;
	}
	@SuppressWarnings("unchecked")
	@Override
	public S cloneWithoutData(String name) {
		S o=super.cloneWithoutData(name);
		// removeAll empties the copy's element list, whatever super.cloneWithoutData left in it,
		// before the config is copied.
		o.removeAll();//FieldShapeList
		o.fileConfig=fileConfig==null?null:fileConfig.clone(); //FieldFile
		return o;
	}
}
