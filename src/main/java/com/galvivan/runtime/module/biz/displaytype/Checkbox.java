/*
 * Renders a field as a checkbox input carrying the user's default checkbox CSS and the shared
 * field attributes, followed by the hidden old-value field.
 */
package com.galvivan.runtime.module.biz.displaytype;

import com.galvivan.runtime.module.biz.common.DisplayType;
import com.galvivan.runtime.module.model.DisplayFieldVO;

/**
 * 显示/录入类型 复选框
 * 扩展属性 无
 */

public class Checkbox extends DisplayType {

    public String getFieldString(DisplayFieldVO field, Boolean isNew, Boolean read) {
        try {
            // setFieldValue runs first, with isNew, so the value read below is the one it
            // prepares.
            setFieldValue(isNew, field);
            String ret = "<input type=\"checkbox\" " +
                         baseCSS.getDefaultCSSString("checkbox",replace.getReh().getBOSUserStyle()) + " ";
            ret += getCommonFieldAtt(field);
            boolean checked = field.getValueReplaceNull("ISREAD").trim().equals("1");
            // The value is escaped because it is placed inside a double-quoted attribute.
            ret += "  value=\"" + escapeAttr(field.getValue()) + "\">";
            // The hidden old-value field is appended after the checkbox and is part of the
            // returned markup.
            ret += getOldHiddenField(field);
            return ret;
        } catch (Exception es) {
            es.printStackTrace();
            // On failure the message goes to the request's SQL message list and the field renders
            // as "".
            replace.getReh().addToSQLV(es.getMessage());
            return "";
        }
    }

    /**
     * Entity-encodes &, <, >, " and ', e.g. Tom & Jerry becomes Tom &amp; Jerry; null comes back
     * as null.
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
