/*
 * Pairs a SQL string with the ResultSet reference it produced and a timestamp. The timestamp is
 * set at construction and reset by updateTimestamp. The ResultSet is neither read nor closed here.
 */
package com.ixtaRel.framework.database;

import java.sql.ResultSet;
import java.util.Date;

public class DataResultSet
{
    private String sqlString;
    private ResultSet result;
    private Date timestamp;

    public DataResultSet(String sql, ResultSet result){
       this.sqlString=sql;
       this.result=result;
       timestamp=new Date();
    }
    public String getSQLScript(){
      return this.sqlString;
    }
    public ResultSet getResult(){
      return this.result;
    }

    public Date getTimestamp(){
      return this.timestamp;
    }

    public void updateTimestamp(){
      this.timestamp=new Date();
    }
}
