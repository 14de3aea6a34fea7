/*
 * Background thread that reads the port stream one byte at a time and passes each value to the
 * shared buffer's PutChar; the loop ends silently when read throws an IOException.
 */
package com.galvivan.framework.io.serial;

import java.io.IOException;
import java.io.InputStream;

public class ReadSerial extends Thread {
   private SerialBuffer ComBuffer;
   private InputStream ComPort;

  public ReadSerial(SerialBuffer SB, InputStream Port) {
       ComBuffer = SB;
       ComPort = Port;
  }

  public void run() {
    try {
    while(true) {
      int c = ComPort.read();
      ComBuffer.PutChar(c);
    }
    } catch (IOException e) {}
  }
}
