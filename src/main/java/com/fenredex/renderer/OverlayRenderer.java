/*
 * Serves as the base for 2D overlays. display wraps displayOverlay in a pixel-space orthographic
 * projection over the whole surface, with blending, lighting, 2D texturing and depth test off,
 * then restores the enable bits and both matrices. The GLAutoDrawable lifecycle callbacks are
 * empty.
 */
package com.fenredex.renderer;

import com.jogamp.common.nio.Buffers;
import com.jogamp.opengl.GL2;
import com.jogamp.opengl.GLAutoDrawable;

import java.nio.IntBuffer;

public abstract class OverlayRenderer extends DefaultRenderer
{	
    @Override
	public void display(GLAutoDrawable glDrawable)
    {
    	GL2 gl = glDrawable.getGL().getGL2();
        
        gl.glMatrixMode(GL2.GL_PROJECTION);
        gl.glPushMatrix();
        {
	        gl.glLoadIdentity();
	        gl.glViewport(0, 0, glDrawable.getSurfaceWidth(), glDrawable.getSurfaceHeight());
	        
	        gl.glPushAttrib(GL2.GL_ENABLE_BIT);
	        {
		        gl.glDisable(GL2.GL_BLEND);
		        gl.glDisable(GL2.GL_LIGHTING);
		        gl.glDisable(GL2.GL_TEXTURE_2D);
		        gl.glDisable (GL2.GL_DEPTH_TEST);
		        
		        // set a 2D orthographic projection
			    IntBuffer viewPort = Buffers.newDirectIntBuffer(4);
			    gl.glGetIntegerv (GL2.GL_VIEWPORT, viewPort);
			    // Bottom and top are swapped so y grows downward from the top-left corner.
			    glu.gluOrtho2D(0, viewPort.get(2), viewPort.get(3), 0);
		        
		        gl.glMatrixMode(GL2.GL_MODELVIEW);
		        gl.glPushMatrix();
		        gl.glLoadIdentity();
		        
		        displayOverlay(gl);
	        }
	        // The enable flags are restored before the matrices; the pop below acts on the
	        // modelview stack because that mode is still current.
	        gl.glPopAttrib();
        }
        
        gl.glPopMatrix();
        
        gl.glMatrixMode(GL2.GL_PROJECTION);
        gl.glPopMatrix();
        // Ends in modelview mode so the caller's later transforms hit the modelview stack.
        gl.glMatrixMode(GL2.GL_MODELVIEW);
    }
    
    public abstract void displayOverlay(GL2 gl);
    
    @Override
	public void init(GLAutoDrawable glDrawable)
    {
    }

    @Override
	public void displayChanged(GLAutoDrawable glDrawable, boolean modeChanged, boolean deviceChanged)
    {
    }
    
    @Override
	public void reshape(GLAutoDrawable glDrawable, int x, int y, int width, int height)
    {
    }
    
}
