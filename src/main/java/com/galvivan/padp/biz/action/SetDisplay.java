/*
 * Calls FieldsBiz.setDisplay for the element at currentSeq once the biz has the replace context
 * and has been initialised with the action's type and file. Debug lines are logged before and
 * after.
 */
package com.galvivan.padp.biz.action;

import com.galvivan.padp.biz.FieldsBiz;

import java.util.Map;

public class SetDisplay extends BaseAdpAction {

    @Override
    public void invoke(Map map, String currentSeq) {
        try {
            debug("-------start-----setDisplay-------");
            FieldsBiz biz = new FieldsBiz();
            biz.setReplaceBiz(replace);
            biz.init(type, fileName);
            biz.setDisplay(currentSeq);

            debug("-------end-----setDisplay-------");

        } catch (Exception exe) {
            exe.printStackTrace();
            setReturnMsg(map, "对不起,发生异常");
        } finally {
            setReturnMsg(map, null);
        }

    }
}
