/*
 * Takes the same steps as NewFile. ConfigFileBiz gets the replace context, is initialised with the
 * action's type and file name, and then newFile is called. An exception is printed and turned into
 * the generic error message.
 */
package com.galvivan.padp.biz.action;

import com.galvivan.padp.biz.ConfigFileBiz;

import java.util.Map;

public class NewPageFileCode extends BaseAdpAction {
    public NewPageFileCode() {
    }

    @Override
    public void invoke(Map map, String currentSeq) {
        try {
            ConfigFileBiz configFileBiz = new ConfigFileBiz();
            configFileBiz.setReplaceBiz(replace);
            configFileBiz.init(type, fileName);
            configFileBiz.newFile();
        }
        catch (Exception exe) {
            exe.printStackTrace();
            setReturnMsg(map, "对不起,发生异常");
        } finally {
            setReturnMsg(map, null);
        }
    }
}
