package com.cydalio.com.io;

import com.cydalio.com.ComPort;
import com.cydalio.com.ComPortListener;
import com.zenveza.nativeNumbers.ByteRingBuffer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * This class redefines the process that read stream from the GPIB message, particularly the device
 * result requested by the controller
 *
 */
public class PipeStreamReader extends PipeStream {

  volatile boolean isDataReceived = false;
  /**
   * Holds 5120 bytes (512 * 10) of received data until read() consumes it.
   */
  private ByteRingBuffer inBuffer = new ByteRingBuffer(MAXOCTECTREAD * 10);

  /**
   * Creates a PipeStream object.
   *
   * @param in The InputStream to read from.
   * @param out The OutputStream to write to.
   * @param port
   */
  public PipeStreamReader(InputStream in, OutputStream out, ComPort port) {
    super(in, out, port);
  }

  /**
   * Unlike the parent, this always writes, even in simulation mode, and also keeps a copy for
   * read().
   */
  public void process(final byte[] buffer) throws IOException {
    // Force a write to the output stream in case some order is requested
    out.write(buffer, 0, buffer.length);
    // Only the first chunk after a read notifies listeners; internalRead clears the flag again.
    if (!isDataReceived) {
      if (port.isModeLogger() || port.isModeSimu()) {
        System.out.println(System.currentTimeMillis() + "\t : " + port.getParameters().getName() + " <- data received (" + buffer.length + ")");
      }
      isDataReceived = true;
      new Thread() {

        public void run() {
          for (ComPortListener listener : port.getPortListener()) {
            //Après envoi d'une commande, la notification est envoyée
            listener.dataReceived(buffer.length);
          }
        }
      }.start();
    }
    inBuffer.write(buffer, 0, buffer.length);
  }

  public String read(final int bufferSize) {
    final String data;
    // In simulation mode the buffer is left untouched and an empty result is returned, which the
    // log reports as a timeout.
    if (!port.isModeSimu()) {
      data = internalRead(bufferSize);
    } else {
      data = "";
    }
    if (port.isModeLogger() || port.isModeSimu()) {
      System.out.print(System.currentTimeMillis() + "\t : " + port.getParameters().getName() + " <- (");
      if (data.length() > 0) {
        System.out.println(data + ")");
      } else {
        System.out.println("Error: Timeout(" + port.getTimeOut() + "ms))");
      }
    }
    new Thread() {

      @Override
      public void run() {
        for (ComPortListener listener : port.getPortListener()) {
          //Après envoi d'une commande, la notification est envoyée
          listener.readAction(data);
        }
      }
    }.start();
    return data;
  }

  private String internalRead(final int bufferSize) {
    try {
      int timeLeft;
      String result;

      // Est comparer au temps donnée dans la configuration
      long deadline = System.currentTimeMillis() + port.getTimeOut();
      timeLeft = port.getTimeOut();
      // Wait for data that are entirely inserted in buffer.
      // last character is 13 or 10.
      while ((timeLeft > 0) && ((inBuffer.available() <= 0) || ((inBuffer.showLast() != 13) && (inBuffer.showLast() != 10)))) {
        try {
          Thread.sleep(1);
          timeLeft = (int) (deadline - System.currentTimeMillis());
        } catch (InterruptedException e) {
          Thread.currentThread().interrupt();
          timeLeft = 0;
        }
      }
      if (timeLeft > 0) {
        // A size of 0 or less takes everything available; a positive size reads at most that many
        // bytes.
        int lenth = (bufferSize <= 0) ? inBuffer.available() : bufferSize;
        byte data[] = new byte[lenth];
        int count = inBuffer.read(data);
        if (count > 0) {
          int i = count - 1;
          // Trailing CR/LF bytes are dropped, but the first byte is always kept; for example,
          // "OK\r\n" gives "OK".
          while (((data[i] == 13) || (data[i] == 10)) && (i > 0)) {
            i = i - 1;
          }
          result = new String(data, 0, i + 1);
        } else {
          result = "";
        }
      } else {
        result = "";
      }
      return result;
    } finally {
      // Reset whatever the outcome, so the next incoming chunk notifies listeners again.
      isDataReceived = false;
    }
  }

  public String read() {
    return read(-1);
  }

  public void flush() {
    // Unread received bytes are discarded.
    inBuffer.clear();
  }
}
