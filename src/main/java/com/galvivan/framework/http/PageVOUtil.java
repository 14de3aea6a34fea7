/*
 * Expands placeholders in a string using four sources: servlet request attributes, session
 * attributes, static class properties and value-object maps. The public makeUp runs one pass per
 * source in a fixed order. Each pass finds the first match of its PageVOPattern pattern and
 * extracts the key. It then resolves the root through getValueByPatternType, walks any further
 * property names with MethodUtil and replaces that match before searching again.
 */
package com.galvivan.framework.http;

import com.ixtaRel.framework.assemble.MethodUtil;
import com.ixvono.pbpm.base.BaseFunction;

import java.util.Map;
import java.util.regex.Matcher;

import javax.servlet.http.HttpServletRequest;

@Deprecated
public class PageVOUtil {

  private HttpServletRequest request = null;
  private PageVOPattern patternVO = new PageVOPattern();

  public PageVOUtil(HttpServletRequest _request) {
    this.request = _request;
  }

  /**
   * Splits the key on PATTERN_CONTACT: the head segments locate the root object and the rest form
   * a property chain. An empty key yields an empty string, and a single-segment key is converted
   * directly with no property walk.
   */
  private String getAttributeValue(String key, int type) {
    if (BaseFunction.checkStrEmpty(key)) {
      return "";
    }

    String[] array = key.split(patternVO.PATTERN_CONTACT);
    if (array.length < 2) {
      return BaseFunction.transitionObjectToStringNotTrim(getValueByPatternType(array, type));
    }

    Object obj = getValueByPatternType(array, type);
    int start = 1;
    // An application root uses two segments, the parenthesized class and the property, so the walk
    // starts just past them. For example, segments (Cls), prop, name give start 0 then 2 and walk
    // only name. Other types skip only the lookup key at index 0.
    if (type == 2) {
      start = 0;
      while ((start < array.length) && !array[start].endsWith(")")) {
        start++;
      }
      start += 2;
    }
    return getValue(obj, array, start);
  }

  /**
   * Skips the first index entries, then reads each remaining name as a property of the previous
   * object. An empty name stops the walk and returns the current object's text, and a null final
   * object becomes an empty string.
   */
  private String getValue(Object obj, String[] keys, int index) {
    int i = 0;
    for (int m = 0; m < keys.length; m++) {
      String key = keys[m];
      if (i < index) {
        i++;
        continue;
      }
      if (BaseFunction.checkStrEmpty(key)) {
        return obj.toString();
      }

      obj = MethodUtil.getObjectProperty(obj, key);
    }

    if (BaseFunction.checkObjectNull(obj)) {
      return "";
    }
    return obj.toString();
  }

  private Object getRequestProperty(String key) {
    return this.request.getAttribute(key);
  }

  private Object getSessionProperty(String key) {
    return this.request.getSession().getAttribute(key);
  }

  private Object getApplicationProperty(String className, String propertyName) {
    return MethodUtil.getClassProperty(className, propertyName);
  }

  /**
   * Joins the segments with dots and takes the first parenthesized run followed by a dot as the
   * class name. It removes that run and uses the next dot-delimited token as the property, so
   * (Cls).prop.sub gives class Cls and property prop. Fewer than two segments, or no such run,
   * gives null.
   */
  private Object getApplicationProperty(String[] keys) {
    if (BaseFunction.checkObjectNull(keys) || (keys.length < 2)) {
      return null;
    }

    String key = "";
    for (int i = 0; i < keys.length; i++)
      key = new StringBuilder(String.valueOf(key)).append(keys[i]).append(".").toString();

    key = key.substring(0, key.length() - 1);
    String className = RegexUtil.search(key, "[(]((?![(])[^)])+[)][.]");
    if (BaseFunction.checkStrEmpty(className)) {
      return null;
    }
    className = className.substring(1, className.length() - 2);
    key = RegexUtil.replaceFirst(key, "[(]((?![(])[^)])+[)][.]", "");
    String methodName = key.split("[.]")[0];

    return getApplicationProperty(className, methodName);
  }

  /**
   * Looks in the request VO map, then the session VO map, then the application map held on
   * ObjectVO. The first non-null value wins, and null is returned when no map holds the key.
   */
  private Object getObjectVO(String key) {
    Object obj = null;
    Map map = (Map) getRequestProperty("request_vo_key");

    if (!BaseFunction.checkObjectNull(map)) {
      obj = map.get(key);
      if (!BaseFunction.checkObjectNull(obj)) {
        return obj;
      }
    }

    map = (Map) getSessionProperty("session_vo_key");

    if (!BaseFunction.checkObjectNull(map)) {
      obj = map.get(key);
      if (!BaseFunction.checkObjectNull(obj)) {
        return obj;
      }
    }

    map = (Map) getApplicationProperty("com.ixtaRel.framework.assemble.domain.ObjectVO", "applicationVO");

    if (BaseFunction.checkObjectNull(map)) {
      return obj;
    }
    obj = map.get(key);

    return obj;
  }

  private boolean validateNull(String input) {
    return BaseFunction.checkStrEmpty(input);
  }

  private boolean isExistVO(String voKey, String voType) {
    return false;
  }

  private String makeUpRequest(String input) {
    return makeUp(input, 0);
  }

  private String makeUpSession(String input) {
    return makeUp(input, 1);
  }

  private String makeUpApplication(String input) {
    return makeUp(input, 2);
  }

  private String makeUpObject(String input) {
    return makeUp(input, 3);
  }

  private String makeUp(String input, int type) {
    String pattern = this.patternVO.getPattern(type);

    while (RegexUtil.indexOf(input, pattern) > -1) {
      // Nested request, session and application placeholders are filled first, and the loop ends
      // if that removed every object placeholder.
      if (type == 3) {
        input = makeUp(input, 0);
        input = makeUp(input, 1);
        input = makeUp(input, 2);
        if (RegexUtil.indexOf(input, pattern) == -1) {
          break;
        }
      }

      String key = this.patternVO.getKey(input, type);
      String value = getAttributeValue(key, type);

      // Quoting keeps dollar signs and backslashes in the value literal, and each round replaces
      // only the first match.
      input = RegexUtil.replaceFirst(input, pattern, Matcher.quoteReplacement(value));
    }

    return input;
  }
  
  /**
   * 
   * @param key 通过规则分离的属性
   * @param type 数据类型
   * @return 对象
   */
  public Object getValueByPatternType(String[] key,int type){    
    switch (type) {
	  
      case 0: // request
    	  return getRequestProperty(key[0]);
      case 1: // session
        return getSessionProperty(key[0]);
      case 2: // application
        return getApplicationProperty(key);
      case 3: // object vo
        return getObjectVO(key[0]);
      default:
        return null;
    }
  }

  // 依次替换输入串中 request、session、application、对象VO 的占位符
  public String makeUp(String input) {
    if (validateNull(input)) {
      return "";
    }

    input = makeUpRequest(input);
    input = makeUpSession(input);
    input = makeUpApplication(input);
    input = makeUpObject(input);

    return input;
  }
}
