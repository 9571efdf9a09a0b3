/*
 * Turns mouse input on the GL panel into view changes and keeps readable help lines. A press
 * stores the cursor position and sets the pick point. Each drag event then works from the change
 * since the last position: the right button rotates and the left button moves. A double click
 * refreshes and calls razView, and the wheel zooms by 0.95 or its inverse. The constructor
 * attaches the handler to the renderer and fills mouseEntries.
 */
package com.fenredex.inputHandler;

import com.zenveza.geom.geom2D.Point2D;
import com.fenredex.GLPanel;
import com.fenredex.renderer.MainRenderer;

import java.awt.Point;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;
import javax.swing.event.MouseInputAdapter;

@SuppressWarnings("serial")
public class DefaultMouseHandler extends MouseInputAdapter
{
  private MainRenderer renderer;
  public List<String> mouseEntries  = new ArrayList<String>();
  /**
   * Last cursor position. It is set by a press on a GLPanel and updated on every drag event; it is
   * null until the first such press.
   */
  private Point lastPos;

  public DefaultMouseHandler(MainRenderer renderer)
  {
    this.renderer = renderer;
    renderer.addMouseListener(this);

    registerMouseEvent(MouseEvent.MOUSE_CLICKED, MouseEvent.BUTTON1_DOWN_MASK, "Translation");
    registerMouseEvent(MouseEvent.MOUSE_CLICKED, MouseEvent.BUTTON2_DOWN_MASK, "Rotation");
    registerMouseEvent(MouseWheelEvent.MOUSE_WHEEL, 4, "Zoom");
  }

  @Override
  public void mouseClicked(MouseEvent mouseEvent){
      // Acts only on clicks from a GLPanel with a click count of 2 or more.
      if( (mouseEvent.getSource() instanceof GLPanel) && (mouseEvent.getClickCount()>1) )
      {
        renderer.refresh();
        renderer.razView();
      }
  }

    @Override
    public void mousePressed(MouseEvent mouseEvent) {

      if(mouseEvent.getSource() instanceof GLPanel)
      {
        lastPos = mouseEvent.getPoint();
        renderer.setPickPointAction(lastPos);
      }
    }

    @Override
    public void mouseDragged(MouseEvent mouseEvent) {

      final Point pt    = mouseEvent.getPoint();
      // Drags before any press on a GLPanel are ignored, because lastPos is still null.
      if( (pt != null)&&(lastPos != null))
      {
        // The change is measured from the previous event, not from the press: dragging from
        // (100,50) to (110,47) gives dX=10, dY=-3.
        final int dX      = pt.x - lastPos.x;
        final int dY      = pt.y - lastPos.y;
        // Moving lastPos forward makes each later event apply only its own step.
        lastPos = pt;

        if (SwingUtilities.isRightMouseButton(mouseEvent))
        {
          // The vertical change is passed first and the horizontal change second.
          final Point2D p = renderer.scaleRotInGLView(dY, dX);
          renderer.rotate(p);
        }
        else if (SwingUtilities.isLeftMouseButton(mouseEvent))
        {
          final Point2D p = renderer.winPos2GLScreen(dX, dY);
          // The X from the converted offset is negated before the move; Y is passed unchanged.
          renderer.move(-p.X, p.Y);
        }
      }
    }

  @Override
  public void mouseWheelMoved(MouseWheelEvent e)
  {
    // Wheel rotation toward zero or below, with no positive precise rotation, zooms by 1/0.95. Any
    // other rotation zooms by 0.95, the same factors that End and Home use.
    if ((e.getWheelRotation() <= 0) && !( e.getPreciseWheelRotation() > 0.0) ){renderer.zoom(1/0.95);}
    else{renderer.zoom(0.95);}

  }



  public void registerMouseEvent(int id, int modifiers, String description)
  {
    String evtName = null;

    // Press, release, click, drag and wheel ids add the modifier text to the name. An id not
    // listed here leaves evtName null, which gives a "null: description" line.
    switch (id) {
    case MouseEvent.MOUSE_CLICKED:
      evtName= "Clicked " + InputEvent.getModifiersExText(modifiers);break;
    case MouseEvent.MOUSE_PRESSED:
      evtName= "Pressed " + InputEvent.getModifiersExText(modifiers);break;
    case MouseEvent.MOUSE_RELEASED:
      evtName= "Released " + InputEvent.getModifiersExText(modifiers);break;
    case MouseEvent.MOUSE_MOVED:
      evtName= "Mouse moves";break;
    case MouseEvent.MOUSE_ENTERED:
      evtName= "Mouse enters";break;
    case MouseEvent.MOUSE_EXITED:
      evtName= "Mouse exits";break;
    case MouseEvent.MOUSE_DRAGGED:
      evtName= "Dragged " + InputEvent.getModifiersExText(modifiers);break;
    case MouseWheelEvent.MOUSE_WHEEL:
      evtName= "Wheel " + InputEvent.getModifiersExText(modifiers);break;

    }

    mouseEntries.add(evtName + ": " + description);
  }
}
