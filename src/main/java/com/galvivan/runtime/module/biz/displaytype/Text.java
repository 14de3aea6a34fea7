/*
 * Renders a field as a text input, as the getHiddenStr output when DISPLAYTYPE is "H", or in
 * read-only form when read is set or the name is blank. A non-blank FORMULA adds several things
 * under the same condition. The input is wrapped in a div with hover handlers, it gets an onKeyUp
 * call that passes the current page to pomInputAjaxKeyUp_f, and a hidden iframe loading
 * inputAjax.html under the context path follows it. Exceptions are printed, reported through
 * addToSQLV, and produce an empty string.
 */
package com.galvivan.runtime.module.biz.displaytype;

import com.galvivan.framework.util.BosConstants;
import com.galvivan.runtime.module.biz.common.DisplayType;
import com.galvivan.runtime.module.model.DisplayFieldVO;

public class Text extends DisplayType{
	public String getFieldString(DisplayFieldVO field,Boolean isNew,Boolean read){
		try{
			if(field==null)return "";
			String type="text";
			setFieldValue(isNew,field);

			String displayType=field.getValueReplaceNull("DISPLAYTYPE");
			// The hidden check comes before the read check, so DISPLAYTYPE "H" takes getHiddenStr
			// even when read is true.
			if(displayType.trim().equals("H")){
				return getHiddenStr(field);
			}

			// The name here comes from getName(), not from the NAME key that the other display
			// types read.
			String name=field.getName();
			String isRead=field.getValueReplaceNull("ISREAD");
			String displayLen=field.getValueReplaceNull("DISPLAYLEN");
			String displayHeight=field.getValueReplaceNull("DISPLAYHEIGHT");
			String dblen=field.getValueReplaceNull("DBLEN");
			String extend=field.getValueReplaceNull("EXTEND");
			String formula=field.getValueReplaceNull("FORMULA");
			String id=getObjID(field);

			if(read||name.trim().equals("")){
				return getNormalStr(field)+getAddedFieldStr(field);
			}else{
				String reStr="";
				// with a formula the input gets an ajax suggestion popup
				if(!formula.trim().equals("")){
					reStr+="\n<div  id=\""+getObjID(field)+"_ajax_div\" "+
						   "class=\"sysnav\" "+
						   "onmouseover=\"showSubNav('"+id+"');\"  onmouseout=\"hideSubNav('"+id+"');\" >\n";
				}
				reStr+="<input type=\"text\" "+baseCSS.getDefaultCSSString(type,replace.getReh().getBOSUserStyle())+" ";
				// DISPLAYLEN sets the size attribute, a width in characters, rather than a pixel
				// style; a blank value leaves the attribute out.
				if(!displayLen.trim().equals("")){
					reStr+="size=\""+displayLen+"\"";
				}
				reStr+=getCommonFieldAtt(field);
				reStr+=getCheck(field);
				// Only an ISREAD of exactly "1", after trimming, adds readonly.
				if(isRead.trim().equals("1")){
					reStr+=" readonly ";
				}
				
				if(formula.trim().equals("")){
					reStr+="  value=\""+escapeHtml(field.getValueReplaceNull("VALUE"))+"\">";
				} else{
					reStr+="  value=\""+escapeHtml(field.getValueReplaceNull("VALUE"))+"\""+
						"  onKeyUp=\"javascript:pomInputAjaxKeyUp_f('"+replace.getCurrentPage()+"',this)\" >";
				}
				reStr+=getAddedFieldStr(field);
				if(!formula.trim().equals("")){
					// The iframe id and name reuse the object id with an _iframe suffix, matching
					// the _ajax_div naming, and the iframe starts hidden.
					reStr+="<iframe id=\""+id+"_iframe\" name=\""+id+"_iframe\" "+
							"src=\""+BosConstants.CONTEXT_PATH+"/POM/support/inputAjax.html\" "+
							"width=\"250\" height=\"100\" scrolling=\"auto\" frameborder=\"0\" style=\"display:none;\""+
							"></iframe>";
				}
				
				reStr+=getOldHiddenField(field);
				// Closes the div opened earlier under the same formula condition, so the markup
				// stays balanced.
				if(!formula.trim().equals("")){
					reStr+="</div>\n";
				}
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
