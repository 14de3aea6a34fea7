package com.galvivan.framework.report;

import java.awt.Color;
import java.util.Vector;

/**
 *
 * <p>Title: excel报表参数设置</p>
 *
 * <p>Description: 该类设置excel报表参数</p>
 *
 *
 */
public class Parameters4Excel extends Parameters{
    /**
     * Each element is a short[2] of {column, width}, appended by addColWidth.
     */
    private Vector colWidth; // 列宽
    /**
     * Every default here is assigned again in both constructors, so changing a default means
     * editing all three places.
     */
    private short firstColumnAlign = CELL_ALIGN_CENTER;
    private short headAlign = CELL_ALIGN_CENTER;
    private short bodyAlign = CELL_ALIGN_RIGHT;
    /**
     * Each element is a short[2] of {column, mode}, appended by addColumnAlignMode.
     */
    private Vector columnAlignMode;
    /**
     * No constructor sets this, so it stays null until setFontColor is called.
     */
    private Color fontColor;
    private short defautColumnWidth = 8; //缺省列宽
    private int fontStyle = 0;
    private String fontName = "SimSun";
    private short fontSize = 9;
    private short headFontSize = 12; // table head global setting
    private short lastLineHeadFontSize=11; // 表头最后一行内容字体
    private short firstColumnFontSize=8;  // 标题单元格字体
    private short reportNameFontSize=18; // 报表名称字体
    private short reportTimeFontSize=12;// 日期时间
    private short org_unitFontSize=10;// 单位字体

    /**
    * A4_PAPERSIZE
    */
    public final short A4_PAPERSIZE = 9;
    /**
    * LETTER_PAPERSIZE
    */
    public final short LETTER_PAPERSIZE = 1;
    /**
    * LEGAL_PAPERSIZE
    */
    public final short LEGAL_PAPERSIZE = 5;
    /**
    * ENVELOPE_DL_PAPERSIZE
    */
    public final short ENVELOPE_DL_PAPERSIZE = 27;
    /**
    * ENVELOPE_CS_PAPERSIZE
    */
    public final short ENVELOPE_CS_PAPERSIZE = 28;
    /**
    * ENVELOPE_10_PAPERSIZE
    */
    public final short ENVELOPE_10_PAPERSIZE = 20;
    /**
    * EXECUTIVE_PAPERSIZE
    */
    public final short EXECUTIVE_PAPERSIZE = 7;
    /**
    * A5_PAPERSIZE
    */
    public final short A5_PAPERSIZE = 11;
    /**
    * ENVELOPE_MONARCH_PAPERSIZE
    */
    public final short ENVELOPE_MONARCH_PAPERSIZE = 37;
    /**
     * The default is A4_PAPERSIZE (9). setPageSize accepts only 3 to 18, so of the constants above
     * only A4 (9), LEGAL (5), EXECUTIVE (7) and A5 (11) can be set through it. LETTER (1) and the
     * envelope sizes (20, 27, 28, 37) are rejected.
     */
    private short pageSize = A4_PAPERSIZE;
    private short scale = 100;
    private int pageColumnCount = 13;
    // for column title repeat
    private int reportNameRowCount = 1;

    /**
     * Four parallel vectors: [0] holds String[] names, [1] short[] sizes, [2] String[] font names
     * and [3] short[] aligns. Each addTableName call appends to all four, so entry i across them
     * describes one title group.
     */
    private Vector[] tableNames;

    // 边距用英寸计算
    private double leftMargin = .75;
    private double rightMargin = .75;
    private double topMargin = 1.0;
    private double bottomMargin = 1.0;

