/*
 * Describes one field of a data object as strings: how it is stored in the database, how it is
 * shown, and its flags. getFieldSQL and the two type getters turn the stored type code into a
 * column type through DataTypeService. Some properties have two accessor pairs over one field:
 * Javaname shares name, and Datatype shares dbtype.
 */
package com.galvivan.padp.model;

import com.galvivan.framework.database.service.DataTypeService;

public class FieldVO {
    /**
     * Read and written by both the Name and Javaname accessors; getFieldSQL upper-cases it for the
     * column name.
     */
    private String name;
    private String displayname; //显示名称
    /**
     * Type code kept as given. DataTypeService maps it per database in getRealDbType and
     * getBosDbType, and setDatatype writes this same field.
     */
    private String dbtype; //数据库类型
    private String displaytype; //显示类型
    private String displaylen; //显示长度
    private String displayheight; //显示高度

    /**
     * Text that getFieldSQL places in parentheses after the type, so "20" gives "(20)".
     */
    private String dblen; //数据库长度

    private String value; //值
    private String defaultvalue; //默认值
    private String formula;
    private String attribute;
    private String extend;
    private String label;
    /**
     * getFieldSQL adds NOT NULL only when this is exactly "0"; null or any other value adds no
     * constraint.
     */
    private String isnull;
    private String issum;
    private String isread;
    private String identity;
    private String iskey;
    private String issort;
    private String seq;
    private String col;
    private String biddingcol;
    /**
     * Separate from biddingcol, which only the deprecated accessors use.
     */
    private String bindingcol;
    private String limitlen;
    private String finalvalue; //最终值
    private String dbfield;
    private String vomapping;
    private String contrastvalue;
    /**
     * Starts as an empty string, unlike the other fields, which start as null.
     */
    private String isca = "";
    private String isdisplay;
    private String issearch;
    
    public FieldVO() {
        super();
    }
    public String getIssearch() {
        return issearch;
    }
    public void setIssearch(String issearch) {
        this.issearch = issearch;
    }
    public String getIsdisplay() {
        return isdisplay;
    }
    public void setIsdisplay(String isdisplay) {
        this.isdisplay = isdisplay;
    }
    public String getIsca() {
        return isca;
    }
    public void setIsca(String isca) {
        this.isca = isca;
    }
    public String getSeq() {
        return seq;
    }
    public void setSeq(String seq) {
        this.seq = seq;
    }
    public String getName() {
        return name;
    }
    public void setName(String name) {
        this.name = name;
    }
    public String getDisplayname() {
        return displayname;
    }
    public void setDisplayname(String displayname) {
        this.displayname = displayname;
    }
    public String getDisplaytype() {
        return displaytype;
    }
    public void setDisplaytype(String displaytype) {
        this.displaytype = displaytype;
    }
    public String getDisplaylen() {
        return displaylen;
    }
    public void setDisplaylen(String displaylen) {
        this.displaylen = displaylen;
    }
    public String getDisplayheight() {
        return displayheight;
    }
    public void setDisplayheight(String displayheight) {
        this.displayheight = displayheight;
    }
    public String getValue() {
        return value;
    }
    public void setValue(String value) {
        this.value = value;
    }
    public String getDefaultvalue() {
        return defaultvalue;
    }
    public void setDefaultvalue(String defaultvalue) {
        this.defaultvalue = defaultvalue;
    }
    public String getFormula() {
        return formula;
    }
    public void setFormula(String formula) {
        this.formula = formula;
    }
    public String getAttribute() {
        return attribute;
    }
    public void setAttribute(String attribute) {
        this.attribute = attribute;
    }
    public String getExtend() {
        return extend;
    }
    public void setExtend(String extend) {
        this.extend = extend;
    }
    public String getLabel() {
        return label;
    }
    public void setLabel(String label) {
        this.label = label;
    }
    public String getIsnull() {
        return isnull;
    }
    public void setIsnull(String isnull) {
        this.isnull = isnull;
    }
    public String getIssum() {
        return issum;
    }
    public void setIssum(String issum) {
        this.issum = issum;
    }
    public String getIsread() {
        return isread;
    }
    public void setIsread(String isread) {
        this.isread = isread;
    }
    public String getIdentity() {
        return identity;
    }
    public void setIdentity(String identity) {
        this.identity = identity;
    }
    public String getIssort() {
        return issort;
    }
    public void setIssort(String issort) {
        this.issort = issort;
    }
    /**
     * Passes the caller's database type and this field's type code to DataTypeService.
     */
    public String getBosDbType(String dbType) {
        return DataTypeService.getBosDbType(dbType,dbtype);
    }
    /**
     * Builds one column clause from the name, real type, length and nullability. For name "price",
     * dblen "20" and isnull "0" it yields "PRICE " plus the real type plus "(20) NOT NULL". For
     * type codes BB, D and DT the length is omitted even if dblen is set, and when isnull is not
     * "0" the clause ends in a space.
     */
    public String getFieldSQL(String databaseType) {
        String len = "";
        if (dbtype.equals("BB") || dbtype.equals("BB") || dbtype.equals("D") || dbtype.equals("DT")) {
            len = "";
        }else{
            // A null or empty dblen gives no parentheses at all.
            len = getDblen() == null ? "" : getDblen();
            if (!len.equals("")) {
                len = "(" + len + ")";
            }
        }
        String nullS = "";
        if ("0".equals(getIsnull())) {
            nullS = "NOT NULL";
        }
        return getName().toUpperCase() + " " + getRealDbType(databaseType) + len +" " + nullS;
    }
    /**
     * Maps this field's type code to the column type for the given database; getFieldSQL inserts
     * it as returned.
     */
    public String getRealDbType(String databaseType){
        return DataTypeService.getRealDbType(databaseType,dbtype);
    }

