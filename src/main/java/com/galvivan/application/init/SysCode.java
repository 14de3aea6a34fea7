/*
 * Static facade over SysCodeBO: init loads the code data from a connection, and the lookups
 * delegate to SysCodeBO.
 */
package com.galvivan.application.init;

import com.galvivan.framework.database.pool.DBConnection;
import com.galvivan.runtime.base.biz.RowBO;
import com.galvivan.runtime.base.biz.SysCodeBO;

public class SysCode
{

    public SysCode()
    {
    }

    public static void init(DBConnection dbc) throws Exception
    {
        new SysCodeBO();
        SysCodeBO.initHash(dbc);
    }

    public static String[][] getArr(String type)
    {
        return SysCodeBO.getArr(type);
    }

    public static String[][] getArr(int type)
    {
        // An integer type becomes the key "SYSCODE" plus the number, e.g. 3 reads "SYSCODE3".
        return SysCodeBO.getArr("SYSCODE" + type);
    }

    public static String getValue(int type, String code)
    {
        // The integer is passed on unchanged here, not turned into a "SYSCODE" key.
        return SysCodeBO.getValue(type, code);
    }

    public static RowBO getRow(int type)
    {
        return new RowBO(getArr("SYSCODE" + type));
    }
}