    /**
    * CELL_ALIGN_GENERAL
    */
    public static final short CELL_ALIGN_GENERAL = 0;
    /**
    * CELL_ALIGN_LEFT
    */
    public static final short CELL_ALIGN_LEFT = 1;
    /**
    * CELL_ALIGN_CENTER
    */
    public static final short CELL_ALIGN_CENTER = 2;
    /**
    * CELL_ALIGN_RIGHT
    */
    public static final short CELL_ALIGN_RIGHT = 3;
    /**
    * CELL_ALIGN_FILL
    */
    public static final short CELL_ALIGN_FILL = 4;
    /**
    * CELL_ALIGN_JUSTIFY
    */
    public static final short CELL_ALIGN_JUSTIFY = 5;
    /**
    * CELL_ALIGN_CENTER_SELECTION
    */
    public static final short CELL_ALIGN_CENTER_SELECTION = 6;
    /**
    * CELL_VERTICAL_TOP
    */
    public static final short CELL_VERTICAL_TOP = 0;
    /**
    * CELL_VERTICAL_CENTER
    */
    public static final short CELL_VERTICAL_CENTER = 1;
    /**
    * CELL_VERTICAL_BOTTOM
    */
    public static final short CELL_VERTICAL_BOTTOM = 2;
    /**
    * CELL_VERTICAL_JUSTIFY
    */
    public static final short CELL_VERTICAL_JUSTIFY = 3;
    /**
    * ALIGN_LEFT
    */
    public static final int ALIGN_LEFT = 4;
    /**
    * ALIGN_CENTER
    */
    public static final int ALIGN_CENTER = 5;
    /**
    * ALIGN_RIGHT
    */
    public static final int ALIGN_RIGHT = 6;
    /**
     * The default unit label applies unless setUnit is called.
     */
    private String unit = "单位：万吨";
    /**
     * No constructor sets this, so it stays null until setReportTime is called.
     */
    private String reportTime;

    /**
    * Parameters4Excel
    */
    public Parameters4Excel() {
        super();
        // These assignments repeat the field initializers with the same values.
        firstColumnAlign = CELL_ALIGN_CENTER;
        headAlign = CELL_ALIGN_CENTER;
        bodyAlign = CELL_ALIGN_RIGHT;

        pageSize = A4_PAPERSIZE;

        defautColumnWidth = 8;//缺省列宽

        fontStyle = 0;
        fontName = "SimSun";
        fontSize = 9;
        // fonts global settings
        headFontSize = 12;
        lastLineHeadFontSize=11;
        firstColumnFontSize=8;
        reportNameFontSize=18;
        reportTimeFontSize=12;
        org_unitFontSize=10;

        leftMargin = 0.75;
        rightMargin = 0.75;
        topMargin = 1;
        bottomMargin = 1;

        scale = 100;

        pageColumnCount = 13;

        // for column title repeat
        reportNameRowCount = 1;

        // The lists are created only here, not where they are declared. Without these lines
        // addColWidth, addColumnAlignMode and addTableName would throw NullPointerException.
        colWidth = new Vector();
        columnAlignMode = new Vector();
        // Exactly four slots, matching the indices 0 to 3 used in addTableName.
        tableNames = new Vector[4];
        for (int i = 0; i < tableNames.length; i++) {
            tableNames[i] = new Vector();
        }
    }

    /**
     * Parameters
     *
     * @param reportYear String
     * @param reportName String
     * @param reportOrg String
     */
    public Parameters4Excel(String reportYear, String reportName, String reportOrg) {
        // This sets the same defaults as the no-argument constructor. topMargin 1.0 and
        // bottomMargin 1 are the same value.
        super(reportYear, reportName, reportOrg);
        firstColumnAlign = CELL_ALIGN_CENTER;
        headAlign = CELL_ALIGN_CENTER;
        bodyAlign = CELL_ALIGN_RIGHT;

        pageSize = A4_PAPERSIZE;

        defautColumnWidth = 8;//缺省列宽

        fontStyle = 0;
        fontName = "SimSun";
        fontSize = 9;
        // fonts global settings
        headFontSize = 12;
        lastLineHeadFontSize=11;
        firstColumnFontSize=8;
        reportNameFontSize=18;
        reportTimeFontSize=12;
        org_unitFontSize=10;

        leftMargin = 0.75;
        rightMargin = 0.75;
        topMargin = 1.0;
        bottomMargin = 1;

        scale = 100;

        pageColumnCount = 13;

        // for column title repeat
        reportNameRowCount = 1;

        // As in the no-argument constructor, each instance gets its own empty lists.
        colWidth = new Vector();
        columnAlignMode = new Vector();

        // There must be four slots for addTableName to index.
        tableNames = new Vector[4];
        for (int i = 0; i < tableNames.length; i++) {
            tableNames[i] = new Vector();
        }
    }
    /**
    * addColWidth
    *
    * @param col short
    * @param width short
    */
   public void addColWidth(short col, short width) {
        // Each call appends a new pair. A second call for the same column adds another entry
        // instead of replacing the first. Neither value is range-checked.
        short[] temp = new short[2];
        temp[0] = col;
        temp[1] = width;
        colWidth.add(temp);
    }

