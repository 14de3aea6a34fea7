/*
 * Holds a SysConfig. getFlowValue left-pads a string with "0" characters to a given width.
 */
package com.ixtaRel.framework.database;

import com.galvivan.framework.config.SysConfig;

public class SEQ
{

  private SysConfig config;

  public SEQ(SysConfig config)
  {
    this.config = config;
  }
  
  public void updateSEQField(String table, String field,
                             String value) throws Exception
  {

    int len = value.length();
    String newValue ="";
    String tmp[] = {value, newValue};
    
    String sql = "update "+table+" set "+field+"=@ where field=@";
  }

  //left-pad the input with "0" up to len characters
  private String getFlowValue(String input, int len)
  {
    // The pad count is fixed from the starting length. For "42" and len 5, three zeros give
    // "00042". Input already len or longer comes back unchanged.
    int tmp = input.length();
    for (int i = 0; i < len - tmp; i++)
    {
      input = "0" + input;
    }
    return input;
  }

  public static void main(String[] args)
  {
  }

}
