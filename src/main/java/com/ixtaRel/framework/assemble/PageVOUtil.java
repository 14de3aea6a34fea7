package com.ixtaRel.framework.assemble;

import com.ixvono.pbpm.base.BaseFunction;

import java.util.Map;
import java.util.regex.Matcher;

import javax.servlet.http.HttpServletRequest;

/**
 * 所有页面VO参数转换Util
 */
@Deprecated
public class PageVOUtil {
    /**
     * Set once by the constructor; every lookup reads the request, its session, or static class
     * properties through it.
     */
    private HttpServletRequest request = null;
    private PageVOPattern patternVO = new PageVOPattern();

    public PageVOUtil(HttpServletRequest _request) {
        this.request = _request;
    }

    /**
     * 根据Key值匹配VO属性值
     * @param key 键值
     * @param type 0 request Vo
     *             1 session Vo
     *             2 application Vo
     *             3 object vo
     * @return 属性值
     */
    private String getAttributeValue(String key, int type){
        if(BaseFunction.checkStrEmpty(key)){
            return "";
        }
        // The first segment names the attribute. Later segments form a property path read off that
        // attribute. split takes a regex, so PATTERN_CONTACT is read as one.
        String[] array = key.split(PageVOPattern.PATTERN_CONTACT);
        // Value值
        if(array.length < 2){
            return BaseFunction.transitionObjectToStringNotTrim(getValueByPatternType(array, type));
        }else{
            // For type 2 the whole array is still passed along, because the class name and
            // property are rebuilt from every segment.
            Object obj = getValueByPatternType(array, type);
            // Starts at index 1 because segment 0 was already used by the lookup above.
            int start = 1;
            if(type == 2){
                start = 0;
                while(start < array.length && !array[start].endsWith(")")){
                    start++;
                }
                start += 2;
            }
            return getValue(obj, array, start);
        }
    }
    /**
     * 获取属性值的值
     * @param obj 对象
     * @param key  键值
     * @param index 起始位
     * @return 值
     */
    private String getValue(Object obj, String[] key, int index) {
        int i = 0;
        for (String aKey : key) {
            // Skips the first index segments, which have already been resolved.
            if (i < index) {
                i++;
            } else {
                // An empty segment ends the walk early and yields the current object's text.
                if (BaseFunction.checkStrEmpty(aKey)) {
                    return BaseFunction.checkObjectNull(obj) ? "" : obj.toString();
                }
                obj = MethodUtil.getObjectProperty(obj, aKey);
            }
        }
        // A null anywhere along the path gives "" rather than "null".
        if(BaseFunction.checkObjectNull(obj)){
            return "";
        }
        return obj.toString();
    }
    /**
     * 获取request属性值
     * @param key 键值
     * @return 属性值
     */
    private Object getRequestProperty(String key){
        return request.getAttribute(key);
    }
    /**
     * 获取session属性值
     * @param key 键值
     * @return 属性值
     */
    private Object getSessionProperty(String key){
        // getSession() creates a session if none exists yet.
        return request.getSession().getAttribute(key);
    }

