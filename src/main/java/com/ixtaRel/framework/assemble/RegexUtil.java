package com.ixtaRel.framework.assemble;

import com.ixvono.pbpm.base.BaseFunction;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 字符串正则Util
 */
@Deprecated
public class RegexUtil {
    /**
     * 字符串替换
     * @param pStr 源字符串
     * @param pattern 正则表达式
     * @param value 替换值
     * @return 返回结果
     */
    public static String replaceFirst(String pStr, String pattern, String value) {
        // The pattern is compiled on every call. value follows Matcher replacement syntax, so
        // callers quote literal text.
        Pattern p = Pattern.compile(pattern);
        Matcher m = p.matcher(pStr);
        return m.replaceFirst(value);
    }

    /**
     * 查找起始位置
     * @param pStr 源字符串
     * @param pattern 正则表达式
     * @return 返回起始位置
     */
    public static int indexOf(String pStr, String pattern) {
        // -1 on no match, as String.indexOf does.
        int[] i = index(pStr, pattern);
        if(BaseFunction.checkObjectNull(i)){
            return -1;
        }else{
            return i[0];
        }
    }

    /**
     * 查找位置
     * @param pStr 源字符串
     * @param pattern 正则表达式
     * @return 返回位置
     */
    public static int[] index(String pStr, String pattern) {
        // Only the first match is used. The result is {start, end}, with end exclusive, or null
        // when nothing matches.
        Pattern p = Pattern.compile(pattern);
        Matcher m = p.matcher(pStr);
        if(m.find()){
            int[] i = new int[2];
            i[0] = m.start();
            i[1] = m.end();
            return i;
        }else{
            return null;
        }
    }

    /**
     * 需要替换的长度
     * @param pStr 源字符串
     * @param pattern 正则表达式
     * @return 返回长度
     */
    public static int replaceLength(String pStr, String pattern) {
        int[] i = index(pStr, pattern);
        if(BaseFunction.checkObjectNull(i)){
            return 0;
        }else{
            // 0 when nothing matches.
            return i[1] - i[0];
        }
    }

    /**
     * 查找
     * @param pStr 源字符串
     * @param pattern 正则表达式
     * @return 返回查找结果
     */
    public static String search(String pStr, String pattern) {
        int[] i = index(pStr, pattern);
        if(BaseFunction.checkObjectNull(i)){
            // "" when nothing matches, so no match and an empty match look the same.
            return "";
        }else{
            return pStr.substring(i[0],i[1]);
        }
    }
}
