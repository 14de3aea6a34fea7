/*
 * Holds one page of query results as a grid of strings (rows, then columns), with a row cursor and
 * the paging fields inherited from QueryPageInfo. query() asks the DBConnection for the requested
 * page at pageSize, copies that result's page info in and stores its rows. Callers then move the
 * cursor with setRow or setCurrentRow and read cells by column through getString, which turns
 * nulls and out-of-range positions into "". When no grid is set, the row counts fall back to the
 * size of objList. getSum and getPic compute totals and cell fragments from the same grid.
 */
package com.galvivan.framework.database.jdbc;

import com.galvivan.framework.data.Arith;
import com.galvivan.framework.data.CheckData;
import com.galvivan.framework.data.MyString;
import com.galvivan.framework.database.base.DBJDBCRes;
import com.galvivan.framework.database.pool.DBConnection;
import com.galvivan.framework.util.Debug;

import java.util.ArrayList;
import java.util.List;

public class QueryParam extends QueryPageInfo {
	protected boolean isFetch = false;
	/**
	 * The result grid; null means nothing is loaded, and most readers then answer "" or 0.
	 */
	protected String[][] ret = null;
	protected List objList;
	/**
	 * Written only by query(), with the number of rows it got back; the constructors and setArray
	 * leave it as it was.
	 */
	protected int num = 0;// 当前记录数
	/**
	 * The cursor read by the column-only getString overloads; the row-and-column overloads move it
	 * as a side effect.
	 */
	protected int currentRow = 0;// 当前记录行数

	protected int executeTime = 0;

	public int getExecuteTime() {
		return executeTime;
	}

	public void setExecuteTime(int executeTime) {
		this.executeTime = executeTime;
	}

	public static QueryParam getIntance() {
		QueryParam ret = new QueryParam();
		return ret;
	}

	/**
	 * Counts the grid's rows, or the size of objList when there is no grid.
	 */
	public int getQueryNum() {
		if (ret == null) {
			if (objList != null) {
				return objList.size();
			}
			return 0;
		} else {
			return ret.length;
		}
	}

	public QueryParam() {

	}

	public QueryParam(String[][] arr) {
		ret = arr;
	}

	/**
	 * The caller's array itself becomes row 0 and is not copied, so later edits to it show
	 * through.
	 */
	public QueryParam(String[] value) {
		if (value != null) {
			ret = new String[1][value.length];
			ret[0] = value;
		}
	}

	public void setRow(int row) {
		this.currentRow = row;
	}

	/**
	 * Moves the cursor to row and reads the cell directly, so a null cell comes back as null
	 * rather than "".
	 */
	public String getString(int row, int col) {
		if (ret == null) {
			return "";
		}
		currentRow = row;
		return ret[currentRow][col];
	}

	/**
	 * Passes enCode false to the guarded overload, so a null cell or out-of-range column gives ""
	 * without HTML encoding.
	 */
	public String getString(int col) {
		if (ret == null) {
			return "";
		}
		return getString(currentRow, col, false);
	}

	public int getNum() {
		return num;
	}

	// 分页
	public void setPageInfo(QueryPageInfo pageInfo) {
		// A zero current page or max page from the source becomes 1, so an empty result still
		// reports page 1 of 1.
		if (pageInfo.getCurrentPage() == 0)
			currentPage = 1;
		else
			currentPage = pageInfo.getCurrentPage();

		if (pageInfo.getMaxPage() == 0)
			maxPage = 1;
		else
			maxPage = pageInfo.getMaxPage();
		startRecord = pageInfo.getStartRecord();
		endRecord = pageInfo.getEndRecord();
		maxRecord = pageInfo.getMaxRecord();
	}

	public String[][] getArray() {
		return ret;
	}

	public void setArray(String[][] value) {
		ret = value;
	}

	public void query(String sql, DBConnection dbc) throws Exception {
		// Reuses the inherited current page, so a later page is loaded by setting currentPage
		// first.
		query("" + getCurrentPage(), sql, dbc);
	}

