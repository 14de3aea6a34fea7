/*
 * Adds or removes single template-to-tree links in PV_T_EVAL_TEMP_SET on the connection given
 * through setDBConnection, which the methods read from this class's own field. Both methods return
 * 成功 when the statement runs and throw otherwise.
 */
package com.teldemex.provider.tree.dao;

import com.galvivan.framework.base.dao.BaseDao;
import com.galvivan.framework.database.jdbc.MakeUp;
import com.galvivan.framework.database.pool.DBConnection;

public class ContralElementDao extends BaseDao
{
  private DBConnection dbc;

  public void setDBConnection(DBConnection dbc)
  {
    this.dbc = dbc;
  }

  public String addTreeID(String tempID, String treeID)
    throws Exception
  {
    String ret = "成功";
    String sql = "insert into PV_T_EVAL_TEMP_SET(TEMP_ID,TREE_ID) values(@,@)";

    String[] arr = { tempID, treeID };
    this.dbc.insertDB(MakeUp.makeUp(arr, sql));

    return ret;
  }

  public String deleteTreeID(String tempID, String treeID)
    throws Exception
  {
    String ret = "成功";
    // tempID fills the first @ and treeID fills the IN list.
    String sql = "delete PV_T_EVAL_TEMP_SET where TEMP_ID=@ and TREE_ID in (@)";

    String[] arr = { tempID, treeID };

    this.dbc.deleteDB(MakeUp.makeUp(arr, sql));
    return ret;
  }
}
