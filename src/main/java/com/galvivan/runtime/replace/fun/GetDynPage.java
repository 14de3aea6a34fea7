/*
 * Replaces the literal token fun.getDynPage() with the value of BosConstants.getDynPage(), after
 * setting the inherited dbUtil from the request's database configuration. The token takes no
 * argument, so no parsing is needed.
 */
package com.galvivan.runtime.replace.fun;

import com.galvivan.framework.database.jdbc.QueryParam;
import com.galvivan.framework.database.util.DBUtil;
import com.galvivan.framework.http.ServletHttpReqRes;
import com.galvivan.framework.util.BosConstants;
import com.galvivan.runtime.replace.biz.BaseFun;

public class GetDynPage extends BaseFun {
    @Override
    public String excute(String input, ServletHttpReqRes reh, QueryParam result, boolean htmlEncode) throws Exception {
        dbUtil = new DBUtil(reh.getDBC().getConfig());
        return myString.replace(input, "fun.getDynPage()", BosConstants.getDynPage());
    }
}
