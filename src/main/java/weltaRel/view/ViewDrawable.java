package weltaRel.view;

import com.valvaNex.getter.getterUiPanel.ToolConfigPanel;
import com.jogamp.opengl.GL2;
import com.zenveza.group.ItemGroup;

import weltaRel.properties.PropertiesData;
import weltaRel.ui.WeltaRel;
import weltaRel.ui.treeView.ViewerTree;

/**
 * </b> Represent an object drawable with OpenGL version 2.(GL2)
 * <p>
 * 
 * This interface allows to represent an object in WeltaRel {@link WeltaRel}
 * and expose:
 *  <ul>
 *    <li>properties of object used to draw
 *    <li>location of object inside a 3D space defined by x, y and z coordinate
 *  </ul>
 */
public interface ViewDrawable extends VisibleShape, ItemGroup<Long> {

  /**
   * @return the panel to modify the properties of object.
   */
  ToolConfigPanel getPropertiesPanel();

  /**
   * @return null or the a simple object encapsulating all
   *                       the properties on object.
   */
  PropertiesData<?> getProperties();

  /**
   * Draw the object in the scene with OpenGl 2 api.
   * 
   * @param gl2 Instance of GL2 with current scene loaded.
   * @param viewer the viewer displaying the scene.
   */
  void draw(GL2 gl2, WeltaRel viewer);

  /**
   * Add a sub-tree to the parent. The sub-tree will have this object in its root. 
   * 
   * @param parentName is the name of parent.
   * @param viewerTree is the tree hierarchy.
   */
  void initTree(String parentName, ViewerTree viewerTree);

}
