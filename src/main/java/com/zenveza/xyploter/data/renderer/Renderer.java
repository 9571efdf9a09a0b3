/*
 * Contract for anything that paints itself into a given rectangle and supplies a configuration
 * panel.
 */
package com.zenveza.xyploter.data.renderer;

import com.valvaNex.getter.getterUiPanel.UiConfigPanel;

import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;

public interface Renderer {
    public abstract void draw(Graphics2D g2, Rectangle2D paramRectangle2D);
    public abstract UiConfigPanel getConfigPanel();
}
