package com.galvivan.framework.report.model;

import com.galvivan.framework.report.model.vo.CellSet;
import com.galvivan.framework.report.model.vo.ColTitle;
import com.galvivan.framework.report.model.vo.RowTitle;

import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.Serializable;

import javax.servlet.http.HttpServletRequest;

/**
 * <p>Title: 报表框架</p>
 * <p>Description: 结果数据类
 * 报表计算的结果数据格式
 * Report由RowTitle、ColTitle和CellSet组成
 * </p>
 */

public class Report implements Serializable{

    /**
     * These are the same objects set by the engine from the ReportDefine, so changes made through
     * either one show in both.
     */
    private RowTitle rowTitle=null;
    private ColTitle colTitle=null;
    private CellSet cellSet=null;

    //左上角的名称
    private String cornerName="";
    //报表的标题
    private String reportTitle="";
    //行标题栏的宽度
    private String rowTitleWidth="";
    //列标题栏的宽度
    private String colTitleWidth="";

//判断函数
    /**
     * 报表的行数
     * @return int
     */
    public int getRowCount(){
        // The row count comes from the column title, not the row title; it is 0 when there is no
        // column title.
        if(colTitle==null)
            return 0;
        else
            return colTitle.getRowCount();
    }

    /**
     * 报表的列数
     * @return int
     */
    public int getColCount(){
        // The column count comes from the row title; it is 0 when there is no row title.
        if(rowTitle==null)
            return 0;
        else
            return rowTitle.getColCount();
    }



    /**
     * 取所有的x轴键
     * @return String[]
     */
    public String[] getXKeyArr(){
        if(colTitle==null)
            return null;
        else
            return colTitle.getKeyArr();
    }

    /**
     * 取所有的y轴键
     * @return String[]
     */
    public String[] getYKeyArr(){
        if(rowTitle==null)
            return null;
        else
            return rowTitle.getKeyArr();
    }

    /**
     * 取对应第rowIndex行的x轴键
     * @return String
     */
    public String getXKeyValue(int rowIndex){
        // x keys belong to the column title and are indexed by report row. Returns "" only when
        // there is no column title. A title without keys, or an index outside 0..getRowCount()-1,
        // throws.
        if(colTitle==null)
            return "";
        else
            return colTitle.getKeyArr()[rowIndex];
    }

    /**
     * 取对应第colIndex列的y轴键
     * @return String
     */
    public String getYKeyValue(int colIndex){
        // y keys belong to the row title and are indexed by report column. Returns "" only when
        // there is no row title. A title without keys, or an index outside 0..getColCount()-1,
        // throws.
        if(rowTitle==null)
            return "";
        else
            return rowTitle.getKeyArr()[colIndex];
    }

    /**
     * 取行标题
     * @return String[]
     */
    public String[] getRowTitleArr(){
        if(rowTitle==null)
            return null;
        else
            return rowTitle.getNameArr();
    }

    /**
     * 取列标题
     * @return String[]
     */
    public String[] getColTitleArr(){
        if(colTitle==null)
            return null;
        else
            return colTitle.getNameArr();
    }

    /**
     * 取二维的表体数据
     */
    public String[][] getCellData(){
        if(cellSet==null)
            return null;
        else
            return cellSet.getDataArr();
    }


    /**
     * 列标题栏的宽度
     * @return String
     */
    public String getColTitleWidth() {
        return colTitleWidth;
    }

    /**
     * 列标题栏的宽度
     * @param colTitleWidth String
     */
    public void setColTitleWidth(String colTitleWidth) {
        this.colTitleWidth = colTitleWidth;
    }

    /**
     * 报表左上角的名称
     * @return String
     */
    public String getCornerName() {
        return cornerName;
    }

    /**
     * 报表左上角的名称
     * @param cornerName String
     */
    public void setCornerName(String cornerName) {
        this.cornerName = cornerName;
    }

    /**
     * 报表的标题
     * @return String
     */
    public String getReportTitle() {
        return reportTitle;
    }

    /**
     * 报表的标题
     * @param reportTitle String
     */
    public void setReportTitle(String reportTitle) {
        this.reportTitle = reportTitle;
    }

