/*
 * Builds a Report from a ReportDefine by filling in, in order, the row title, the column title and
 * the cell data. Wherever a part has a statement instead of ready-made arrays, it runs that SQL
 * through the shared DBConnection. The row title's entry count becomes the report's column count
 * and its keys become the y keys; the column title's count becomes the row count and its keys
 * become the x keys. The body step reads these back through the Report, so both titles must be set
 * on the report before it runs. The definition's title and cell set objects are filled in place
 * and then attached to the report.
 */
package com.galvivan.framework.report.model;

import com.galvivan.framework.data.CheckData;
import com.galvivan.framework.database.pool.DBConnection;
import com.galvivan.framework.report.model.vo.CellSet;
import com.galvivan.framework.report.model.vo.ColTitle;
import com.galvivan.framework.report.model.vo.RowTitle;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;

/**
 * <p>Title: 报表框架</p>
 * <p>Description: 文件名,Engine.java
 * 用来根据ReportDefine对象生成Report对象的计算程序</p>
 */

public class Engine {
    /**
     * Connection wrapper that every query in calculate uses; it must be set, through a constructor
     * or setDbc, before calculate runs a statement.
     */
    private DBConnection dbc;
    /**
     * Definition read by calculate; when it is null, calculate returns null without touching the
     * database.
     */
    private ReportDefine define = null;
    public Engine() {
    }
    public Engine(ReportDefine define,DBConnection dbc) {
        this.define=define;
        this.dbc=dbc;
    }
    /**
     * Engine
     * @param define ReportDefine
     * @param conn Connection
     */
    public Engine(ReportDefine define, Connection conn){
        this.define=define;
        if(dbc!=null) {
            dbc.closeConn();
        }
        // Wraps the given JDBC connection so the rest of the class only deals with DBConnection.
        dbc=new DBConnection(conn);
    }

    /**
     * Fills the definition's parts and returns a new Report holding them. It throws when the row
     * or column title has neither names nor a statement, or when the cell set is missing or has
     * neither data nor a statement. Errors from the queries propagate after the statement and
     * result set are closed.
     */
    public Report calculate() throws Exception {
        if(define==null)
            return null;
        Report report=new Report();

        //行标题
        RowTitle rowTitle=define.getRowTitle();
        if(rowTitle!=null){
            String [] keyArr=null;
            String [] nameArr=rowTitle.getNameArr();
            // Names given directly fix the column count to their length and skip the query; the
            // keys are then left as the row title already holds them.
            if(nameArr!=null && nameArr.length!=0){
                rowTitle.setColCount(nameArr.length);
            }else{ //通过语句得出
                String titleStatement=rowTitle.getStatement();
                if(titleStatement==null || titleStatement.equals(""))
                    throw new Exception("没有设置行标题");
                Statement stmt = null;
                ResultSet rset = null;
                try {
                    // A scrollable result set is needed because the rows are counted by jumping to
                    // the last one and then rewinding.
                    stmt = dbc.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,
                                               ResultSet.CONCUR_READ_ONLY);
                    rset = stmt.executeQuery(titleStatement);
                    if (rset != null) {
                        // last then getRow yields the row count, so 4 result rows give colCount 4;
                        // beforeFirst rewinds so the loop starts at the first row.
                        rset.last();
                        int colCount = rset.getRow(); //得到行数
                        rset.beforeFirst();
                        rowTitle.setColCount(colCount);
                        String key = rowTitle.getKey();
                        // Key values are collected only when a key column name is set; otherwise
                        // keyArr stays null and null is what setKeyArr stores.
                        if (key != null && !key.equals("")) { //取键
                            keyArr = new String[colCount];
                        }
                        String name = rowTitle.getName();
                        nameArr = new String[colCount];

                        int i = 0;
                        while (rset.next()) {
                            if (key != null && !key.equals("")) //取键
                                keyArr[i] = rset.getString(key);
                            // With no name column set, the first column of each row supplies the
                            // title, so a one-column query is enough.
                            if (name != null && !name.equals("")) //取得标题名
                                nameArr[i] = rset.getString(name);
                            else
                                nameArr[i] = rset.getString(1);
                            i++;
                        }
                    }
                }
                catch (Exception e) {
                    throw e;
                }
                finally {
                    // Closes the result set before its statement, on success and failure alike.
                    if (rset != null)
                        rset.close();
                    if (stmt != null)
                        stmt.close();
                }
                rowTitle.setKeyArr(keyArr);
                rowTitle.setNameArr(nameArr);
            }
        }
        report.setRowTitle(rowTitle);

