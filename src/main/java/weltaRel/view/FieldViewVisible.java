/*
 * Gives a field element a visibility flag of its own, which starts visible, while the key and name
 * stay those of the element. A copy shares the element but not the flag.
 */
package weltaRel.view;

import com.emc.field.data.virtual.FieldElt;
import com.valvaNex.tools.State;
import com.valvaNex.tools.VisibleItem;
import com.zenveza.group.ItemGroup;

/** 
 * </b> Associate new visibility to a FieldElt.
 */

public class FieldViewVisible implements VisibleItem, ItemGroup<Long>{
  private State isVisible = new State( true );  
  private FieldElt<?,?> elt;
  
  public FieldViewVisible(FieldElt<?,?> elt){
    this.elt = elt;
  }
  
  public FieldElt<?,?> getData(){
    return elt;
  }
  
  @Override
  public State isVisible(){
    return isVisible;
  }

  @Override
  public void setVisible(State isVisible){
    // The held State is updated in place rather than replaced, so a reference obtained from
    // isVisible follows later changes.
    this.isVisible.setState(isVisible);
  }
  
  @Override
  public Long getKey(){
    return elt.getKey();
  }

  @Override
  public void setKey(Long key){
    elt.setKey(key);
  }
  
  
  @Override
  public ItemGroup<Long> copy(){
    FieldViewVisible o = new FieldViewVisible(elt);
    o.setVisible(isVisible());
    return o;
  }
  
  @Override
  public String toString(){
    return elt.getName() + "  -  " + elt.toString();
  }

}
