/*
 * Renders a password input. setFieldValue runs first. A DISPLAYTYPE of "H" returns the hidden
 * form, and a true isRead or blank NAME falls back to normal text plus the added fields. Otherwise
 * the input gets user-style CSS, a size from DISPLAYLEN, the common and check attributes, readonly
 * when ISREAD is "1", a default onblur check, and the HTML-escaped VALUE. Exceptions are reported
 * through addToSQLV and yield "".
 */
package com.galvivan.runtime.module.biz.displaytype;

import com.galvivan.runtime.module.biz.common.DisplayType;
import com.galvivan.runtime.module.model.DisplayFieldVO;

public class Password extends DisplayType{


	/**
	 * 取得字段的html
	 * @param field
	 */
	public  String getFieldString(DisplayFieldVO field,Boolean isNew,Boolean isRead){
		try{

			if(field == null){
				return "";
			}			
			this.setFieldValue(isNew, field);
			
			String displayType = field.getValueReplaceNull("DISPLAYTYPE");
			if(displayType.trim().equals("H")){
				return this.getHiddenStr(field);
			}
	


			String name =  field.getValueReplaceNull("NAME");
			String isRead2 = field.getValueReplaceNull("ISREAD");
			String displayLen = field.getValueReplaceNull("DISPLAYLEN");
		
			String attribute = field.getValueReplaceNull("ATTRIBUTE");
		
			// isRead is a Boolean. A null value unboxes with a NullPointerException here, and the
			// catch turns it into an empty result.
			if(isRead || name.trim().equals("")){
				String ret = "";
				ret += this.getNormalStr(field);
				ret += this.getAddedFieldStr(field);
				return ret;
			}
			
			String ret = "<input type=\"password\" " + this.baseCSS.getDefaultCSSString("text",this.replace.getReh().getBOSUserStyle()) +  " ";
			if(!displayLen.trim().equals("")){
				ret += "size=\"" + displayLen + "\"";
			}
			ret +=  this.getCommonFieldAtt(field);
			ret +=  this.getCheck(field);
			if(isRead2.trim().equals("1")){
				ret +=  " readonly ";
			}	
			
			// A handler already written into ATTRIBUTE as "onblur=" suppresses the default
			// checkPomPassword call, so this code adds no second onblur.
			if(attribute.indexOf("onblur=") == -1){
				ret += " onblur=\"javascript:checkPomPassword('" + this.getObjID(field) + "')\"";
			}
			
			ret +=  "  value=\"" + escapeHtml(field.getValueReplaceNull("VALUE")) + "\"  >";

			
			ret += this.getAddedFieldStr(field);
			return ret;
		}catch(Exception e){
			e.printStackTrace();
			this.replace.getReh().addToSQLV(e.getMessage());
		}
		return "";
	}	

	/**
	 * Replaces & < > " ' with entities, so a value cannot leave its double-quoted attribute.
	 * Example: a"b&c becomes a&quot;b&amp;c. A null input returns null, which concatenation writes
	 * as "null".
	 */
	private static String escapeHtml(String s){
		if(s == null){
			return null;
		}
		StringBuilder sb = new StringBuilder(s.length());
		for(int i = 0; i < s.length(); i++){
			char c = s.charAt(i);
			switch(c){
				case '&': sb.append("&amp;"); break;
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '"': sb.append("&quot;"); break;
				case '\'': sb.append("&#39;"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}
}
