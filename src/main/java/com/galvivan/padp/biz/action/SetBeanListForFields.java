/*
 * Initialises a FieldsBiz for the action's type and file with the replace context and reads the
 * request's pageBean value, with start and end debug lines around these steps. Exceptions are
 * printed and reported as the generic error message.
 */
package com.galvivan.padp.biz.action;

import com.galvivan.padp.biz.FieldsBiz;

import java.util.Map;

public class SetBeanListForFields extends BaseAdpAction {

    @Override
    public void invoke(Map map, String currentSeq) {
        try {
            debug("-------start-----SetBeanListForFields-------");
            FieldsBiz biz = new FieldsBiz();
            biz.setReplaceBiz(replace);
            biz.init(type, fileName);

            String pageBean = replace.getReh().get("pageBean");
            debug("-------end-----SetBeanListForFields-------");

        } catch (Exception exe) {

            exe.printStackTrace();
            setReturnMsg(map, "对不起,发生异常");
        } finally {
            setReturnMsg(map, null);
        }

    }
}