    /**
     * addColumnAlignMode
     *
     * @param col short
     * @param mode short
     */
    public void addColumnAlignMode(short col, short mode) {
        // Each call appends a new pair, so repeated columns give repeated entries. The mode is not
        // validated against the CELL_ALIGN constants.
        short[] temp = new short[2];
        temp[0] = col;
        temp[1] = mode;
        columnAlignMode.add(temp);
    }

    /**
    * addTableName
    *
    * @param a_names String
    * @param a_sizes short
    * @param a_fontNames String
    * @param a_aligns short
    * @throws Exception
    */
   public void addTableName(String a_names,short a_sizes,String a_fontNames,short a_aligns) throws Exception{
      // The single values are wrapped in one-element arrays, so the length checks always pass and
      // exactly one title group is added.
      addTableName(new String[]{a_names},new short[]{a_sizes},new String[]{a_fontNames},new short[]{a_aligns});
   }
   /**
     * addTableName
     */
    public void addTableName(String[] names, short[] sizes, String[] fontNames, short[] aligns) throws Exception {
        // A null names array throws NullPointerException here. The other arrays may be longer than
        // names but not shorter. They are checked in the order sizes, fontNames, aligns, and only
        // the first shortfall is reported.
        int len = names.length;
        if (len > sizes.length) {
            throw new Exception("size 设置不完整");
        } else if (len > fontNames.length) {
            throw new Exception("fontName 设置不完整");
        } else if (len > aligns.length) {
            throw new Exception("align 设置不完整");
        }

        // All four vectors are appended only after every check passes, so they always keep the
        // same length.
        tableNames[0].add(names);
        tableNames[1].add(sizes);
        tableNames[2].add(fontNames);
        tableNames[3].add(aligns);
    }

    /**
     * getBodyAlign
     *
     * @return short
     */
    public short getBodyAlign() {
        return bodyAlign;
    }

    /**
     * getBottomMargin
     *
     * @return double
     */
    public double getBottomMargin() {
        return bottomMargin;
    }

    /**
     * getColWidth
     *
     * @return Vector
     */
    public Vector getColWidth() {
        // This returns the live Vector, not a copy, so changes by the caller change this object.
        return colWidth;
    }

    /**
     * getColumnAlignMode
     *
     * @return Vector
     */
    public Vector getColumnAlignMode() {
        // This returns the live Vector, so changes by the caller change this object.
        return columnAlignMode;
    }

    /**
     * getDefautColumnWidth
     *
     * @return short
     */
    public short getDefautColumnWidth() {
        return defautColumnWidth;
    }

    /**
     * getFirstColumnAlign
     *
     * @return short
     */
    public short getFirstColumnAlign() {
        return firstColumnAlign;
    }
    /**
     * getFirstColumnFontSize
     *
     * @return short
     */
    public short getFirstColumnFontSize() {
       return firstColumnFontSize;
    }
    /**
     * getFontColor
     *
     * @return Color
     */
    public Color getFontColor() {
        return fontColor;
    }

    /**
     * getFontName
     *
     * @return String
     */
    public String getFontName() {
        return fontName;
    }