    /**
     * 行标题栏的宽度
     * @return String
     */
    public String getRowTitleWidth() {
        return rowTitleWidth;
    }

    /**
     * 行标题栏的宽度
     * @param rowTitleWidth String
     */
    public void setRowTitleWidth(String rowTitleWidth) {
        this.rowTitleWidth = rowTitleWidth;
    }

    public CellSet getCellSet() {
        return cellSet;
    }
    public void setCellSet(CellSet cellSet) {
        this.cellSet = cellSet;
    }

    public ColTitle getColTitle() {
        return colTitle;
    }
    public void setColTitle(ColTitle colTitle) {
        this.colTitle = colTitle;
    }
    public RowTitle getRowTitle() {
        return rowTitle;
    }
    public void setRowTitle(RowTitle rowTitle) {
        this.rowTitle = rowTitle;
    }

//编辑类
    /**
     * 在第row行之前插入一行
     * @param row int
     */
    public void insertRow(int row){
    }

    /**
    * 在第row行之前插入insertRowNum行
    * @param row int
    * @param insertRowNum int
    */
   public void insertRows(int row,int insertRowNum){
   }

    /**
     * 在第col列之前插入一列
     * @param col int
     */
    public void insertCol(int col){
    }

    /**
     * 在第col列之前插入insertColNum列
     * @param col int
     * @param insertColNum int
     */
    public void insertCols(int col,int insertColNum){
    }


    /**
     * 修改表体的数据
     * @param row int
     * @param col int
     * @param value Object
     */
    public void setValue(int row, int col, Object value) {
    }

    /**
     * 取表体单元格的数据
     * @param row int
     * @param col int
     * @return Object
     */
    public Object getValue(int row, int col) {
        return null;
    }
//导出类
    /**
     * 转化成pdf文件
     * @param os OutputStream
     */
    public void exportToPDF(OutputStream os) throws Exception{
    }



    /**
     * 转化成Excel
     * @param os OutputStream
     * @param pageBroken boolean    页面是否自适应
     * @param dispRatio int         页面自适应的大小比例，用百分数表示
     */
    public void exportToExcel(OutputStream os,boolean pageBroken,int dispRatio) throws Exception{

    }



    public void exportToExcel(OutputStream os,boolean pageBroken) throws Exception{
        // The default display ratio is 75 percent.
        this.exportToExcel(os, pageBroken, 75);
    }

    /**
     * 转化成HTML文件
     * @param fileName String
     */
    public void exportToHTML(String fileName) throws Exception{
        // The default scale is 1.
        this.exportToHTML(fileName,1);
    }



    /**
     * 转化成HTML文件
     * @param fileName String
     * @param versitonRatio float    缩放比例
     */
    public void exportToHTML(String fileName,float versitonRatio) throws Exception{
    }


    /**
     * 转化成HTML文件的String格式
     */
    public String toHTMLString(String reportName,HttpServletRequest request) throws Exception{
        // The default scale is 1.
        return toHTMLString(reportName,request,1);
    }
    /**
     * 转化成HTML文件的String格式
     * @param versitonRatio float    缩放比例
     */
    public String toHTMLString(String reportName,HttpServletRequest request,float versitonRatio) throws Exception{
        return null;
    }


    /**
     * 转化成文本文件格式的字符串
     * @return String
     */
    public String toText() throws Exception{
        return null;
    }
    /**
     * 转化成文本文件格式的字符串，可自定义分隔符
     * @return String
     */
    public String toText(String splitString,boolean hasTitle) throws Exception{
        return null;
    }

    public void exportToText(OutputStream os) throws Exception{
        // The writer uses the platform default encoding. It is flushed but not closed, so os stays
        // open for the caller.
        PrintWriter pw=new PrintWriter(os);
        pw.print(toText());
        pw.flush();
    }

    public void exportToText(OutputStream os,String splitString,boolean hasTitle) throws Exception{
        // Flushed but not closed, so os stays open for the caller.
        PrintWriter pw=new PrintWriter(os);
        pw.print(toText(splitString,hasTitle));
        pw.flush();
    }
}
