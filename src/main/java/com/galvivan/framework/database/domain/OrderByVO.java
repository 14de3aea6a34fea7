/*
 * Sort parameters: a column name and a direction that starts as "asc".
 */
package com.galvivan.framework.database.domain;

/**
 * 排序参数
 */
public class OrderByVO {
    protected String column = "";
    protected String order = "asc";

    public OrderByVO() {
    }

    public void setColumn(String value) {
        column = value;
    }

    public void setOrder(String value) {
        // Only the exact text "desc" is stored; null, "asc" or anything else leaves the current
        // order, so this setter cannot change desc back to asc.
        if (value != null && value.equals("desc")) {
            order = value;
        }
    }

    public String getColumn() {
        return column;
    }

    public String getOrder() {
        return order;
    }
}
