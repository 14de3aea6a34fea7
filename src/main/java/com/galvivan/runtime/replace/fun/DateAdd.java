/*
 * Replaces each fun.dateAdd(...) call with dateUtil.addDay applied to a value|days argument. The
 * whole argument is resolved with tools.getParamKey and split on |, and the first field is
 * resolved once more before use. Calls are processed leftmost first until none remain or one can't
 * be delimited.
 */
package com.galvivan.runtime.replace.fun;

import com.galvivan.framework.database.jdbc.QueryParam;
import com.galvivan.framework.database.util.DBUtil;
import com.galvivan.framework.http.ServletHttpReqRes;
import com.galvivan.runtime.replace.biz.BaseFun;

public class DateAdd extends BaseFun {
	
	@Override
	public String excute(String orginalSql, ServletHttpReqRes reh,
			QueryParam result, boolean isHtmlEncode) throws Exception {
		dbUtil = new DBUtil(reh.getDBC().getConfig());
		String resultSql = orginalSql;
		boolean flag = false;

		while (!flag && resultSql.indexOf("fun.dateAdd(") != -1) {
			int m_CharLen = "fun.dateAdd(".length();
			int m_Start = resultSql.indexOf("fun.dateAdd(");
			int m_End = tools.getEndPosition(resultSql.substring(m_Start
					+ m_CharLen, resultSql.length()));
			flag = true;
			if (m_End != -1) {
				String m_Key = resultSql.substring(m_Start + m_CharLen,
						m_Start + m_CharLen + m_End);
				if (m_Key.indexOf("fun.") == -1) {
					// 计算键
					m_Key = tools.getParamKey(m_Key);
					String[] obj = myString.split(m_Key, "|");// 假设为 字符串|参数(天数)
					int day = -1;
					obj[0] = tools.getParamKey(obj[0]);
					try {
						day = Integer.parseInt(obj[1]);
					} catch (Exception ex) {

					}
					// The day count is parsed again inside this block. That way a missing or
					// non-numeric count, like any addDay failure, replaces the call with 错误.
					try {
						day = Integer.parseInt(obj[1]);
						resultSql = tools.replaceStr(resultSql, dateUtil.addDay(obj[0], day), m_Start, m_Start + m_CharLen
								+ m_End);

					} catch (Exception ex) {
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
