/*
 * Holds a field's column placement: the col text, the integer biddingCol and a scope string.
 */
package com.galvivan.runtime.module.model;

import com.galvivan.padp.model.AdpObjVO;

public class SimpleColumnVO extends AdpObjVO {

    /**
     * 在实际页面上面显示的列
     */
    protected String col = "";
    /**
     * 显示的宽度，即所占的列宽度
     */
    protected int biddingCol = -1;

    protected String scope;

    public String getScope() {
        return scope;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }

    public int getBiddingCol() {
        return biddingCol;
    }

    /**
     * Null, or text that Integer.parseInt rejects, leaves the previous value, which starts at -1.
     */
    public void setBiddingCol(String biddingCol) {
        if (biddingCol == null) {
            return;
        }
        try {
            this.biddingCol = Integer.parseInt(biddingCol);
        } catch (Exception e) {;
        }
    }

    public String getCol() {
        if (col == null) {
            col = "";
        }
        return col;
    }

    /**
     * Null is ignored rather than stored, so col keeps its previous text.
     */
    public void setCol(String col) {
        if (col == null) {
            return;
        }
        this.col = col;
    }

}
