/*
 * Renders a field as a client-side ComboBox made of a placeholder div, a hidden input, and a
 * script. The script creates the ComboBox and adds items from the rows returned by getFormulaRow,
 * with column 0 as the code and column 1 as the label. Display type "H" renders only the hidden
 * input, and read mode or a blank NAME renders the plain text form. EXTEND controls a leading
 * "请选择" item: an empty value gives an item with an empty code, a value starting with "no" gives no
 * item, and any other value becomes that item's code. A non-blank value is preselected through
 * choose().
 */
package com.galvivan.runtime.module.biz.displaytype;

import com.galvivan.framework.database.jdbc.QueryParam;
import com.galvivan.framework.util.Debug;
import com.galvivan.runtime.module.biz.common.DisplayType;
import com.galvivan.runtime.module.model.DisplayFieldVO;

/**
 * 下拉组合框 ComboBox
 */

public class Combox extends DisplayType {

    public String getFieldString(DisplayFieldVO field, Boolean isNew, Boolean read) {
        try {
            if (field == null) {
                return "";
            }
            setFieldValue(isNew, field);
            String type = field.getValueReplaceNull("DISPLAYTYPE");
            if (type.trim().equals("H")) {
                return getHiddenStr(field);
            }
            String fieldName = field.getValueReplaceNull("NAME");
            String isRead = field.getValueReplaceNull("ISREAD");
            String dLen = field.getValueReplaceNull("DISPLAYLEN");
            String size = field.getValueReplaceNull("DBLEN");
            String extend = field.getValueReplaceNull("EXTEND");
            // read is unboxed here, so a null read throws and is caught, and the field renders as
            // "".
            if (read || fieldName.trim().equals("")) {
                return getNormalStr(field) + getAddedFieldStr(field);
            }
            String ret = "";
            QueryParam pbArrayList = getFormulaRow(field);
            ret += "<div id=\"cb_" + getObjID(field) + "\"></div>\n";
            ret += getHiddenStr(field);
            ret += "<script>\n";
            String value = field.getValue();
            String chooseV = "";
            // NAME becomes part of a JS variable name, "_" plus NAME, and is not escaped, so it
            // must be usable as an identifier.
            ret += "_" + fieldName + "=new ComboBox(\"_" + fieldName +"\",cb_" + getObjID(field) + ")\n";
            ret += "_" + fieldName + ".add(\n";
            if (!extend.equalsIgnoreCase("")) {
                if (!extend.startsWith("no")) {
                    // The placeholder is marked as the last item when the query returned no rows,
                    // so it gets no trailing comma.
                    ret += getItem(extend, "请选择", pbArrayList.isNull());
                }
            }
            else {
                ret += getItem("", "请选择", pbArrayList.isNull());
            }
            for (int i = 0; i < pbArrayList.getAllNum(); i++) {
                pbArrayList.setCurrentRow(i);
                // Codes are compared trimmed and the last match wins, e.g. rows (01,A),(02,B) with
                // value "02" give chooseV "B".
                if (pbArrayList.getString(0).trim().equals(value.trim())) {
                    chooseV = pbArrayList.getString(1);
                }
                // Only the final row omits the trailing comma, which keeps the add(...) argument
                // list valid JavaScript.
                if (i == pbArrayList.getAllNum() - 1) { //最后一个
                    ret +=
                            getItem(pbArrayList.getString(0),
                                    pbArrayList.getString(1), true);
                }
                else {
                    ret +=
                            getItem(pbArrayList.getString(0),
                                    pbArrayList.getString(1), false);
                }
            }

            ret += ")\n";


            // A blank value emits no choose call; a value with no matching row is chosen with an
            // empty label.
            if (!value.trim().equals("")) {
                ret += "_" + fieldName + ".choose(\"" + escapeJs(value) + "\",\"" + escapeJs(chooseV) +
                        "\");\n";
            }
            ret += "</script>";
            ret += getAddedFieldStr(field);
            Debug.println("Combox=" + ret);
            return ret;
        } catch (Exception es) {
            es.printStackTrace();
            // Failures are appended directly to the request's SQL message list.
            replace.getReh().getSQLV().add(es.getMessage());
            return "";
        }
    }

    /**
     * Emits the label first and the code second; lastItem decides whether a separating comma
     * follows.
     */
    private String getItem(String code, String name, boolean lastItem) {
        if (lastItem) {
            return "new ComboBoxItem(\"" + escapeJs(name) + "\",\"" + escapeJs(code) + "\")\n";
        } else {
            return "new ComboBoxItem(\"" + escapeJs(name) + "\",\"" + escapeJs(code) + "\"),\n";
        }

    }

    private static String escapeJs(String s) {
        if (s == null) {
            return null;
        }
        StringBuffer sb = new StringBuffer(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '\\': sb.append("\\\\"); break;
                case '"': sb.append("\\\""); break;
                case '\'': sb.append("\\'"); break;
                case '<': sb.append("\\u003C"); break;
                case '>': sb.append("\\u003E"); break;
                case '&': sb.append("\\u0026"); break;
                case '\n': sb.append("\\n"); break;
                case '\r': sb.append("\\r"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }
}
