/*
 * Builds regular expressions for ${...} page expressions and extracts the key inside them.
 * getPattern picks the request, session, application or plain-object pattern by type 0 to 3.
 * getKey finds the matching text with RegexUtil.search, and getKeyByPattern strips the ${ prefix,
 * the scope name with its dot, and the closing brace.
 */
package com.galvivan.framework.http;

import com.ixvono.pbpm.base.BaseFunction;

/**
 * 对象模式匹配器,主要用来获取页面上对应的对象关键字
 * 
 * <pre>
 * 说明：
 *  对象表达式${((?!${)[^}])+}
 * </pre>
 * 
 * 
 */
@Deprecated
public class PageVOPattern {

    public static final String TELDEMEX_VO_OBJECT_KEY = "teldemex_vo_object_key";

    private static final String REQUEST = "request";
    private static final String SESSION = "session";
    private static final String APPLICATION = "application";
    public static final int PATTERN_TYPE_REQUEST = 0;
    public static final int PATTERN_TYPE_SESSION = 1;
    public static final int PATTERN_TYPE_APPLICATION = 2;
    public static final int PATTERN_TYPE_OBJECT = 3;

    /**
     * Regex building blocks: [.] is a literal dot, [$][{] is the two characters ${, and the common
     * part is a run of non-} characters none of which begins ${, so a match stops before a nested
     * expression.
     */
    public static String PATTERN_CONTACT = "[.]";
    public static String PATTERN_PREFIX = "[$][{]";// '$'、'{'
    public static String PATTERN_COMMON = "((?![$][{])[^}])+";// characters not starting '${'
    public static String PATTERN_SUFFIX = "[}]";
    public static String PATTERN_OBJECT = "((?![$][{])[^}])+";

    public final String REX_APPLICATION_CLASS = "[(]((?![(])[^)])+[)][.]";
    public final String REX_HTMLREGEX = "[$][{][\\w\\W]+[}]";

    public String REX_REQUEST = PATTERN_PREFIX + REQUEST + PATTERN_CONTACT + PATTERN_COMMON
            + PATTERN_SUFFIX;
    public String REX_SESSION = PATTERN_PREFIX + SESSION + PATTERN_CONTACT + PATTERN_COMMON
            + PATTERN_SUFFIX;
    public String REX_APPLICATION = PATTERN_PREFIX + APPLICATION + PATTERN_CONTACT + PATTERN_COMMON
            + PATTERN_SUFFIX;
    /**
     * REX_OBJECT is built once when the class loads, while the three scope patterns are built per
     * instance, so later changes to the static PATTERN_ strings reach only those three, and only
     * in new instances.
     */
    public static final String REX_OBJECT = PATTERN_PREFIX + PATTERN_OBJECT + PATTERN_SUFFIX;

    /**
     * <pre>
     * 根据语法规则正则提取Key
     * </pre>
     * 
     * @param patternKey
     * @param type
     * @return
     */
    private String getKeyByPattern(String patternKey, int type) {
        // Empty input, or a type outside 0 to 3, comes back unchanged. Otherwise ${session.user}
        // with type 1 loses ${, then session., then }, leaving user; type 3 removes only the
        // braces.
        if (BaseFunction.checkStrEmpty(patternKey) || (type > 3) || (type < 0)) {
            return patternKey;
        }
        patternKey = RegexUtil.replaceFirst(patternKey, PATTERN_PREFIX, "");
        switch (type) {
        case 0:
            patternKey = RegexUtil.replaceFirst(patternKey, REQUEST + PATTERN_CONTACT, "");
            break;
        case 1:
            patternKey = RegexUtil.replaceFirst(patternKey, SESSION + PATTERN_CONTACT, "");
            break;
        case 2:
            patternKey = RegexUtil.replaceFirst(patternKey, APPLICATION + PATTERN_CONTACT, "");
            break;
        default:
            break;
        }
        return RegexUtil.replaceFirst(patternKey, PATTERN_SUFFIX, "");
    }

    /**
     * 获取POMINFO_VO的key ${teldemex_vo_key}
     * 
     * @param input
     * @param type
     * @return
     */
    public String getKey(String input, int type) {
        return getKeyByPattern(getPatternString(input, type), type);
    }

    /**
     * <pre>
     * 根据正则获取字符串
     * </pre>
     * 
     * @param input
     * @param type
     * @return
     */
    private String getPatternString(String input, int type) {
        String pattern = getPattern(type);
        return RegexUtil.search(input, pattern);
    }

    /**
     * 获取模式
     * 
     * <pre>
     * 0、request
     * 1、session
     * 2、application
     * 3、object
     * </pre>
     * 
     * @param flag
     * @return
     */
    public String getPattern(int flag) {
        switch (flag) {
        case PATTERN_TYPE_REQUEST:
            return REX_REQUEST;
        case PATTERN_TYPE_SESSION:
            return REX_SESSION;
        case PATTERN_TYPE_APPLICATION:
            return REX_APPLICATION;
        case PATTERN_TYPE_OBJECT:
            return REX_OBJECT;
        default:
            break;

        }
        return null;
    }

    /**
     * <pre>
     * 测试run
     * </pre>
     */
    public void _testProperty() {
        // The outer ${request. is followed by ${, which the lookahead rejects, so the inner
        // expressions match first and are replaced by hello one at a time; then the outer
        // expression matches whole, and the input ends as hello.
        String input = "${request.${request.1} abc${request.2} efe444${request.3}fdddd}";
        String value = "hello";
        String pattern = getPattern(PATTERN_TYPE_REQUEST);

        System.out.println(input);
        while (RegexUtil.indexOf(input, pattern) > -1) {
            System.out.println(getKey(input, 0));
            input = RegexUtil.replaceFirst(input, pattern, value);
            System.out.println(input);
        }

    }

    /**
     * <pre>
     * 测试
     * </pre>
     */
    public void testt() {
        // [.] matches a literal dot, as in PATTERN_CONTACT, so this prints abc.
        System.out.println("abc.a".split("[.]")[0]);
    }

}
