/*
 * Fills a logic-model node's FIELDS element from its query. createFields selects the node with
 * initCurrentVO and reads its SQL. It takes the select-list keys from SqlUtil.getSelectKey and
 * writes one COLUMN per key under the parent. Columns whose DBFIELD already matches a key are
 * reused. The FIELDS element is then added to fileName and saved.
 */
package com.galvivan.padp.biz;

import com.galvivan.framework.database.util.SqlUtil;
import com.galvivan.framework.xml.biz.XMLUtil;
import com.galvivan.runtime.module.model.ElementVO;

import java.util.ArrayList;

public class StatementBiz extends BaseBiz {

	private static SqlUtil sqlUtil = new SqlUtil();

	public StatementBiz() {

	}

	public StatementBiz(String mastTableName, String masterNodeTrace) {
		super(mastTableName, masterNodeTrace);
	}

	/**
	 * 根据逻辑模型数据查询定义自动生成相应的字段
	 * 
	 * @param tmpLmSeq
	 *            逻辑模型的节点对应的序列号
	 * @param logcimArray
	 *            逻辑模型加载到JS相应的变量
	 * @throws Exception
	 */
	public void createFields(String tmpLmSeq, String logcimArray)
			throws Exception {
		if (!initCurrentVO(tmpLmSeq)) // 初始化Logcim节点
			return;
		debug("----------start createFields-----------------");
		String sql = getSQL(currentElementVO);
		if (sql == null) {
			debug("------------ sql is null-----------------");
			return;
		}
		// 判断sql是否为查询语句,如果不是则不作处理
		String[] keys = SqlUtil.getSelectKey(sql);
		if (keys == null) {
			debug("------------ keys is null-----------------");
			return;
		}
		ElementVO parentVO = getParentVO();
		ArrayList columnList = new ArrayList();
		ElementVO lm = getParentVO();
		ElementVO fields = lm.getElementVOByName("FIELDS");
		// When FIELDS is missing it is created under the parent, and columnList stays empty, so
		// every key becomes a new column.
		if (fields != null) {
			columnList = fields.getElementListByName("COLUMN");
		} else {
			debug("----------create FIELDS---------");
			fields = new ElementVO();
			fields.setName("FIELDS");
			fields.setSeq(XMLUtil.newSeq());
			fields.setParentSeq(lm.getSeq());
			parentVO.getSubList().add(fields);
		}
		debug("----create COLUMN size=" + keys.length);
		for (int i = 0; i < keys.length; i++) {
			ElementVO column = getFieldVO(columnList, keys[i]);
			if (column == null) {
				column = new ElementVO();
				column.setName("COLUMN");
				column.setSeq(XMLUtil.newSeq());
				column.setParentSeq(fields.getSeq());
				fields.getSubList().add(column);
				// New columns get all sub-elements initialised with true; reused ones with false.
				adpLabel.initAllSub(column, true);
			} else {
				adpLabel.initAllSub(column, false);
			}
			column.getElementVOByName("NAME").setText(
					SqlUtil.getFieldName(keys[i]));
			column.getElementVOByName("DISPLAYNAME").setText(
					SqlUtil.getFieldName(keys[i]));
			column.getElementVOByName("DBTYPE").setText("C");
			// VALUE and the col attributes tie each column to its position. With keys ["a","b"], b
			// gets fun.getRow(1) and col 1.
			column.getElementVOByName("VALUE").setText(
					"fun" + ".getRow(" + i + ")");
			column.getElementVOByName("DBFIELD").setText(keys[i]);
			// Only columns under a MASTER parent get display type T.
			if (parentVO.getName().equals("MASTER"))
				column.getElementVOByName("DISPLAYTYPE").setText("T");
			column.setAtt("col", i + "");
			column.setAtt("bindingCol", i + "");
		}
		this.add(fields, fileName);
		save();
	}

	/**
	 * Matches trimmed DBFIELD text against the trimmed key, skips blank entries, and returns the
	 * first match.
	 */
	private ElementVO getFieldVO(ArrayList columnList, String key) {
		if (columnList.size() < 1)
			return null;
		for (int i = 0; i < columnList.size(); i++) {
			ElementVO column = (ElementVO) columnList.get(i);
			String dbField = column.getElementTextByName("DBFIELD");
			if (dbField == null || dbField.trim().equals(""))
				continue;
			if (dbField.trim().equals(key.trim()))
				return column;
		}
		return null;
	}

	/**
	 * Prints the field name SqlUtil derives from a sample to_char expression.
	 */
	public static void main(String[] args) {
		System.out.println("ret:"
				+ SqlUtil.getFieldName("to_char(AB_ID,'yyyy-mm-dd')"));
	}

}
