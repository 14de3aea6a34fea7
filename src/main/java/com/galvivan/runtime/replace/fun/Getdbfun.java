/*
 * Replaces each `fun.getdbfun(...)` call in an expression with its resolved argument, prefixed by
 * `dbo.` when the default configuration's database type is `mssql`. Each pass takes the first
 * call, cuts its argument using `tools.getEndPosition` and resolves it with `tools.getParamKey`.
 * It then splices the argument back with `tools.replaceStr`. Looping ends when no call is left,
 * its end is not found, or its argument holds another `fun.` call.
 */
package com.galvivan.runtime.replace.fun;

import com.galvivan.framework.database.jdbc.QueryParam;
import com.galvivan.framework.database.util.DBUtil;
import com.galvivan.framework.http.ServletHttpReqRes;
import com.galvivan.runtime.replace.biz.BaseFun;

/**
 * <p>Title: Getdbfun</p>
 *
 * <p>Description: 获得数据库函数名，mssql时加上dbo.前缀</p>
 */

public class Getdbfun extends BaseFun
{
  public Getdbfun()
  {
  }

  public String excute(String expression, ServletHttpReqRes reh,
                       QueryParam result,boolean exceFlag) throws Exception
  {
    dbUtil = new DBUtil(reh.getDBC().getConfig());

    boolean isend = false; //是否结束查找替换

    while (!isend)
    {
      int start;
      // 13 is the length of `fun.getdbfun(`.
      int startlength = 13; // 起始字符长度
      int endlength = 0; // 结束字符长度
      int offset = 0;
      isend = true; // 本轮未完成替换时结束循环

      if (expression.indexOf("fun.getdbfun(") != -1)
      {
        start = expression.indexOf("fun.getdbfun(");
        offset = tools.getEndPosition(expression.substring(start + startlength, expression.length()));
        endlength = offset;
        if (endlength != -1)
        {
          String key = expression.substring(start + startlength,start + startlength + endlength);
          //参数中不含嵌套函数时才处理
          if (key.indexOf("fun.") == -1)
          {
            key = tools.getParamKey(key);
            // The type comes from `reh.getDefaultConfig()`, not the connection config behind
            // `dbUtil`, and the match is case-sensitive.
            if ((reh.getDefaultConfig().getDbType()).equals("mssql"))
            {
              // Any `dbo.` already present suppresses the prefix, so `myfn` becomes `dbo.myfn`
              // while `dbo.myfn` stays as it is.
              if(key.indexOf("dbo.")==-1)
              {
                key="dbo."+key;
              }

            }
            try
            {
              //替换
              expression = tools.replaceStr(expression, key, start,
                                            start + startlength + endlength);
            } catch (Exception e)
            {
              expression = tools.replaceStr(expression, "错误", start,
                                            start + startlength + endlength);
            }

            isend = false;
          }
        }
      }
      if (isend)
      {
        break;
      }
    }

    return expression;
  }

}
