/*
 * Runs one parameterized insert on the connection given through setDBConnection, and turns any
 * failure into a returned message instead of an exception.
 */
package com.teldemex.provider.sysinterface.dao;

import com.galvivan.framework.database.jdbc.MakeUp;
import com.galvivan.framework.database.pool.DBConnection;

public class CommonDao {
	private DBConnection dbc;
	
	public void setDBConnection(DBConnection dbc)
	  {
	    this.dbc = dbc;
	  }
	
	  public String expertToDB(String[] param, String sql)
	  {
	    // An empty string means the insert succeeded; otherwise the prefixed exception message is
	    // returned.
	    String msg = "";
	    try
	    {
	      sql = MakeUp.makeUp(param, sql);
	      dbc.insertDB(sql);
	    }
	    catch (Exception e)
	    {
	      msg =new StringBuilder( "接口导入错误:").append(e.getMessage()).toString();
	    }
	    return msg;
	  }

}
