/*
 * Collects the three parts of a report definition, the row title, the column title and the cell
 * set, which Engine.calculate later reads and fills. Each piece-wise setter creates its part on
 * first use and then sets one property on it. Setters can therefore be called in any order, and
 * all settings for one part end up on the same object. Setting a whole part through setRowTitle,
 * setColTitle or setCellSet replaces that object and drops any earlier piece-wise settings for it.
 */
package com.galvivan.framework.report.model;

import com.galvivan.framework.report.model.vo.CellSet;
import com.galvivan.framework.report.model.vo.ColTitle;
import com.galvivan.framework.report.model.vo.RowTitle;

/**
* <p>Title: 报表框架</p>
* <p>Description: 报表定义类，通过它能实例化一个报表对象</p>
*/

public class ReportDefine {
    /**
     * Stays null until a row title setter runs; Engine then skips the row title and the report
     * gets zero columns.
     */
    private RowTitle rowTitle=null;
    /**
     * Stays null until a column title setter runs; the report then has zero rows.
     */
    private ColTitle colTitle=null;
    /**
     * Engine throws when this is still null at calculation time.
     */
    private CellSet cellSet=null;

    public ReportDefine() {
    }

    public ReportDefine(String raqFileName) throws Exception{
    }

    public void setRowTitleStatement(String statement) {
        if (rowTitle == null)
            rowTitle = new RowTitle();
        rowTitle.setStatement(statement);
    }

    public void setColTitleStatement(String statement) {
        if (colTitle == null)
            colTitle = new ColTitle();
        colTitle.setStatement(statement);
    }

    public void setRowTitleKey(String key) {
        if (rowTitle == null)
            rowTitle = new RowTitle();
        rowTitle.setKey(key);
    }

    public void setColTitleKey(String key) {
        if (colTitle == null)
            colTitle = new ColTitle();
        colTitle.setKey(key);
    }

    public void setRowTitleName(String name) {
        if (rowTitle == null)
            rowTitle = new RowTitle();
        rowTitle.setName(name);
    }

    public void setColTitleName(String name) {
        if (colTitle == null)
            colTitle = new ColTitle();
        colTitle.setName(name);
    }

    public void setCellSetStatement(String statement) {
        if (cellSet == null)
            cellSet = new CellSet();
        cellSet.setStatement(statement);
    }

    public void setCellSetXKey(String xKey) {
        if (cellSet == null)
            cellSet = new CellSet();
        cellSet.setXKey(xKey);
    }

    public void setCellSetYKey(String yKey) {
        if (cellSet == null)
            cellSet = new CellSet();
        cellSet.setYKey(yKey);
    }

    public void setCellSetDataKey(String dataKey) {
        if (cellSet == null)
            cellSet = new CellSet();
        cellSet.setDataKey(dataKey);
    }

    /**
     * Names given here make Engine size the columns from their count and skip the row title
     * statement.
     */
    public void setRowTitleNameArr(String[] nameArr) {
        if (rowTitle == null)
            rowTitle = new RowTitle();
        rowTitle.setNameArr(nameArr);
    }

    /**
     * These names likewise fix the row count and skip the column title statement.
     */
    public void setColTitleNameArr(String[] nameArr) {
        if (colTitle == null)
            colTitle = new ColTitle();
        colTitle.setNameArr(nameArr);
    }

    /**
     * Returns the live object, so changes made through it, including those made by Engine, show up
     * in this definition.
     */
    public CellSet getCellSet() {
        return this.cellSet;
    }

    public void setCellSet(CellSet cellSet) {
        this.cellSet = cellSet;
    }

    public ColTitle getColTitle() {
        return this.colTitle;
    }

    public void setColTitle(ColTitle colTitle) {
        this.colTitle = colTitle;
    }

    public RowTitle getRowTitle() {
        return this.rowTitle;
    }

    public void setRowTitle(RowTitle rowTitle) {
        this.rowTitle = rowTitle;
    }
}
