/*
 * Renders a rich-text field. In read mode, or when ISREAD is "1", it returns the stored value as
 * raw markup. Otherwise it emits a hidden input marked htmlEdit="1" that holds the value, next to
 * an iframe loading the editor page under contextPath. The iframe's InstanceName parameter and its
 * "___Frame" id both come from the field name, which ties the editor to the hidden input of that
 * name.
 */
package com.galvivan.runtime.module.biz.displaytype;

import com.galvivan.runtime.module.biz.common.DisplayType;
import com.galvivan.runtime.module.model.DisplayFieldVO;

public class Html extends DisplayType {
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
            if (field == null)
                return "";
            setFieldValue(isNew,field);
                                   
            
            String name = field.getName();
          	String value = field.getValue();
        	
          	String isRead = field.getValueReplaceNull("ISREAD");
            String length = field.getValueReplaceNull("DISPLAYLEN");
            String height = field.getValueReplaceNull("DISPLAYHEIGHT");
            String dbLen = field.getValueReplaceNull("DBLEN");
        	String extend = field.getValueReplaceNull("EXTEND");
            // read is unboxed here, and ISREAD is compared after trimming, so " 1" also selects
            // the read-only output.
            if (read || isRead.trim().equals("1")) {            	            	          	           	                
                return value;                
            } else {
                String ret = "";

                // An empty DISPLAYLEN gives width "100%" and an empty DISPLAYHEIGHT gives height
                // "400"; non-empty values are used verbatim, so DISPLAYLEN "600" gives width
                // "600".
                String width = "100%";
                String widthS = length;
                if(!widthS.equals(""))
                		width=widthS;

                String heightS = height;
                String h ="400";
                if(!heightS.equals(""))
            	    h = heightS;
                // The hidden input takes its id from getObjID but its name from the field name,
                // and the editor instance is addressed by that name.
                ret +="<input pScope=\""+field.getScope()+"\"  htmlEdit=\"1\"  value=\""+field.getValue()+"\" type=\"hidden\" id=\""+getObjID(field)+"\" name=\""+field.getName()+"\" /><iframe  pScope=\""+field.getScope()+"\" frameborder=\"0\" width=\""+width+"\" height=\""+h+"\" scrolling=\"no\" src=\""+contextPath+"/jsp/FCKeditor/editor/fckeditor.html?InstanceName="+field.getName()+"&amp;Toolbar=Default\" id=\""+field.getName()+"___Frame\"> </iframe>";
                
                return ret;
            }

        } catch (Exception e) {
            e.printStackTrace();
            replace.getReh().addToSQLV(e.getMessage());                      
            return "";
        }
    }
    
}
