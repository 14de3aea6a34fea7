/*
 * Caches system code tables read from bos_t_sys_code in a static map from "SYSCODE" plus type to
 * rows of {code, name, type}. Each static lookup first calls init, which opens a connection, runs
 * initHash and then closes the connection. initHash does nothing once the map has entries, so
 * after a successful load later calls only open and close a connection. getValue and getName scan
 * one type's rows for a code and return its name; getArr and getRow return a whole table.
 */
package com.galvivan.runtime.base.biz;

import com.galvivan.framework.database.jdbc.QueryParam;
import com.galvivan.framework.database.pool.DBConnection;
import com.galvivan.framework.database.pool.DBConnectionFactory;
import com.galvivan.framework.http.ServletHttpReqRes;
import com.galvivan.framework.util.SysConstants;
import com.galvivan.framework.util.SysException;
import com.galvivan.framework.xml.domain.Document;
import com.galvivan.framework.xml.domain.Element;

import java.io.File;
import java.util.HashMap;
import java.util.Vector;

public class SysCodeBO {
    private DBConnection dbc;
    private ServletHttpReqRes reh;

    /**
     * Keys are "SYSCODE" followed by the type value, for example "SYSCODE3"; values are String[][]
     * rows ordered by code.
     */
    private static HashMap codeHash = new HashMap();

    public static HashMap getHash() {
        init();
        return codeHash;
    }

    public static void init() {
        // Exceptions from initHash are swallowed, and the connection is closed whether or not
        // loading succeeded.
        DBConnection dbc = new DBConnectionFactory().getConnection();
        try {
            initHash(dbc);
        } catch (Exception e) {
        }
        dbc.closeConn();
    }


    public String doWith(ServletHttpReqRes reh) {
        new SysCodeBO(reh);
        String doWith = reh.get("doWith");
        com.galvivan.java.lang.BDebug.println("---------BlockBO  doWith=" + doWith + "-------");
        String ret = "成功";
        // Only doWith=init triggers loading, and it uses the request's connection; because
        // initHash skips a non-empty map, this loads data only when nothing is cached yet. The
        // result is the success text in every case.
        if (doWith.equals("init")) {
            initHash(reh.getDBC());
        }
        return ret;
    }

    /**
     * Takes its connection from the request wrapper and opens it with doConn; closeDB releases it.
     */
    public SysCodeBO(ServletHttpReqRes reh) {
        this.reh = reh;
        this.dbc = getConnection();
        this.dbc.doConn();
    }

    public SysCodeBO() {
    }

    public void closeDB() {
        if (this.dbc != null) this.dbc.closeConn();
    }

    public DBConnection getConnection() {
        return this.reh.getDBC();
    }

    public QueryParam query() {
        return null;
    }

    public String doWith() {
        return null;
    }

    public String[] getDetail(String id) {
        return null;
    }

    /**
     * Returns "" when the type has no table, but null when the table exists and the code is not in
     * it.
     */
    public static String getValue(int type, String code) {
        init();
        if (codeHash == null) {
            return "";
        }
        String arr[][] = (String[][]) codeHash.get("SYSCODE" + type);
        if (arr == null) {
            return "";
        }
        for (int i = 0; i < arr.length; i++) {
            if (arr[i][0].equals(code)) {
                return arr[i][1];
            }
        }
        return null;
    }

    public String[][] getArr() {
        return null;
    }

    /**
     * type must be the full key, such as "SYSCODE3", not "3"; an unknown type or code gives "".
     */
    public static String getName(String type, String code) {
        init();
        if (codeHash == null) {
            return "";
        }
        if (!codeHash.containsKey(type)) {
            return "";
        }
        String arr[][] = (String[][]) codeHash.get(type);
        if (arr == null) {
            return "";
        }
        for (int i = 0; i < arr.length; i++) {
            if (arr[i][0].equals(code)) {
                return arr[i][1];
            }
        }
        return "";
    }

    public static String[][] getArr(String type) {
        init();
        // The prefix is added only when it is missing, so "3" and "SYSCODE3" return the same
        // table.
        if (!type.startsWith("SYSCODE")) type = "SYSCODE" + type;
        return (String[][]) codeHash.get(type);
    }

    public static String[][] getArr(int type) {
        init();
        return (String[][]) codeHash.get("SYSCODE" + type);
    }

    public static RowBO getRow(int type) {
        return new RowBO(getArr("SYSCODE" + type));
    }

    /**
     * Does nothing when the connection is missing or not connected, or when the map already has
     * entries; it is synchronized, so concurrent callers cannot build it at the same time.
     */
    public static synchronized void initHash(DBConnection dbc) {
        if (dbc == null || !dbc.isConnection()) {
            return;
        }
        //如果已初始化,则不进行初始化
        if (codeHash.size() > 0) return;
        try {
            // The map starts empty here, so if the query throws it stays empty and the next init
            // call tries again.
            codeHash = new HashMap();
            String sql = "select distinct code,name,type from bos_t_sys_code where is_valid=1 and type is not null order by type asc,code asc ";
            String[][] typeArr = dbc.getArr(sql);
            Document doc = new Document();
            doc.setFileName(SysConstants.PUBLIC_PATH + File.separator + "SYSTEM" + File.separator + "CONFIG" + File.separator + "SysCode.xml");
            Element root = new Element("CONFIGS");
            doc.setRoot(root);
            if (typeArr != null) {
                String type = "";
                Vector v = new Vector();
                HashMap hash = new HashMap();
                for (int i = 0; i < typeArr.length; i++) {
                    Element data = new Element("DATA");
                    data.setText(typeArr[i][1]);
                    data.setAtt("type", typeArr[i][2]);
                    data.setAtt("code", typeArr[i][0]);
                    root.getSubList().add(data);
                    // Rows arrive sorted by type, so a new Vector starts each time the type
                    // changes. For example, types 1,1,2 give the groups {1: two rows, 2: one row}.
                    if (!type.equals(typeArr[i][2])) {
                        v = new Vector();
                        hash.put(typeArr[i][2], v);
                        type = typeArr[i][2];
                    } else {
                        v = (Vector) hash.get(typeArr[i][2]);
                    }
                    v.add(typeArr[i]);
                    hash.put(typeArr[i][2], v);
                }
                if (hash.size() > 0) {
                    Object[] ol = hash.keySet().toArray();
                    for (int i = 0; i < ol.length; i++) {
                        v = (Vector) hash.get(ol[i]);
                        // Each row keeps the select order code, name, type, which is why getValue
                        // and getName read the code from index 0 and the name from index 1.
                        String[][] arr = new String[v.size()][3];
                        for (int j = 0; j < v.size(); j++) {
                            arr[j] = (String[]) v.get(j);
                        }
                        codeHash.remove("SYSCODE" + ol[i]);
                        codeHash.put("SYSCODE" + ol[i], arr);
                    }
                }
            }
        } catch (Exception e) {
            new SysException(e).log();
        }
        return;
    }
}
