/*
 * Moves the element at currentSeq from the action's file to the file named by the request's toFile
 * value, through ElementBiz.moveElement. No separate init call is made after construction.
 */
package com.galvivan.padp.biz.action;

import com.galvivan.padp.biz.ElementBiz;

import java.util.Map;

public class MoveElement extends BaseAdpAction {
    public MoveElement() {
    }

    @Override
    public void invoke(Map map, String currentSeq) {
        try {
            ElementBiz elementBiz = new ElementBiz(type, fileName);
            elementBiz.setReplaceBiz(replace);
            String toFileName = replace.getReh().get("toFile");
            elementBiz.moveElement(currentSeq, toFileName);
        }
        catch (Exception exe) {
            exe.printStackTrace();
            setReturnMsg(map, "对不起,发生异常");
        } finally {
            setReturnMsg(map, null);
        }
    }


}
