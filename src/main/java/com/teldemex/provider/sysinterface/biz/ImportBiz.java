/*
 * Gives CommonBiz access to upload records and the final import step. Each method except
 * getFilePath opens a fresh ImportDao on the request's DB connection and delegates to it.
 */
package com.teldemex.provider.sysinterface.biz;

import com.teldemex.provider.sysinterface.dao.ImportDao;
import com.teldemex.provider.sysinterface.domain.FileUploadVO;
import com.galvivan.framework.http.ServletHttpReqRes;
import com.galvivan.framework.util.SysConstants;

import java.io.File;

public class ImportBiz {
    private ServletHttpReqRes reh;

    public ImportBiz(ServletHttpReqRes reh) {
        this.reh = reh;
    }

    /**
     * 把导入的信息汇入DB中
     *
     * 参数：type
     * 返回值：错误信息
     */
    public String importDB(String type) throws Exception {
        ImportDao dao = new ImportDao();
        dao.setConnection(reh.getDBC());
        // Returns the DAO's message for this type; CommonBiz treats an empty string as success.
        String msg = dao.importDB(type);
        return msg;
    }

    /**
     * 根据fileID得到信息
     */
    public FileUploadVO getInfo(String fileID) throws Exception {
        ImportDao dao = new ImportDao();
        dao.setConnection(reh.getDBC());
        return dao.getInfo(fileID);
    }

    /**
     * 得到路径
     */
    public String getFilePath(String fileName) {
        // Uploaded files live under PUBLIC_PATH/SYSTEM/PROVIDER/INTERFACE, with the name appended
        // as given.
        return SysConstants.PUBLIC_PATH + File.separator + "SYSTEM"
                + File.separator + "PROVIDER" + File.separator + "INTERFACE"
                + File.separator + fileName;
    }

    /**
     * 更新文件状态
     *
     * 参数：fileID
     */
    public void updateStatus(String fileID) throws Exception {
        // CommonBiz calls this only after all lines and importDB have run, so a failed import
        // leaves the record's status unchanged.
        ImportDao dao = new ImportDao();
        dao.setConnection(reh.getDBC());
        dao.updateStatus(fileID);
    }
}
