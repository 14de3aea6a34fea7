/*
 * Renders a date-time text input with class Wdate whose WdatePicker uses the yyyy-MM-dd HH:mm:ss
 * format, or the plain text form in read mode or when NAME is blank. The value is trimmed, capped
 * at 19 characters, and padded with a midnight time when it is date-only.
 */
package com.galvivan.runtime.module.biz.displaytype;

import com.galvivan.runtime.module.biz.common.DisplayType;
import com.galvivan.runtime.module.model.DisplayFieldVO;

/**
 * 日期时间 显示为 yyyy-MM-dd HH:mm:ss
 * 只有日期的值补上 00:00:00
 */

public class DateTime extends DisplayType {

    public String getFieldString(DisplayFieldVO field, Boolean isNew, Boolean read) {
        try {
            if (field == null) {
                return "";
            }
            setFieldValue(isNew, field);
            String fieldName = field.getValueReplaceNull("NAME");
            String isRead = field.getValueReplaceNull("ISREAD");
            String dLen = field.getValueReplaceNull("DISPLAYLEN");
            String size = field.getValueReplaceNull("DBLEN");
            String value = field.getValueReplaceNull("VALUE");
            String extend = field.getValueReplaceNull("EXTEND");
            if (read || fieldName.trim().equals("")) {
                return getNormalStr(field) + getAddedFieldStr(field);
            }
            String ret = "<input   type=\"text\" maxLength=\"19\"  class=\"Wdate\" ";
            ret += getCommonFieldAtt(field);
            ret += getCheck(field);
            // An empty ISREAD makes the box readonly; any non-empty ISREAD leaves it editable.
            if (isRead.equals("")) {
                ret += " readonly ";
            }
            // Trimming first means padding spaces do not count toward the length checks below.
            value = value.trim();
            // 19 is the length of yyyy-MM-dd HH:mm:ss and matches maxLength, so anything past the
            // seconds is dropped.
            if (value.length() > 19) {
                value = value.substring(0, 19);
            }
            // Only a value of exactly 10 characters, a bare date, gets " 00:00:00" appended,
            // making 19; other lengths, e.g. 16 characters, are left as they are.
            if (value.length()==10) {
                value += " 00:00:00";
            }
            ret += " value=\"" + escapeAttr(value) +
                    "\"  onfocus=\"WdatePicker({dateFmt:'yyyy-MM-dd HH:mm:ss'})\">";
            ret += getAddedFieldStr(field);
            // The hidden old-value field is appended last.
            ret += getOldHiddenField(field);
            return ret;
        }
        catch (Exception es) {
            es.printStackTrace();
            replace.getReh().addToSQLV(es.getMessage());
            return "";
        }
    }

    /**
     * Entity-encodes &, <, >, " and ' for the quoted value attribute; null comes back as null.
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