    /**
     * getFontSize
     *
     * @return short
     */
    public short getFontSize() {
        return fontSize;
    }

    /**
     * getFontStyle
     *
     * @return int
     */
    public int getFontStyle() {
        return fontStyle;
    }

    /**
     * getHeadAlign
     *
     * @return short
     */
    public short getHeadAlign() {
        return headAlign;
    }
    /**
     * getHeadFontSize
     *
     * @return short
     */
    public short getHeadFontSize() {
       return headFontSize;
    }
    /**
     * getLastLineHeadFontSize
     *
     * @return short
     */
    public short getLastLineHeadFontSize() {
      return lastLineHeadFontSize;
    }


    /**
     * getLeftMargin
     *
     * @return double
     */
    public double getLeftMargin() {
        return leftMargin;
    }
    /**
     * getOrg_unitFontSize
     *
     * @return short
     */
    public short getOrg_unitFontSize() {
      return org_unitFontSize;
    }

    /**
     * getPageColumnCount
     *
     * @return int
     */
    public int getPageColumnCount() {
        return pageColumnCount;
    }

    /**
    * getPageSize
    *
    * @return short
    */
   public short getPageSize() {
        return pageSize;
    }
    /**
    * getReportName
    *
    * @return String
    */

   public String getReportName() {
        // This reads the reportName field inherited from Parameters.
        return reportName;
    }
    /**
     * getReportNameFontSize
     *
     * @return short
     */
    public short getReportNameFontSize() {
       return reportNameFontSize;
    }

    /**
     * getReportNameRowCount get the row count for report name,
     * default is 1
     *
     * @return int
     */
    public int getReportNameRowCount() {
        return reportNameRowCount;
    }

    /**
     * getReportOrg
     *
     * @return String
     */
    public String getReportOrg() {
        return reportOrg;
    }

    /**
     * getReportTime
     *
     * @return String
     */
    public String getReportTime() {
        return reportTime;
    }
    /**
     * getReportTimeFontSize
     *
     * @return short
     */
    public short getReportTimeFontSize() {
       return reportTimeFontSize;
    }


    /**
     * getReportYear
     *
     * @return String
     */
    public String getReportYear() {
        return reportYear;
    }

    /**
     * getRightMargin
     *
     * @return double
     */
    public double getRightMargin() {
        return rightMargin;
    }

    /**
     * getScale
     *
     * @return short
     */
    public short getScale() {
        return scale;
    }

    /**
     * getTableName
     *
     * @return Vector[]
     */
    public Vector[] getTableName() {
        // This returns the array itself. Changes to it or to its vectors change this object.
        return tableNames;
    }

    /**
     * getTopMargin
     *
     * @return double
     */
    public double getTopMargin() {
        return topMargin;
    }

    /**
     * getUnit
     *
     * @return String
     */
    public String getUnit() {
        return unit;
    }

    /**
     * setBodyAlign
     *
     * @param bodyAlign short
     */
    public void setBodyAlign(short bodyAlign) {
        this.bodyAlign = bodyAlign;
    }

    /**
     * setBottomMargin
     *
     * @param bottomMargin double
     */
    public void setBottomMargin(double bottomMargin) {
        this.bottomMargin = bottomMargin;
    }

    /**
     * setDefautColumnWidth
     *
     * @param defautColumnWidth short
     */
    public void setDefautColumnWidth(short defautColumnWidth) {
        this.defautColumnWidth = defautColumnWidth;
    }

    /**
     * setFirstColumnAlign
     *
     * @param firstColumnAlign short
     */
    public void setFirstColumnAlign(short firstColumnAlign) {
        this.firstColumnAlign = firstColumnAlign;
    }
    /**
     * setFirstColumnFontSize
     *
     * @param firstColumnFontSize short
     */
    public void setFirstColumnFontSize(short firstColumnFontSize) {
       this.firstColumnFontSize = firstColumnFontSize;
    }


