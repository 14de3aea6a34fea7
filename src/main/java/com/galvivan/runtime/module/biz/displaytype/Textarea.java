/*
 * Renders a field as a textarea, as the getHiddenStr output when DISPLAYTYPE is "H", or in
 * read-only form when read is set or NAME is blank. Non-blank DISPLAYLEN and DISPLAYHEIGHT become
 * cols and rows, and the escaped VALUE is written as the element body. The added and old hidden
 * field strings follow the closing tag. Exceptions are printed, reported through addToSQLV, and
 * produce an empty string.
 */
package com.galvivan.runtime.module.biz.displaytype;

import com.galvivan.runtime.module.biz.common.DisplayType;
import com.galvivan.runtime.module.model.DisplayFieldVO;

public class Textarea extends DisplayType{
	public String getFieldString(DisplayFieldVO field,Boolean isNew,Boolean read){
		try{
			if(field==null)return "";
			String type="textarea";
			setFieldValue(isNew,field);

			String displayType=field.getValueReplaceNull("DISPLAYTYPE");
			if(displayType.trim().equals("H")){
				return getHiddenStr(field);
			}

			String name=field.getValueReplaceNull("NAME");
			@SuppressWarnings("unused")
			String isRead=field.getValueReplaceNull("ISREAD");
			String displayLen=field.getValueReplaceNull("DISPLAYLEN");
			String displayHeight=field.getValueReplaceNull("DISPLAYHEIGHT");
			@SuppressWarnings("unused")
			String dblen=field.getValueReplaceNull("DBLEN");
			@SuppressWarnings("unused")
			String extend=field.getValueReplaceNull("EXTEND");
			String value=field.getValueReplaceNull("VALUE");

			if(read||name.trim().equals("")){
				return getNormalStr(field)+getAddedFieldStr(field);
			}else{
				String reStr="<textarea "+baseCSS.getDefaultCSSString(type,replace.getReh().getBOSUserStyle())+" ";
				// DISPLAYLEN "40" and DISPLAYHEIGHT "5" give cols="40" rows="5"; either one blank
				// leaves its attribute out.
				if(!displayLen.trim().equals("")){
					reStr+="cols=\""+displayLen+"\" ";
				}
				if(!displayHeight.trim().equals("")){
					reStr+="rows=\""+displayHeight+"\"  ";
				}
				reStr+=getCommonFieldAtt(field);
				reStr+=getCheck(field);
				reStr+=">";
				// VALUE is escaped because it is element content; a value containing </textarea>
				// becomes &lt;/textarea&gt; and cannot close the element early.
				reStr+=escapeHtml(value)+"</textarea>";
				reStr+=getAddedFieldStr(field);
				reStr+=getOldHiddenField(field);
				return reStr;
			}
		}catch(Exception e){
			e.printStackTrace();
			replace.getReh().addToSQLV(e.getMessage());
		}
		return "";
	}

	private static String escapeHtml(String s){
		if(s==null)return null;
		StringBuilder sb=new StringBuilder(s.length());
		for(int i=0;i<s.length();i++){
			char c=s.charAt(i);
			switch(c){
				case '&':sb.append("&amp;");break;
				case '<':sb.append("&lt;");break;
				case '>':sb.append("&gt;");break;
				case '"':sb.append("&quot;");break;
				case '\'':sb.append("&#39;");break;
				default:sb.append(c);
			}
		}
		return sb.toString();
	}
}
