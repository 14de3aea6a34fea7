/*
 * Replaces each `fun.getTrim(...)` call in an expression with its resolved argument, stripped of
 * leading and trailing whitespace. Each pass takes the first call, cuts its argument using
 * `tools.getEndPosition` and resolves it with `tools.getParamKey`. It then trims the argument and
 * splices it back with `tools.replaceStr`. The loop ends when no call remains, its end is not
 * found, or its argument contains another `fun.` call.
 */
package com.galvivan.runtime.replace.fun;

import com.galvivan.framework.database.jdbc.QueryParam;
import com.galvivan.framework.database.util.DBUtil;
import com.galvivan.framework.http.ServletHttpReqRes;
import com.galvivan.runtime.replace.biz.BaseFun;

/**
 * <p>Title: GetTrim</p>
 *
 * <p>Description: 去掉字符串前后的所有空格
 *
 * </p>
 */

public class GetTrim extends BaseFun
{

  public GetTrim()
  {
  }
    public String excute(String expression,ServletHttpReqRes reh,QueryParam result,boolean exceFlag) throws Exception
    {
        dbUtil=new DBUtil(reh.getDBC().getConfig());

        boolean isend=false;//是否结束查找替换

        while(!isend)
        {
          int start;
          // 12 is the length of `fun.getTrim(`, marking where the argument starts.
          int startlength=12; // 起始字符长度
          int endlength=0;// 结束字符长度
          int offset=0;
          isend=true; // 本轮未完成替换时结束循环

          if(expression.indexOf("fun.getTrim(")!=-1)
          {
            start = expression.indexOf("fun.getTrim(");
            offset = tools.getEndPosition(expression.substring(start + startlength,expression.length()));
            endlength = offset;
            if(endlength!=-1)
            {
              String key = expression.substring(start + startlength,
                               start + startlength + endlength);

              if (key.indexOf("fun.") == -1)
              {
              key=tools.getParamKey(key);

              try
              {
                // `String.trim` removes characters up to U+0020 at both ends, so "  ab " becomes
                // "ab"; inner spaces stay.
                String tmp = key.trim();
                //替换
                expression=tools.replaceStr(expression,tmp,start,start+startlength+endlength);

              } catch (Exception e)
              {
                  expression=tools.replaceStr(expression,"错误",start,start+startlength+endlength);
              }

              isend=false;
              }
            }
          }
          if(isend) break;
        }

        return expression;
    }

}
