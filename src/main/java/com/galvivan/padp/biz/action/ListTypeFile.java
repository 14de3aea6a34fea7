/*
 * Lists the files of the action's type under "fileList", filtered by the request's fileName_s,
 * code_s and isLock_s values through ConfigFileBiz.getPathFileList.
 */
package com.galvivan.padp.biz.action;

import com.galvivan.padp.biz.ConfigFileBiz;

import java.util.Map;

public class ListTypeFile extends BaseAdpAction {

    public ListTypeFile() {
    }

    @Override
    public void invoke(Map map, String currentSeq) {
        try {
            // This local hides the inherited fileName, so the filter comes from the request and
            // not from the action's current file.
            String fileName = replace.getReh().get("fileName_s");
            String code = replace.getReh().get("code_s");
            String isLock = replace.getReh().get("isLock_s");
            String check = replace.getReh().get("check_s");

            ConfigFileBiz configFileBiz = new ConfigFileBiz();
            configFileBiz.init(type, "");
            configFileBiz.setReplaceBiz(replace);
            map.put("fileList", configFileBiz.getPathFileList(type, fileName, code, isLock));

        }
        catch (Exception exe) {
            exe.printStackTrace();
            setReturnMsg(map, "对不起,发生异常");
        } finally {
            setReturnMsg(map, null);
        }
    }
}
