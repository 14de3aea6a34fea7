/*
 * Replaces the literal token fun.getForm() with the request's _CURRENT_PAGE parameter plus _FORM,
 * the same value GetCurrnetForm produces. The inherited dbUtil is first set from the request's
 * database configuration.
 */
package com.galvivan.runtime.replace.fun;

import com.galvivan.framework.database.jdbc.QueryParam;
import com.galvivan.framework.database.util.DBUtil;
import com.galvivan.framework.http.ServletHttpReqRes;
import com.galvivan.runtime.replace.biz.BaseFun;

public class GetForm extends BaseFun {
    @Override
    public String excute(String input, ServletHttpReqRes reh, QueryParam result, boolean htmlEncode) throws Exception {
        dbUtil = new DBUtil(reh.getDBC().getConfig());
        return myString.replace(input, "fun.getForm()", reh.getParamHash().getString("_CURRENT_PAGE") + "_FORM");
    }
}
