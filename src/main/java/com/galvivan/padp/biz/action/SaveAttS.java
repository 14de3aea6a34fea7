/*
 * Rewrites the attributes of the element at currentSeq from the parallel attName and attValue
 * request arrays. clearAtt runs first. setAtt is then called for each entry while saving is
 * switched off, and save() is called once after saving is switched back on.
 */
package com.galvivan.padp.biz.action;

import com.galvivan.padp.biz.AttributeBiz;

import java.util.Map;

public class SaveAttS extends BaseAdpAction {
    public SaveAttS() {

    }

    @Override
    public void invoke(Map map, String currentSeq) {
        try {

            String[] attName = replace.getReh().getArr("attName");
            String[] attValue = replace.getReh().getArr("attValue");

            AttributeBiz attBiz = new AttributeBiz(type, fileName);
            
            attBiz.setReplaceBiz(replace);

            attBiz.clearAtt(currentSeq);

            attBiz.setSave(false);
            //保存全部的属性及值
            if (attName != null) {
                for (int i = 0; i < attName.length; i++) {
                    // Blank names are skipped. attValue is read at the same index, so it must be
                    // at least as long as attName; for example, names ["a", " ", "b"] set only a
                    // and b.
                    if (attName[i].trim().equals("")) {
                        continue;
                    }
                    attBiz.setAtt(currentSeq, attName[i], attValue[i], true);
                }
            }

            attBiz.setSave(true);
            attBiz.save();
        } catch (Exception exe) {
            exe.printStackTrace();
            setReturnMsg(map, "对不起,发生异常");
        } finally {
            setReturnMsg(map, null);
        }
    }
}