	// 当前页,sql语句
	public void query(String curPage, String sql, DBConnection dbc)
			throws Exception {
		Debug.println("-----------------" + "当前页＝" + curPage
				+ "--------------------");
		// A null or empty page means page 1; a value that does not parse as a long, such as "abc",
		// also leaves page 1 through the empty catch.
		if (curPage == null || curPage.equals("")) {
			curPage = "1";
		}
		Debug.println("当前页=" + curPage + "  每页=" + pageSize);
		long currentPage = 1;
		try {
			currentPage = Long.parseLong(curPage);
		} catch (Exception e) {

		}

		DBJDBCRes res = dbc.getDBJDBCRes(sql, currentPage, pageSize);

		if (res.getDBTable().getResult() != null) {
			Debug.println("----------------一共"
					+ res.getDBTable().getResult().length + "条记录------");
		}
		// The paging fields are copied before the rows so that getWholeRow and the page getters
		// match the stored page. num changes only when rows come back.
		setPageInfo(res.getDBTable().getPageInfo());
		ret = res.getDBTable().getResult();
		if (ret != null) {
			num = ret.length;
		}
	}

	public List getObjList() {
		return objList;
	}

	public void setObjList(List objList) {
		this.objList = objList;
	}

	public boolean isNull() {
		if (ret == null) {
			return true;
		} else {
			return false;
		}
	}

	public int getColNum() {
		if (ret == null || ret.length < 1) {
			return 0;
		}
		if (ret[0] == null) {
			return 0;
		}
		return ret[0].length;
	}

	/**
	 * Same result as getQueryNum, since an empty objList gives 0 either way.
	 */
	public int getAllNum() {
		if (ret == null) {
			if (objList != null) {
				if (objList.size() > 0) {
					return objList.size();
				}
			}
			return 0;
		} else {
			return ret.length;
		}
	}

	public int getCurrentRow() {
		return currentRow;
	}

	// 完全的行数（所有页面）
	public long getWholeRow() {
		// Turns the cursor into an absolute position, e.g. startRecord 20 and currentRow 3 give
		// 23.
		return getStartRecord() + currentRow;
	}

	public void setCurrentRow(int row) {
		// A row greater than the count resets the cursor to 0, e.g. with 10 rows, 11 gives 0. A
		// row equal to the count is kept, and reading it returns "".
		if (row > getAllNum()) {
			currentRow = 0;
		} else {
			currentRow = row;
		}
	}

	// 对null处理
	private String getString(int row, int col, boolean enCode) {
		currentRow = row;
		if (ret == null) {
			return "";
		}
		if (col < 0 || row < 0) {
			return "";
		}
		if (ret.length < 1) {
			return "";
		}
		if (ret[0].length < 1) {
			return "";
		}
		if (row >= ret.length) {
			return "";
		}
		if (col >= ret[0].length) {
			return "";
		}
		String value = ret[row][col];
		if (value == null) {
			value = "";
		}
		if (value.equals("")) {
			return "";
		}

		if (enCode) {
			value = CheckData.htmlEncode(value);
		}
		return value;
	}

	public String getString(int col, boolean enCode) {
		if (ret == null) {
			return "";
		}
		return getString(currentRow, col, enCode);
	}

	// 取得合计
	public String[] getSum(ArrayList cols) {
		// Returns null when there are no columns. Otherwise each slot starts with the value
		// CheckData.replaceNull gives it.
		int colNum = getColNum();
		if (colNum <= 0) {
			return null;
		}
		String[] sum = new String[colNum];
		sum = CheckData.replaceNull(sum);
		if (ret == null) {
			return sum;
		}
		if (ret.length < 1) {
			return sum;
		}
		for (int i = 0; i < getAllNum(); i++) {
			for (int j = 0; j < getColNum(); j++) {
				// cols holds column indexes as strings, e.g. "0" and "2". Only those columns are
				// accumulated across all rows with Arith.add; the others keep their starting
				// value.
				if (cols.contains(j + "")) {
					sum[j] = Arith.add(sum[j], ret[i][j]) + "";
				}
			}
		}
		return sum;
	}

	// 取得图片的名称
	public String getPic(int num) {
		String pic = getString(num);
		if (pic == null) {
			return "";
		}
		if (pic.equals("|")) {
			return "";
		}
		if (pic.indexOf("|") != -1) {
			pic = MyString.split(pic, "|")[1];
		}
		return pic;
	}

	// 取得结果集
	public String[][] getRet() {
		return ret;
	}
}
