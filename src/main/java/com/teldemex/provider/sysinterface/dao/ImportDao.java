/*
 * Handles imports on the inherited connection: it runs a stored procedure chosen by import type
 * and reports the newest interface log entry, and it reads or flags rows of the file upload table
 * by file id. getAllObjectList returns null.
 */
package com.teldemex.provider.sysinterface.dao;

import com.teldemex.provider.sysinterface.domain.FileUploadVO;
import com.galvivan.framework.base.dao.BaseDao;
import com.galvivan.framework.database.jdbc.MakeUp;

import java.util.List;

public class ImportDao extends BaseDao
{
  public List getAllObjectList()
    throws Exception
  {
    return null;
  }

  public String importDB(String type)
  {
    String msg = "";
    // An empty type returns an empty message before any database call.
    if (type.equals("")) {
      return "";
    }
    // the type becomes part of the procedure name, so only word characters are accepted
    if (!type.matches("\\w+")) {
      return "";
    }

    try
    {
      // For example, type "abc" runs procedure prim_p_inf_expert_abc.
      String sql = "exec prim_p_inf_expert_" + type;
      dbc.executeDB(sql);
    }
    catch (Exception e)
    {
      msg = "调用存储过程 error：" + e.getMessage();
      System.out.println("导入时出错，：" + e.getMessage() + "；请查看导入日志!");
    }
    finally {
      System.out.println("----------------------finally---------------");
      // Runs whether or not the procedure failed; if the log has a row, its MEMO followed by
      // ERROR_NUMBERROW replaces msg, including any error text set above.
      try {
        String[][] arr_Log = dbc.getArr(
          "select top 1 MEMO,ERROR_NUMBERROW from interface_log order by log_date desc");
        if (arr_Log.length > 0) {
          msg = arr_Log[0][0] + arr_Log[0][1];
        }
      }
      catch (Exception exception) {
        System.out.println("----------------error:" + exception.getMessage() + 
          "---------");
      }
    }
    return msg;
  }

  public FileUploadVO getInfo(String fileID)
    throws Exception
  {
    String sql = "select file_id,file_type,file_name,is_import,is_valid from PV_T_INTERFACE_FILE_UPLOAD where file_id=@";

    sql = MakeUp.makeUp(fileID, sql);
    String[][] arr = dbc.getArr(sql);
    FileUploadVO vo = new FileUploadVO();
    // Columns map in select order, and the file name column goes into fileUrl; with a null result
    // the returned VO has no fields set.
    if (arr != null) {
      vo.setFileId(arr[0][0]);
      vo.setFileType(arr[0][1]);
      vo.setFileUrl(arr[0][2]);
      vo.setIsImport(arr[0][3]);
      vo.setIsValid(arr[0][4]);
    }
    return vo;
  }

  public void updateStatus(String fileID) throws Exception {
    // Marks the upload as imported by setting is_import to 1.
    String sql = "update PV_T_INTERFACE_FILE_UPLOAD set is_import=1 where file_id=@";
    sql = MakeUp.makeUp(fileID, sql);
    dbc.updateDB(sql);
  }
}
