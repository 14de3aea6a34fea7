/*
 * Renders a multi-select checkbox group from getFormulaRow rows, where column 0 is the option
 * value, 1 the label and 2 the default checked text. Values submitted under the field name, read
 * through getReh().getArr, force "checked" on matching options. EXTEND sets the column count: 0 or
 * unparsable gives inline options, and a positive count gives a table. For each option, the
 * field's VALUE is rewritten before getCheckbox, so the field ends holding the last option's
 * value. getHiddenStr is overridden to return "".
 */
package com.galvivan.runtime.module.biz.displaytype;

import com.galvivan.framework.database.jdbc.QueryParam;
import com.galvivan.runtime.module.biz.common.DisplayType;
import com.galvivan.runtime.module.model.DisplayFieldVO;

import java.util.ArrayList;

public class MCheckbox extends DisplayType {
	 public String getHiddenStr(DisplayFieldVO field) {
		 return "";
	 }
    public String getFieldString(DisplayFieldVO field, Boolean isNew,Boolean read) {
        try {
            String ret = "";

        	QueryParam row = getFormulaRow(field);
        	// With no option rows the group renders as "".
        	if(row.getAllNum()<1){
        		return ret;
        	}
        	
        	ArrayList al = null;
        	
        	// A null array leaves al null, so column 2 alone decides each option's checked state.
        	String[] tmpArr = replace.getReh().getArr(field.getName());
        	if(tmpArr!=null){
        		al = new ArrayList();
        		for(int i=0;i<tmpArr.length;i++){
        			al.add(tmpArr[i]);
        		}	
        	}
        	int columns=0;
        	try{
        		// Any parse failure, including an empty EXTEND, leaves columns at 0 and falls back
        		// to inline layout.
        		columns = Integer.parseInt( field.getValueReplaceNull("EXTEND"));
        	}catch(Exception ex){}
            if(columns==0){                 
                for(int i = 0;i<row.getAllNum();i++){
                	row.setCurrentRow(i);
                	field.setValue("VALUE",row.getString(0));
                	if(al!=null &&al.contains(row.getString(0)))
                		ret  +=getCheckbox(field,row.getString(1),"checked",i)+"&nbsp;";
                	else
                		ret  +=getCheckbox(field,row.getString(1),row.getString(2),i)+"&nbsp;";
                }
            }else{

        	ret+="<table>\n";
        	// The number of lines is the row count divided by columns, rounded up: 7 options in 3
        	// columns gives 7/3=2, and 6<7 raises it to 3 lines, the last with one option and two
        	// blank cells.
        	int line = row.getAllNum()/columns;
        	if(line*columns<row.getAllNum())
        		line++;
                    for(int i =0;i<line;i++){
                    	
                    	ret +="<tr>\n";
                        for (int j =0;j<columns;j++){
                        	// The cursor moves before the range check; only in-range indexes read
                        	// row data, and the rest produce a blank cell.
                        	row.setCurrentRow(i*columns+j);

                            if(i*columns+j<row.getAllNum()){
                            	field.setValue("VALUE",row.getString(0));
                            	ret +="<td>"+getCheckbox(field, row.getString(1),(al!=null &&al.contains(row.getString(0)))?"checked":row.getString(2),i*columns+j)+"</td>\n";
                            }else{
                            	ret+="<td>&nbsp;</td>\n";
                            }
                         }
                    	ret +="</tr>\n";

                 }
               
        	ret+="</table>\n";
            	
            }
        return ret;

        } catch (Exception e) {
            e.printStackTrace();
            replace.getReh().addToSQLV(e.getMessage());                      
            return "";
        }    	
    }
    /**
     * When ISREAD is "1", it returns a hidden input with the value (no name) followed by the
     * label. Otherwise it returns a checkbox named after the field, with the checked text inserted
     * verbatim and the label after the tag.
     */
    private String getCheckbox(DisplayFieldVO field,String display,String checked,int num){
    	if(field.getValueReplaceNull("ISREAD").equals("1"))
        	return "<input pScope=\""+field.getScope()+"\" type=\"hidden\" value=\""+field.getValue()+"\">"+display;    	
          	
        String ret = "<input name=\""+field.getName()+"\" type=\"checkbox\"  ";
          ret +=getCommonFieldAtt(field)+" "+checked+" ";
          ret +="  value=\""+field.getValue()+"\">"+display;
          return ret;
    }
}
