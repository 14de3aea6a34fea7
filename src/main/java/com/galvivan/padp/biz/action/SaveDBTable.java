/*
 * Saves table nodes that are submitted as parallel arrays. For each row it renames the element at
 * seq[i] in file fileName[i], then stores the database type and display name as attributes. Each
 * row is initialised and saved on its own. The constructor runs Dbtable.init on an instance it
 * then discards.
 */
package com.galvivan.padp.biz.action;

import com.galvivan.padp.biz.ElementBiz;
import com.galvivan.runtime.module.biz.Dbtable;
import com.galvivan.runtime.module.model.ElementVO;

import java.util.Map;

public class SaveDBTable extends BaseAdpAction {
    public SaveDBTable() {
        Dbtable dbTable = new Dbtable();
        dbTable.init();
    }

    @Override
    public void invoke(Map map, String currentSeq) {
        try {

            String[] seq = replace.getReh().getArr("seq");
            String[] name = replace.getReh().getArr("name");

            //数据表中文名称
            String[] displayName = replace.getReh().getArr("displayName");
            //数据库类型
            String[] dbType = replace.getReh().getArr("dbType");

            //页面文件
            String[] fileName = replace.getReh().getArr("fileName");

            // Created without a type or file because init is called for each row with that row's
            // fileName[i].
            ElementBiz elementBiz = new ElementBiz();
            elementBiz.setReplaceBiz(replace);

            // Without seq the method returns early; the finally block still runs after this
            // return.
            if (seq == null) {
                setReturnMsg(map, "对不起,没有请求数据");
                return;
            }
            //保存每个请求的表节点
            for (int i = 0; i < seq.length; i++) {
                elementBiz.init(type, fileName[i]);
                elementBiz.setSave(false);
                // Saving is off during the rename; name[i] becomes the element name and null is
                // passed as the value.
                elementBiz.updateSubElement(seq[i], name[i], null);

                ElementVO vo = elementBiz.getCurrentElementVO();
                // With no current element the rename is still saved, but no attributes are added.
                if (vo == null) {
                    //保存更改文件结构
                    elementBiz.setSave(true);
                    elementBiz.save();
                    debug(seq[i] + "  vo is null");
                    continue;
                }
                //增加数据库类型
                vo.setAtt("dbTableType", dbType[i]);
                //增加中文显示名称
                vo.setAtt("name", displayName[i]);
                //保存更改文件结构
                elementBiz.setSave(true);
                elementBiz.save();
            }
        }
        catch (Exception exe) {
            exe.printStackTrace();
            setReturnMsg(map, "对不起,发生异常");
        } finally {
            setReturnMsg(map, null);
        }
    }

}
