/*
 * Replaces the token fun.getHashAlert() with a message from the request's parameter hash. It uses
 * HASH_ALERT_MESSAGE when present, otherwise HASH_PAGE_MESSAGE, otherwise an empty string.
 */
package com.galvivan.runtime.replace.fun;

import com.galvivan.framework.database.jdbc.QueryParam;
import com.galvivan.framework.database.util.DBUtil;
import com.galvivan.framework.http.ServletHttpReqRes;
import com.galvivan.runtime.replace.biz.BaseFun;

public class GetHashAlert extends BaseFun {
    @Override
    public String excute(String input, ServletHttpReqRes reh, QueryParam result, boolean htmlEncode) throws Exception {
        dbUtil = new DBUtil(reh.getDBC().getConfig());
        // When the token is absent, the lookups are skipped entirely.
        if (input.indexOf("fun.getHashAlert()") != -1) {
            String value = reh.getParamHash().getString("HASH_ALERT_MESSAGE");
            if (value == null) {
                value = reh.getParamHash().getString("HASH_PAGE_MESSAGE");
            }
            if (value == null) {
                value = "";
            }
            // A null result from the encoder falls back to an empty string, so the token is never
            // replaced with null.
            if (htmlEncode) {
                value = check.htmlEncode(value);
                if (value == null) {
                    value = "";
                }
            }
            input = myString.replace(input, "fun.getHashAlert()", value);
        }
        return input;
    }
}
