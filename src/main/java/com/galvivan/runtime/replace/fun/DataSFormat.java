/*
 * Rewrites each fun.dataSFormat(...) call into the first |-separated field of its argument, padded
 * on the left to a target length. Unlike the right-padding dataEFormat handler, it resolves the
 * argument with tools.getParamKey before the nested fun. check. As a result, a resolved value that
 * contains fun. also stops the loop.
 */
package com.galvivan.runtime.replace.fun;

import com.galvivan.framework.database.jdbc.QueryParam;
import com.galvivan.framework.database.util.DBUtil;
import com.galvivan.framework.http.ServletHttpReqRes;
import com.galvivan.runtime.replace.biz.BaseFun;

public class DataSFormat extends BaseFun {

	@Override
	public String excute(String orginalSql, ServletHttpReqRes reh,
			QueryParam result, boolean isHtmlEncode) throws Exception {
		dbUtil = new DBUtil(reh.getDBC().getConfig());
		String resultSql = orginalSql;
		boolean flag = false;

		while (!flag && resultSql.indexOf("fun.dataSFormat(") != -1) {
			int m_CharLen = "fun.dataSFormat(".length();
			int m_Start = resultSql.indexOf("fun.dataSFormat(");
			int m_End = tools.getEndPosition(resultSql.substring(m_Start
					+ m_CharLen, resultSql.length()));
			flag = true;
			if (m_End != -1) {
				String m_Key = resultSql.substring(m_Start + m_CharLen,
						m_Start + m_CharLen + m_End);
				//计算键
				m_Key=tools.getParamKey(m_Key);
				if (m_Key.indexOf("fun.") == -1) {
					String[] obj = myString.split(m_Key, "|");//假设为num|2|0 和 obj|20|0;
					// 长度不是数字时保持-1
					int len = -1;
					try {
						// A missing or non-numeric length leaves len at -1, which turns the call
						// into 错误.
						len = Integer.parseInt(obj[1]);

					} catch (Exception ex) {

					}
					int strLen = obj[0].length();
					if (len != -1) {
						// Padding needs exactly one pad character and a target at least as long as
						// the text; otherwise the text is used as it is.
						if (obj.length > 2 && obj[2].length() == 1 && len >= strLen) {
							// 在前面补足字符至指定长度
							String s = "";
							for (int i = 0; i < len - strLen; i++) {
								s = s + obj[2];
							}
							
							// For example, 7|3|0 builds s = 00 and yields 007.
							resultSql = tools.replaceStr(resultSql,s+ obj[0],
									m_Start, m_Start + m_CharLen + m_End);
						} else {
							resultSql = tools.replaceStr(resultSql, obj[0],
									m_Start, m_Start + m_CharLen + m_End);
						}
					} else {
						resultSql = tools.replaceStr(resultSql, "错误", m_Start,
								m_Start + m_CharLen + m_End);
					}

					// 重新置位
					flag = false;
				}
			}
		}
		return resultSql;
	}

}
