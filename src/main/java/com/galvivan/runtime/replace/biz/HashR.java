/*
 * Expands every fun.getHash('key') marker in a template string into the request parameter stored
 * under that key, read from the parameter hash of the request wrapper given at construction.
 * replace only delegates to getHash, which uses ToolsR to find the closing parenthesis, strip
 * quotes and splice in the value.
 */
package com.galvivan.runtime.replace.biz;

import com.galvivan.framework.http.ServletHttpReqRes;

public class HashR {
    private ToolsR tools = new ToolsR();
    private ServletHttpReqRes reh;

    public HashR(ServletHttpReqRes reh) {
        this.reh = reh;
    }

    public String replace(String input) {
        input = getHash(input);
        return input;
    }

    /**
     * 获取hashMap型对象中对应key的值
     * fun.getHash('key')  返回key对应的值
     */
    public String getHash(String input) {
        boolean flag = false;

        // Each pass rescans from index 0, and flag is reset only after a replacement. The loop
        // therefore ends when no marker is left, or at the first marker whose argument has no
        // matching ')' or holds another fun. call; that marker and any after it stay untouched.
        while (!flag && input.indexOf("fun.getHash(") != -1) {
            int p = 12;//fun.getHash(
            int from = input.indexOf("fun.getHash(");
            int to = ToolsR.getEndPosition(input.substring(from + p, input.length()));
            flag = true;
            if (to != -1) {

                String key = input.substring(from + p, from + p + to);
                key = ToolsR.getParamKey(key);
                if (key.indexOf("fun.") == -1) {
                    Object o = reh.getParamHash().get(key);
                    String value = "";
                    // A String[] parameter contributes its first element; a missing key or any
                    // other type becomes an empty string.
                    if (o != null) {
                        if (o instanceof String) {
                            value = (String) o;
                        } else if (o instanceof String[]) {
                            value = ((String[]) o)[0];
                        }
                    }
                    input = ToolsR.replaceStr(input, value, from, from + p + to);
                    flag = false;
                }
            }
        }

        return input;
    }
}
