/*
 * Reads the first column of every row in a ResultSet, decodes each value with the configured
 * database code style and returns the values as an array.
 */
package com.ixtaRel.framework.database;

import com.galvivan.framework.config.SysConfig;
import com.galvivan.framework.data.CheckData;
import com.galvivan.framework.util.SysException;

import java.sql.ResultSet;
import java.util.Vector;

public class DBUtilBase {

    private SysConfig config;
    
    public DBUtilBase(SysConfig config) {
        this.config = config;
    }    
    
    //get the field's value of every line ,then return to a array
    //the method should be only a field selected
    public String[] getQueryResultList(ResultSet rset)
    {
        try {

            Vector v=new Vector();
            String tmp = "";

            while( rset.next() ) {
                new CheckData();
                tmp = CheckData.databaseDecode(rset.getString(1),  config.getDbCodeStyle());
                
                v.addElement(tmp);
            }

            // No rows yields null, not an empty array, so callers must check for null.
            if (v.isEmpty())
                return null;
                
            String sArray[] = new String[ v.size() ];
    
            v.copyInto(sArray);
            
            return sArray;          
        }
        catch ( Exception e ) {
            // A failure while reading or decoding is logged, then rethrown unchecked with the
            // cause kept.
            new SysException(e).log();
            throw new RuntimeException(e);
        }

    }

}
