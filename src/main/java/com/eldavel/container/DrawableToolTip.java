/*
 * Tooltip drawing component whose paint method draws nothing yet.
 */
package com.eldavel.container;

import java.awt.Graphics2D;

public class DrawableToolTip extends DrawComponent {

	
	@Override
	protected void paint(Graphics2D g2) {
	}
	
}
