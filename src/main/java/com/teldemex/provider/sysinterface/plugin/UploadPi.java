/*
 * Handles a finished upload: it resolves the temporary file's path through ImportBiz, imports the
 * upload id through CommonBiz.expertToDB, and returns that message, letting any exception reach
 * the caller.
 */
package com.teldemex.provider.sysinterface.plugin;

import com.teldemex.provider.sysinterface.biz.CommonBiz;
import com.teldemex.provider.sysinterface.biz.ImportBiz;
import com.galvivan.framework.base.plugin.BasePi;

public class UploadPi extends BasePi
{
  public String uploadZipFile()
    throws Exception
  {
    this.reh.get("fileType");
    String fileName = this.reh.get("fileName");
    String tmpFileName = this.reh.get("fileName_tmp");
    String fileID = (String)this.reh.getParamHash().get("pvTInterfaceFileUploadID");

    ImportBiz importBiz = new ImportBiz(this.reh);
    fileName = importBiz.getFilePath(tmpFileName);

    CommonBiz biz = new CommonBiz(this.reh);
    String ret = biz.expertToDB(fileID);
    // The upload is flagged as imported only when the result equals 成功 and an id was given.
    if ((ret.equals("成功")) && (fileID != null) && (!fileID.equals(""))) {
      importBiz.updateStatus(fileID);
    }
    return getReturn(ret);
  }
}
