/*
 * Expands date-related fun.name(arg) calls inside a text string, replacing each with a computed
 * date or a padded value. replace runs four loops in fixed order: getSEDate, dateAdd, dataSFormat,
 * dataEFormat. Each loop finds the first call, takes its argument up to the offset from
 * ToolsR.getEndPosition, and splices the result over the call with ToolsR.replaceStr. The request
 * wrapper passed to the constructor supplies the session value SYSTEMDATE, which dateAdd uses when
 * no date is given. Calls that fail or cannot be parsed are replaced by 错误.
 */
package com.galvivan.runtime.replace.biz;

import com.galvivan.framework.data.DateUtil;
import com.galvivan.framework.data.MyString;
import com.galvivan.framework.http.ServletHttpReqRes;

/**
 * @see 处理日期的
 */
public class DateR {

	private ToolsR tools = new ToolsR();

	/**
	 * Request wrapper whose session hash is read only by the dateAdd loop.
	 */
	private ServletHttpReqRes reh;

	private DateUtil dateUtil = new DateUtil();

	public DateR(ServletHttpReqRes reh) {
		this.reh = reh;
	}

	public String replace(String input) {
		boolean flag = false;
		// As in DataR, flag stays true and the loop ends when the argument end is not found or the
		// argument holds a nested fun. call.
		while (!flag && input.indexOf("fun.getSEDate(") != -1) {
			// 14 is the length of "fun.getSEDate(".
			int p = 14;
			int from = input.indexOf("fun.getSEDate(");
			int to = ToolsR.getEndPosition(input.substring(from + p, input
					.length()));
			flag = true;
			if (to != -1) {
				String key = input.substring(from + p, from + p + to);
				if (key.indexOf("fun.") != -1) {
				} else {
					// The argument has the form period,date,edge, and each part loses its own
					// quotes because the whole key is not stripped.
					String[] tmp = MyString.split(key, ",");
					// If the split yields fewer than three parts, the index exception is caught
					// and 错误 is written.
					try {
						if (tmp[0].startsWith("'"))
							tmp[0] = tmp[0].substring(1, tmp[0].length());
						if (tmp[0].endsWith("'"))
							tmp[0] = tmp[0].substring(0, tmp[0].length() - 1);
						if (tmp[1].startsWith("'"))
							tmp[1] = tmp[1].substring(1, tmp[1].length());
						if (tmp[1].endsWith("'"))
							tmp[1] = tmp[1].substring(0, tmp[1].length() - 1);
						if (tmp[2].startsWith("'"))
							tmp[2] = tmp[2].substring(1, tmp[2].length());
						if (tmp[2].endsWith("'"))
							tmp[2] = tmp[2].substring(0, tmp[2].length() - 1);
						String[] tmp1 = null;
						// The period selects the DateUtil lookup: year, quarter, month or week;
						// any other word leaves tmp1 null.
						if (tmp[0].equals("year")) {
							tmp1 = dateUtil.getYearDate(tmp[1]);
						} else if (tmp[0].equals("quarter")) {
							tmp1 = dateUtil.getQuarterDate(tmp[1]);
						} else if (tmp[0].equals("month")) {
							tmp1 = dateUtil.getMonthDate(tmp[1]);
						} else if (tmp[0].equals("week")) {
							tmp1 = dateUtil.getWeekDate(tmp[1]);
						}
						String str = "错误";
						if (tmp1 != null) {
							// S takes element 0 and E takes element 1 of the returned array, and
							// any other flag keeps 错误. Example: 'month','2007-06-02','E' yields
							// element 1 of getMonthDate("2007-06-02").
							if (tmp[2].equals("S")) {
								str = tmp1[0];
							} else if (tmp[2].equals("E")) {
								str = tmp1[1];
							}
						}
						input = ToolsR.replaceStr(input, str, from, from + p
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
		while (!flag && input.indexOf("fun.dateAdd(") != -1) {
			// 12 is the length of "fun.dateAdd(".
			int p = 12;
			int from = input.indexOf("fun.dateAdd(");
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
					// The argument has the form date|days.
					String[] tmp = MyString.split(key, "|");
					int added = -1;
					// An empty date, or two single quotes, falls back to the session's SYSTEMDATE.
					if (tmp[0].equals("") || tmp[0].equals("''")) {
						tmp[0] = (String) reh.getSessionHash().get("SYSTEMDATE");
					}
					// A missing or non-integer day count leaves added at -1, so -1 itself cannot
					// be used as an offset and reports 错误.
					try {
						added = Integer.parseInt(tmp[1]);
					} catch (Exception ex) {
					}
					if (added != -1) {
						// addDay is called statically, and any exception it throws writes 错误.
						try {
							DateUtil dateUtil = new DateUtil();
							input = ToolsR.replaceStr(input, DateUtil.addDay(
									tmp[0], added), from, from + p + to);
						} catch (Exception ex) {
							input = ToolsR.replaceStr(input, "错误", from, from + p
									+ to);
						}
					} else {
						input = ToolsR.replaceStr(input, "错误", from, from + p
								+ to);
					}
					flag = false;
				}
			}
		}
		flag = false;
		while (!flag && input.indexOf("fun.dataSFormat(") != -1) {
			// 16 is the length of "fun.dataSFormat(".
			int p = 16;
			int from = input.indexOf("fun.dataSFormat(");
			int to = ToolsR.getEndPosition(input.substring(from + p, input
					.length()));
			flag = true;
			if (to != -1) {
				String key = input.substring(from + p, from + p + to);
				if (key.indexOf("fun.") != -1) {
					flag = true;
				} else {
					if (key.startsWith("'"))
						key = key.substring(1, key.length());
					if (key.endsWith("'"))
						key = key.substring(0, key.length() - 1);
					// The argument has the form text|width|padChar.
					String[] tmp = MyString.split(key, "|");
					int p2 = -1;
					try {
						p2 = Integer.parseInt(tmp[1]);
					} catch (Exception ex) {
					}
					int len = tmp[0].length();
					if (p2 != -1) {
						// Padding happens only when the third part is a single character and the
						// width is at least the text length; otherwise the text is kept as it is.
						// Example: 42|5|0 gives 00042, and 12345|3|0 stays 12345.
						if (tmp.length > 2 && tmp[2].length() == 1 && p2 >= len) {
							String added = "";
							for (int i = 0; i < (p2 - len); i++) {
								added += tmp[2];
							}
							input = ToolsR.replaceStr(input, added + tmp[0], from, from
									+ p + to);
						} else {
							input = ToolsR.replaceStr(input, tmp[0], from, from
									+ p + to);
						}
					} else {
						input = ToolsR.replaceStr(input, "错误", from, from + p
								+ to);
					}
					flag = false;
				}
			}
		}
		flag = false;
		while (!flag && input.indexOf("fun.dataEFormat(") != -1) {
			// 16 is the length of "fun.dataEFormat(".
			int p = 16;
			int from = input.indexOf("fun.dataEFormat(");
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
					String[] tmp = MyString.split(key, "|");
					int p2 = -1;
					try {
						p2 = Integer.parseInt(tmp[1]);
					} catch (Exception ex) {
					}
					int len = tmp[0].length();
					if (p2 != -1) {
						// Same rule as dataSFormat, but the pad goes after the text: 42|5|0 gives
						// 42000.
						if (tmp.length > 2 && tmp[2].length() == 1 && p2 >= len) {
							String added = "";
							for (int i = 0; i < (p2 - len); i++) {
								added += tmp[2];
							}
							input = ToolsR.replaceStr(input, tmp[0] + added, from,
									from + p + to);
						} else {
							input = ToolsR.replaceStr(input, tmp[0], from, from
									+ p + to);
						}
					} else {
						input = ToolsR.replaceStr(input, "错误", from, from + p
								+ to);
					}
					flag = false;
				}
			}
		}

		return input;
	}

	/**
	 * Stand-alone check of the dateAdd expansion that uses a fixed date in place of the session
	 * value.
	 */
	public static void main(String[] args) {
		// 测试日期运算
		String input = "fun.dateAdd(2007-06-02|1)";
		ToolsR t = new ToolsR();
		// There is no flag here, so the loop exits only once no dateAdd call remains, and the
		// string is printed after each pass.
		while (input.indexOf("fun.dateAdd(") != -1) {
			int p = 12;
			int from = input.indexOf("fun.dateAdd(");
			int to = ToolsR.getEndPosition(input.substring(from + p, input
					.length()));

			if (to != -1) {
				String key = input.substring(from + p, from + p + to);
				if (key.indexOf("fun.") != -1) {

				} else {
					if (key.startsWith("'"))
						key = key.substring(1, key.length());
					if (key.endsWith("'"))
						key = key.substring(0, key.length() - 1);
					String[] tmp = MyString.split(key, "|");
					int added = -1;
					if (tmp[0].equals("") || tmp[0].equals("''")) {
						tmp[0] = "2007-06-02";
					}
					try {
						added = Integer.parseInt(tmp[1]);
					} catch (Exception ex) {
					}
					if (added != -1) {
						try {
							DateUtil dateUtil = new DateUtil();
							input = ToolsR.replaceStr(input, DateUtil.addDay(
									tmp[0], added), from, from + p + to);
						} catch (Exception ex) {
							input = ToolsR.replaceStr(input, "错误", from, from + p
									+ to);
						}
					} else {
						input = ToolsR.replaceStr(input, "错误", from, from + p
								+ to);
					}
				}
			}
			System.out.print(input);
		}
	}

}
