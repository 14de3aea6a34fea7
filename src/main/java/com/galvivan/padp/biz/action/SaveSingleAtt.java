/*
 * Sets one attribute from the request's attName and attValue on the element at currentSeq and
 * saves. Unlike SaveNewAtt, it does not clear the other attributes first.
 */
package com.galvivan.padp.biz.action;

import com.galvivan.padp.biz.AttributeBiz;

import java.util.Map;

public class SaveSingleAtt extends BaseAdpAction {
    public SaveSingleAtt() {


    }

    @Override
    public void invoke(Map map, String currentSeq) {
        try {

            //保存新增地属性
            String attName = replace.getReh().get("attName");
            String attValue = replace.getReh().get("attValue");

            AttributeBiz attBiz = new AttributeBiz(type, fileName);
            attBiz.setReplaceBiz(replace);

            // A blank name skips setAtt, but save() is still called.
            if (!attName.trim().equals("")) {
                attBiz.setAtt(currentSeq, attName, attValue, true);
            }
            //保存更改文件结构
            attBiz.save();
        } catch (Exception exe) {
            exe.printStackTrace();
            setReturnMsg(map, "对不起,发生异常");
        } finally {
            setReturnMsg(map, null);
        }
    }

}
