/*
 * Hands out per-table numeric ids from an in-memory map of TableIndentityVO keyed by upper-case
 * table name. The map is static and shared. init and initBos pass a connection to InitTool.init,
 * and until the map holds any entry next returns -2 and getCurrent returns -1. next adds one to
 * the stored value, starting from the init value when the stored value is -1; getCurrent reads the
 * value without advancing it. setTableID and initTableID overwrite a table's in-memory values and
 * do nothing for unknown tables or an empty map.
 */
package com.galvivan.framework.database.service;

import com.galvivan.framework.database.domain.TableIndentityVO;
import com.galvivan.framework.database.pool.DBConnection;
import com.galvivan.framework.database.pool.DBConnectionFactory;
import com.galvivan.framework.database.util.InitTool;
import com.galvivan.framework.util.BosConstants;
import com.galvivan.framework.util.Debug;
import com.galvivan.framework.util.SysConstants;
import com.galvivan.framework.util.SysException;
import com.galvivan.runtime.module.biz.Dbtable;

import java.util.HashMap;

public class IndentityService {
    private static HashMap<String, TableIndentityVO> idHash = new HashMap<String, TableIndentityVO>();

    private String tableName = "";

    /**
     * The digit count passed to InitTool.getNumStr. Both init and initBos replace it with
     * BosConstants.identityLen.
     */
    private static int idValueLen = SysConstants.GLIDE_LEN;

    public static HashMap<String, TableIndentityVO> getIdHash() {
        return idHash;
    }

    public static boolean bosIdentity(String tableName) {
        // Returns true only when Dbtable reports identity names for the table; null or empty names
        // return false without a lookup.
        if (tableName == null || tableName.equals(""))
            return false;
        Dbtable dbTable = new Dbtable();
        String[] name = dbTable.getIdentityName(tableName);
        if (name == null)
            return false;
        else
            return true;

    }

    @Deprecated
    public IndentityService(String tableName) {
        this.tableName = tableName;
    }

    public static void initTableID(String tableName) throws Exception {
        if (idHash == null || idHash.size() < 1) {
            return;
        }
        TableIndentityVO vo = idHash.get(tableName.toUpperCase());
        if (vo == null) {
            return;
        }
        // Both the current and the initial value are reset to the same
        // InitTool.getNumStr(idValueLen) result, so the next id after this is that value plus one.
        vo.setIndentity(InitTool.getNumStr(idValueLen));
        vo.setInit(InitTool.getNumStr(idValueLen));

    }

    public static void setTableID(String tableName, long idValue) throws Exception {
        if (idHash == null || idHash.size() < 1) {
            return;
        }
        TableIndentityVO vo = idHash.get(tableName.toUpperCase());
        if (vo == null) {
            return;
        }
        vo.setIndentity(idValue);
    }

    public static void init() {
        // Takes its own connection from the factory and closes it after loading. init(dbc) logs
        // its own exceptions, so closeConn is still reached when loading fails.
        DBConnection dbc = new DBConnectionFactory().getConnection();
        try {
            init(dbc);
        } catch (Exception e) {
            e.printStackTrace();
        }
        dbc.closeConn();
    }

    public static void initBos(DBConnection dbc) {

        try {
            // initBos does nothing once any sequence is loaded, whereas init(DBConnection) calls
            // InitTool.init with false on every call.
            if (idHash.size() > 0)
                return;
            idValueLen = BosConstants.identityLen; 
            InitTool.init(dbc, true);
        } catch (Exception e) {
            new SysException(e).log();
        }
    }

    public static void init(DBConnection dbc) {

        try {
            idValueLen = BosConstants.identityLen;
            InitTool.init(dbc, false);// 初始化
        } catch (Exception e) {
            new SysException(e).log();
        }
        Debug.println("一共加载了" + idHash.size() + "个自增序列值");
    }

    @Deprecated
    public long next() {
        if (tableName == null || tableName.trim().equals("")) {
            return -1;
        }
        return next(tableName);
    }

    public static long next(String tableName) {
        // 序列尚未加载
        if (idHash.size() < 1) {
            // -2 is kept apart from -1 so callers can tell "not loaded yet" from "no sequence for
            // this table"; the log writers drop records in both cases.
            return -2;
        }
        TableIndentityVO vo = idHash.get(tableName.toUpperCase());
        if (vo == null) {
            Debug.println("表:" + tableName + "没有找到自增值");
            return -1;
        }
        // 等待其他线程释放该序列
        while (vo.isBusy()) {

        }
        synchronized (vo) {
        try {
            vo.setBusy(true);
            if (vo.getIndentity() == -1) {
                vo.setIndentity(vo.getInit() + 1);
            } else {
                vo.setIndentity(vo.getIndentity() + 1);
            }
            Debug.println("表:" + tableName + "找到自增值:" + vo.getIndentity());
            vo.setBusy(false);
            return vo.getIndentity();
        } catch (Exception e) {
            e.printStackTrace();
            vo.setBusy(false);
            return -1;
        } finally {
            // Clears the busy flag on every exit, including the exception path that returns -1.
            vo.setBusy(false);
        }
        }

    }

    public static long getCurrent(String tableName) {
        if (idHash.size() < 1) {
            return -1;
        }

        TableIndentityVO vo = idHash.get(tableName.toUpperCase());
        if (vo == null) {
            Debug.println("表:" + tableName + "没有找到自增值");
            return -1;
        }

        // If no id has been issued yet, the current value becomes the init value, so a later next
        // returns init plus one.
        if (vo.getIndentity() == -1) {
            vo.setIndentity(vo.getInit());
        }
        Debug.println("表:" + tableName + "找到当前值:" + vo.getIndentity());
        return vo.getIndentity();

    }

    public static void main(String args[]) {
        String s = "220000000000000017";
        Debug.println(Long.parseLong(s) + "");

    }
}
