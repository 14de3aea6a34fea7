package com.ixvono.pbpm.action.base.common.assemble;

import com.ixvono.pbpm.base.BaseFunction;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegexUtil {

    /**
     * 从字符串中取第一次满足正则表达式的字符,并用字符串重新替换它
     * <p/>
     * input str replacementStr regex
     *
     * @param str
     *            这个参数是需要处理的字符串
     *
     * @param regex
     *            这个参数是查找的正则表达式
     *
     *
     * @param replacementStr
     *            匹配正则表达式后,用这个参数的字符串替换取到的字符
     *
     */
    public static String replaceFirst(String str, String regex,
                                      String replacementStr) {
        Pattern p = Pattern.compile(regex);

        Matcher m = p.matcher(str);

        return m.replaceFirst(replacementStr);

    }

    /**
     * 确认字符串中是否存在正则表达式,如果存在则返回对应的位置,字符串开始的位置 如果存在相同的,返回第一个存在的位置
     * <p/>
     * input str regex ret
     *
     * @param str
     *            这个参数是需要处理的字符串
     *
     * @param regex
     *            这个参数是查找的正则表达式
     *
     * @return 返回应有的位置 如果找不到,会返回 -1
     */
    public static int indexOf(String str, String regex) {

        int[] result = index(str, regex);

        if (BaseFunction.checkObjectNull(result)) {

            return -1;

        } else {

            return result[0];

        }

    }

    public static int[] index(String str, String regex) {

        Pattern p = Pattern.compile(regex);

        Matcher m = p.matcher(str);

        if (m.find()) {

            int[] result = new int[2];

            result[0] = m.start();

            result[1] = m.end();

            return result;

        } else {

            return null;

        }

    }

    /**
     * 返回一个当有相同正则表达式存在时,返回第一段的长度
     * <p/>
     * input str regex
     *
     * @param str
     *            这个参数是需要处理的字符串
     *
     * @param regex
     *            这个参数是查找的正则表达式
     *
     * @return 当不存在时,返回0 否则返回其中某段的长度
     */
    public static int replaceLength(String str, String regex) {

        int[] result = index(str, regex);

        if (BaseFunction.checkObjectNull(result)) {

            return 0;

        } else {

            return result[1] - result[0];

        }

    }

    public static String search(String str, String regex) {
        int[] result = index(str, regex);
        if (BaseFunction.checkObjectNull(result)) {
            return "";
        } else {
            return str.substring(result[0], result[1]);
        }
    }
}
