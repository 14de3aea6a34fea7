/*
 * Handles an import request for a selected upload id. It ends the transaction on the request's
 * connection, rejects an empty id with a message, and otherwise passes the id to
 * CommonBiz.expertToDB, returning that message or the logged exception.
 */
package com.teldemex.provider.sysinterface.plugin;

import com.teldemex.provider.sysinterface.biz.CommonBiz;
import com.teldemex.provider.sysinterface.biz.ImportBiz;
import com.galvivan.framework.base.plugin.BasePi;

public class ImportPi extends BasePi
{
  public String uploadZipFile()
  {
    try
    {
      String fileID = reh.get("SELECTEDID");

      reh.getDBC().endTran();

      if (fileID.equals(""))
        return getReturn("对不起，不明确的请求");
      new ImportBiz(this.reh);

      String ret = "成功";
      CommonBiz biz = new CommonBiz(this.reh);
      ret = biz.expertToDB(fileID);
      return getReturn(ret);
    } catch (Exception e) {
      return logException(e, this.reh);
    }
  }
}
