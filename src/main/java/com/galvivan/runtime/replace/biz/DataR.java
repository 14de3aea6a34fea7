/*
 * Expands inline function calls written as fun.name(arg) inside a text string, replacing each call
 * with its computed value. replace runs six loops in fixed order: dataLimitLen, dataMoneyFormat,
 * dataMoneyLFormat, getParam, getIPNum, getHtmlEncode. Text produced by one loop is not revisited
 * by the loops before it. Each loop finds the first call, takes its argument up to the offset from
 * ToolsR.getEndPosition, and strips one leading and one trailing single quote. It then splices the
 * result over the call with ToolsR.replaceStr; a failure writes 错误 or IP错误 in its place.
 */
package com.galvivan.runtime.replace.biz;

import com.galvivan.application.support.biz.SysParamBiz;
import com.galvivan.application.support.service.IpService;
import com.galvivan.framework.data.CheckData;
import com.galvivan.framework.data.DateUtil;
import com.galvivan.framework.data.MyString;
import com.galvivan.framework.format.MoneyFormat;

/**
 * @see 处理数据转换，类似vb函数
 */
public class DataR {

	private ToolsR tools = new ToolsR();

	/**
	 * Shared formatter used by both money loops through convertTO.
	 */
	private MoneyFormat mf = new MoneyFormat();

	private DateUtil dateUtil = new DateUtil();

	/**
	 * Demo entry point that expands one money-format call and prints the result.
	 */
	public static void main(String[] arg) {
		String input = "fun.dataMoneyFormat(12345678.2)";
		System.out.println(new DataR().replace(input));

	}

