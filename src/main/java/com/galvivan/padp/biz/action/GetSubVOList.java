/*
 * Lists the children of the element at currentSeq and returns them to the page as ObjVO entries
 * under "codeList". ElementBiz gets the replace context and is initialised with the action's type
 * and file name, and is then asked for the sub-element list. Each ElementVO is copied into an
 * ObjVO that keeps only its name and seq.
 */
package com.galvivan.padp.biz.action;

import com.galvivan.padp.biz.ElementBiz;
import com.galvivan.padp.model.ObjVO;
import com.galvivan.runtime.module.model.ElementVO;

import java.util.ArrayList;
import java.util.Map;

public class GetSubVOList extends BaseAdpAction {

    public GetSubVOList() {
    }

    @Override
    public void invoke(Map map, String currentSeq) {
        try {
            ElementBiz elementBiz = new ElementBiz(type, fileName);
            elementBiz.setReplaceBiz(replace);

            elementBiz.init(type, fileName);
            ArrayList list = elementBiz.getSubVOList(currentSeq);

            debug("----getSubVOList from hash size=" + list.size() + "----------");
            ArrayList codeList = new ArrayList();
            for (int i = 0; i < list.size(); i++) {
                ElementVO file = (ElementVO) list.get(i);
                ObjVO obj = new ObjVO();
                obj.setName(file.getName());
                // Seq is numeric on ElementVO; concatenating with "" turns 12 into "12".
                obj.setSeq("" + file.getSeq());
                obj.setValue("");
                debug("seq=" + obj.getSeq() + "   name=" + obj.getName());
                codeList.add(obj);
            }

            debug("----getSubVOList codeList size=" + codeList.size() + "----------");
            map.put("codeList", codeList);

        }
        catch (Exception exe) {
            exe.printStackTrace();
            setReturnMsg(map, "对不起,发生异常");
        } finally {
            // The finally block also runs after the catch, so setReturnMsg(map, null) follows the
            // error message on failure.
            setReturnMsg(map, null);
        }
    }
}
