/*
 * Renders a multi-value field as a two-list picker: a source multi-line select, a column of move
 * controls, and a target select whose name is "selected" plus the capitalised NAME. getFieldString
 * shows only VALUE as text when NAME is blank; otherwise it returns the picker, the contrast
 * string and LABEL. getMSelectStr lays out the table and renames a clone of the field, so the
 * source list keeps the caller's NAME. getMSelect turns the rows from getFormulaRow into OPTION
 * tags. When ISREAD is "1", only the target side is produced, as hidden inputs with row text.
 */
package com.galvivan.runtime.module.biz.displaytype;

import com.galvivan.framework.database.jdbc.QueryParam;
import com.galvivan.framework.util.Debug;
import com.galvivan.runtime.module.biz.common.DisplayType;
import com.galvivan.runtime.module.model.DisplayFieldVO;

public class MSelect extends DisplayType{


	/**
	 * 取得隐藏域
	 * @param field
	 */
	public  String getHiddenStr(DisplayFieldVO field){
		// Returns an empty string, so the hidden branch of getMSelectStr(field, boolean) writes
		// nothing.
		return "";
	}
	/**
	 * 取得字段的html
	 * @param field
	 */
	public  String getFieldString(DisplayFieldVO field,Boolean isNew,Boolean isRead){
		if(field == null){
			return "";
		}
		// A field with no NAME, or only spaces, is shown as its raw VALUE, with no select.
		if(field.getValueReplaceNull("NAME").trim().equals("")){
			return field.getValueReplaceNull("VALUE");
		}
		String ret = "";
		// The isNew and isRead arguments are not consulted; read-only output depends on the
		// field's ISREAD value inside getMSelectStr.
		ret += getMSelectStr(field,false) + this.getContrastString(field)+ "&nbsp;"+ field.getValueReplaceNull("LABEL") ;
		return ret;
	}	
	
	/**
	 * With hidden true this delegates to getHiddenStr, which in this class yields "".
	 */
	private String getMSelectStr(DisplayFieldVO field,boolean hidden){
		
		if(!hidden){
			return this.getMSelectStr(field);
		}else{
			return this.getHiddenStr(field);
		}
	}
	