	public String replace(String input) {
		boolean flag = false;
		// flag is set before each attempt and cleared only after a splice. The loop therefore
		// stops at the first call whose end is not found or whose argument holds another fun.
		// call, and that call and any after it stay as written.
		while (!flag && input.indexOf("fun.dataLimitLen(") != -1) {
			// 17 is the length of "fun.dataLimitLen(", so from + p is the first character of the
			// argument.
			int p = 17;
			int from = input.indexOf("fun.dataLimitLen(");
			// to is an offset relative to the argument start, and the code treats -1 as no end
			// found.
			int to = ToolsR.getEndPosition(input.substring(from + p, input
					.length()));
			flag = true;
			if (to != -1) {
				String key = input.substring(from + p, from + p + to);
				// A nested fun. call is not expanded here, and the loop ends with flag still true.
				if (key.indexOf("fun.") != -1) {
				} else {
					if (key.startsWith("'"))
						key = key.substring(1, key.length());
					if (key.endsWith("'"))
						key = key.substring(0, key.length() - 1);
					// The argument has the form text|maxLength.
					String[] tmp = MyString.split(key, "|");
					int p2 = -1;
					// If tmp[1] is missing or not an integer, the exception is swallowed and p2
					// stays -1, which is reported as 错误; an explicit -1 is reported the same way.
					try {
						p2 = Integer.parseInt(tmp[1]);
					} catch (Exception ex) {
					}
					int len = tmp[0].length();
					if (p2 != -1) {
						// Example: abcdefgh|5 gives abcde..., while abc|5 keeps abc unchanged.
						if (len > p2) {
							input = ToolsR.replaceStr(input, tmp[0]
									.substring(0, p2)
									+ "...", from, from + p + to);
						} else {
							input = ToolsR.replaceStr(input, tmp[0], from, from
									+ p + to);
						}
					} else {
						input = ToolsR.replaceStr(input, "错误", from, from + p
								+ to);
					}
					// Clearing flag lets the loop search again from the start of the rewritten
					// string for the next call.
					flag = false;
				}
			}
		}
		flag = false;
		while (!flag && input.indexOf("fun.dataMoneyFormat(") != -1) {
			// 20 is the length of "fun.dataMoneyFormat(".
			int p = 20;
			int from = input.indexOf("fun.dataMoneyFormat(");
			int to = ToolsR.getEndPosition(input.substring(from + p, input
					.length()));
			flag = true;
			if (to != -1) {
				String key = input.substring(from + p, from + p + to);
				if (key.indexOf("fun.") != -1) {
				} else {
					if (key.startsWith("'"))
						key = key.substring(1, key.length());
					if (key.endsWith("'"))
						key = key.substring(0, key.length() - 1);
					try {
						// Any exception from convertTO puts 错误 in place of the call.
						input = ToolsR.replaceStr(input, mf.convertTO(key),
								from, from + p + to);
					} catch (Exception ex) {
						input = ToolsR.replaceStr(input, "错误", from, from + p
								+ to);
					}
					flag = false;
				}
			}
		}
		flag = false;
		while (!flag && input.indexOf("fun.dataMoneyLFormat(") != -1) {
			// 21 is the length of "fun.dataMoneyLFormat("; this loop formats with the same
			// convertTO call as the loop above.
			int p = 21;
			int from = input.indexOf("fun.dataMoneyLFormat(");
			int to = ToolsR.getEndPosition(input.substring(from + p, input
					.length()));
			flag = true;
			if (to != -1) {
				String key = input.substring(from + p, from + p + to);
				if (key.indexOf("fun.") != -1) {
				} else {
					if (key.startsWith("'"))
						key = key.substring(1, key.length());
					if (key.endsWith("'"))
						key = key.substring(0, key.length() - 1);
					try {
						input = ToolsR.replaceStr(input, mf.convertTO(key),
								from, from + p + to);
					} catch (Exception ex) {
						input = ToolsR.replaceStr(input, "错误", from, from + p
								+ to);
					}
					flag = false;
				}
			}
		}
		flag = false;
		while (!flag && input.indexOf("fun.getParam(") != -1) {
			// 13 is the length of "fun.getParam(".
			int p = 13;
			int from = input.indexOf("fun.getParam(");
			int to = ToolsR.getEndPosition(input.substring(from + p, input
					.length()));
			flag = true;
			if (to != -1) {
				String key = input.substring(from + p, from + p + to);
				if (key.indexOf("fun.") != -1) {
				} else {
					if (key.startsWith("'"))
						key = key.substring(1, key.length());
					if (key.endsWith("'"))
						key = key.substring(0, key.length() - 1);
					// The argument is a key into the parameter table from SysParamBiz.getHash(),
					// and a missing key yields an empty string rather than an error.
					String value = (String) SysParamBiz.getHash().get(key);
					if (value == null) {
						value = "";
					}
					try {
						input = ToolsR.replaceStr(input, value, from, from + p
								+ to);
					} catch (Exception ex) {
						input = ToolsR.replaceStr(input, "错误", from, from + p
								+ to);
					}
					flag = false;
				}
			}
		}
		flag = false;
		while (!flag && input.indexOf("fun.getIPNum(") != -1) {
			// 13 is the length of "fun.getIPNum(".
			int p = 13;
			int from = input.indexOf("fun.getIPNum(");
			int to = ToolsR.getEndPosition(input.substring(from + p, input
					.length()));
			flag = true;
			if (to != -1) {
				String key = input.substring(from + p, from + p + to);
				if (key.indexOf("fun.") != -1) {
				} else {
					if (key.startsWith("'"))
						key = key.substring(1, key.length());
					if (key.endsWith("'"))
						key = key.substring(0, key.length() - 1);
					// Unlike the other loops, this one trims surrounding whitespace before the
					// lookup.
					key = key.trim();
					// A new IpService is built for each call, and a null result is shown as IP错误.
					IpService service = new IpService();
					String num = service.getIPNum(key);
					if (num == null) {
						input = ToolsR.replaceStr(input, "IP错误", from, from + p
								+ to);
					} else {
						input = ToolsR.replaceStr(input, num, from, from + p
								+ to);
					}
					flag = false;
				}
			}
		}
		flag = false;
		while (!flag && input.indexOf("fun.getHtmlEncode(") != -1) {
			// 18 is the length of "fun.getHtmlEncode(".
			int p = 18;
			int from = input.indexOf("fun.getHtmlEncode(");
			int to = ToolsR.getEndPosition(input.substring(from + p, input
					.length()));
			flag = true;
			if (to != -1) {
				String key = input.substring(from + p, from + p + to);
				if (key.indexOf("fun.") != -1) {
				} else {
					if (key.startsWith("'"))
						key = key.substring(1, key.length());
					if (key.endsWith("'"))
						key = key.substring(0, key.length() - 1);
					// A null encoding becomes an empty string.
					String value = CheckData.htmlEncode(key);
					if (value == null) {
						value = "";
					}
					try {
						input = ToolsR.replaceStr(input, value, from, from + p
								+ to);
					} catch (Exception ex) {
						input = ToolsR.replaceStr(input, "错误", from, from + p
								+ to);
					}
					flag = false;
				}
			}
		}

		// Calls that could not be expanded remain in the returned string as plain text.
		return input;
	}
}
