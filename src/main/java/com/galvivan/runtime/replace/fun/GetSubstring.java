/*
 * Replaces `fun.getSubstring(text,begin,end)` calls in an expression with `String.substring` of
 * the text. The loop repeatedly takes the first call and cuts out its argument by the length
 * `tools.getEndPosition` reports. It splits the argument on commas and resolves each part with
 * `tools.getParamKey` before splicing in the result. It stops when no call remains, the end is not
 * found, or the first call holds a nested `fun.` call.
 */
package com.galvivan.runtime.replace.fun;

import com.galvivan.framework.database.jdbc.QueryParam;
import com.galvivan.framework.database.util.DBUtil;
import com.galvivan.framework.http.ServletHttpReqRes;
import com.galvivan.runtime.replace.biz.BaseFun;

/**
 * <p>Title: GetSubstring</p>
 *
 * <p>Description:取子字符串（substring），例如：fun.getSubstring(substring,2,6)，如：fun.getSubstring("hjbhkj">",3,4)
 *
 * </p>
 */

public class GetSubstring extends BaseFun
{
  public GetSubstring()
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
      // 17 is the length of `fun.getSubstring(`.
      int startlength = 17; // 起始字符长度
      int endlength = 0; // 结束字符长度
      int offset = 0;
      isend = true; // 本轮未完成替换时结束循环

      if (expression.indexOf("fun.getSubstring(") != -1)
      {
        start = expression.indexOf("fun.getSubstring(");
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

            // Because the argument is split on commas, the text itself cannot contain one. Fewer
            // than three parts throws before the try and leaves the method.
            String[] splitstr = myString.split(key, ",");
            splitstr[0] = tools.getParamKey(splitstr[0]);
            splitstr[1] = tools.getParamKey(splitstr[1]);
            splitstr[2] = tools.getParamKey(splitstr[2]);

            try
            {
              // Begin is inclusive and end exclusive, so `abcdefg`, 2, 5 gives `cde`. Bad numbers
              // or bounds produce 错误.
              String tmp = splitstr[0].substring(
                  Integer.parseInt(splitstr[1]), Integer.parseInt(splitstr[2]));

              //替换
              expression = tools.replaceStr(expression, tmp, start,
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
