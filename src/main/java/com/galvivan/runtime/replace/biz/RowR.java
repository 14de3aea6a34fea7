/*
 * Fills row-related markers in a template from a QueryParam row cursor. fun.getRow(n) gives the
 * value of column n in the current row. fun.getRowID(), fun.getRowOrder() and fun.getWholeRow()
 * give the current row index, that index plus one, and getWholeRow's result.
 */
package com.galvivan.runtime.replace.biz;

import com.galvivan.framework.data.MyString;
import com.galvivan.framework.database.jdbc.QueryParam;

public class RowR {

    private ToolsR tools = new ToolsR();

    private QueryParam rowBO;

    public RowR(QueryParam row) {
        this.rowBO = row;
    }

    public String replace(String input) {
        if (input.indexOf("fun.getRow(") != -1)
            input = getRow(input);
        input = MyString.replace(input, "fun.getRowID()", rowBO.getCurrentRow() + "");
        // The order is one-based: current row 0 gives 1.
        input = MyString.replace(input, "fun.getRowOrder()", (rowBO.getCurrentRow() + 1) + "");
        input = MyString.replace(input, "fun.getWholeRow()", rowBO.getWholeRow() + "");

        return  input;
    }
	/**
	 * 获取按行显示包中当前行、对应列序号的值
	 * fun.getRow('index')
	 */
	public String getRow(String input){
		boolean flag = false;
		while (!flag && input.indexOf("fun.getRow(") != -1) {
			int p = 11;//fun.getRow(
			int from = input.indexOf("fun.getRow(");
			int to = ToolsR.getEndPosition(input.substring(from + p, input.length()));
			flag = true;
			if (to != -1) {
				String key = input.substring(from + p, from + p + to);
				// A key holding a nested fun. call stops the loop, leaving that marker unexpanded.
				if (key.indexOf("fun.") == -1) {
					if(key.startsWith("'"))
                        key = key.substring(1, key.length());
					if(key.endsWith("'"))
                        key = key.substring(0, key.length()-1);
					// The key must parse as an int column index; a non-numeric key or any
					// exception from getString puts the literal 错误 in place of the call.
					try {
                        input = ToolsR.replaceStr(input, rowBO.getString(Integer.parseInt(key)), from, from + p + to);
					} catch (Exception e) {
						input = ToolsR.replaceStr(input, "错误", from, from + p + to);
					}
					flag = false;
				}
			}
		}
		return  input;
	}
}