    /**
     * setFontColor
     *
     * @param fontColor Color
     */
    public void setFontColor(Color fontColor) {
        this.fontColor = fontColor;
    }

    /**
     * setFontName
     *
     * @param fontName String
     */
    public void setFontName(String fontName) {
        this.fontName = fontName;
    }

    /**
     * setFontSize
     *
     * @param fontSize short
     */
    public void setFontSize(short fontSize) {
        this.fontSize = fontSize;
    }

    /**
     * setFontStyle
     *
     * @param fontStyle int
     */
    public void setFontStyle(int fontStyle) {
        this.fontStyle = fontStyle;
    }

    /**
     * setHeadAlign
     *
     * @param headAlign short
     */
    public void setHeadAlign(short headAlign) {
        this.headAlign = headAlign;
    }

    /**
    * setHeadFontSize
    *
    * @param headFontSize short
    */
   public void setHeadFontSize(short headFontSize) {
       this.headFontSize = headFontSize;
    }

    /**
    * setLastLineHeadFontSize
    *
    * @param fontSize short
    */
   public void setLastLineHeadFontSize(short fontSize) {
       this.lastLineHeadFontSize = fontSize;
    }



    /**
     * setLeftMargin
     *
     * @param leftMargin double
     */
    public void setLeftMargin(double leftMargin) {
        this.leftMargin = leftMargin;
    }

     /**
     * setOrg_unitFontSize
     *
     * @param fontSize short
     */
    public void setOrg_unitFontSize(short fontSize) {
        this.org_unitFontSize = fontSize;
     }



    /**
     * setPageColumnCount
     *
     * @param pageColumnCount int
     */
    public void setPageColumnCount(int pageColumnCount) {
        this.pageColumnCount = pageColumnCount;
    }

    /**
     * setPageSize
     *
     * @param size short
     * @throws Exception
     */
    public void setPageSize(short size) throws Exception {
        // Values outside 3 to 18 throw and leave pageSize unchanged.
        if (size < 3 || size > 18) {
            throw new Exception("错误的纸张大小设置  3<=size<=18");
        }
        pageSize = size;
    }
    /**
     * setReportName
     *
     * @param reportName String
     */
    public void setReportName(String reportName) {
        // This writes the reportName field inherited from Parameters.
        this.reportName = reportName;
    }

     /**
     * setReportNameFontSize
     *
     * @param fontSize short
     */
    public void setReportNameFontSize(short fontSize) {
       this.reportNameFontSize = fontSize;
     }


    /**
     * setReportNameRowCount
     *
     * @param reportNameRowCount int
     */
    public void setReportNameRowCount(int reportNameRowCount) {
        this.reportNameRowCount = reportNameRowCount;
    }

    /**
     * setReportOrg
     *
     * @param reportOrg String
     */
    public void setReportOrg(String reportOrg) {
        this.reportOrg = reportOrg;
    }

    /**
     * setReportTime
     *
     * @param reportTime String
     */
    public void setReportTime(String reportTime) {
        this.reportTime = reportTime;
    }
     /**
     * setReportTimeFontSize
     *
     * @param fontSize short
     */
    public void setReportTimeFontSize(short fontSize) {
       this.reportTimeFontSize = fontSize;
     }

    /**
     * setReportYear
     *
     * @param reportYear String
     */
    public void setReportYear(String reportYear) {
        this.reportYear = reportYear;
    }

    /**
     * setRightMargin
     *
     * @param rightMargin double
     */
    public void setRightMargin(double rightMargin) {
        this.rightMargin = rightMargin;
    }

    /**
     * setScale
     *
     * @param scale short
     */
    public void setScale(short scale) {
        // No range check is made on the scale.
        this.scale = scale;
    }
    /**
     * setTopMargin
     *
     * @param topMargin double
     */
    public void setTopMargin(double topMargin) {
        this.topMargin = topMargin;
    }

    /**
     * setUnit
     *
     * @param unit String
     */
    public void setUnit(String unit) {
        this.unit = unit;
    }


}
