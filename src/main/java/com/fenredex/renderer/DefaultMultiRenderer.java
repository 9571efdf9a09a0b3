/*
 * Sends each OpenGL callback it receives to every DefaultRenderer in its list, in the order they
 * were added, all using the same drawable. Renderers are added and removed by reference, and read
 * back by index. dispose is not passed on and does nothing.
 */
package com.fenredex.renderer;

import com.jogamp.opengl.GLAutoDrawable;
import com.jogamp.opengl.GLEventListener;

import java.util.ArrayList;
import java.util.List;

public class DefaultMultiRenderer implements GLEventListener
{
  private List<DefaultRenderer> renderers = new ArrayList<>();

  public void addRenderer(DefaultRenderer renderer)
  {
    renderers.add(renderer);
  }

  public DefaultRenderer getRenderer (int id)
  {
    // An id outside 0..size-1 throws IndexOutOfBoundsException.
    return (renderers.get(id));
  }


  public void removeRenderer(DefaultRenderer renderer)
  {
    // Removes only the first matching entry, if a renderer was added more than once.
    renderers.remove(renderer);
  }

  @Override
  public void dispose(GLAutoDrawable gLDrawable)
  {
  }

  @Override
  public void display(GLAutoDrawable gLDrawable)
  {
    for(int i=0;i<renderers.size();i++)
    {
      final DefaultRenderer renderer = renderers.get(i);
      renderer.display(gLDrawable);
    }
  }

  /**
   * Not part of the listener interface, so it runs only when called directly.
   */
  public void displayChanged(GLAutoDrawable drawable, boolean modeChanged, boolean deviceChanged)
  {
    for(int i=0;i<renderers.size();i++)
    {
      final DefaultRenderer renderer = renderers.get(i);
      renderer.displayChanged(drawable,modeChanged,deviceChanged);
    }
  }

  @Override
  public void init(GLAutoDrawable gLDrawable)
  {
    for(int i=0;i<renderers.size();i++)
    {
      final DefaultRenderer renderer = renderers.get(i);
      renderer.init(gLDrawable);
    }
  }

  @Override
  public void reshape(GLAutoDrawable gLDrawable, int x, int y, int width, int height)
  {
    for(int i=0;i<renderers.size();i++)
    {
      final DefaultRenderer renderer = renderers.get(i);
      renderer.reshape(gLDrawable,x,y,width,height);
    }
  }
}
