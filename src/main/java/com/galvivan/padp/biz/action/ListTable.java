/*
 * Returns the tables that match the request's filters under "tableList". The constructor runs
 * Dbtable.init on an instance it then discards. invoke reads tableName_s, field_s, mapId_s and
 * type_s and passes them to ConfigFileBiz.getTableList.
 */
package com.galvivan.padp.biz.action;

import com.galvivan.padp.biz.ConfigFileBiz;
import com.galvivan.runtime.module.biz.Dbtable;

import java.util.Map;

public class ListTable extends BaseAdpAction {

    public ListTable() {
        Dbtable dbTable = new Dbtable();
        dbTable.init();
    }

    @Override
    public void invoke(Map map, String currentSeq) {

        try {
            String tableName = replace.getReh().get("tableName_s");
            String field = replace.getReh().get("field_s");

            String mapId = replace.getReh().get("mapId_s");
            String dbType = replace.getReh().get("type_s");

            ConfigFileBiz configFileBiz = new ConfigFileBiz();
            configFileBiz.init(type, "");
            configFileBiz.setReplaceBiz(replace);
            // The arguments are passed in a different order from the one they were read in: name,
            // db type, field, map id.
            map.put("tableList", configFileBiz.getTableList(tableName, dbType, field, mapId));
        }
        catch (Exception exe) {
            exe.printStackTrace();
            setReturnMsg(map, "对不起,发生异常");
        } finally {
            setReturnMsg(map, null);
        }
    }
}
