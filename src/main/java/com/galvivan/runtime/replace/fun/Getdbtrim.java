/*
 * Replaces each `fun.getdbtrim(...)` call in an expression with the text `dbUtil.trim` returns for
 * its resolved argument. `dbUtil` is rebuilt from the request's database config on every call.
 * Each pass takes the first call, cuts its argument using `tools.getEndPosition`, resolves it with
 * `tools.getParamKey` and splices the result back with `tools.replaceStr`. Passes stop when no
 * call remains, its end cannot be found, or the first call wraps another `fun.` call.
 */
package com.galvivan.runtime.replace.fun;

import com.galvivan.framework.database.jdbc.QueryParam;
import com.galvivan.framework.database.util.DBUtil;
import com.galvivan.framework.http.ServletHttpReqRes;
import com.galvivan.runtime.replace.biz.BaseFun;

/**
 * <p>Title: Getdbtrim</p>
 *
 * <p>Description: 去掉sql中的空格</p>
 */

public class Getdbtrim extends BaseFun
{
  public Getdbtrim()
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
      // 14 is the length of `fun.getdbtrim(`.
      int startlength = 14; // 起始字符长度
      int endlength = 0; // 结束字符长度
      int offset = 0;
      isend = true; // 本轮未完成替换时结束循环

      if (expression.indexOf("fun.getdbtrim(") != -1)
      {
        start = expression.indexOf("fun.getdbtrim(");
        offset = tools.getEndPosition(expression.substring(start + startlength,
          expression.length()));
        endlength = offset;
        if (endlength != -1)
        {
          String key = expression.substring(start + startlength,
                                            start + startlength + endlength);
          //参数中不含嵌套函数时才处理
          if (key.indexOf("fun.") == -1)
          {

            key = tools.getParamKey(key);

            try
            {
              String tmp = dbUtil.trim(key);
              //替换
              expression = tools.replaceStr(expression, tmp, start,
                                            start + startlength + endlength);
            } catch (Exception e)
            {
              // On any exception the call becomes 错误, and the loop continues with the next call.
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
