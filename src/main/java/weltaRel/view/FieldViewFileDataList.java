/*
 * Groups the views of several field files and decides how they appear in the viewer tree. Its
 * properties are a FieldPropertiesList bound to this list through the self type S.
 */
package weltaRel.view;

import com.emc.field.data.virtual.FieldElt;

import weltaRel.format.FieldFileData;
import weltaRel.format.FieldFileDataList;
import weltaRel.properties.fieldProperties.FieldPropertiesList;
import weltaRel.ui.WeltaRel;
import weltaRel.ui.treeView.ViewerTree;
import weltaRel.view.dataField.FieldViewList;
import weltaRel.view.dataUser.UserData;

import java.util.Iterator;

abstract public class FieldViewFileDataList <S extends FieldViewFileDataList<S,D, E,      F,L,V>,  
                                             D extends UserData,  
                                             E extends FieldElt<E,?>, 
                                             F extends FieldFileData<F,D,E,?>, 
                                             L extends FieldFileDataList<L,F,?,?>, 
                                             V extends FieldViewFileData<D,F,E,?>> 
   extends FieldViewList<S, F, L, V> {
  
  public FieldViewFileDataList(WeltaRel viewer, L elt) {
    super(viewer, elt);
  }
  
  @Override
  protected FieldPropertiesList<S> initProperties(){
    // The unchecked cast relies on S naming this concrete subclass.
    return new FieldPropertiesList<S>((S) this);
  }
  
  @Override
  public void initTree(String parentName, ViewerTree fieldComponentTree) {
    // A file list not in NFS format gets no node of its own, so each child file view attaches
    // straight under parentName. NFS data uses the inherited tree building.
    if (!((FieldFileDataList<?,?,?,?>)getData()).isNfsFormat()){
      Iterator<V> it = iterator();
      while (it.hasNext()){
        V elt = it.next();
        elt.initTree(parentName, fieldComponentTree);
      }
    }
    else super.initTree(parentName, fieldComponentTree);
  }
  
  
}
