/*
 * Resolves each fun.getFileUrl(id) call into a stored file's address. It loads the
 * BOS_T_FILE_UPLOAD row for that numeric id through BaseDao and joins the row's URL and saved
 * name. Calls are replaced one at a time from the front of the text. Any failure, including a
 * non-numeric id, records a message on the request through addToSQLV and removes the call.
 */
package com.galvivan.runtime.replace.fun;

import com.galvivan.application.bos.model.FileUpload;
import com.galvivan.framework.base.dao.BaseDao;
import com.galvivan.framework.database.jdbc.QueryParam;
import com.galvivan.framework.database.util.DBUtil;
import com.galvivan.framework.http.ServletHttpReqRes;
import com.galvivan.runtime.replace.biz.BaseFun;

public class GetFileUrl extends BaseFun {

    @Override
    public String excute(String input, ServletHttpReqRes reh, QueryParam result, boolean htmlEncode) throws Exception {
        dbUtil = new DBUtil(reh.getDBC().getConfig());
        boolean flag = false;
        while (!flag && input.indexOf("fun.getFileUrl(") != -1) {
            int p = "fun.getFileUrl(".length();
            int from = input.indexOf("fun.getFileUrl(");
            int to = tools.getEndPosition(input.substring(from + p, input.length()));
            flag = true;
            if (to != -1) {
                String fileId = input.substring(from + p, from + p + to);
                // Unlike most sibling functions, the key is normalised by getParamKey before the
                // nested fun. test.
                fileId = tools.getParamKey(fileId);
                if (fileId.indexOf("fun.") == -1) {
                    try {
                        FileUpload fileUpload = new FileUpload();
                        fileUpload.setFileId(Long.parseLong(fileId));
                        fileUpload = (FileUpload) new BaseDao(reh.getDBC()).get(fileUpload, "BOS_T_FILE_UPLOAD");
                        // When no row is found, the replacement stays empty.
                        String tmpStr = "";
                        if (fileUpload != null) {
                            tmpStr = fileUpload.getUrl();
                        }
                        // The saved name is appended only when it is non-blank. Example: URL
                        // /upload/ plus name a.pdf gives /upload/a.pdf.
                        if (fileUpload != null && fileUpload.getSaveName() != null && (!fileUpload.getSaveName().trim().equals(""))) {
                            tmpStr += fileUpload.getSaveName();
                        }
                        input = tools.replaceStr(input, tmpStr, from, from + p + to);
                    } catch (Exception e) {
                        // The failed call is logged and then replaced with an empty string rather
                        // than an error marker, so the page shows nothing there.
                        reh.addToSQLV("fun.getFileUrl(" + fileId + ") is null");
                        input = tools.replaceStr(input, "", from, from + p + to);
                    }
                    flag = false;
                }
            }
        }
        return input;
    }
}