	public String getMSelectStr(DisplayFieldVO field){
		String ret =  "";
		try{

			String name = field.getValueReplaceNull("NAME");
			// EXTEND holds the formula for the target list; it is copied into FORMULA before the
			// second getMSelect call.
			String selectedFormula =  field.getValueReplaceNull("EXTEND");

			boolean isRead = false; 
			if(field.getValueReplaceNull("ISREAD").trim().equals("1")){
				isRead = true;
			}
	
			Debug.println("处理多行选择框:" + name);
			// Example: NAME "deptId" gives "selectedDeptId". An empty NAME makes substring throw,
			// and the outer catch turns that into an empty result.
			String selectedName = "selected" + name.substring(0,1).toUpperCase() + name.substring(1,name.length());
			
			ret = "<table>\n";
			ret += "<tr>\n";
			if(!isRead){
				ret += "<td>"+  this.getMSelect(field) + "</td>\n";
				// 复制字段，用于生成右侧的已选列表
				try{
					// The clone keeps the renaming and formula change below off the caller's
					// field. If cloning throws, the original field is modified instead.
					field = field.cloneObj();
				}catch(Exception e){
					e.printStackTrace();
				}
				// An empty CSS lookup leaves the class attribute out. Otherwise the value is
				// prefixed with "class=".
				String buttonCss = this.baseCSS.getDefaultCSS("button",this.replace.getReh().getBOSUserStyle());
				if(!buttonCss.equals("")){
					buttonCss = "class=" + buttonCss;
				}
				String checkCss = this.baseCSS.getDefaultCSS("checkbox",this.replace.getReh().getBOSUserStyle());
				if(!checkCss.equals("")){
					checkCss = "class=" + checkCss;
				}
				String linkCss = this.baseCSS.getDefaultCSS("url",this.replace.getReh().getBOSUserStyle());
				if(!linkCss.equals("")){
					linkCss = "class=" + linkCss;
				}
				ret += "<td>";
				// The move-right button, select-all checkbox and move-left button call the page
				// scripts AppendItem, AppendAllItem and RemoveItem with the source name, the
				// target name and the current form. The up/down links call MoveItem on the target
				// list.
				ret+= "<input pScope=\"" + field.getScope() + "\" type=\"button\" "+ buttonCss +" value=\"右移>>\" onClick=\"javascript:AppendItem('"+field.getName()+"','"+ selectedName + "',"+this.replace.getCurrentForm()+")\"><br>";
				ret+= "<input pScope=\"" + field.getScope() + "\" type=\"checkbox\" "+ checkCss +" value=\"全选\" onClick=\"javascript:AppendAllItem(this,'"+field.getName()+"','"+ selectedName + "',"+this.replace.getCurrentForm()+")\">全选<br>";
				ret+= "<input pScope=\"" + field.getScope() + "\" type=\"button\" "+ buttonCss +" value=\"<<左移\" onClick=\"javascript:RemoveItem('"+ selectedName + "',"+this.replace.getCurrentForm()+")\"><br>";
				ret+= "<a pScope=\"" + field.getScope() + "\" href=\"javascript:MoveItem('"+ this.replace.getCurrentForm() + "." + selectedName + "','up')\"  "+ linkCss +">上移</a><br>";
				ret+= "<a pScope=\"" + field.getScope() + "\" href=\"javascript:MoveItem('"+ this.replace.getCurrentForm() + "." + selectedName + "','down')\"  "+ linkCss +">下移</a>";
				ret += "</td>\n";				
			}

			// The target list is the same field under selectedName, with FORMULA taken from
			// EXTEND, so its options come from the selected-value formula.
			field.setValue("NAME",selectedName);
			field.setValue("FORMULA",selectedFormula);
			ret += "<td>"+  this.getMSelect(field) + "</td>\n";
			ret += "</tr>\n";
			ret += "</table>\n";

		}catch(Exception e){
			e.printStackTrace();
			// Any failure is reported through addToSQLV, and the whole picker becomes an empty
			// string.
			this.replace.getReh().addToSQLV(e.getMessage());
			return "";
		}
		return ret;
	}
	
	/**
	 * Builds a select with the multiple attribute. Width is DISPLAYLEN pixels (default 120) and
	 * height is DISPLAYHEIGHT pixels (default 200).
	 */
	private String getMSelect(DisplayFieldVO field){
		String ret = "<select   multiple ";
		String displayLen = field.getValueReplaceNull("DISPLAYLEN");
		String displayHeight = field.getValueReplaceNull("DISPLAYHEIGHT");
		if(!displayLen.trim().equals("")){
			ret += " style=\"width:" + displayLen + "px;";
		}
		else {
			ret += " style=\"width:120px; ";
		}
		if(!displayHeight.trim().equals("")){
			ret += " HEIGHT:" + displayHeight + "px" ;
		}
		else {
			ret += " HEIGHT:200px ";
		}
		ret += " \"";
		ret += getCommonFieldAtt(field);
		ret += getCheck(field);
		ret += " >";

		// Column 0 of each row is the option value and column 1 the shown text. A row is marked
		// selected when its trimmed column 0 equals the whole trimmed VALUE.
		QueryParam row = this.getFormulaRow(field);
		String value = field.getValueReplaceNull("VALUE");		
				
		String isRead =  field.getValueReplaceNull("ISREAD");
		String readStr = "";
		for(int i=0;i< row.getAllNum();i++){
			row.setCurrentRow(i);
			// In read-only mode, each row adds a hidden input carrying the field's entire VALUE,
			// followed by that row's text. The select markup is then discarded at the end.
			if(isRead.trim().equals("1")){
				readStr +="<input pScope=\"" + field.getScope() + "\" type=\"hidden\" value=\"" + value + "\">" + row.getString(1) + "\n";
			}else{
				ret += "<OPTION value=\"" + row.getString(0) + "\" ";
				if(row.getString(0).trim().equals(value.trim())){
					ret +=  " selected >" + row.getString(1) + "</OPTION>";
				}
				else{
					ret +=  ">" + row.getString(1) + "</OPTION>";
				}
			}
		}
		ret +=  "</select>";
		if(isRead.trim().equals("1")){
			return readStr;
		}
		return ret;
	}

}
