/*
 * Renders a configured field as an HTML select element, or in its read-only form when read is set
 * or NAME is blank. setFieldValue(isNew, field) runs before any property is read by key. The
 * options come from the rows that getFormulaRow returns, with column 0 as the value and column 1
 * as the label, and VALUE decides which option is marked selected. Option values and labels pass
 * through escapeHtml. Any exception is printed, its message is passed to addToSQLV, and an empty
 * string is returned.
 */
package com.galvivan.runtime.module.biz.displaytype;

import com.galvivan.framework.database.jdbc.QueryParam;
import com.galvivan.runtime.module.biz.common.DisplayType;
import com.galvivan.runtime.module.model.DisplayFieldVO;

public class Select extends DisplayType{
	public String getFieldString(DisplayFieldVO field,Boolean isNew,Boolean read){
		try{
			if(field==null)return "";
			String type="select";
			setFieldValue(isNew,field);
			String name=field.getValueReplaceNull("NAME");
			String isRead=field.getValueReplaceNull("ISREAD");
			String displayLen=field.getValueReplaceNull("DISPLAYLEN");
			String displayHeight=field.getValueReplaceNull("DISPLAYHEIGHT");
			String dblen=field.getValueReplaceNull("DBLEN");
			String value=field.getValueReplaceNull("VALUE");
			String extend=field.getValueReplaceNull("EXTEND");
			String formula=field.getValueReplaceNull("FORMULA");
			
			// The read-only branch still appends getAddedFieldStr after getNormalStr, the same as
			// the editable branch does after its closing tag.
			if(read||name.trim().equals("")){
				return getNormalStr(field)+getAddedFieldStr(field);
			}else{
				String reStr="<select "+baseCSS.getDefaultCSSString(type,replace.getReh().getBOSUserStyle())+" ";
				// When DISPLAYLEN is blank the width falls back to 120px; DISPLAYLEN "200" gives
				// style="width:200px".
				if(!displayLen.trim().equals("")){
					reStr+=" style=\"width:"+displayLen+"px\"";
				}else{
					reStr+=" style=\"width:120px\" ";
				}
				reStr+=getCheck(field);
				reStr+=getCommonFieldAtt(field);
				reStr+=" >";
				QueryParam row=getFormulaRow(field);
				// empty extend: blank prompt option; "no": no prompt option
				if(extend.trim().equals("")){
					reStr+="<OPTION value=\"\">请选择</OPTION>";
				}else{
					if(!extend.trim().equals("no"))
						reStr+="<OPTION value=\""+extend+"\">请选择</OPTION>";
				}
				// Each result row becomes one option, and setCurrentRow(q) must come before
				// getString reads its columns; an empty result leaves only the prompt option, if
				// any.
				for(int q=0;q<row.getAllNum();q++){
					row.setCurrentRow(q);
					reStr+="<OPTION value=\""+escapeHtml(row.getString(0))+"\" ";
					boolean selected=false;
					// The prefix check is case-insensitive because of toUpperCase. With an INT( or
					// NUM( formula, row "007" and VALUE "7" both parse to 7 and match. If either
					// fails to parse, the exception is swallowed and the option stays unselected.
					if(formula.toUpperCase().startsWith("INT(")||(formula.toUpperCase().startsWith("NUM("))){
						try{
							int rowValue=Integer.parseInt(row.getString(0));
							int cellValue=Integer.parseInt(value);
							if(rowValue==cellValue){
								selected=true;
							}
						}catch(Exception e){
							
						}
					}else{
						if(row.getString(0).equals(value)){
							selected=true;
						}
					}
					debug("Select getFieldString row="+row.getString(0)+"   value="+value);
					// An option is marked selected when its row value matches VALUE, compared as
					// integers for INT( and NUM( formulas and as strings otherwise.
					if(selected){
						reStr+=" selected >"+escapeHtml(row.getString(1))+"</OPTION>";
					}else{
						reStr+=">"+escapeHtml(row.getString(1))+"</OPTION>";
					}
				}
				reStr+="</select>";
				// The added and old hidden field strings go after </select>, so they sit outside
				// the element.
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

	/**
	 * Escapes the five HTML-special characters so text stays literal inside attribute values and
	 * element content. Null is returned as null. For example, a<b&"c" becomes
	 * a&lt;b&amp;&quot;c&quot;.
	 */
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