    public String getDbtype() {
        return dbtype;
    }

    public void setDbtype(String dbtype) {
        this.dbtype = dbtype;
    }

    public String getDblen() {
        return dblen;
    }
    public void setDblen(String dblen) {
        this.dblen = dblen;
    }
    public String getIskey() {
        return iskey;
    }
    public void setIskey(String iskey) {
        this.iskey = iskey;
    }
    public String getCol() {
        return col;
    }
    public void setCol(String col) {
        this.col = col;
    }
    /**
     * 已经不使用
     */
    @Deprecated
    public String getBiddingcol() {
        return biddingcol;
    }
    /**
     * 已经不使用
     */
    @Deprecated
    public void setBiddingcol(String biddingcol) {
        this.biddingcol = biddingcol;
    }
    public String getLimitlen() {
        return limitlen;
    }
    public void setLimitlen(String limitlen) {
        this.limitlen = limitlen;
    }
    public String getFinalvalue() {
        return finalvalue;
    }
    public void setFinalvalue(String finalvalue) {
        this.finalvalue = finalvalue;
    }
    public String getDbfield() {
        return dbfield;
    }
    public void setDbfield(String dbfield) {
        this.dbfield = dbfield;
    }
    public String getVomapping() {
        return vomapping;
    }
    public void setVomapping(String vomapping) {
        this.vomapping = vomapping;
    }
    public String getContrastvalue() {
        return contrastvalue;
    }
    public void setContrastvalue(String contrastvalue) {
        this.contrastvalue = contrastvalue;
    }

    public void setJavaname(String name) {
        this.name = name;
    }

    public String getJavaname() {
        return name;
    }

    /**
     * Ignores its argument; getDbinit below always returns an empty string.
     */
    public void setDbinit(String value) {
    }

    public String getDbinit() {
        return "";
    }

    public void setDatatype(String dbType) {
        dbtype = dbType;
    }

    public String getDatatype() {
        return dbtype;
    }
    public String getBindingcol() {
        return bindingcol;
    }
    public void setBindingcol(String bindingcol) {
        this.bindingcol = bindingcol;
    }



}
