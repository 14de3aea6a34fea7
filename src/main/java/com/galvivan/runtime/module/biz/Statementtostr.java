/*
 * Runs the SQL in the element's FORMULA child and joins the first column of every returned row
 * with the separator attribute. The joined string is stored in the request parameter hash under
 * key, using the static configHash that all instances share.
 */
package com.galvivan.runtime.module.biz;

import com.galvivan.framework.database.jdbc.MakeUp;
import com.galvivan.framework.database.service.DBThreadService;
import com.galvivan.framework.init.ConfigInit;
import com.galvivan.framework.xml.biz.XMLUtil;
import com.galvivan.runtime.module.biz.common.Base;
import com.galvivan.runtime.module.biz.common.InitConfig;
import com.galvivan.runtime.module.model.ElementVO;

import java.util.HashMap;

/**
 * STATEMENTTOSTR - 数据操作动作处理类
 * 将查询结果第一列的各行值用分隔符拼接为字符串,存入key指定的参数中
 */
public class Statementtostr extends Base {
	private static HashMap<String, ElementVO> configHash = new HashMap<>();
	private static final String type = "statementtostr";
	private static boolean init = false;

	public void removeVOFromHash(ElementVO vo) {
		configHash.remove(vo.getName());
	}

	public void reload(String fileName) {
		new InitConfig().initXmlFile(configHash, type, fileName, new XMLUtil());
	}

	public void addVOToHash(ElementVO vo) {
		configHash.put(vo.getName(), vo);
	}

	public ElementVO getVOFromHash(String code) {
		return configHash.get(code);
	}

	public void init() {
		new InitConfig().initHash(configHash, type, init);
		init = true;
	}

	public String invoke() throws Exception {
		boolean isEnd = invokeFirst(configHash);
		// When invokeFirst returns false, nothing runs.
		if (!isEnd) {
			return this.getSuccess();
		}
		debug("--------------开始处理"+type+"-----------------");

		ElementVO formulaVO = currentElementVO.getElementVOByName(replace,
		"FORMULA");
		if (formulaVO == null) {
			return this.getSuccess();
		}

		String formula = formulaVO.getAttributeValueReplaceNull("formula")
		.trim();
		String sql = replace.replace(formulaVO.getText()).trim();
		if (sql.equals("")) {
			return this.getSuccess();
		}

		// A non-empty formula attribute is filled into the replaced SQL text through
		// MakeUp.makeUp.
		if (!formula.equals("")) {
			sql = MakeUp.makeUp(formula, sql);
		}

		String dbCode = currentElementVO.getAttributeValueReplaceNull("dbConn")
		.trim();
		// A blank dbConn uses the default configuration's code.
		if (dbCode.equals("")) {
			dbCode = ConfigInit.getDefaultConfig().getCode();
		}

		String separator = currentElementVO
		.getAttributeValueReplaceNull("separator");
		String key = currentElementVO.getAttributeValueReplaceNull("key");
		try {
			String arr[][] = replace.getReh().getDBC(dbCode).getArr(sql);
			if (arr != null) {
				String value = "";
				for (int i = 0; i < arr.length; i++) {
					// Example: rows a and b with separator "," build "a,b,", and the trailing
					// separator is cut below to give "a,b".
					value = value + arr[i][0] + separator;
				}
				if (!value.trim().equals("") && !separator.equals("")) {
					value = value.substring(0, value.length() - separator
					.length());
				}
				replace.getReh().getParamHash().put(key, value);
			} else {
				// A null result stores an empty string, so key is always set after a successful
				// query.
				replace.getReh().getParamHash().put(key, "");
			}
		} catch (Exception e) {
			// The exception is logged and then rethrown unchanged.
			DBThreadService.addLogException("STATEMENTTOSTR invoke异常", e);
			throw e;
		}

		return this.getReturnMsg();
	}
}
