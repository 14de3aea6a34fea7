/*
 * Holds one report driver result as a two-dimensional string grid, with a statement string and
 * three key strings. The class only stores and returns these values and fills nothing itself, so
 * each field stays null until its setter is called.
 */
package com.galvivan.framework.report.model.vo;

/**
 * Description:报表driver数据二维数组
 */
public class CellSet {
	private String[][] dataArr;
	
	private String statement;
	
	//用于定义xy轴交汇值
	private String xKey;
	
	private String yKey;
	
	private String dataKey;

	/**
	 * 取得数据二维数组
	 * @return
	 */
	public String[][] getDataArr() {
		// Returns the held array reference itself, so changes the caller makes to its cells change
		// this object's grid.
		return dataArr;
	}

	/**
	 * 设置数据二维数组
	 * @param dataArr
	 */
	public void setDataArr(String[][] dataArr) {
		this.dataArr = dataArr;
	}
	
	public String getStatement() {
		return statement;
	}
	
	public void setStatement(String statement) {
		this.statement = statement;
	}

	/**
	 * 取得中间区的xy交汇值 
	 * @return
	 */
	public String getXKey() {
		return xKey;
	}

	/**
	 * 设置中间区的xy交汇值 
	 * @param key
	 */
	public void setXKey(String key) {
		xKey = key;
	}

	public String getYKey() {
		return yKey;
	}

	public void setYKey(String key) {
		yKey = key;
	}

	public String getDataKey() {
		return dataKey;
	}

	public void setDataKey(String dataKey) {
		this.dataKey = dataKey;
	}
	

}
