/*
 * Replaces each fun.getHash(key) call with the value the page submitted under that key, read from
 * the request's parameter hash. Calls are resolved one at a time from the front until one holds a
 * nested fun. call or has no end. The htmlEncode argument decides whether the value is
 * HTML-encoded before it is inserted.
 */
package com.galvivan.runtime.replace.fun;

import com.galvivan.framework.database.jdbc.QueryParam;
import com.galvivan.framework.database.util.DBUtil;
import com.galvivan.framework.http.ServletHttpReqRes;
import com.galvivan.runtime.replace.biz.BaseFun;

/**
 * 根据参数到hash中取（即页面提交的所有参数）
 */
public class GetHash extends BaseFun {
    @Override
    public String excute(String input, ServletHttpReqRes reh, QueryParam result, boolean htmlEncode) throws Exception {
        dbUtil = new DBUtil(reh.getDBC().getConfig());
        boolean flag = false;
        while (!flag && input.indexOf("fun.getHash(") != -1) {
            int p = "fun.getHash(".length();
            int from = input.indexOf("fun.getHash(");
            int to = tools.getEndPosition(input.substring(from + p, input.length()));
            flag = true;
            if (to != -1) {
                String key = input.substring(from + p, from + p + to);
                key = tools.getParamKey(key);
                if (key.indexOf("fun.") == -1) {
                    // A String is used as it is. For a String[] only the first element is taken. A
                    // missing key or any other type gives an empty string.
                    Object o = reh.getParamHash().get(key);
                    String value = "";
                    if (o != null) {
                        if (o instanceof String) {
                            value = (String) o;
                        } else if (o instanceof String[]) {
                            value = ((String[]) o)[0];
                        }
                    }
                    // With htmlEncode false, the raw submitted text is inserted exactly as it was
                    // sent.
                    if (!htmlEncode) {
                        input = tools.replaceStr(input, value, from, from + p + to);
                    } else {
                        input = tools.replaceStr(input, check.htmlEncode(value), from, from + p + to);
                    }
                    flag = false;
                }
            }
        }
        return input;
    }
}
