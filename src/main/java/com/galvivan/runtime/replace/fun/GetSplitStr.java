/*
 * Replaces `fun.getSplitStr(...)` calls in an expression with one element of a pipe-separated
 * list. Each loop pass takes the first call and measures its argument with `tools.getEndPosition`.
 * It resolves the list and the index through `tools.getParamKey`, then splices the chosen element
 * back with `tools.replaceStr`. Passes stop once no call is found, its end cannot be found, or the
 * first call still holds a nested `fun.` call; that call then stays untouched, and so does every
 * later call.
 */
package com.galvivan.runtime.replace.fun;

import com.galvivan.framework.database.jdbc.QueryParam;
import com.galvivan.framework.database.util.DBUtil;
import com.galvivan.framework.http.ServletHttpReqRes;
import com.galvivan.runtime.replace.biz.BaseFun;

/**
 * <p>Title: GetSplitStr</p>
 *
 * <p>Description: 分隔字符串，例如 asdfdsaf|dsfdsf|dafdsaf fun.getSplitStr(asdfdsaf|dsfdsf|dafdsaf:0)，分隔成数组 中的元素用|分隔</p>
 */
public class GetSplitStr extends BaseFun
{
  public GetSplitStr()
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
      // 16 is the length of `fun.getSplitStr(`, so `start + 16` is where the argument begins.
      int startlength = 16; // 起始字符长度
      int endlength = 0; // 结束字符长度
      int offset = 0;
      isend = true; // 本轮未完成替换时结束循环

      if (expression.indexOf("fun.getSplitStr(") != -1)
      {
        start = expression.indexOf("fun.getSplitStr(");
        offset = tools.getEndPosition(expression.substring(start + startlength,
          expression.length()));
        endlength = offset;
        if (endlength != -1)
        {
          String key = expression.substring(start + startlength,
                                            start + startlength + endlength);
          //按分隔一维字符串处理
          if (key.indexOf("fun.") == -1)
          {
            debug.println("----哈哈----------------key=" + key +
                          "----------------------------------");
            String tmp = "";
            try
            {
	      String[] splitstr = null;
              // A comma wins over a colon when both appear. With neither, `tmp` stays empty and
              // the call becomes an empty string.
              if (key.indexOf(",") != -1)//{asdfdsaf|dsfdsf|dafdsaf,0}
              {
                splitstr = myString.getSplitArr(key);
                splitstr[0] = tools.getParamKey(splitstr[0]);
                splitstr[1] = tools.getParamKey(splitstr[1]);

	         int index = Integer.parseInt(splitstr[1]);

                 String str[] = myString.split(splitstr[0],"|");

		 // The list `a|b|c` with index 1 gives `b`. An out-of-range or non-numeric index throws
		 // into the catch below.
		 tmp= str[index];
              } else if (key.indexOf(":") != -1)//{asdfdsaf|dsfdsf|dafdsaf:0}
              {
                splitstr = myString.split(key, ":"); //{asdfdsaf|dsfdsf|dafdsaf,0}
                splitstr[0] = tools.getParamKey(splitstr[0]);
                splitstr[1] = tools.getParamKey(splitstr[1]);

	         int index = Integer.parseInt(splitstr[1]);

                 String str[] = myString.split(splitstr[0],"|");

		 tmp= str[index];
              }
              debug.println("----哈哈----------------tmp=" + tmp +
                            "----------------------------------");
              expression = tools.replaceStr(expression, tmp, start,
                                            start + startlength + endlength);
            } catch (Exception e)
            {
              // Any failure swaps the whole call for the text 错误, so the next pass moves on to the
              // following call.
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
