/*
 * Adds one sub-element named by the request's newName. It reports the name back in the map as
 * "newName" and the new element's seq as "newSeqID".
 */
package com.galvivan.padp.biz.action;

import com.galvivan.framework.data.CheckData;
import com.galvivan.padp.biz.ElementBiz;
import com.galvivan.runtime.module.model.ElementVO;

import java.util.Map;

public class NewElement extends BaseAdpAction {

    public NewElement() {
    }

    @Override
    public void invoke(Map map, String currentSeq) {
        try {
            String newName = replace.getReh().get("newName");

            ElementBiz elementBiz = new ElementBiz(type, fileName);
            elementBiz.setReplaceBiz(replace);

            // A blank name is replaced by "NEW_CODE" followed by the string from
            // CheckData.getCheckStr(8).
            if (newName.equals("")) {
                newName = "NEW_CODE" + CheckData.getCheckStr(8);
            }

            // The new element is created with an empty value string.
            ElementVO vo = elementBiz.addSubElement(type, newName,"", currentSeq);
            if (vo != null) {
                map.put("newSeqID", "" + vo.getSeq());
            } else {
                debug("----newVO---is null---");
            }
            map.put("newName", newName);

            // Makes sure newSeqID is present, as an empty string, when addSubElement returned
            // null.
            if (!map.containsKey("newSeqID")) {
                map.put("newSeqID", "");
            }
        } catch (Exception exe) {
            exe.printStackTrace();
            setReturnMsg(map, "对不起,发生异常");
        } finally {
            setReturnMsg(map, null);
        }
    }

}
