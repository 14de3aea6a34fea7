package com.ixtaRel.framework.database;

/**
 * Result of a database call: an SQL code, a table of rows and an error text.
 */
public interface DBRes
{
  //get SQLCODE of the result
  public String getSQLCODE();
  //get the DBTABLE of the result
  public Table getDBTable();
  //get system error information
  public String getSYSERRMSG();
}
