/*
 * Renders a stored image path as an img tag carrying the common field attributes and added field
 * string, sized by DISPLAYLEN and DISPLAYHEIGHT. A blank value yields "". Relative values are
 * resolved against EXTEND after dropping any "label|" prefix.
 */
package com.galvivan.runtime.module.biz.displaytype;

import com.galvivan.runtime.module.biz.common.DisplayType;
import com.galvivan.runtime.module.model.DisplayFieldVO;

public class Img extends DisplayType {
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
            String name = field.getName();
            String ret = "";
            
            String isRead = field.getValueReplaceNull("ISREAD");
            String length = field.getValueReplaceNull("DISPLAYLEN"); 
            String height = field.getValueReplaceNull("DISPLAYHEIGHT");
            String dbLen = field.getValueReplaceNull("DBLEN");       	
            String extend = field.getValueReplaceNull("EXTEND");       	
            String value  = field.getValue();
            // The value is checked after trimming, so whitespace alone renders nothing.
            if(value.trim().equals("")){
            	return "";
            }
            String path = value;
            if(!(path.startsWith("http://")||path.startsWith("https://"))){
	            if(path.indexOf("|")!=-1){
	            		path = path.substring(path.indexOf("|")+1,path.length());
	            }
	    		if(extend.endsWith("/")){
	    			path=extend+path;
	    		}else{
	    			path=extend+"/"+ path;	    			
	    		}
            }
          	
       		ret+="<img  src=\""+path+"\" ";
       		ret+=getCommonFieldAtt(field);       		
       		// border is fixed at 0, and width and height pass through verbatim, even when empty.
       		ret+=" border=\"0\" width=\""+length+"\" height=\""+height+"\">";
       			       		
       		ret +=getAddedFieldStr(field);
            return ret;
        } catch (Exception e) {
            e.printStackTrace();
            replace.getReh().addToSQLV(e.getMessage());                      
            return "";
        }
    }
    
}
