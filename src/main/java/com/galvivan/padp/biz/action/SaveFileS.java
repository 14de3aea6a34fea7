/*
 * Copies configuration files under new names from the parallel oldFileName and newFileName arrays.
 * ConfigFileBiz.saveAs is called for each pair whose names differ.
 */
package com.galvivan.padp.biz.action;

import com.galvivan.padp.biz.ConfigFileBiz;

import java.util.Map;

public class SaveFileS extends BaseAdpAction {
    public SaveFileS() {
    }

    @Override
    public void invoke(Map map, String currentSeq) {
        try {

            String newFileName[] = replace.getReh().getArr("newFileName");
            String oldFileName[] = replace.getReh().getArr("oldFileName");

            ConfigFileBiz configFileBiz = new ConfigFileBiz();
            configFileBiz.setReplaceBiz(replace);
            configFileBiz.init(type, "");

            // With no old names there is no request data, so the message is set and the method
            // returns.
            if (oldFileName == null) {
                setReturnMsg(map, "对不起,没有请求数据");
                return;
            }

            // Pairs with a null or blank name on either side are skipped, as are unchanged names.
            // "a.xml" to "a.xml" is skipped, while "a.xml" to "b.xml" calls saveAs. newFileName
            // must be at least as long as oldFileName.
            for (int i = 0; i < oldFileName.length; i++) {
                if (oldFileName[i] == null) {
                    continue;
                }
                if (oldFileName[i].trim().equals("")) {
                    continue;
                }
                if (newFileName[i] == null) {
                    continue;
                }
                if (newFileName[i].trim().equals("")) {
                    continue;
                }
                if (!oldFileName[i].equals(newFileName[i])) {
                    debug(oldFileName[i] + "------saveas---------" + newFileName[i]);
                    configFileBiz.saveAs(oldFileName[i], newFileName[i]);

                }
            }


        } catch (Exception exe) {
            exe.printStackTrace();
            setReturnMsg(map, "对不起,发生异常");
        } finally {
            setReturnMsg(map, null);
        }
    }

}
