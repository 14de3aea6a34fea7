/*
 * Pairs a SQL string with its two-dimensional string result and a timestamp. The timestamp is set
 * at construction and moved to the current time by updateTimestamp.
 */
package com.ixtaRel.framework.database;

import java.util.Date;

public class DataArrayResult
{
    private String sqlString;
    private String[][] result;
    private Date timestamp;

    public DataArrayResult(String sql, String[][] result){
       this.sqlString=sql;
       this.result=result;
       timestamp=new Date();
    }
    public String getSQLScript(){
      return this.sqlString;
    }
    public String[][] getResult(){
      return this.result;
    }

    public Date getTimestamp(){
      return this.timestamp;
    }

    public void updateTimestamp(){
      this.timestamp=new Date();
    }
}
