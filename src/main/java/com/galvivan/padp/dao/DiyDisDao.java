/*
 * Stores and reads a user's per-column display settings for a page template in BOS_T_DISPLAY_DIY
 * through the connection given to setConnection, which must be set before any other call. insert
 * writes whatever user ID the value object carries, while getSelectedCol and deleteAll use the
 * logged-in user from the connection's config.
 */
package com.galvivan.padp.dao;

import com.galvivan.framework.database.jdbc.MakeUp;
import com.galvivan.framework.database.pool.DBConnection;
import com.galvivan.framework.util.SysException;
import com.galvivan.padp.model.DiyDisVO;
import com.galvivan.runtime.base.biz.RowBO;

import java.math.BigDecimal;

public class DiyDisDao {

  private DBConnection dbc;
  
  public void setConnection(DBConnection dbc) {
    this.dbc = dbc;
  }

  /**
   * Trims a value and rewrites it as a plain decimal so it can fill an unquoted @ marker: " 007 "
   * becomes "7" and "1E+3" becomes "1000". Null or blank input is returned unchanged, and
   * non-numeric text throws NumberFormatException.
   */
  private static String numeric(String value) {
    if (value == null || value.trim().length() == 0) {
      return value;
    }
    return new BigDecimal(value.trim()).toPlainString();
  }
  
  public void insert(DiyDisVO vo) throws Exception  {
      String sql = "insert into BOS_T_DISPLAY_DIY(PAGE_CODE,TMP_CODE,COL,USER_ID,DISPLAYNAME,DISLABEL) values('#','#','#',@,'#','#')";
      String[] arr = new String[] {vo.getPageCode(),vo.getTmpCode(),vo.getCol(),numeric(vo.getUserID()),vo.getDisplayName(),vo.getIsDisplay()};
      dbc.insertDB(MakeUp.makeUp(arr,sql));
      
  }

  //获得有个性化数据的列
  public RowBO getSelectedCol(String pageCode,String tmpCode){
      try {
            // Only rows with DISLABEL '1' are returned. Any failure is logged and yields a RowBO
            // over a null array instead of an exception.
            String sql = "select col,DISPLAYNAME from BOS_T_DISPLAY_DIY where user_id=@ and page_code='#' and tmp_code='#' and DISLABEL='1'";
            String[] arr = new String[] {numeric(dbc.getConfig().getLoginVO().getUserID()), pageCode, tmpCode};
            return new RowBO(dbc.getArr(MakeUp.makeUp(arr, sql)));
      } catch(Exception e) {
          new SysException(e).log();
          String[][] ret = null;
          return new RowBO(ret);
      }
  }
  
  public void deleteAll(String pageCode,String tmpCode) throws Exception {
    String sql = "delete BOS_T_DISPLAY_DIY where user_id=@ and page_code='#' and tmp_code='#'";
    String[] arr = new String[] {numeric(dbc.getConfig().getLoginVO().getUserID()),pageCode,tmpCode};
    dbc.deleteDB(MakeUp.makeUp(arr,sql));
  }
  
}
