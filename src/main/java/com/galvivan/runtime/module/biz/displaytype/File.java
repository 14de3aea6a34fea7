/*
 * Renders an upload field as HTML. In read mode, or when NAME is blank, it outputs a link to the
 * stored file followed by a hidden input that holds the value. Otherwise it outputs a file input
 * and a hidden "_OLD" input carrying the current value. Unless ISREAD is "1", it also adds a
 * "_CHECK" flag starting at "0", plus a clear checkbox and a preview link when a file is stored.
 * Stored values are either a bare file name or a "label|file" pair, and getFileReadUrl turns them
 * into a link under EXTEND.
 */
package com.galvivan.runtime.module.biz.displaytype;

import com.galvivan.framework.data.MyString;
import com.galvivan.runtime.module.biz.common.DisplayType;
import com.galvivan.runtime.module.model.DisplayFieldVO;

public class File extends DisplayType {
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
            // setFieldValue runs before any getValue call below, so every read in this method sees
            // the field as that call left it.
            setFieldValue(isNew,field);
                                   
            
            String name = field.getValueReplaceNull("NAME");
          	String isRead = field.getValueReplaceNull("ISREAD");
            String length = field.getValueReplaceNull("DISPLAYLEN");
            String height = field.getValueReplaceNull("DISPLAYHEIGHT");
            String dbLen = field.getValueReplaceNull("DBLEN");
        	String extend = field.getValueReplaceNull("EXTEND");
            // read is unboxed here, so a null read throws NullPointerException; the catch block
            // then logs it and returns "".
            if (read || name.trim().equals("")) {            	            	          	           	                
                return getFileReadUrl(field,null)+"<input type=\"hidden\"  " + getCommonFieldAtt(field) +
                        " value=\"" + field.getValue() +
                        "\" " + ">";
            } else {
                String ret = "";

                ret += "<input type=\"file\" ";
                ret += getCommonFieldAtt(field);
                
            	// clearID is used both as the hidden _CHECK input's id and as the argument to
            	// setFileClearF, which lets the checkbox script find and flip that flag.
            	String clearID = MyString.replace(field.getValueReplaceNull("id"),field.getName(), field.getName()+"_CHECK");           	
                // A file input's value is left empty; the stored value travels in the _OLD hidden
                // input instead.
                ret += " value=\"\">";                              

                // _OLD is submitted together with any new upload, so the receiving side still has
                // the previous file value when no new file is chosen.
                ret+="<input name=\""+field.getName()+"_OLD\"  pScope=\""+field.getScope()+"\" id=\""+getObjID(field)+"_OLD\"  type=\"hidden\" value=\""+field.getValue()+"\">";
                ret +=getAddedFieldStr(field);
                if(!isRead.trim().equals("1")){
                	
            	// An empty value or a bare "|" (an empty label|file pair) means nothing is stored,
            	// so only the flag at "0" is written, with no checkbox or preview.
            	if(field.getValue().equals("")||field.getValue().equals("|")) {
            		ret+="<input pScope=\""+field.getScope()+"\"  type=hidden name="+field.getName()+"_CHECK id="+clearID+" value=\"0\">";
            	}else {
            		ret+="<input pScope=\""+field.getScope()+"\"  type=\"checkbox\" value=\"1\"  onClick=\"javascript:setFileClearF(this,'"+clearID+"')\">清除原文件";
            		ret+="<input type=hidden name="+field.getName()+"_CHECK id="+clearID+" value=\"0\">";
            		ret += getFileReadUrl(field, "预览");
            	}
                }
                // Only this editable branch marks the page as containing a file input; the read
                // branch returns earlier without doing so.
                this.replace.setContainsFileObj();
                return ret;
            }

        } catch (Exception e) {
            e.printStackTrace();
            replace.getReh().addToSQLV(e.getMessage());           
            return "";
        }
    }
    /**
     * Returns "" when the trimmed value is empty or ends with "|". Otherwise it returns an anchor
     * opening in a new window, with href EXTEND plus the file name and text displayName, falling
     * back to the stored name. Example: EXTEND "upload", value "a1.doc", displayName null gives
     * href "upload/a1.doc" and text "a1.doc".
     */
    private String getFileReadUrl(DisplayFieldVO field,String displayName){
    	String linkCss=baseCSS.getDefaultCSS("url",replace.getReh().getBOSUserStyle());
    	String extend = field.getValueReplaceNull("EXTEND").trim();
    	String value= field.getValue().trim();
        
    	// A trailing "\" or "/" is kept as is; otherwise "/" is appended, so "upload" becomes
    	// "upload/" and an empty EXTEND becomes "/".
    	if(!(extend.endsWith("\\")|| extend.endsWith("/"))){
        		extend=extend.trim()+"/";
        }
        
        String url="";
        if(value.equals("")||value.endsWith("|")){
        	
        }else{
        	// Without "|" the whole untrimmed value is both the path and the default text; with
        	// "|" the second piece is the path and the first piece the default text.
        	if(value.indexOf("|")==-1){
                url +="&nbsp;<a href=\""+extend+field.getValue()+"\" ";
                // A class attribute is added only when a default "url" style exists for the user's
                // style.
                if(!linkCss.equals("")){
                	url +=" class=\""+linkCss+"\"";
                }
                if(displayName==null || displayName.equals("")){
                	displayName = field.getValue();
                }
                url +=" target=\"_blank\">"+displayName+"</a>";
        	}else{
        		MyString mystr = new MyString();
        		String[] arr = mystr.split(value,"|");
        		url = "&nbsp;<a href=\""+extend+arr[1]+"\" ";
        		
                if(!linkCss.equals("")){
                	url +=" class=\""+linkCss+"\" ";
                }
                if(displayName==null || displayName.equals("")){
                	displayName = arr[0];
                }
                url +=" target=\"_blank\">"+displayName+"</a>";
        	}
        }
        

        return url;
    }
    
}
