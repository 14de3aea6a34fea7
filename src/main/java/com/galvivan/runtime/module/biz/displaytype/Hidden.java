/*
 * Renders the field through the inherited getHiddenStr, ignoring isNew and read; on any exception
 * it prints the trace, passes the message to addToSQLV and returns "".
 */
package com.galvivan.runtime.module.biz.displaytype;

import com.galvivan.runtime.module.biz.common.DisplayType;
import com.galvivan.runtime.module.model.DisplayFieldVO;

public class Hidden extends DisplayType {
    /**
     * getFieldString
     *
     * @param field DisplayFieldVO
     * @param isNew Boolean
     * @param read Boolean
     * @return String
     */
    public String getFieldString(DisplayFieldVO field, Boolean isNew,Boolean read) {
    	try {
        	return getHiddenStr(field);
    	}catch (Exception e) {
            e.printStackTrace();
            replace.getReh().addToSQLV(e.getMessage());                          
            return "";
		}
    	
    }
    
}
