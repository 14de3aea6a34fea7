/*
 * Imports configured database tables through Import, either the one table chosen by currentSeq or
 * every top-level table of the action's type. Each table element is turned into a TableVO by name
 * through the shared Dbtable field. That TableVO is passed to Import along with the request's DBC.
 * Any result message other than 成功 goes to setReturnMsg. Tables whose TableVO comes back null are
 * skipped.
 */
package com.galvivan.padp.biz.action;

import com.galvivan.framework.database.parse.Import;
import com.galvivan.padp.model.TableVO;
import com.galvivan.runtime.module.biz.Dbtable;
import com.galvivan.runtime.module.biz.common.InitConfig;
import com.galvivan.runtime.module.model.ElementVO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ImportDB extends BaseAdpAction {
    /**
     * Used by initTable; getColumn creates its own Dbtable instead.
     */
    private Dbtable dbTable = new Dbtable();

    public ImportDB() {
    }

    // 导入当前配置的表
    public void invokeSingleTable(Map map, String currentSeq) {
        // currentElementVO is read below only after initCurrentVO succeeds; on false the method
        // returns without setting a message.
        if (!initCurrentVO(currentSeq))
            return;
        Import importDbTable = new Import();
        importDbTable.setDBC(replace.getReh().getDBC());
        TableVO table = initTable(currentElementVO);
        // A null TableVO only produces a log line with the size of Dbtable's config hash; no
        // message is set.
        if(table==null)
        {
        	debug("ImportDB invokeSingleTable tableName:" + currentElementVO.getName() + " but is null" 
                    + " all table size="+Dbtable.getConfigHash().size());
        	return;
        }
        debug("ImportDB invokeSingleTable tableName:" + table.getName() + "  field size:" +
              table.getFieldList().size());
        importDbTable.importDB(table);

        debug("ImportDB invokeSingleTable importDB msg:" + importDbTable.getRetMsg());
        // Only a message other than 成功 reaches setReturnMsg, so a successful import leaves the
        // return message as it was.
        if (!importDbTable.getRetMsg().equals("成功")) {
            setReturnMsg(importDbTable.getRetMsg());
        }
    }

    @Override
    public void invoke(Map map, String currentSeq) {
        try {
            debug("ImportDB action invoke currentSeq:" + currentSeq);
            // A non-empty seq selects single-table mode, and an empty string imports everything;
            // currentSeq must not be null.
            if (!currentSeq.equals("")) {
                invokeSingleTable(map, currentSeq);
                return;
            }
            InitConfig initConfig=new InitConfig();
            // Each value in this hash is itself a HashMap of ElementVOs; an empty outer hash ends
            // the call with nothing imported.
            HashMap hash = initConfig.getConfigHash(type);
           
            if (hash.size() == 0) {
                return;
            }
            Object[] keys = hash.keySet().toArray();
           	// One Import instance with one DBC serves every table, and its message is checked
           	// after each importDB call.
           	Import importDbTable = new Import();
            importDbTable.setDBC(replace.getReh().getDBC());

            for (int i = 0; i < keys.length; i++) {

                HashMap voHash = (HashMap) hash.get(keys[i]);
                if (voHash.size() < 1) {
                    continue;
                }
                Object[] subKeys = voHash.keySet().toArray();

                //处理所有的顶层表
                for (int j = 0; j < subKeys.length; j++) {
                    ElementVO tableMasterVO = (ElementVO) voHash.get(subKeys[j]);
                    // Only top-level elements, those with parentSeq 0, are imported.
                    if (tableMasterVO.getParentSeq() != 0) {
                        continue;
                    }

                    debug("开始处理表:" + tableMasterVO.getName());
                    TableVO table = initTable(tableMasterVO);
                    if(table==null)
                    	continue;
                    importDbTable.importDB(table);
                    // A failed table does not stop the loop; the remaining tables are still
                    // imported.
                    if (!importDbTable.getRetMsg().equals("成功")) {
                        setReturnMsg(importDbTable.getRetMsg());
                    }

                }
            }
        }
        catch (Exception exe) {
            exe.printStackTrace();
            setReturnMsg(map, "对不起,发生异常");
        } finally {
            setReturnMsg(map, null);
        }

    }

    /**
     * Returns the DBCOLUMN child whose statement db field, trimmed, equals dbField ignoring case,
     * or null. For example, "user_id" matches " USER_ID ". Only the column side is trimmed.
     */
    public ElementVO getColumn(ElementVO tableVO, String dbField) {
        ArrayList colList = tableVO.getSubList("DBCOLUMN");
        if (colList.size() == 0) {
            return null;
        }
        Dbtable dbTable = new Dbtable();
        for (int i = 0; i < colList.size(); i++) {
            ElementVO vo = (ElementVO) colList.get(i);

            if (dbTable.getStatementFieldVO(vo).getDbField().trim().equalsIgnoreCase(dbField)) {
                return vo;
            }
        }
        return null;
    }

    private TableVO initTable(ElementVO tableMasterVO) {
        return dbTable.initTable(tableMasterVO.getName());
    }
}