    /**
     * 获取application属性值
     * @param className 类名
     * @param propertyName 类属性
     * @return 属性值
     */
    private Object getApplicationProperty(String className, String propertyName){
        return MethodUtil.getClassProperty(className, propertyName);
    }
    /**
     * 获取application属性值
     * @param key 键值
     * @return 属性值
     */
    private Object getApplicationProperty(String[] key){
        // At least two segments are needed, one for the class and one for the property.
        if(BaseFunction.checkObjectNull(key) || key.length < 2){
            return null;
        }
        String str = "";
        for (String aKey : key) {
            str += aKey + ".";
        }
        // Rejoins with "." and drops the trailing dot. For example ["(a.B)", "x"] becomes
        // "(a.B).x".
        str = str.substring(0, str.length() - 1);
        // 类名
        String className = RegexUtil.search(str, "[(]((?![(])[^)])+[)][.]");
        if(BaseFunction.checkStrEmpty(className)){
            return null;
        }
        // Strips the leading "(" and the trailing ")." from the match. "(a.B)." gives "a.B".
        className = className.substring(1, className.length() - 2);
        // 类属性名
        str = RegexUtil.replaceFirst(str, "[(]((?![(])[^)])+[)][.]", "");
        // What follows the class part is the property name. "x.y" gives "x".
        String propertyName = str.split("[.]")[0];

        return getApplicationProperty(className, propertyName);
    }
    /**
     * 获取VO对象
     * @param key 键值
     * @return 对象
     */
    private Object getObjectVO(String key){
        Map map;
        Object obj = null;
        // 走Request找VO
        map = (Map)getRequestProperty("request_vo_key");
        if(!BaseFunction.checkObjectNull(map)){
            obj = map.get(key);
            if(!BaseFunction.checkObjectNull(obj)){
                return obj;
            }
        }
        // 走Session找VO
        map = (Map)getSessionProperty("session_vo_key");
        if(!BaseFunction.checkObjectNull(map)){
            obj = map.get(key);
            if(!BaseFunction.checkObjectNull(obj)){
                return obj;
            }
        }
        // 走Application找VO
        map = (Map)getApplicationProperty("com.ixtaRel.framework.assemble.domain.ObjectVO", "applicationVO");
        if(BaseFunction.checkObjectNull(map)){
            // obj is null here, since any non-null hit has already returned.
            return obj;
        }
        return map.get(key);
    }
    /**
     * 检查可信参数是否为空
     * @param obj 可信参数
     * @return 为空返回true，否则返回false
     */
    private boolean validateNull(String obj){
        return BaseFunction.checkStrEmpty(obj);
    }
    /**
     * 验证VO是否存在
     * @param voKey VOKey(全名)
     * @param voType VO类型
     * @return 始终返回false
     */
    private boolean isExistVO(String voKey, String voType){
        return false;
    }
    /**
     * Html对request属性值的替换
     * @param html html
     * @return 替换后的HTML
     */
    private String makeUpRequest(String html){
        return makeUp(html, 0);
    }
    /**
     * Html对session属性值的替换
     * @param html html
     * @return 替换后的HTML
     */
    private String makeUpSession(String html){
        return makeUp(html, 1);
    }

    /**
     * Html对application属性值的替换
     * @param html html
     * @return 替换后的HTML
     */
    private String makeUpApplication(String html){
        return makeUp(html, 2);
    }
    /**
     * Html对VO属性值的替换
     * @param html html
     * @return 替换后的HTML
     */
    private String makeUpObject(String html){
        return makeUp(html, 3);
    }

    /**
     * Html对VO的匹配替换
     * @param html html
     * @param type 0 request Vo
     *             1 session Vo
     *             2 application Vo
     *             3 object vo
     * @return 替换后的HTML
     */
    private String makeUp(String html, int type){
        String pattern = patternVO.getPattern(type);

        // Each pass replaces only the first match. The loop ends once the pattern no longer
        // occurs.
        while (RegexUtil.indexOf(html, pattern)> - 1){
            String value;
            if(type == 3){// object类型先替换其余类型
                html = makeUp(html, 0);
                html = makeUp(html, 1);
                html = makeUp(html, 2);
                // Resolving the nested placeholders may have removed every object placeholder.
                if(RegexUtil.indexOf(html, pattern) == - 1){
                    return html;
                }
            }
            // 取Key
            String key = patternVO.getKey(html, type);
            value = getAttributeValue(key, type);
            // Quoted so that "$" and "\" in values are inserted literally, not read as group
            // references.
            html = RegexUtil.replaceFirst(html, pattern, Matcher.quoteReplacement(value));
        }
        return html;
    }

    /**
     * 按不同模式获取属性值
     * @param key 键值
     * @param type 0 request Vo
     *             1 session Vo
     *             2 application Vo
     *             3 object vo
     * @return 属性值
     */
    public Object getValueByPatternType(String[] key, int type){
        switch (type){
            case 0:
                return getRequestProperty(key[0]);
            case 1:
                return getSessionProperty(key[0]);
            case 2:
                return getApplicationProperty(key);
            case 3:
                return getObjectVO(key[0]);
        }
        // Any type outside 0 to 3 gives null.
        return null;
    }

    /**
     * 替换VO参数
     * @param html html
     * @return 替换后的html
     */
    public String makeUp(String html){
        // Empty input returns "", never the input itself.
        if(validateNull(html)){
            return "";
        }
        // Object placeholders go last, after request, session and application values are in place.
        html = makeUpRequest(html);
        html = makeUpSession(html);
        html = makeUpApplication(html);
        html = makeUpObject(html);
        return html;
    }
}
