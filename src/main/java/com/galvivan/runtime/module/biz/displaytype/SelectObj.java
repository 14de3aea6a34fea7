/*
 * Builds an editable select from a FieldVO. A PageObjTools instance supplies the read-only
 * rendering, the element id, the check and extra attributes, and the option rows taken from the
 * FormulaBiz. It follows the same pattern as the DisplayType-based Select, but reads properties
 * through FieldVO getters, suppresses the prompt for any extend starting with "no", and compares
 * numerically only for INT( formulas. It also appends nothing after </select>. The request holder
 * given to the constructor is stored in reh.
 */
package com.galvivan.runtime.module.biz.displaytype;

import com.galvivan.framework.http.ServletHttpReqRes;
import com.galvivan.padp.biz.PageObjTools;
import com.galvivan.runtime.base.biz.FormulaBiz;
import com.galvivan.runtime.base.biz.RowBO;
import com.galvivan.runtime.module.model.FieldVO;

public class SelectObj {

	private ServletHttpReqRes reh;
	private PageObjTools pageObjTools=new PageObjTools();
	
	
	public SelectObj(ServletHttpReqRes reh){
		this.reh=reh;
		
	}
	@SuppressWarnings("unused")
	public String getSelectStr(FormulaBiz formulaBO,FieldVO field) {
		// Read-only fields return getNormalStr's rendering, and no select is built.
		if(field.isRead())
		return pageObjTools.getNormalStr(formulaBO,field);
		else{
			String reStr="<select pScope=\""+field.getScope()+"\" name=\""+field.getName()+"\" ";
			if(!field.getDisplayLen().trim().equals("")){
				reStr+=" style=\"width:"+field.getDisplayLen()+"px\"";
			}else{
				reStr+=" style=\"width:120px\" ";
			}
			reStr+=" id=\""+pageObjTools.getObjID(field)+"\"";
			reStr+=pageObjTools.getCheck(field);
			reStr+=" "+pageObjTools.getAttribute(field)+" ";
			reStr+=" >";
			RowBO row=pageObjTools.getFormulaRow(formulaBO,field);
			// empty extend: blank prompt option; extend starting with "no": no prompt option
			if(field.getExtend().equalsIgnoreCase("")){
				reStr+="<OPTION value=\"\">请选择</OPTION>";
			}else{
				String extend=field.getExtend();
				// The prefix test means both "no" and "none" suppress the prompt; "0" gives a
				// prompt option whose value is 0.
				if(!extend.startsWith("no"))
					reStr+="<OPTION value=\""+extend+"\">请选择</OPTION>";
			}
			// Rows are walked from 0 to getNum()-1, and setRow(q) positions the row before columns
			// 0 and 1 are read for the value and label.
			for(int q=0;q<row.getNum();q++){
				row.setRow(q);
				reStr+="<OPTION value=\""+escapeHtml(row.getString(0))+"\" ";
				boolean selected=false;
				if(field.getFormula().toUpperCase().startsWith("INT(")){
					try{
						int rowValue=Integer.parseInt(row.getString(0));
						int cellValue=Integer.parseInt(field.getValue());
						if(rowValue==cellValue){
							selected=true;
						}
					}catch(Exception e){
						
					}
				}else{
					if(row.getString(0).equals(field.getValue())){
						selected=true;
					}
				}
				// Selection uses numeric equality for INT( formulas and exact string equality
				// otherwise; a null value never matches.
				if(selected){
					reStr+=" selected >"+escapeHtml(row.getString(1))+"</OPTION>";
				}else{
					reStr+=">"+escapeHtml(row.getString(1))+"</OPTION>";
				}
			}
			reStr+="</select>";
				
			return reStr;
		}
		
	}

	/**
	 * Replaces &, <, >, " and ' with entities so that text stays literal in attributes and element
	 * content; null is returned as null.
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
