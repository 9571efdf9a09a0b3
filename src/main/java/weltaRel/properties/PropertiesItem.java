/*
 * Keeps the drawing properties of one shape: a visibility State, a selection flag, a redraw flag
 * and an alpha byte, starting as visible, selected, needing redraw and alpha -1. The shape is kept
 * as data and its key is handed to the base item, while getSize gives an empty Dimension3D instead
 * of the shape's size once visibility tests false.
 */
package weltaRel.properties;

import com.valvaNex.tools.State;
import com.zenveza.geom.geom3D.Dimension3D;
import com.zenveza.geom.shape.shape3D.IShape3D;
import com.zenveza.geom.shape.shape3D.PrimitiveShape3DItem;
import com.zenveza.group.ItemGroup;

public class PropertiesItem<T extends IShape3D & ItemGroup<Long>> extends PrimitiveShape3DItem implements PropertiesData<T> {

	private State isVisible;
	private boolean isSelected;
	private boolean askUpdate;
	private byte alpha;
	protected T data;

	public PropertiesItem(T data) {
		super(data.getKey());

		this.data = data;
		isVisible = new State(true);
		isSelected = true;
		// Starts true so askUpdate reports a pending redraw until razUpdate first clears the flag.
		askUpdate = true;
		alpha = -1;
	}

	@Override
	public T getData() {
		return data;
	}

	@Override 
	   public Dimension3D getSize() {
		if (isVisible().isFalse()) 
			return new Dimension3D();
		else
			return getData().getSize();
	      
	 }
	@Override
	public void setUpdate() {
		askUpdate = true;
	}

	@Override
	public void razUpdate() {
		askUpdate = false;
	}

	@Override
	public boolean askUpdate() {
		return askUpdate;
	}

	@Override
	public State isVisible() {
		return isVisible;
	}

	@Override
	public void setVisible(State isVisible) {
		this.isVisible = isVisible;
	}

	@Override
	public void setVisible(boolean isVisible) {
		setVisible(new State(Boolean.valueOf(isVisible)));
	}

	@Override
	public boolean isSelected() {
		return isSelected;
	}

	@Override
	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}

	@Override
	public byte getAlpha() {
		return alpha;
	}

	@Override
	public void setAlpha(byte alpha) {
		this.alpha = alpha;
	}
}
