/*
 * Shared helpers for the marker replacers. getEndPosition, getParamKey and replaceStr do the
 * parenthesis matching, quote stripping and splicing that each replacer loop needs once it has
 * found a marker. getFieldRehValue resolves a request field, with special handling for file-upload
 * fields. URLencode and getSQLArrStr are two more marker expanders built on the same find, match
 * and splice loop.
 */
package com.galvivan.runtime.replace.biz;

import com.galvivan.framework.data.CheckData;
import com.galvivan.framework.data.MyString;
import com.galvivan.framework.http.ServletHttpReqRes;
import com.galvivan.framework.util.Debug;
import com.galvivan.framework.util.SysException;

public class ToolsR {

	private static CheckData check = new CheckData();

	/**
	 * 去单引号
	 * @param key
	 * @return
	 */
	public static String getParamKey(String key) {
		// At most one quote is removed from each end, so 'key' gives key and a bare key comes back
		// unchanged.
		if(key.startsWith("'")) {
            key = key.substring(1, key.length());
		}
		if(key.endsWith("'")) {
            key = key.substring(0, key.length() - 1);
		}
		return key;
	}
	/**
	 * 获取一个字符串中对应的括号的位置
	 * 例如getEndPosition("'key')")； 返回5
	 */
	public static int getEndPosition(String input) {
		if (input == null || input.equals("") || input.indexOf(")") == -1) {
            return -1;
        }
		// Depth starts at 1 because the input begins just after the marker's own '('; each '('
		// raises it and each ')' lowers it. Example: for a(b)) the depth is 2 at index 1, 1 at
		// index 3 and 0 at index 4, so 4 is returned.
		int f = 1, i = 0;
		char c;
		for (i = 0; i < input.length(); i++) {
			c = input.charAt(i);
			if (c == '('){
                f ++ ;
            }
			if (c == ')') {
                f --;
            }
			if (f == 0)  {
				break;
			}
		}
		// If the ')' never bring the depth to 0, -1 is returned, and callers leave such a call
		// alone.
		if (f == 0) {
			return i;
		}
		return -1;
	}


	/**
	 * 将input的从第from位到第to位的字符串替换为replace
	 * @param input String
	 * @param replace String
	 * @param from int
	 * @param to int
	 * @return String
	 */
	public static String replaceStr(String input, String replace, int from, int to) {
		// Both from and to are inclusive, so passing the index of the closing ')' replaces the
		// whole call with that bracket included. Example: in fun.getHash('k')x the ')' is at 15
		// and the result is the value followed by x. When to is the last index, nothing follows.
		if (to == input.length() - 1)  {
            return input.substring(0, from) + replace;
        }
		return input.substring(0, from) + replace + input.substring(to + 1, input.length());
	}

	public String getFieldRehValue(String key,ServletHttpReqRes reh) {
        String value = reh.get(key);
        Debug.println("key:"+key+"  value1:"+value);
        // key1 is the base field name: for K_tmp it is K, whose K_CHECK and K_OLD companions are
        // then read.
        if(reh.isFile(key) || key.endsWith("_tmp")){//如果key为文件上传字段，则需要判断读取原始字段的值还是tmp字段的值
            Debug.println("key is file field");
            String key1 = key,check,old;
            if(key.endsWith("_tmp"))
                key1 = MyString.replace(key,"_tmp","");
            Debug.println("原始字段:"+key1);
            check = reh.get(key1+"_CHECK");
            old = reh.get(key1+"_OLD");
            Debug.println("check="+check+" old="+old+" "+"value="+reh.get(key1));
            //如果没有新增附件、未勾选删除且存在原附件，则取原附件的值
            if(reh.get(key1).equals("") && !check.equals("1") && !old.equals("")){
                if(old.indexOf("|")==-1) {//原值中不含分隔符
                    if(key.endsWith("_tmp"))
                        value = old;
                }else {
                    String tmp[] = MyString.split(old, "|");
                    if (key.endsWith("_tmp"))
                        value = tmp[1];
                    else
                        value = tmp[0];
                }
            }
            Debug.println("key:"+key+"  value2:"+value);
        }
		return value;
	}

	/**
	 * Replaces fun.URLencode('text') with the URL-encoded form of the literal text itself, not of
	 * any field, rescanning from the start after each replacement.
	 */
	public String URLencode(String input) {
        boolean flag = false;
        while (!flag && input.indexOf("fun.URLencode(") != -1) {
            int p = 14;
            int from = input.indexOf("fun.URLencode(");
            int to = ToolsR.getEndPosition(input.substring(from + p, input.length()));
            flag = true;
            if (to != -1) {
                String key = input.substring(from + p, from + p + to);
                if(key.startsWith("'"))
                    key = key.substring(1, key.length());
                if(key.endsWith("'"))
                    key = key.substring(0, key.length()-1);
                if (key.indexOf("fun.") == -1) {
                    input = ToolsR.replaceStr(input, CheckData.URLencode(key), from, from + p +to);
                    flag = false;
                }
            }
        }
        return  input;
    }

    /**
     * Expects fun.getSQLArrStr('sql','sep'). After the outer quotes are removed, splitting on the
     * quote-comma-quote sequence yields the query and the separator. The first column of every
     * result row is joined with the separator and the trailing separator is cut; rows 1 and 2 with
     * separator ; give 1;2.
     */
    public String getSQLArrStr(String input, ServletHttpReqRes reh) {
        boolean flag = false;
        while (!flag && !flag && input.indexOf("fun.getSQLArrStr(") != -1) {
            int p = 17;//fun.getSQLArrStr(
            int from = input.indexOf("fun.getSQLArrStr(");
            int to = ToolsR.getEndPosition(input.substring(from + p, input.length()));
            flag = true;
            if (to != -1) {
                String key = input.substring(from + p, from + p + to);
                if(key.startsWith("'"))
                    key = key.substring(1, key.length());
                if(key.endsWith("'"))
                    key = key.substring(0, key.length()-1);
                if (key.indexOf("fun.") == -1) {
                    String s = "";
                    Debug.println("key="+key);
                    String tmp[] = MyString.split(key, "','");
                    // Any split other than exactly two parts leaves s empty.
                    if(tmp!=null && tmp.length==2) {
                        if(tmp[0].startsWith("'"))
                            tmp[0] = tmp[0].substring(1, tmp[0].length());
                        if(tmp[0].endsWith("'"))
                            tmp[0] = tmp[0].substring(0, tmp[0].length()-1);
                        if(tmp[1].startsWith("'"))
                            tmp[1] = tmp[1].substring(1, tmp[1].length());
                        if(tmp[1].endsWith("'"))
                            tmp[1] = tmp[1].substring(0, tmp[1].length()-1);
                        // An exception from the query or from the final trim is logged and leaves
                        // s as built so far.
                        try {
                            String str[][] = reh.getDBC().getArr(tmp[0]);
                            for (int i=0; i < str.length; i++) {
                                s += str[i][0]+tmp[1];
                            }
                            s = s.substring(0, s.length()-tmp[1].length());
                        } catch (Exception e) {
                            (new SysException(e)).log();
                        }
                    }
                    Debug.println("---------------SQLStr="+s+
                            "-----------------------------------");
                    input = ToolsR.replaceStr(input, s, from, from + p +to);
                    flag = false;
                }
            }
        }
        return  input;
    }


}
