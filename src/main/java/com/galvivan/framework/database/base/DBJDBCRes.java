/*
 * Carries the outcome of a database call behind DBRes: a status code that starts at "-1" until
 * set, the DBTable produced and an error message; callers fill it with the setters and read it
 * through the getters.
 */
package com.galvivan.framework.database.base;

import com.ixtaRel.framework.database.DBRes;

public class DBJDBCRes implements DBRes
{
  public String SQLCODE = "-1";
  public DBTable table;
  public String SYSERRMSG;

  /**
   *Description:获取SQLCODE
   */
  public String getSQLCODE()
  {
    return SQLCODE;
  }

  /**
   *Description:获取DB表
   */
  public DBTable getDBTable()
  {
    return table;
  }


  /**
   *Description:获取错误信息
   */
  public String getSYSERRMSG()
  {
    // With no message set, the fallback comes back upper-cased as "UNSUCCESSFUL", so callers never
    // receive null here.
    if(SYSERRMSG!=null)
      return SYSERRMSG;
    else return "unsuccessful".toUpperCase();
  }

  /**
   *Description:设置SQLCODE
   */
  public void setSQLCODE(String value)
  {
    SQLCODE = value;
  }

  /**
   *Description:设置错误信息
   */
  public void setSYSERRMSG(String value)
  {
    SYSERRMSG = value;
  }

  /**
   *Description:设置DB表
   */
  public void setDBTable(DBTable value)
  {
    table = value;
  }
}
