/*
 * Translates column type names between a database's native names and BOS type names, using
 * dataType.xml under PUBLIC_PATH/SYSTEM/CONFIG. Both lookups call init, which keeps the parsed
 * root in a shared static field. Outside runtime mode it reloads the file on every call; in
 * runtime mode it reloads only when XMLUtil reports the file changed. Each root child is named
 * after a database type in upper case and holds DB elements whose text is a comma-separated list
 * of native names, whose type attribute is the BOS type and whose ref attribute is the real type.
 * Failures return a Chinese message string rather than null or an exception.
 */
package com.galvivan.framework.database.service;

import com.galvivan.framework.data.MyString;
import com.galvivan.framework.util.BosConstants;
import com.galvivan.framework.util.Debug;
import com.galvivan.framework.xml.biz.XMLUtil;
import com.galvivan.framework.xml.domain.Document;
import com.galvivan.framework.xml.domain.Element;
import com.galvivan.runtime.module.biz.Dbtable;

import java.io.File;
import java.util.List;

public class DataTypeService {
    private static Dbtable dbTable = new Dbtable();

    private static Element root = null;

    /**
     * 根据类型名称，返回系统支持的BOS类型
     */
    public static String getBosDbType(String dbType, String type) {
        Debug.println("getBosDbType " + (dbType == null ? null : dbType.toUpperCase()) + "识别" + type);
        init();
        if (root == null)
            return "错误";
        if (dbType == null)
            return "错误";

        // The database name is upper-cased before lookup, so the XML child names must be upper
        // case.
        Element db = root.getChild(dbType.toUpperCase());

        if (db == null)
            return dbType.toUpperCase() + "未知数据库";

        List<Element> typeList = db.getChildren("DB");
        for (int i = 0; i < typeList.size(); i++) {
            Element tmpType = typeList.get(i);
            // For example, text "VARCHAR,VARCHAR2" and type "varchar2" matches the second entry
            // ignoring case and returns that element's type attribute. The first matching DB
            // element wins.
            String[] arr = MyString.split(tmpType.getText(), ",");
            for (int j = 0; j < arr.length; j++) {
                if (arr[j].equalsIgnoreCase(type))
                    return tmpType.getAttributeValueReplaceNull("type");
            }

        }
        Debug.println("getBosDbType " + dbType.toUpperCase() + "无法识别" + type);
        return "未知数据类型";
    }

    /**
     * 根据BOS类型，返回数据库实际的类型
     */
    public static String getRealDbType(String dbType, String bosType) {
        Debug.println("getRealDbType " + (dbType == null ? null : dbType.toUpperCase()) + "识别" + bosType);
        init();

        if (root == null)
            return "错误";
        if (dbType == null)
            return "错误";

        Element db = root.getChild(dbType.toUpperCase());

        if (db == null)
            return dbType.toUpperCase() + "未知数据库";

        List<Element> typeList = db.getChildren("DB");
        for (int i = 0; i < typeList.size(); i++) {
            Element tmpType = typeList.get(i);
            String type = tmpType.getAttributeValueReplaceNull("type");
            // Also ignores case, and the first DB element whose type equals bosType decides the
            // result. A null bosType never matches and falls through to the unknown-type message.
            if (type.equalsIgnoreCase(bosType))
                return tmpType.getAttributeValueReplaceNull("ref");
        }
        Debug.println("getRealDbType " + dbType.toUpperCase() + "无法识别" + bosType);
        return "未知数据类型";
    }

    private static void init() {
        XMLUtil util = new XMLUtil();
        String file = BosConstants.PUBLIC_PATH + File.separator + "SYSTEM" + File.separator + "CONFIG" + File.separator
                + "dataType.xml";
        if (root != null) {
            // The empty branch means "go on and reload": reload when not in runtime mode or when
            // the file changed, otherwise keep the cached root.
            if ((BosConstants.runTimeMode == false) || util.isChange(file)) {
            } else
                return;
        }
        Document doc = util.getDoc(file);
        // If the document can't be read, any previously loaded root stays in use. If none was ever
        // loaded, root stays null and both lookups return the error string.
        if (doc == null)
            return;
        root = doc.getRoot();
    }

}
