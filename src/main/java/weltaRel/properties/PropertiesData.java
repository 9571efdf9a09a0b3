package weltaRel.properties;

import com.valvaNex.tools.State;
import com.zenveza.geom.shape.shape3D.IShape3D;
import com.zenveza.group.ItemGroup;

import weltaRel.view.VisibleShape;

/**
 * The Interface PropertiesData . Define the draw properties of shape.
 */
public interface PropertiesData<T extends IShape3D & ItemGroup<Long>> extends VisibleShape {

	/**
	 * Returns the shape these properties describe.
	 */
	public T getData();
	/**
	 * Ask for the shape to be drawn again.
	 * 
	 */
	public void setUpdate();

	/**
	 * Raz the update value.
	 */
	public void razUpdate();

	/**
	 * Return TRUE if shape need to be update, FALSE if no.
	 * 
	 * @return true, if successful
	 */
	public boolean askUpdate();

	/**
	 * Return if object is visible. A shape is visible if state is tested true.
	 * 
	 * @return the state
	 */
	@Override
	public State isVisible();

	/**
	 * Set the state to the shape. A shape is visible if its state is tested true.
	 * 
	 * @param state the new visible
	 */
	@Override
	public void setVisible(State state);

	/**
	 * Shown implementations wrap the flag in a new State and call the State form.
	 */
	public void setVisible(boolean state);

	/**
	 * Return if property is selected.
	 * 
	 * @return true, if is selected
	 */
	public boolean isSelected();

	/**
	 * Set the selected propertie value.
	 * 
	 * @param value the new selected
	 */
	public void setSelected(boolean value);

	/**
	 * Gets the alpha.
	 * 
	 * @return the alpha
	 */
	public byte getAlpha();

	/**
	 * Sets the alpha.
	 * 
	 * @param alpha the new alpha
	 */
	public void setAlpha(byte alpha);
}
