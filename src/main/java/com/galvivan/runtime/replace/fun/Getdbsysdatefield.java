/*
 * Substitutes the literal `fun.getdbsysdatefield()` in an expression with the text
 * `dbUtil.getsysdateField()` returns, using a `DBUtil` built from the request's database config.
 * The call takes no argument, so no end search or parameter resolution is needed.
 */
package com.galvivan.runtime.replace.fun;

import com.galvivan.framework.database.jdbc.QueryParam;
import com.galvivan.framework.database.util.DBUtil;
import com.galvivan.framework.http.ServletHttpReqRes;
import com.galvivan.runtime.replace.biz.BaseFun;

/**
 * <p>Title: Getdbsysdatefield</p>
 *
 * <p>Description: 将fun.getdbsysdatefield()替换为当前数据库的系统时间字段</p>
 */

public class Getdbsysdatefield extends BaseFun
{
  public Getdbsysdatefield()
  {
  }

  public String excute(String expression,ServletHttpReqRes reh,QueryParam result,boolean exceFlag) throws Exception
  {
    dbUtil=new DBUtil(reh.getDBC().getConfig());
    expression = myString.replace(expression, "fun.getdbsysdatefield()", dbUtil.getsysdateField());

    return expression;
  }

}
