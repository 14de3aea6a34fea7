/*
 * Renders the field as an anchor whose text is the formula value cut by getLimitLenValue, with
 * DISPLAYNAME as alt. Before building the tag, it ensures the field's ATTRIBUTE holds a class,
 * writing the default "url" class back into the field so that getCommonFieldAtt picks it up.
 * Errors are logged through addToSQLV and yield "".
 */
package com.galvivan.runtime.module.biz.displaytype;

import com.galvivan.runtime.module.biz.common.DisplayType;
import com.galvivan.runtime.module.model.DisplayFieldVO;
import com.galvivan.runtime.replace.biz.ToolsR;

public class Link extends DisplayType {
	
	/**
	 * A single ToolsR instance is shared by all Link objects.
	 */
	protected static ToolsR tools = new ToolsR();
	
	public Link() {		
	}
    
    public String getFieldString(DisplayFieldVO field, Boolean isNew,Boolean read) {
        try {
            String dCss = baseCSS.getDefaultCSS("url",replace.getReh().getBOSUserStyle());
        	String css=dCss;            
        	String att = field.getValueReplaceNull("ATTRIBUTE")+" ";
        	// col defaults to 0; a non-numeric "col" value throws NumberFormatException, which the
        	// catch block below turns into "".
        	int col=0;
        	if(!field.getValueReplaceNull("col").trim().equals(""))
        		col = Integer.parseInt(field.getValueReplaceNull("col").trim());

        	// When ATTRIBUTE has no " class=\"", the default class is prepended and stored back on
        	// the field, so the field object is changed by rendering.
        	int classIndex = att.indexOf(" class=\"");
        	if(classIndex==-1){
        		att="class=\""+dCss+"\" "+att;
        		field.setValue("ATTRIBUTE",att);
        	}

        	String ret="<a ";
              ret += getCommonFieldAtt(field);
              ret += " alt=\""+field.getValueReplaceNull("DISPLAYNAME")+"\" ";
              
              // A col above 100 wraps the link text in a span; otherwise the text goes straight
              // inside the anchor.
              if(col>100){
            	  if (css.equals(dCss))
            		  ret+="><span>"+super.getLimitLenValue(field,getFormualValue(field))+"</span></a>";
                  else                      	  
                	  ret+="></a>";
              }else{
            	  ret+=">"+super.getLimitLenValue(field,getFormualValue(field))+"</a>";
              }
            ret +=getAddedFieldStr(field);
        	return ret;

        } catch (Exception e) {
            e.printStackTrace();
            replace.getReh().addToSQLV(e.getMessage());                      
            return "";
        }    	
    }

}
