/*
 * Builds regular expressions that find ${scope.key} and ${key} markers in template text, and
 * strips a found marker down to its key. getKey takes the pattern for a type code from getPattern
 * and finds a match with RegexUtil.search. getKeyByPattern then removes the ${ prefix, the scope
 * word with its dot, and the closing brace. PATTERN_COMMON and PATTERN_OBJECT accept only
 * characters that are not } and do not start another ${, so in nested text the innermost marker
 * matches first.
 */
package com.ixtaRel.framework.assemble;

import com.ixvono.pbpm.base.BaseFunction;

/**
 *该类仅供内部使用.
 * 用于get到正则表达式
 * 判断模板文件中的参数时从request,session or application中获取数据
 */
@Deprecated
public class PageVOPattern {


    public static final String TELDEMEX_VO_OBJECT_KEY = "teldemex_vo_object_key";

    private static final String REQUEST = "request";
    private static final String SESSION = "session";
    private static final String APPLICATION = "application";


    /**
     * Type codes shared by getPattern and getKeyByPattern: request, session and application
     * scopes, and 3 for a marker with no scope word.
     */
    public static final int PATTERN_TYPE_REQUEST = 0;
    public static final int PATTERN_TYPE_SESSION = 1;
    public static final int PATTERN_TYPE_APPLICATION = 2;
    public static final int PATTERN_TYPE_OBJECT = 3;

    public static String PATTERN_CONTACT = "[.]";
    public static String PATTERN_PREFIX = "[$][{]";
    public static String PATTERN_COMMON = "((?![$][{])[^}])+";
    public static String PATTERN_SUFFIX = "[}]";
    public static String PATTERN_OBJECT = "((?![$][{])[^}])+";

    /**
     * 正则表达式
     */
    public final String REX_APPLICATION_CLASS = "[(]((?![(])[^)])+[)][.]";
    /**
     * Matches a parenthesised name followed by a dot, such as (Foo).
     */
    public final String REX_HTMLREGEX = "[$][{][\\w\\W]+[}]";

    /**
     * Matches, for example, ${request.user.name}.
     */
    public String REX_REQUEST = PATTERN_PREFIX + REQUEST + PATTERN_CONTACT + PATTERN_COMMON + PATTERN_SUFFIX;
    public String REX_SESSION = PATTERN_PREFIX + SESSION + PATTERN_CONTACT + PATTERN_COMMON + PATTERN_SUFFIX;
    public String REX_APPLICATION = PATTERN_PREFIX + APPLICATION + PATTERN_CONTACT + PATTERN_COMMON + PATTERN_SUFFIX;
    public static final String REX_OBJECT = PATTERN_PREFIX + PATTERN_OBJECT + PATTERN_SUFFIX;


    /**
     * 去掉匹配串中的 ${ 、作用域前缀和 } ,得到其中的key
     *
     * @param pattern complex object key and key property,like result.key1,result.key1.key2,result.product.price
     * @param prop    pattern type, PATTERN_TYPE_REQUEST .. PATTERN_TYPE_OBJECT
     */

    private String getKeyByPattern(String pattern, int prop) {
        // Empty input, or a type outside 0 to 3, is returned unchanged.
        if (BaseFunction.checkStrEmpty(pattern) || prop > PATTERN_TYPE_OBJECT || prop < PATTERN_TYPE_REQUEST)
            return pattern;

        // For example, ${session.user} with type 1 becomes session.user}, then user} once the
        // scope is removed, and finally user.
        pattern = RegexUtil.replaceFirst(pattern, PATTERN_PREFIX, "");
        switch (prop) {
            case 0:
                pattern = RegexUtil.replaceFirst(pattern, REQUEST + PATTERN_CONTACT, "");
                break;
            case 1:
                pattern = RegexUtil.replaceFirst(pattern, SESSION + PATTERN_CONTACT, "");
                break;
            case 2:
                pattern = RegexUtil.replaceFirst(pattern, APPLICATION + PATTERN_CONTACT, "");
                break;
            // Type 3 has no scope word, so only the braces are stripped: ${result.key1} gives
            // result.key1.
            default:
                break;
        }
        pattern = RegexUtil.replaceFirst(pattern, PATTERN_SUFFIX, "");
        return pattern;

    }

    public String getKey(String input, int prop) {

        String pattern = getPatternString(input, prop);
        return getKeyByPattern(pattern, prop);

    }

    private String getPatternString(String input, int prop) {
        String pattern = getPattern(prop);
        return RegexUtil.search(input, pattern);
    }

    /**
     * @param prop pattern type
     * @return 对应类型的正则表达式,类型无效时为null
     */
    public String getPattern(int prop) {
        switch (prop) {
            case 0:
                return REX_REQUEST;
            case 1:
                return REX_SESSION;
            case 2:
                return REX_APPLICATION;
            case 3:
                return REX_OBJECT;
            default:
                return null;
        }
    }

    public void _testProperty() {
        // Markers are replaced innermost first: ${request.1}, ${request.2} and ${request.3} become
        // hello in turn. That exposes the outer marker, whose printed key is hello abc hello
        // efe444hellofdddd.
        String input = "${request.${request.1} abc${request.2} efe444${request.3}fdddd}";
        String value = "hello";
        String pattern = getPattern(0);
        System.out.println(input);

        while (RegexUtil.indexOf(input, pattern) > -1) {
            System.out.println(getKey(input, 0));
            input = RegexUtil.replaceFirst(input, pattern, value);

            System.out.println(input);
        }

    }

    /**
     * test some statements in the class
     */
    public void testt() {
        String s = "abc.a";
        // split takes a regular expression, and [.] matches a literal dot, so this prints abc.
        System.out.println(s.split("[.]")[0]);
    }

}
