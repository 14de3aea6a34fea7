/*
 * Updates the codes and values of existing child elements from the parallel seq, code and value
 * arrays. It can also add one new element from newCode and newValue. The file is saved once at the
 * end. A rejected row only sets a message, so the other rows and the final save still go ahead.
 */
package com.galvivan.padp.biz.action;

import com.galvivan.padp.biz.ElementBiz;
import com.galvivan.runtime.module.model.ElementVO;

import java.util.Map;

public class SaveElementList extends BaseAdpAction {
    public SaveElementList() {
    }

    @Override
    public void invoke(Map map, String currentSeq) {

        try {
            //得到所有的节点序号
            String[] seq = replace.getReh().getArr("seq");
            //得到所有的编码
            String[] code = replace.getReh().getArr("code");

            //得到所有的值
            String[] value = replace.getReh().getArr("value");

            ElementBiz elementBiz = new ElementBiz(type, fileName);
            elementBiz.setReplaceBiz(replace);

            //更新已有的节点
            if (seq != null) {

                elementBiz.setSave(false);
                // The loop runs to code.length and reads seq[i] and value[i] at the same index, so
                // those arrays must be at least as long as code.
                for (int i = 0; i < code.length; i++) {
                    debug("更新 seq=" + seq[i] + "  newCode=" + code[i]);

                    String newName = code[i];
                    // The pipe check comes before the blank check, and each one moves on to the
                    // next row. For example, codes ["A", "a|b", ""] update only A.
                    if (newName.indexOf("|") != -1) {
                        setReturnMsg(map, "对不起,编码请求不能含有|字符");
                        continue;
                    }
                    if (!newName.trim().equals("")) {
                        if (value == null) {
                            elementBiz.updateSubElement(seq[i], newName, null);
                        } else {
                            elementBiz.updateSubElement(seq[i], newName, value[i]);
                        }
                    } else {
                        setReturnMsg(map, "对不起,编码请求不能为空");
                        debug("----saveElementList ----newName---is null---");
                    }
                }
            }

            String newCode = replace.getReh().get("newCode");
            //得到新增结点的值
            String newValue = replace.getReh().get("newValue");

            // A new element is added only when newCode is non-blank and has no pipe; its seq is
            // returned as newSeqID.
            if (!newCode.trim().equals("")) {
                if (newCode.indexOf("|") != -1) {
                    setReturnMsg(map, "对不起,编码请求不能含有|字符");
                } else {
                    ElementVO newVO = elementBiz.addSubElement(type, newCode, newValue, currentSeq);
                    if (newVO != null) {
                        map.put("newSeqID", "" + newVO.getSeq());
                    } else {
                        debug("----newVO---is null---");
                    }
                }
            }
            //保存更改文件结构
            elementBiz.setSave(true);
            elementBiz.save();
        } catch (Exception exe) {
            exe.printStackTrace();
            setReturnMsg(map, "对不起,发生异常");
        } finally {
            setReturnMsg(map, null);
        }

    }
}
