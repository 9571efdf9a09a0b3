/*
 * Draws a text overlay with GLUT bitmap text, listing the entries of the registered key and mouse
 * handlers, inside the screen-space projection set up by OverlayRenderer.display. Nothing is drawn
 * until a key handler is set, and the mouse column also needs a mouse handler. MainRenderer
 * forwards its handlers here and calls display when help is shown.
 */
package com.fenredex.renderer;

import com.jogamp.opengl.GL2;
import com.jogamp.opengl.GLAutoDrawable;
import com.jogamp.opengl.util.gl2.GLUT;
import com.fenredex.inputHandler.DefaultKeyHandler;
import com.fenredex.inputHandler.DefaultMouseHandler;

public class HelpRenderer extends OverlayRenderer {

	
	/**
	 * Positions are in pixels from the top-left, since the overlay projection puts y = 0 at the
	 * top; rows are 15 pixels apart.
	 */
	private final static int CHAR_HEIGHT = 12;
    private final static int OFFSET = CHAR_HEIGHT + 3;
    private final static int INDENT = 3;
    private final static String KEYBOARD_CONTROLS = "Keyboard controls";
    private final static String MOUSE_CONTROLS = "Mouse controls";
    
    private GLUT glut = new GLUT();

    private DefaultKeyHandler  keyHandler  = null;
    private DefaultMouseHandler mouseHandler = null;
    
    
    public HelpRenderer() {
	}
    
    public void addKeyListener(DefaultKeyHandler keyHandler) {
        this.keyHandler = keyHandler;
    }

	public void addMouseListener(DefaultMouseHandler mouseHandler) {
		this.mouseHandler = mouseHandler;
	}
    
    @Override
	public void displayOverlay(GL2 gl) {

    	if (keyHandler != null) {
    		
    		gl.glColor3f(0.6f, 0.6f, 0.6f);
    		
	        String version = gl.glGetString(GL2.GL_VERSION);
	        
	        // The version line sits at x = 320 on the first row.
	        gl.glRasterPos2i(320, OFFSET);
	        glut.glutBitmapString(GLUT.BITMAP_HELVETICA_12, 
	        		new StringBuilder("OpenGL version: ").append(version).toString());
	
	        gl.glColor3f(1, 1, 1);   
	        
	        // The keyboard column starts at x 15, y 27; maxx records its widest line plus OFFSET
	        // so the mouse column can be placed beside it.
	        int x=OFFSET, maxx=0, y=OFFSET + CHAR_HEIGHT;
	        if (keyHandler.keyboardEntries.size() > 0) {
		        gl.glRasterPos2i(x, y);
		        glut.glutBitmapString(GLUT.BITMAP_HELVETICA_12, "~~ " + KEYBOARD_CONTROLS + " ~~");
		        
		        // The heading width is measured without the added tildes.
		        maxx = Math.max(maxx, OFFSET + glut.glutBitmapLength(GLUT.BITMAP_HELVETICA_12, KEYBOARD_CONTROLS));
		        y += OFFSET;
		        x += INDENT;
		        
		        for (int i=0; i < keyHandler.keyboardEntries.size(); i++) {
		        	gl.glRasterPos2f(x, y);
		        	String text = keyHandler.keyboardEntries.get(i); 
			        glut.glutBitmapString(GLUT.BITMAP_HELVETICA_12, text);
			        
			        maxx = Math.max(maxx, OFFSET + glut.glutBitmapLength(GLUT.BITMAP_HELVETICA_12, text));
			        y += OFFSET;
		        }
	        }
	        
	        if (mouseHandler != null && mouseHandler.mouseEntries.size() > 0) {
		        
		        // With no keyboard entries maxx stays 0, so the mouse column starts at x 15.
		        x = maxx + OFFSET;
		        y = OFFSET + CHAR_HEIGHT;
		        
		        gl.glRasterPos2i(x, y);
		        glut.glutBitmapString(GLUT.BITMAP_HELVETICA_12, "~~ " + MOUSE_CONTROLS + " ~~");
		        y += OFFSET;
		        x += INDENT;
		        
		        for (int i=0; i < mouseHandler.mouseEntries.size(); i++) {
		        	gl.glRasterPos2f(x, y);
		            glut.glutBitmapString(GLUT.BITMAP_HELVETICA_12, mouseHandler.mouseEntries.get(i));
				    y += OFFSET;
		        }
			}
    	}
	}

	@Override
	public void dispose(GLAutoDrawable glDrawable) {
	}
}
