/*
 * Checks which shape a ShapeConfigPanel holds once its panel is built: a given shape is kept along
 * with its visibility, while null falls back to the first of MyShape.getShapes(), which is then
 * not visible.
 */
package com.valvaNex.getter.getterUiPanel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.valvaNex.myawt.MyShape;

import org.junit.Test;

/**
 * The Shape row of a curve's line settings in the chart.
 */
public class ShapeConfigPanelTest
{
	@Test
	public void theShownShapeKeepsItsVisibilityAndNoShapeShowsTheFirst()
	{
		MyShape shape = MyShape.getShapes()[2];
		shape.setVisible(true);
		ShapeConfigPanel panel = new ShapeConfigPanel(shape);
		// The element is read only after getPanel has built the panel, in both cases.
		panel.getPanel();
		assertEquals(shape, panel.getElt());
		assertTrue(panel.getElt().isVisible());

		ShapeConfigPanel none = new ShapeConfigPanel(null);
		none.getPanel();
		assertEquals(MyShape.getShapes()[0], none.getElt());
		assertFalse(none.getElt().isVisible());
	}
}
