package com.galvivan.framework.report;

/**
 *
 * <p>Title: 数据处理类参数设置</p>
 * <p>Description: 该类设置数据处理类的参数</p>
 *
 */

public class DataParameters {
    /**
     * All three fields start as empty strings, so the getters return "" rather than null until
     * set. The setters store whatever they are given, null included.
     */
    protected String year = "";
    protected String reportName = "";
    protected String reportType = "";

    public DataParameters() {

    }

    /**
     * getReportName 获取报表名称
     * @return String
     */
   public String getReportName() {
      return reportName;
   }

   /**
    * getReportType 获取报表类型
    * @return String
    */
    public String getReportType() {
        return reportType;
    }

    /**
     * getYear 获取报表年份（起年份）
     * @return String
     */
    public String getYear() {
        return year;
    }
    /**
     * setReportName 设置报表名称
     * @param reportName String
     */
    public void setReportName(String reportName) {
        this.reportName = reportName;
    }
    /**
     * setReportType 设置报表类型
     * @param reportType String
     */
    public void setReportType(String reportType) {
        this.reportType = reportType;
    }

    /**
     * setYear 设置报表年份（起年份）
     * @param year String
     */
    public void setYear(String year) {
        this.year = year;
    }
}
