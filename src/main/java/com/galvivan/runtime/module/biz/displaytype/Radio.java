/*
 * Renders a single radio input with user-style CSS, the common field attributes and the
 * HTML-escaped VALUE, followed by getOldHiddenField's output. There is no null check on field; any
 * exception, including a null field, is reported through addToSQLV and yields "".
 */
package com.galvivan.runtime.module.biz.displaytype;

import com.galvivan.runtime.module.biz.common.DisplayType;
import com.galvivan.runtime.module.model.DisplayFieldVO;

public class Radio extends DisplayType{

	/**
	 * 取得字段的html
	 * @param field
	 */
	public  String getFieldString(DisplayFieldVO field,Boolean isNew,Boolean isRead){
		try{	
			String ret = "<input type=\"radio\" " + this.baseCSS.getDefaultCSSString("radio",this.replace.getReh().getBOSUserStyle()) + " ";
			ret +=  this.getCommonFieldAtt(field);
			// Example: a value of It's is written as It&#39;s. A null value comes back as null and
			// is written as the text "null".
			ret += "  value=\"" + escapeHtml(field.getValue()) + "\">";

			ret += this.getOldHiddenField(field);
			return ret;
		}catch(Exception e){
			e.printStackTrace();
			this.replace.getReh().addToSQLV(e.getMessage());
		}
		return "";
	}	

	/**
	 * Replaces & < > " ' with entities, leaving other characters unchanged; for instance <b>
	 * becomes &lt;b&gt;.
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
