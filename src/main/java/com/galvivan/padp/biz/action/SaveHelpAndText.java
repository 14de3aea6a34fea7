/*
 * Stores the request's content and help text on the element at currentSeq through
 * ElementBiz.setContentHelp. The type and file go to the constructor and again to init, and init
 * runs after the replace context is set.
 */
package com.galvivan.padp.biz.action;

import com.galvivan.padp.biz.ElementBiz;

import java.util.Map;

public class SaveHelpAndText extends BaseAdpAction {
    public SaveHelpAndText() {
    }

    @Override
    public void invoke(Map map, String currentSeq) {
        try {
            String content = replace.getReh().get("content");
            String help = replace.getReh().get("help");

            ElementBiz elementBiz = new ElementBiz(type, fileName);
            elementBiz.setReplaceBiz(replace);

            elementBiz.init(type, fileName);
            elementBiz.setContentHelp(currentSeq, content, help);
        }
        catch (Exception exe) {
            exe.printStackTrace();
            setReturnMsg(map, "对不起,发生异常");
        } finally {
            setReturnMsg(map, null);
        }
    }
}
