/*
 * Looks up the class mapped to a field's DISPLAYTYPE, creates an instance reflectively, gives it
 * the shared ReplaceBiz through init, and calls its getFieldString(DisplayFieldVO, Boolean,
 * Boolean) to get the HTML for one form element. An unmapped type, or any failure while reflecting
 * or rendering, is logged and yields an empty string.
 */
package com.galvivan.runtime.module.biz.common;

import com.galvivan.framework.util.Debug;
import com.galvivan.runtime.framework.dynamicpage.ReplaceBiz;
import com.galvivan.runtime.module.model.DisplayFieldVO;
import com.galvivan.runtime.module.model.ElementVO;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * 根据显示类型调用配置的显示类，生成表单元素
 * 返回为1个HTML字符串
 */

public class ShowDisplay {

  protected ReplaceBiz replace = null;

  public ShowDisplay(ReplaceBiz replace) {
    this.replace = replace;
  }

  public String getFieldStr(HashMap classHash, ElementVO field, boolean isNew,
                            boolean read) {
    String displayType = field.getElementVOByName("DISPLAYTYPE").getText();
    // A blank display type falls back to the "N" key of the map.
    if (displayType.trim().equals("")) {
      displayType = "N";
    }
    Class displayClass = (Class) classHash.get(displayType);
    if (displayClass == null) {
      Debug.println("getFieldStr------显示类型:" + displayType + "----没有配置类----");
      return "";
    }
    try {
      DisplayFieldVO fieldVO = new DisplayFieldVO(field);
      Class[] paramTypes = new Class[3];
      paramTypes[0] = Class.forName("com.galvivan.runtime.module.model.DisplayFieldVO");
      // The parameter types are the Boolean wrapper class, so a display class must declare Boolean
      // parameters; a primitive boolean signature would make getMethod throw and the field would
      // render as "".
      paramTypes[1] = Class.forName("java.lang.Boolean");
      paramTypes[2] = Class.forName("java.lang.Boolean");
      // A fresh instance is made on every call, so display classes need a public no-argument
      // constructor, and init must run before getFieldString.
      Object obj = displayClass.newInstance();
      ( (DisplayType) obj).init(replace);
      Method classMethod = displayClass.getMethod(
          "getFieldString", paramTypes);
      Object[] methodParam = {fieldVO, new Boolean(isNew), new Boolean(read)};
      Object o = classMethod.invoke(obj, methodParam);
      return (String) o;
    }
    catch (Exception e) {
      Debug.println("---调用  " + displayClass.getName() + ".getFieldString方法 报错");
      e.printStackTrace();
      return "";
    }
  }

  public ReplaceBiz getReplace() {
    return replace;
  }

}
