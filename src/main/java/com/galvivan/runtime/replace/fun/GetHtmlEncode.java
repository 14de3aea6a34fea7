/*
 * HTML-encodes the literal argument of each fun.getHtmlEncode(text) call and puts the result in
 * place of the call. Calls are handled one at a time from the front, and processing stops at the
 * first call with no end or a nested fun. argument. Encoding happens whatever value the htmlEncode
 * flag has.
 */
package com.galvivan.runtime.replace.fun;

import com.galvivan.framework.database.jdbc.QueryParam;
import com.galvivan.framework.database.util.DBUtil;
import com.galvivan.framework.http.ServletHttpReqRes;
import com.galvivan.runtime.replace.biz.BaseFun;

public class GetHtmlEncode extends BaseFun {

    @Override
    public String excute(String input, ServletHttpReqRes reh, QueryParam result, boolean htmlEncode) throws Exception {
        dbUtil = new DBUtil(reh.getDBC().getConfig());
        boolean flag = false;
        while (!flag && input.indexOf("fun.getHtmlEncode(") != -1) {
            int p = "fun.getHtmlEncode(".length();
            int from = input.indexOf("fun.getHtmlEncode(");
            int to = tools.getEndPosition(input.substring(from + p, input.length()));
            flag = true;
            if (to != -1) {
                String key = input.substring(from + p, from + p + to);
                if (key.indexOf("fun.") == -1) {
                    // One leading and one trailing single quote are stripped independently, so
                    // 'a<b' becomes a<b before encoding. An unquoted argument is used as written.
                    // The argument is not passed through getParamKey.
                    if (key.startsWith("'")) {
                        key = key.substring(1, key.length());
                    }
                    if (key.endsWith("'")) {
                        key = key.substring(0, key.length() - 1);
                    }
                    String value = check.htmlEncode(key);
                    // A null from the encoder becomes an empty string, which simply removes the
                    // call.
                    if (value == null) {
                        value = "";
                    }
                    try {
                        input = tools.replaceStr(input, value, from, from + p + to);
                    } catch (Exception e) {
                        input = tools.replaceStr(input, "错误", from, from + p + to);
                    }
                    flag = false;
                }
            }
        }
        return input;
    }
}
