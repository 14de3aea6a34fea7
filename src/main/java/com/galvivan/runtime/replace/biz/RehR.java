/*
 * Expands request-field markers in a template. fun.getReh fills in a single field value, and
 * fun.getRehArrNum and fun.getRehArrStr fill in what the wrapper's getArrNum and getArrStr return
 * for a key. fun.getRehUnite joins an array field with commas. replace runs these passes in a
 * fixed order, each a loop that finds the marker, locates its ')' with ToolsR.getEndPosition and
 * splices the result over the whole call with ToolsR.replaceStr. The public getReh overload
 * instead writes one given string into every fun.getReh call.
 */
package com.galvivan.runtime.replace.biz;

import com.galvivan.framework.http.ServletHttpReqRes;
import com.galvivan.framework.util.BosConstants;

public class RehR {

	private ToolsR tools = new ToolsR();

    private ServletHttpReqRes reh;

	public RehR(ServletHttpReqRes reh) {
        this.reh = reh;
	}

	public String replace(String input) {
		input = getReh(input);
		input = getRehArrNum(input);
		input = getRehArrStr(input);
		input = getRehUnite(input);
		return input;
	}

	/**
	 * Every well-formed fun.getReh(...) call becomes replaceS whatever its key; the key is parsed
	 * only for the ID check and the nested-call test.
	 */
	public String getReh(String input, String replaceS){
		boolean flag = false;
		String key;
		while (!flag && input.indexOf("fun.getReh(") != -1) {
			int p = 11;//fun.getReh(
			int from = input.indexOf("fun.getReh(");
			int to = ToolsR.getEndPosition(input.substring(from + p, input.length()));
			flag = true;
			if (to != -1) {
				key = input.substring(from + p, from + p + to);
				key = ToolsR.getParamKey(key);
				// Outside runtime mode, a key of exactly ID is reported through addToSQLV, but the
				// call is still replaced.
				if (!BosConstants.runTimeMode && key.equals("ID"))
                    reh.addToSQLV("fun.getReh(ID)使用属非法，参数不能为全大写字母");
				if (key.indexOf("fun.") == -1) {
					String value = replaceS;
					input = ToolsR.replaceStr(input, value, from, from + p + to);
					flag = false;
				}
			}
		}
		return  input;
	}


	/**
	 * 获取页面中对应key字段的值，文件上传字段另行处理
	 * fun.getReh(key)
	 */
	private String getReh(String input) {

		boolean flag = false;
		String key;
		int start = 0;
		// Unlike the other loops, the search resumes at start, just past the last inserted value,
		// so text that came from a field is not scanned again. Example: with field A set to x, the
		// input fun.getReh(A)+1 becomes x+1 and the next search begins at index 1.
		while (!flag && input.indexOf("fun.getReh(", start) != -1) {
			int p = 11;//fun.getReh(
			int from = input.indexOf("fun.getReh(", start);
			int to = ToolsR.getEndPosition(input.substring(from + p, input.length()));
			flag = true;
			if (to != -1) {
				key = input.substring(from + p, from + p + to);
				key = ToolsR.getParamKey(key);
				if (!BosConstants.runTimeMode && key.equals("ID"))
                    reh.addToSQLV("fun.getReh(ID)使用属非法，参数不能为全大写字母");
				if (key.indexOf("fun.") == -1) {
					// getFieldRehValue chooses between an upload field's new value and its stored
					// old value, as well as reading plain fields.
					String value = tools.getFieldRehValue(key,reh);
					input = ToolsR.replaceStr(input, value, from, from + p + to);
					start = from + (value == null ? 0 : value.length());
					flag = false;
				}
			}
		}
		return  input;
	}

	/**
	 * 替换为数组对象中对应key的字符串形式
	 * fun.getRehArrStr('key')
	 */
	private String getRehArrStr(String input){
		boolean flag = false;

		while (!flag && input.indexOf("fun.getRehArrStr(") != -1) {
			int p = 17;//  fun.getRehArrStr(
			int from = input.indexOf("fun.getRehArrStr(");
			int to = ToolsR.getEndPosition(input.substring(from + p, input.length()));
			flag = true;
			if (to != -1) {
				String key = input.substring(from + p, from + p + to);
				if(key.startsWith("'"))
                    key = key.substring(1, key.length());
				if(key.endsWith("'"))
                    key = key.substring(0, key.length()-1);
				if (key.indexOf("fun.") == -1) {
					String s = reh.getArrStr(key);
					input = ToolsR.replaceStr(input, s, from, from + p + to);
					flag = false;
				}
			}
		}
		return input;

	}

    public String getRehArrNum(String input){
		boolean flag = false;

		while (!flag && input.indexOf("fun.getRehArrNum(") != -1) {
			int p = 17;//  fun.getRehArrNum(
			int from = input.indexOf("fun.getRehArrNum(");
			int to = ToolsR.getEndPosition(input.substring(from + p, input.length()));
			flag = true;
			if (to != -1) {
				String key = input.substring(from + p, from + p + to);
				if(key.startsWith("'"))
                    key = key.substring(1, key.length());
				if(key.endsWith("'"))
                    key = key.substring(0, key.length()-1);
				if (key.indexOf("fun.") == -1) {
					String s = reh.getArrNum(key);
					input = ToolsR.replaceStr(input, s, from, from + p + to);
					flag = false;
				}
			}
		}
		return input;

	}

    public String getRehUnite(String input) {
        boolean flag = false;
        while (!flag && input.indexOf("fun.getRehUnite(") != -1) {
            int p = 16;//fun.getRehUnite(
            int from = input.indexOf("fun.getRehUnite(");
            int to = ToolsR.getEndPosition(input.substring(from + p, input.length()));
            flag = true;
            if (to != -1) {
                String key = input.substring(from + p, from + p + to);
                if (key.startsWith("'"))
                    key = key.substring(1, key.length());
                if (key.endsWith("'"))
                    key = key.substring(0, key.length() - 1);
                if (key.indexOf("fun.") == -1) {
                    String value = "";
                    String[] tmp = reh.getArr(key);
                    // Elements are joined with commas and the trailing comma is cut off, so
                    // {"a","b"} gives a,b; a null or empty array gives an empty string.
                    if(tmp!=null && tmp.length > 0){
                        for (int i = 0; i < tmp.length; i++) {
                            value += tmp[i] + ",";
                        }
                        value = value.substring(0, value.length() - 1);
                    }
                    input = ToolsR.replaceStr(input, value, from, from + p + to);
                    flag = false;
                }
            }
        }
        return input;
    }
}
