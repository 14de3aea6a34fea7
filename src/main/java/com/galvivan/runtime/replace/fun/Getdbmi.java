/*
 * Turns each `fun.getdbmi(...)` call in an expression into the text `dbUtil.getMinute` returns for
 * its resolved argument. `dbUtil` is rebuilt from the request's database config every time. A pass
 * takes the first call, sizes its argument with `tools.getEndPosition`, resolves it with
 * `tools.getParamKey` and splices the result in with `tools.replaceStr`. The loop stops when no
 * call is found, its end is missing, or the first call contains another `fun.` call.
 */
package com.galvivan.runtime.replace.fun;

import com.galvivan.framework.database.jdbc.QueryParam;
import com.galvivan.framework.database.util.DBUtil;
import com.galvivan.framework.http.ServletHttpReqRes;
import com.galvivan.runtime.replace.biz.BaseFun;

/**
 * <p>Title: Getdbmi</p>
 *
 * <p>Description:获得时间中的分，例如fun.getdbmi(shlx_date)
 *
 * </p>
 */

public class Getdbmi extends BaseFun
{
  public Getdbmi()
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
      // Matches the 12 characters of `fun.getdbmi(`.
      int startlength = 12; // 起始字符长度
      int endlength = 0; // 结束字符长度
      int offset = 0;
      isend = true; // 本轮未完成替换时结束循环

      if (expression.indexOf("fun.getdbmi(") != -1)
      {
        start = expression.indexOf("fun.getdbmi(");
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
              String tmp = dbUtil.getMinute(key);
              //替换
              expression = tools.replaceStr(expression, tmp, start,
                                            start + startlength + endlength);
            } catch (Exception e)
            {
              // A failure writes 错误 over the call instead of aborting, so later calls are still
              // handled.
              expression = tools.replaceStr(expression, "错误", start,
                                            start + startlength + endlength);
            }

            // This is set only after a replacement, so the next pass rescans the changed
            // expression from its start.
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
