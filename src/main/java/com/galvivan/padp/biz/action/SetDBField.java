/*
 * Calls DBFieldsBiz.setDBFields for the element at currentSeq, with an empty string as the second
 * argument. Before that, the biz gets the replace context and is initialised with the action's
 * type and file.
 */
package com.galvivan.padp.biz.action;

import com.galvivan.padp.biz.DBFieldsBiz;

import java.util.Map;

public class SetDBField extends BaseAdpAction {

    @Override
    public void invoke(Map map, String currentSeq) {
        try {
            debug("-------start-----setDBField-------");
            DBFieldsBiz biz = new DBFieldsBiz();
            biz.setReplaceBiz(replace);
            biz.init(type, fileName);
            biz.setDBFields(currentSeq, "");

            debug("-------end-----setField-------");

        } catch (Exception exe) {
            exe.printStackTrace();
            setReturnMsg(map, "对不起,发生异常");
        } finally {
            setReturnMsg(map, null);
        }

    }

}
