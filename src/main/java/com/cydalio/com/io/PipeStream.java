package com.cydalio.com.io;

import com.cydalio.com.ComPort;
import com.cydalio.com.ComPortListener;
import com.zenveza.nativeNumbers.ByteRingBuffer;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.swing.JTextArea;

/**
 * This class forwards all characters from the InputStream of a particular COM PORT and writes them
 * to the OuputStream that received.<br>
 * The run method is used to allow computer to send stream during equipement setup.
 *
 */
public class PipeStream implements Runnable {

  /**
   * This is the size of a single read; run and PipeStreamReader's inner buffer are sized from it.
   */
  protected static int MAXOCTECTREAD = 512;
  protected ComPort port;
  protected InputStream in;
  protected OutputStream out;
  protected volatile Thread thread;
  protected volatile boolean isActive;

  /**
   * Constructs an PipeStream.
   *
   * @param in - source inputStream
   * @param out - destionation outputStream
   */
  public PipeStream(InputStream in, OutputStream out, ComPort port) {
    this.in = in;
    this.out = out;
    this.port = port;
    thread = null;
  }

  public OutputStream getOutputStream() {
    return out;
  }

  public InputStream getInputStream() {
    return in;
  }

  public void start() {
    // At most one pump thread runs per instance, and none when there is no input stream.
    if ((in != null) && (thread == null)) {
      thread = new Thread(this);
      thread.start();
    }
  }

  /**
   * This only clears the flag; the loop sees it after the current read returns, so a blocking read
   * keeps the thread alive. Clearing the thread reference lets start create a new one.
   */
  public void stop() {    
    if (isActive) {
      isActive = false;
    }
    thread = null;
  }

  public void run() {
    byte buffer[] = new byte[MAXOCTECTREAD];
    byte buf[];
    int len = -1;
    isActive = true;
    try {
        while ((isActive) && (thread == Thread.currentThread())) {
          if ((len = in.read(buffer)) > 0) {
            // Drain all currently available data before flushing
            while (true) {
              // A partial read is copied so that process receives exactly len bytes; for example,
              // 20 bytes read gives a 20-byte array.
              if (len != buffer.length) {
                buf = new byte[len];
                for (int i = 0; i < len; i++) {
                  buf[i] = buffer[i];
                }
                process(buf);
              } else {
                process(buffer);
              }
              // The 10 ms pause lets data arriving in pieces be gathered into one burst, which is
              // flushed once.
              Thread.sleep(10);
              if (((len = in.read(buffer)) > 0) && (isActive) && (thread == Thread.currentThread())) {
                continue;
              }
              break;
            }
            actionFlush();
          }
          // A read returning 0 or -1 does not end the loop; it keeps polling every 10 ms while
          // active.
          Thread.sleep(10);
        }
    } catch (Exception e) {
        e.printStackTrace();
        System.out.println(getClass().getSimpleName() + ".run() - Pipe Stream Error.");
    } finally {
      try {
        // Runs after a normal stop or an error alike, unless a newer pump thread has taken over;
        // System.out is never closed.
        if ((thread == null) || (thread == Thread.currentThread())) {
          actionClose();
        }
      } catch (IOException e) {
        System.out.println(getClass().getSimpleName() + ".run() - Pipe Stream close Error.");
        e.printStackTrace();
      }
    }
  }

  /**
   * In simulation mode nothing reaches the output; the data is only logged. CR and LF are escaped
   * so each entry stays on one log line.
   */
  public synchronized void process(final byte[] buffer) throws IOException {
    if (!port.isModeSimu()) {
      out.write(buffer, 0, buffer.length);
    }
    final String strData = (new String(buffer)).replace("\r", "\\r").replace("\n", "\\n");
    if (port.isModeLogger() || port.isModeSimu()) {
      System.out.println(System.currentTimeMillis() + "\t : " + port.getParameters().getName() + " -> (" + strData + ")");
    }
    // Listeners run on their own thread so they cannot stall the pump; their order relative to
    // later calls is not fixed.
    new Thread() {

      @Override
      public void run() {
        for (ComPortListener listener : port.getPortListener()) {
          //Après envoi d'une commande, la notification est envoyée
          listener.writeAction(strData);
        }
      }
    }.start();
  }

  protected void actionFlush() throws IOException {
    out.flush();
  }

  protected void actionClose() throws IOException {
    if ((out != null) && (out != System.out)) {
      out.close();
    }
  }

 
  /**
   * Output used in Serial communication or in built-in simulator.
   * @param text
   * @return 
   */
  public static OutputStream getOutputStream(final JTextArea text) {          
          // Every write ends in the text area. CR becomes LF, and the caret moves to the end so
          // the area scrolls to the latest output.
          OutputStream os = new OutputStream() {

            public void write(int b) throws IOException {
              // Each byte becomes one char, so only single-byte characters show correctly.
              write(String.valueOf((char) b));
            }

            public void write(byte b[], int off, int len) throws IOException {
              write(new String(b, off, len));
            }

            public void write(byte b[]) throws IOException {
              write(new String(b));
            }

            public void write(String s) throws IOException {
              s = s.toString().replaceAll("\r", "\n");
              text.append(s);
              text.setCaretPosition(text.getDocument().getLength());
            }
          };
    return os;
  }
  

  /***
   * Input used in simulated communication mode.
   * User will have to enter the result of the command received by GPIB equipment.
   * This is usefull to debug and develop a test sequence.
   * @param text
   * @return 
   */
  public static InputStream getInputStream(JTextArea text) {
    return new JTextAreaInputStream(text);
  }
  
  private static class JTextAreaInputStream extends InputStream {

    /**
     * Queues up to 1 MiB (1024 * 1024 bytes) of typed replies.
     */
    public ByteRingBuffer buffer = new ByteRingBuffer(1024 * 1024);

    public JTextAreaInputStream(final JTextArea text) {
      text.addKeyListener(new KeyListener() {
        public void keyPressed(KeyEvent e) {          
        }

        public void keyTyped(KeyEvent e) {
        }

        public void keyReleased(KeyEvent e) {
          // On Enter the whole area content is queued as one block and the area is cleared, so
          // each reply is delivered once.
          if (e.getKeyCode() == KeyEvent.VK_ENTER) {
            byte b[] = text.getText().getBytes();            
            addContents(b);
            text.setText("");
          }
        }
      });
    }

    public int read() throws IOException {       
      return buffer.read();
    }

    public int read(byte[] buf, int pos, int len) {
      return buffer.read(buf, pos, len);
    }

    public int read(byte[] buf) {
      return buffer.read(buf);
    }

    public void addContents(byte[] b) {
      buffer.write(b);
    }
  }
}
