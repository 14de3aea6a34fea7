/*
 * Extends the table description with a loaded result RowBO, header titles and the ordered ids of
 * the columns that were picked. Rendering code maps a result column to its NodeVO through
 * selectedNodeV, translates cell values through each node's dictionary formula, expands link
 * templates, and totals chosen columns in sumHash. hiddenNum shifts result column indexes past the
 * leading hidden fields before the formula lookup.
 */
package com.teldemex.provider.export.domain;

import com.galvivan.framework.data.Arith;
import com.galvivan.framework.util.SysException;
import com.galvivan.runtime.base.biz.RowBO;
import com.galvivan.runtime.framework.dynamicpage.ReplaceBiz;

import java.util.HashMap;
import java.util.Vector;

/**
 * 数据已经加载了
 * 
 */
public class PageTableVO extends TableVO {
	private String[] thArr; // 报表中的标题

	private RowBO row;

	private Vector selectedNodeV = new Vector();

	private int hiddenNum = 0;

	/**
	 * Keys are result column indexes as strings, and values are running totals as strings. The
	 * caller must seed these entries, because initSumHash only adds to keys already present.
	 */
	private HashMap sumHash = new HashMap();

	// 隐含字段的数目
	public int getHiddenNum() {
		return hiddenNum;
	}

	public void setHiddenNum(int hiddenNum) {
		this.hiddenNum = hiddenNum;
	}

	public RowBO getRow() {
		// Builds an empty RowBO from a null array instead of returning null, and keeps it for
		// later calls.
		if (row == null) {
			String[][] ret = null;
			row = new RowBO(ret);
			return row;
		}
		return row;
	}

	public void setRow(RowBO row) {
		this.row = row;
	}

	public String[] getThArr() {
		return thArr;
	}

	public void setThArr(String[] thArr) {
		this.thArr = thArr;
	}

	public Vector getSelectedNodeV() {
		return selectedNodeV;
	}

	public void setSelectedNodeV(Vector selectedNodeV) {
		this.selectedNodeV = selectedNodeV;
	}

	public NodeVO getNodeVO(int col) {
		// Out-of-range columns and ids with no matching node both yield a blank NodeVO. Its empty
		// formula and url make callers fall through to their defaults.
		if (selectedNodeV.size() <= col) {
			return new NodeVO();
		}
		String id = (String) selectedNodeV.get(col);
		for (int i = 0; i < this.getNodeV().size(); i++) {
			NodeVO nodeVO = (NodeVO) this.getNodeV().get(i);
			if (nodeVO.getId().equals(id)) {
				return nodeVO;
			}
		}
		return new NodeVO();
	}

	public String getFormualValue(String value, int col, ReplaceBiz replaceBO) {
		// For example, result column 5 with hiddenNum 2 looks up selected node 3.
		col = col - hiddenNum;
		String ret = "";
		try {
			NodeVO nodeVO = getNodeVO(col);
			if (nodeVO.getFormula().equals("")) {
				return value;
			}
			if ((value == null) || (value.equals("")))
				return ret;
			if (this.row == null) {
				this.row = new RowBO();
			}
			// In the formula, ### is replaced by the value with single quotes doubled, and then
			// ReplaceBiz fills the other placeholders. The query's rows are scanned for a first
			// column equal to the value, and that row's second column is returned; otherwise the
			// result is empty.
			String temp_formula = nodeVO.getFormula().replace("###",
					value.replace("'", "''"));
			String formula = replaceBO.replace(temp_formula);
			RowBO row1 = new RowBO(replaceBO.getReh().getDBC().getArr(formula));
			for (int i = 0; i < row1.getNum(); i++) {
				row1.setRow(i);
				if (row1.getString(0).equals(value)) {
					return row1.getString(1);
				}
			}

		} catch (Exception e) {
			// Failures are logged and fall through to the empty result.
			new SysException(e).log();
		}
		return ret;
	}

	public String getUrl(ReplaceBiz replaceBO) {
		if (this.getUrl() == null) {
			return "";
		}
		return replaceBO.replace(this.getUrl());
	}

	public String getUrl(int col, ReplaceBiz replaceBO) {
		NodeVO nodeVO = getNodeVO(col);
		if (nodeVO.getUrl().equals("")) {
			return "";
		}
		return replaceBO.replace(nodeVO.getUrl());
	}

	public HashMap getSumHash() {
		return sumHash;
	}

	public void setSumHash(HashMap sumHash) {
		this.sumHash = sumHash;
	}

	public void initSumHash() {
		if (sumHash.size() < 1) {
			return;
		}
		if ((row == null) || (row.getNum() < 1)) {
			return;
		}
		for (int i = 0; i < row.getNum(); i++) {
			row.setRow(i);
			for (int j = 0; j < row.getColNum(); j++) {
				// Empty cells count as 0, and values that Arith.add rejects leave the total
				// unchanged.
				if (sumHash.containsKey(j + "")) {
					String old = (String) sumHash.get(j + "");
					String value = row.getString(j);
					if (value.equals("")) {
						value = "0";
					}
					try {
						sumHash.put(j + "", Arith.add(value, old) + "");
					} catch (Exception e) {
					}
				}
			}
		}
	}
}
