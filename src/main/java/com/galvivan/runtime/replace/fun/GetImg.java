/*
 * Turns each fun.getImg(name) call into an img tag whose source is that icon file name under the
 * lib/defautl/ico folder of BosConstants.PUBLIC_PATH. Calls are replaced one at a time from the
 * front until one has no end or a nested fun. argument.
 */
package com.galvivan.runtime.replace.fun;

import com.galvivan.framework.database.jdbc.QueryParam;
import com.galvivan.framework.database.util.DBUtil;
import com.galvivan.framework.http.ServletHttpReqRes;
import com.galvivan.framework.util.BosConstants;
import com.galvivan.runtime.replace.biz.BaseFun;

public class GetImg extends BaseFun {
    @Override
    public String excute(String input, ServletHttpReqRes reh, QueryParam result, boolean htmlEncode) throws Exception {
        dbUtil = new DBUtil(reh.getDBC().getConfig());
        boolean flag = false;
        while (!flag && input.indexOf("fun.getImg(") != -1) {
            int p = "fun.getImg(".length();
            int from = input.indexOf("fun.getImg(");
            int to = tools.getEndPosition(input.substring(from + p, input.length()));
            flag = true;
            if (to != -1) {
                String key = input.substring(from + p, from + p + to);
                if (key.indexOf("fun.") == -1) {
                    key = tools.getParamKey(key);
                    try {
                        // Example: the name add.gif gives <img
                        // src="PUBLIC_PATH/lib/defautl/ico/add.gif">, with PUBLIC_PATH's value in
                        // its place. The name is inserted without HTML encoding.
                        input = tools.replaceStr(input, "<img src=\"" + BosConstants.PUBLIC_PATH + "/lib/defautl/ico/" + key + "\">", from, from + p
                                + to);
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