        //列标题
        ColTitle colTitle=define.getColTitle();
        if(colTitle!=null){
            String [] keyArr=null;
            String [] nameArr=colTitle.getNameArr();
            // Same as the row title, except that here the entry count becomes the report's row
            // count.
            if(nameArr!=null && nameArr.length!=0){
                colTitle.setRowCount(nameArr.length);
            }else{ //通过语句得出
                String titleStatement=colTitle.getStatement();
                if(titleStatement==null || titleStatement.equals(""))
                    throw new Exception("没有设置列标题");
                Statement stmt = null;
                ResultSet rset = null;
                try {
                    stmt = dbc.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,
                                               ResultSet.CONCUR_READ_ONLY);
                    rset = stmt.executeQuery(titleStatement);
                    if (rset != null) {
                        rset.last();
                        int rowCount = rset.getRow(); //得到行数
                        rset.beforeFirst();
                        colTitle.setRowCount(rowCount);
                        String key = colTitle.getKey();
                        if (key != null && !key.equals("")) { //取键
                            keyArr = new String[rowCount];
                        }
                        String name = colTitle.getName();
                        // Unlike the row title, names are read only when a name column is set;
                        // otherwise the nameArr taken from the column title, null or empty, is
                        // stored back unchanged.
                        if (name != null && !name.equals("")) { //取得标题名
                            nameArr = new String[rowCount];
                        }
                        int i = 0;
                        while (rset.next()) {
                            if (key != null && !key.equals("")) //取键
                                keyArr[i] = rset.getString(key);
                            if (name != null && !name.equals("")) //取得标题名
                                nameArr[i] = rset.getString(name);
                            i++;
                        }
                    }
                }
                catch (Exception e) {
                    throw e;
                }
                finally {
                    if (rset != null)
                        rset.close();
                    if (stmt != null)
                        stmt.close();
                }
                colTitle.setKeyArr(keyArr);
                colTitle.setNameArr(nameArr);
            }
        }
        report.setColTitle(colTitle);

        //表体数据
        CellSet cellSet=define.getCellSet();
        if(cellSet==null){
            throw new Exception("没有设置数据体");
        }

        // Data given directly is kept as is and no query runs.
        String [][] dataArr=cellSet.getDataArr();
        if(dataArr==null){ //通过语句得出
            String dataStatement = cellSet.getStatement();
            if (dataStatement == null || dataStatement.equals("")) {
                throw new Exception("没有设置数据体");
            }
            String xKey = cellSet.getXKey();
            String yKey = cellSet.getYKey();
            String dataKey = cellSet.getDataKey();

            // Chooses the fill mode: a y key selects cell-by-cell matching on both keys, an x key
            // alone selects whole-row matching, and no key at all loads the query result as a
            // plain array.
            if ((xKey!=null && !xKey.equals(""))||(yKey!=null && !yKey.equals(""))) {
                if (yKey != null && !yKey.equals("")) { //x,y键都有
                    // Both counts come from the titles already set on the report, so the grid has
                    // one row per column-title entry and one column per row-title entry.
                    int rowCount = report.getRowCount();
                    int colCount = report.getColCount();
                    dataArr = new String[rowCount][colCount];
                    Statement stmt = null;
                    ResultSet rset = null;
                    try {
                        stmt = dbc.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,
                                                   ResultSet.CONCUR_READ_ONLY);
                        rset = stmt.executeQuery(dataStatement);

                        if (rset != null) {
                            for (int i = 0; i < rowCount; i++) {
                                String xKeyValue = report.getXKeyValue(i);
                                for (int j = 0; j < colCount; j++) {
                                    String yKeyValue = report.getYKeyValue(j);
                                    boolean hasMatch = false;
                                    CheckData cd = new CheckData();
                                    // Each cell rescans the whole result from the top, so the work
                                    // grows as rows times columns times result rows. The first
                                    // result row whose x and y values equal the row's x key and
                                    // the column's y key supplies the cell, read from the dataKey
                                    // column.
                                    rset.beforeFirst();
                                    while (rset.next()) {
                                        String xValue=rset.getString(xKey);
                                        String yValue=rset.getString(yKey);
                                        // A null x or y value in the result never matches.
                                        if (xValue != null && yValue != null && xValue.equals(xKeyValue)&&yValue.equals(yKeyValue)) {
                                            dataArr[i][j] = cd.replaceNull(rset.getString(dataKey));
                                            hasMatch = true;
                                            break;
                                        }
                                    }
                                    if (!hasMatch) {
                                        // Cells with no matching result row become empty strings
                                        // rather than null.
                                        dataArr[i][j] = "";
                                    }
                                } //end of for j
                            } //end of for i
                        }
                    } catch (Exception e) {
                        throw e;
                    } finally {
                        if (rset != null)
                            rset.close();
                        if (stmt != null)
                            stmt.close();
                    }
                } else { //只有x键
                int rowCount = report.getRowCount();
                int colCount = report.getColCount();
                dataArr = new String[rowCount][colCount];
                Statement stmt = null;
                ResultSet rset = null;
                try {
                    stmt = dbc.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,
                                               ResultSet.CONCUR_READ_ONLY);
                    rset = stmt.executeQuery(dataStatement);

                    if (rset != null) {
                        for (int i = 0; i < rowCount; i++) {
                            String xKeyValue = report.getXKeyValue(i);
                            boolean hasMatch = false;
                            // Finds the first result row whose xKey column equals this row's x
                            // key; after the break the cursor stays on that row.
                            rset.beforeFirst();
                            while (rset.next()) {
                                String xValue = rset.getString(xKey);
                                if (xValue != null && xValue.equals(xKeyValue)) {
                                    hasMatch = true;
                                    break;
                                }
                            }
                            CheckData cd = new CheckData();
                            if (hasMatch) {
                                for (int j = 0; j < colCount; j++) {
                                    // Values are read by position starting at the second column,
                                    // so grid column j takes result column j+2; with colCount 3, a
                                    // matching row supplies its columns 2, 3 and 4.
                                    dataArr[i][j] = cd.replaceNull(rset.
                                            getString(j + 2));
                                }
                            } else {
                                for (int j = 0; j < colCount; j++) {
                                    // A row with no match is filled with empty strings.
                                    dataArr[i][j] = "";
                                }
                            }
                        } //end of for i
                    }
                }
                catch (Exception e) {
                    throw e;
                }
                finally {
                    if (rset != null)
                        rset.close();
                    if (stmt != null)
                        stmt.close();
                }
            }
        }else{ //没有主键
            // With no key columns, the query result is taken as the grid through
            // DBConnection.getArr.
            dataArr=dbc.getArr(dataStatement);
        }
        // The computed grid is stored on the definition's cell set, which the report then shares.
        cellSet.setDataArr(dataArr);
        }
        report.setCellSet(cellSet);

        return report;
    }
    public DBConnection getDbc() {
        return dbc;
    }
    public void setDbc(DBConnection dbc) {
        this.dbc = dbc;
    }
    public ReportDefine getDefine() {
        return define;
    }
    public void setDefine(ReportDefine define) {
        this.define = define;
    }
}
