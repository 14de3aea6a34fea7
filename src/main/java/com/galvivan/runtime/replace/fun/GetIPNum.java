/*
 * Replaces each fun.getIPNum(address) call with the number IpService gives for that address, or
 * with IP错误 when it returns null. Calls are handled one at a time from the front until one can't
 * be resolved. Unlike several sibling functions there is no catch, so an exception from the lookup
 * propagates out of excute.
 */
package com.galvivan.runtime.replace.fun;

import com.galvivan.application.support.service.IpService;
import com.galvivan.framework.database.jdbc.QueryParam;
import com.galvivan.framework.database.util.DBUtil;
import com.galvivan.framework.http.ServletHttpReqRes;
import com.galvivan.runtime.replace.biz.BaseFun;

public class GetIPNum extends BaseFun {
    /**
     * Created once in the static initializer and shared by all instances of this class.
     */
    private static IpService ipService = null;

    static {
        ipService = new IpService();
    }

    @Override
    public String excute(String input, ServletHttpReqRes reh, QueryParam result, boolean htmlEncode) throws Exception {
        dbUtil = new DBUtil(reh.getDBC().getConfig());
        boolean flag = false;
        while (!flag && input.indexOf("fun.getIPNum(") != -1) {
            int p = "fun.getIPNum(".length();
            int from = input.indexOf("fun.getIPNum(");
            int to = tools.getEndPosition(input.substring(from + p, input.length()));
            flag = true;
            if (to != -1) {
                String key = input.substring(from + p, from + p + to);
                if (key.indexOf("fun.") == -1) {
                    key = tools.getParamKey(key);
                    // Spaces around the argument are removed before the lookup.
                    key = key.trim();
                    String num = ipService.getIPNum(key);
                    if (num == null) {
                        input = tools.replaceStr(input, "IP错误", from, from + p + to);
                    } else {
                        input = tools.replaceStr(input, num, from, from + p + to);
                    }
                    flag = false;
                }
            }
        }
        return input;
    }
}
