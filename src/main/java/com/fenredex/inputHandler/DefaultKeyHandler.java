/*
 * Turns key presses on the renderer into view actions and keeps readable help lines for the keys
 * it lists. The constructor attaches the handler to the renderer as a key listener and fills
 * keyboardEntries. Holding Shift turns selection mode on. Releasing any key turns it off and then
 * runs that key's action on a new thread.
 */
package com.fenredex.inputHandler;

import com.fenredex.renderer.MainRenderer;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.KeyStroke;

@SuppressWarnings("serial")
public class DefaultKeyHandler extends KeyAdapter
{
  private MainRenderer renderer;
  /**
   * Help lines in the form "key: description", in the order they were registered.
   */
  public List<String> keyboardEntries  = new ArrayList<String>();
  /**
   * Zoom factor per key press: Home passes it as is, End passes its inverse (1/0.95 ≈ 1.0526).
   */
  private double ScaleStep = 0.95;

  public DefaultKeyHandler(MainRenderer renderer)
  {
    this.renderer = renderer;
    renderer.addKeyListener(this);

    registerKeyStroke(KeyEvent.VK_F1, "Show/hide help message");
    registerKeyStroke(KeyEvent.VK_HOME, "Zoom+");
    registerKeyStroke(KeyEvent.VK_END, "Zoom-");
    registerKeyStroke(KeyEvent.VK_G, "Show/hide Grid");
    registerKeyStroke(KeyEvent.VK_A, "Show/hide Axis");
    registerKeyStroke(KeyEvent.VK_SHIFT, "Active Selection");
  }


  @Override
  public void keyPressed(final KeyEvent e)
  {

    switch (e.getKeyCode())
    {
      case KeyEvent.VK_SHIFT:{
        // Selection mode stays on from the Shift press until the next key release of any kind.
        renderer.setSelectionMode(true);
        break;}
      default: {}
    }
  }

  @Override
  public void keyReleased(final KeyEvent e)
  {

    // Each release starts its own thread, so the renderer calls run off the AWT event thread, and
    // two quick releases may run concurrently.
    new Thread()
    {
      @Override
      public void run()
      {
        // This runs before the switch for every key, which is what ends the selection mode started
        // by Shift.
        renderer.setSelectionMode(false);
        switch (e.getKeyCode())
        {
          case KeyEvent.VK_F1:{
            renderer.tglVisibleHelp();
            break;}
          case KeyEvent.VK_END:{
            renderer.zoom(1.0d / ScaleStep);
            break;}
          case KeyEvent.VK_HOME:{
            renderer.zoom(ScaleStep);
            break;}
          case KeyEvent.VK_G:{
            renderer.tglGrig();
            break;}
          case KeyEvent.VK_A:{
            renderer.tglAxeReper();
            break;}
          case KeyEvent.VK_PRINTSCREEN:{
            // Print Screen with Shift held passes false, without Shift passes true.
            renderer.askScreenShot(!e.isShiftDown());
            break;}
          case KeyEvent.VK_L:{
            renderer.tglLighting();
            break;}
          default: {}
        }
      }
    }.start();
  }

  /**
   * Registers a key with no modifiers, so the help line has no modifier prefix.
   */
  public void registerKeyStroke(int keyCode, String description)
  {
    registerKeyStroke(KeyStroke.getKeyStroke(keyCode, 0), description);
  }

  public void registerKeyStroke(KeyStroke keyStroke, String description)
  {
    String modifString = KeyEvent.getKeyModifiersText(keyStroke.getModifiers());
    String keyString   = KeyEvent.getKeyText(keyStroke.getKeyCode());

    // A non-empty modifier text is followed by a space before the key name, for example "F1:
    // Show/hide help message".
    keyboardEntries.add(   (modifString.length() != 0 ? modifString+' ': "") + keyString + ": " + description);
  }
}
