/*
 * Base of every drawable scene item. It wraps a shape T, takes its key from that shape, and
 * creates its properties through initProperties on first use. Visibility lives in those
 * properties: a hidden item (State false) reports an empty size and no ray hits, while an
 * undefined state counts as visible.
 */
package weltaRel.view;

import com.valvaNex.tools.State;
import com.zenveza.geom.geom3D.Dimension3D;
import com.zenveza.geom.shape.shape3D.IShape3D;
import com.zenveza.geom.shape.shape3D.PrimitiveShape3DItem;
import com.zenveza.geom.shape.shape3D.Ray3D;
import com.zenveza.geom.shape.shape3D.list.ObjectPicked;
import com.zenveza.group.ItemGroup;

import weltaRel.properties.PropertiesData;
import weltaRel.ui.WeltaRel;
import weltaRel.view.factory.FactoryIconView;

import javax.swing.ImageIcon;

/**
 * </b>To drawable object on a scene.
 */
public abstract class ViewItem <T extends IShape3D & ItemGroup<Long>, P extends PropertiesData> 
       extends PrimitiveShape3DItem 
	     implements ViewData { 
	protected WeltaRel viewer;
	private T data;
	private P properties;
	private ImageIcon imgIcon = null;

	
	public ViewItem(WeltaRel viewer, T data){
	  // The icon factory receives this object, so the icon is looked up only after the
	  // three-argument constructor has stored the viewer and data.
	  this(viewer, data, null);
	  this.imgIcon = FactoryIconView.getIconView(this);
	  
	}
	
  public ViewItem(WeltaRel viewer, T data, ImageIcon imgIcon){
	  super(data.getKey());
    this.data = data;
    this.viewer = viewer;
    this.imgIcon = imgIcon;
	  
	}
	
	protected abstract P initProperties();

	public P getProperties(){
	  // Built on the first call rather than in the constructor, and reused afterwards.
	  if (this.properties == null) properties = initProperties();
	  return properties;
	}	
	

  public T getData() {
		return data;
	}
  
  @Override
  public State isVisible(){
    return getProperties().isVisible();
  }
  
  @Override
  public void setVisible(State isVisible){
    getProperties().setVisible(isVisible);
  }
  
  public void setVisible(boolean state){
    setVisible(new State(Boolean.valueOf(state)));
  }


	public Dimension3D getSize() {
	  if (this.isVisible().isFalse()){
	    return new Dimension3D();
	  }
		else return getData().getSize();
	}
	
	public ImageIcon getImgIcon(){
	  return imgIcon;
	}
	
	@Override
	public String toString() {
	  return getData().toString();
	}
	
	@Override
	public double intersectBox(Ray3D ray) {
	  // NEGATIVE_INFINITY marks a miss for a hidden item; callers count only finite, non-negative
	  // distances as hits.
	  if (!isVisible().isFalse())
		  return data.intersectBox(ray);
	  else return Double.NEGATIVE_INFINITY;
	}
	
	@Override
	public double intersectSpecific(double dist, Ray3D ray){
	  if (!isVisible().isFalse())
		  return data.intersectSpecific(dist, ray);
	  else return Double.NEGATIVE_INFINITY;
	}
	
	 @Override
	  public ObjectPicked intersectSpecificObj(double dist, Ray3D ray){
	    if (!isVisible().isFalse()){
	      double d = intersectSpecific(dist, ray);
	      // A hit needs a finite, non-negative distance; anything else yields an empty
	      // ObjectPicked.
	      if (Double.isFinite(d) && d >= 0.0)
	      return new ObjectPicked(d, data, null);
	   } 
	   return new ObjectPicked();
	 }

}
