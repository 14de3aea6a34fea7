/*
 * Shows the SerialBean call order: Initialize, then six ReadPort calls with arguments 5 to 10,
 * each result echoed back through WritePort with a "Reply: " prefix, then ClosePort.
 */
package com.galvivan.framework.io.serial;

class SerialExample {
   public static void main(String[] args) {
      int i1;
      String Msg;
      SerialBean SB=new SerialBean(1);
      SB.Initialize();

     for(i1 = 5; i1<= 10; i1++) {
       Msg = SB.ReadPort(i1);
       SB.WritePort("Reply: "+Msg);
     }
     SB.ClosePort();
   }
}
