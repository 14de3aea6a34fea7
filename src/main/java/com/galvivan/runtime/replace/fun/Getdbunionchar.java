/*
 * Substitutes the literal `fun.getdbunionchar()` in an expression with the text
 * `dbUtil.getStrUnion` returns, where `dbUtil` is built from the request's database config. The
 * call takes no argument, so no end search is needed.
 */
package com.galvivan.runtime.replace.fun;

import com.galvivan.framework.database.jdbc.QueryParam;
import com.galvivan.framework.database.util.DBUtil;
import com.galvivan.framework.http.ServletHttpReqRes;
import com.galvivan.runtime.replace.biz.BaseFun;

/**
 * <p>Title: Getdbunionchar</p>
 *
 * <p>Description: 将fun.getdbunionchar()替换为当前数据库的字符串连接符</p>
 */

public class Getdbunionchar extends BaseFun
{
  public Getdbunionchar()
  {
  }

  public String excute(String expression,ServletHttpReqRes reh,QueryParam result,boolean exceFlag) throws Exception
  {
    dbUtil=new DBUtil(reh.getDBC().getConfig());
    expression = myString.replace(expression, "fun.getdbunionchar()", dbUtil.getStrUnion());

    return expression;
  }

}
