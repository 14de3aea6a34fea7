/*
 * Builds markup for an embedded movie player: an object element with a nested embed, both pointing
 * at the same path and sized by DISPLAYLEN and DISPLAYHEIGHT. Values that are not absolute http or
 * https URLs are resolved against EXTEND. Any exception is printed, its message passed to
 * addToSQLV, and "" returned.
 */
package com.galvivan.runtime.module.biz.displaytype;

import com.galvivan.runtime.module.biz.common.DisplayType;
import com.galvivan.runtime.module.model.DisplayFieldVO;

public class Flash extends DisplayType {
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
            String ret = "";
            String path = field.getValue();
            String isRead = field.getValueReplaceNull("ISREAD");
            String length = field.getValueReplaceNull("DISPLAYLEN"); 
            String height = field.getValueReplaceNull("DISPLAYHEIGHT");
            String dbLen = field.getValueReplaceNull("DBLEN");       	
            String extend = field.getValueReplaceNull("EXTEND");       	

            // The prefix test is "http:" or "https:" without slashes. For other values only the
            // text after the first "|" is kept, then it is joined to EXTEND with one "/" added if
            // needed, e.g. EXTEND "media" and "Intro|a.swf" give "media/a.swf".
            if(!path.startsWith("http:") && !path.startsWith("https:")){
	            if(path.indexOf("|")!=-1){
	            	path = path.substring(path.indexOf("|")+1,path.length());
	            }

	    		if(extend.endsWith("/")){
	    			path=extend+path;
	    		}else{
	    			path=extend+"/"+ path;	    			
	    		}
            }
          	
       		// Width and height are written verbatim and may be empty when the field has no
       		// DISPLAYLEN or DISPLAYHEIGHT.
       		ret+="<object classid=\"clsid:D27CDB6E-AE6D-11cf-96B8-444553540000\" codebase=\"http://download.macromedia.com/pub/shockwave/cabs/flash/swflash.cab#version=6,0,29,0\" width=\""+length+"\" height=\""+height+"\">\n";
       		ret+="<param name=\"movie\" value=\""+path+"\">\n";
       		ret+="<param name=\"quality\" value=\"high\">\n";
       		ret+="<param name=\"wmode\" value=\"transparent\">\n";       		
       		ret+="<embed src=\""+path+"\" quality=\"high\" pluginspage=\"http://www.macromedia.com/go/getflashplayer\" type=\"application/x-shockwave-flash\" width=\""+length+"\" height=\""+height+"\"></embed></object>\n";
       		
            return ret;
        } catch (Exception e) {
            e.printStackTrace();
            replace.getReh().addToSQLV(e.getMessage());                      
            return "";
        }
    }
    
}
