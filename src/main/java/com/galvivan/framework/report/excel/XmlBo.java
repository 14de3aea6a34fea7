/*
 * Serializable holder for the text and spans of one Excel cell, plus a file name and a sheet name.
 * It keeps header-cell fields (th_td*) and body-cell fields (tr_td*) apart, and every span is
 * stored as a String rather than a number. Nothing here checks that the spans are numeric.
 * Constructors of different arity fill different subsets of fields, and everything else is set
 * through the getters and setters.
 */
package com.galvivan.framework.report.excel;

import java.io.Serializable;

public class XmlBo  implements Serializable{
	
	//文件名
	private String datas_fileName;
	//工作簿名字
	private String sheet_name;
	//标题文字
	private String th_td;
	//标题横向合并列数
	private String th_td_colspan;
	//标题纵向合并行数
	private String th_td_rowspan;
	//内容文字
	private String tr_td;
	//内容横向合并列数
	private String tr_td_colspan;
	//内容纵向合并行数
	private String tr_td_rowspan;
	/**
	 * c is set only from the celspan constructor argument or setC, and v only from value or setV.
	 * Both stay 0 otherwise.
	 */
	private int c;
	private int v;

	public XmlBo() {
		super();
	}

	/**
	 * Fills only the header fields; all body fields stay null.
	 */
	public XmlBo(String th_td, String th_td_colspan,
			String th_td_rowspan) {
		super();
		this.th_td = th_td;
		this.th_td_colspan = th_td_colspan;
		this.th_td_rowspan = th_td_rowspan;
	}

	/**
	 * Fills the body fields and c. The extra int is what tells this overload apart from the
	 * three-String header constructor.
	 */
	public XmlBo(String tr_td, String tr_td_colspan,
			String tr_td_rowspan,int celspan) {
		super();
		this.tr_td = tr_td;
		this.tr_td_colspan = tr_td_colspan;
		this.tr_td_rowspan = tr_td_rowspan;
		this.c=celspan;
	}
	
	public XmlBo(String tr_td, String tr_td_colspan,
			String tr_td_rowspan, int celspan,int value) {
		super();
		this.tr_td = tr_td;
		this.tr_td_colspan = tr_td_colspan;
		this.tr_td_rowspan = tr_td_rowspan;
		this.c=celspan;
		this.v=value;
	}
	
	/**
	 * Sets every String field but leaves c and v at 0.
	 */
	public XmlBo(String datas_fileName, String sheet_name, String th_td,
			String th_td_colspan, String th_td_rowspan, String tr_td,
			String tr_td_colspan, String tr_td_rowspan) {
		super();
		this.datas_fileName = datas_fileName;
		this.sheet_name = sheet_name;
		this.th_td = th_td;
		this.th_td_colspan = th_td_colspan;
		this.th_td_rowspan = th_td_rowspan;
		this.tr_td = tr_td;
		this.tr_td_colspan = tr_td_colspan;
		this.tr_td_rowspan = tr_td_rowspan;
	}
	
	public String getDatas_fileName() {
		return datas_fileName;
	}
	public void setDatas_fileName(String datas_fileName) {
		this.datas_fileName = datas_fileName;
	}
	public String getSheet_name() {
		return sheet_name;
	}
	public void setSheet_name(String sheet_name) {
		this.sheet_name = sheet_name;
	}
	public String getTh_td() {
		return th_td;
	}
	public void setTh_td(String th_td) {
		this.th_td = th_td;
	}
	public String getTh_td_colspan() {
		return th_td_colspan;
	}
	public void setTh_td_colspan(String th_td_colspan) {
		this.th_td_colspan = th_td_colspan;
	}
	public String getTh_td_rowspan() {
		return th_td_rowspan;
	}
	public void setTh_td_rowspan(String th_td_rowspan) {
		this.th_td_rowspan = th_td_rowspan;
	}
	public String getTr_td() {
		return tr_td;
	}
	public void setTr_td(String tr_td) {
		this.tr_td = tr_td;
	}
	public String getTr_td_colspan() {
		return tr_td_colspan;
	}
	public void setTr_td_colspan(String tr_td_colspan) {
		this.tr_td_colspan = tr_td_colspan;
	}
	public String getTr_td_rowspan() {
		return tr_td_rowspan;
	}
	public void setTr_td_rowspan(String tr_td_rowspan) {
		this.tr_td_rowspan = tr_td_rowspan;
	}
	public int getC() {
		return c;
	}
	public void setC(int c) {
		this.c = c;
	}
	public int getV() {
		return v;
	}
	public void setV(int v) {
		this.v = v;
	}
}
