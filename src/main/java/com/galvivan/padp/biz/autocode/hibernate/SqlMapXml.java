/*
 * Builds an iBATIS SQL Map XML document for one table and writes it as the lowercased table name
 * plus "_hibernate.xml", in the directory AdpLabel gives for "hibernate". The name converted by
 * Tools.getField names the namespace, type alias, result map and statement ids. Each field adds a
 * result mapping, an insert column and a pair of conditional value tags. The update and delete
 * statements use fixed text rather than the table's fields.
 */
package com.galvivan.padp.biz.autocode.hibernate;

import com.galvivan.framework.io.FileUtility;
import com.galvivan.padp.biz.AdpLabel;
import com.galvivan.padp.biz.autocode.common.Tools;
import com.galvivan.padp.model.FieldVO;
import com.galvivan.padp.model.TableVO;

import java.io.File;

public class SqlMapXml {

	public void autoCode(TableVO tableVO) throws Exception {

		String tmpTableName = tableVO.getName();
		// module name: the table name prefix before the first underscore
		String sub = "XXX";
		if (tmpTableName.indexOf("_") != -1) {
			// For ORDERS_ITEM the prefix is ORDERS, which is lowercased into the model package; a
			// name with no underscore keeps "XXX".
			sub = tmpTableName.substring(0, tmpTableName.indexOf("_"));
		}
		System.out.println("table name:" + tmpTableName);
		String tableName = Tools.getField(tmpTableName);
		// Capitalises only the first character for the namespace and statement ids; an empty
		// result from Tools.getField makes substring(0, 1) throw.
		String tableName1 = tableName.substring(0, 1).toUpperCase()
				+ tableName.substring(1, tableName.length());
		String ret = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"no\"?>\n";
		ret += "<!DOCTYPE sqlMap PUBLIC \"-//iBATIS.com//DTD SQL Map 2.0//EN\" \"http://www.ibatis.com/dtd/sql-map-2.dtd\">\n";
		ret += "<sqlMap namespace=\"" + tableName1 + "\">\n";
		ret += "<typeAlias alias=\"" + tableName
				+ "\" type=\"com.freshpower.bid." + sub.toLowerCase()
				+ ".model." + tableName + "\" />\n";
		ret += "<resultMap id=\"" + tableName + "Result\" class=\"" + tableName
				+ "\">\n";
		for (int k = 0; k < tableVO.getFieldList().size(); k++) {
			FieldVO vo = (FieldVO) tableVO.getFieldList().get(k);
			ret += "<result property=\"" + Tools.getField(vo.getName())
					+ "\" column=\"" + vo.getName() + "\" />\n";
		}
		ret += "</resultMap>\n";
		ret += "<insert id=\"insert" + tableName1
				+ "\" parameterClass=\"" + tableName + "\">\n";
		ret += "insert into " + tmpTableName + "(\n";
		for (int k = 0; k < tableVO.getFieldList().size(); k++) {
			FieldVO vo = (FieldVO) tableVO.getFieldList().get(k);
			// The last column gets no trailing comma, so fields a, b and c give "a,b,c"; an empty
			// field list leaves the parentheses empty.
			if (k == tableVO.getFieldList().size() - 1) {
				ret += vo.getName();
			} else {
				ret += vo.getName() + ",";
			}
		}
		ret += ") values(\n";
		for (int k = 0; k < tableVO.getFieldList().size(); k++) {
			FieldVO vo = (FieldVO) tableVO.getFieldList().get(k);
			String tmp = "";
			// The first value has an empty prepend and each later one a comma, which keeps the
			// value list aligned with the column list.
			if (k == 0) {
				tmp = "";
			} else {
				tmp = ",";
			}
			// Only one tag of each pair renders: an empty property inserts SQL NULL, otherwise
			// isNotEmpty binds it as a #parameter#.
			ret += "<isEmpty prepend=\"" + tmp + "\" property=\""
					+ Tools.getField(vo.getName()) + "\">NULL</isEmpty>\n";
			ret += "<isNotEmpty prepend=\"" + tmp + "\" property=\""
					+ Tools.getField(vo.getName()) + "\">#"
					+ Tools.getField(vo.getName()) + "#</isNotEmpty>\n";
		}
		ret += ")\n";
		ret += "</insert>\n";
		ret += "<update id=\"update" + tableName1 + "\" parameterClass=\""
				+ tableName + "\">\n";
		ret += "update " + tmpTableName + " set ";
		ret += "user_id=#xxx#,user_name=#yyyy# where user_id=#xxx# \n";
		ret += "</update>";
		ret += "<delete id=\"delete" + tableName1 + "\" parameterClass=\""
				+ tableName + "\">\n";
		ret += "delete from " + tmpTableName + " where user_id=#xxx# \n";
		ret += "</delete>";
		ret += "</sqlMap>";

		AdpLabel al=new AdpLabel();
		String path=al.getFilePath("hibernate");
		FileUtility fuc = new FileUtility();
		// A null table name throws here after the whole document is built, so nothing is written.
		fuc.WriteFile(ret, path + File.separator + tmpTableName.toLowerCase()
				+ "_hibernate.xml");
	}

}
