/*
 * Fetches the file listing for the action's type as one string and puts it under "fileStr".
 * ConfigFileBiz is initialised with the type and an empty file name before it gets the replace
 * context.
 */
package com.galvivan.padp.biz.action;

import com.galvivan.padp.biz.ConfigFileBiz;

import java.util.Map;

public class GetTypeFile extends BaseAdpAction {

    public GetTypeFile() {
    }

    @Override
    public void invoke(Map map, String currentSeq) {
        try {
            ConfigFileBiz configFileBiz = new ConfigFileBiz();
            configFileBiz.init(type, "");
            configFileBiz.setReplaceBiz(replace);
            String str = configFileBiz.getPathFileArrStr();
            map.put("fileStr", str);
        }
        catch (Exception exe) {
            exe.printStackTrace();
            setReturnMsg(map, "对不起,发生异常");
        } finally {
            setReturnMsg(map, null);
        }
    }
}
