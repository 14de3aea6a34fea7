/*
 * Renders a field as an HTML button input, using the user's default button CSS and the shared
 * field attributes, with the field value escaped as its label.
 */
package com.galvivan.runtime.module.biz.displaytype;

import com.galvivan.runtime.module.biz.common.DisplayType;
import com.galvivan.runtime.module.model.DisplayFieldVO;

/**
 * 按钮对象
 */

public class Button extends DisplayType {

  public String getFieldString(DisplayFieldVO field, Boolean isNew,
                               Boolean read) {
    try {
     String ret = "<input type=\"button\" " +
             baseCSS.getDefaultCSSString("button",replace.getReh().getBOSUserStyle()) + " ";
     ret += getCommonFieldAtt(field);
     ret += "  value=\"" + escapeAttr(field.getValue()) + "\">";
     return ret;
   }
   catch (Exception es) {
     es.printStackTrace();
     replace.getReh().addToSQLV(es.getMessage());
     return "";
   }
  }

  /**
   * Replaces the five HTML-significant characters with entities so a value cannot break out of the
   * quoted attribute, e.g. a"b becomes a&quot;b; null is returned as null and concatenates as
   * "null".
   */
  private static String escapeAttr(String s) {
    if (s == null) {
      return null;
    }
    StringBuffer sb = new StringBuffer(s.length());
    for (int i = 0; i < s.length(); i++) {
      char c = s.charAt(i);
      switch (c) {
        case '&': sb.append("&amp;"); break;
        case '<': sb.append("&lt;"); break;
        case '>': sb.append("&gt;"); break;
        case '"': sb.append("&quot;"); break;
        case '\'': sb.append("&#39;"); break;
        default: sb.append(c);
      }
    }
    return sb.toString();
  }
}
