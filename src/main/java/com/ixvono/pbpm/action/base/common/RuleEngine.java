/*
 * Evaluates small condition strings: it puts a value into a placeholder, then finds the operator
 * by text search. pattentype checks each condition in conditionMap against the engine's pattern
 * and stores the resultMap entry of a true condition. decitionPattern tests one condition with a
 * named ${variable} and returns a boolean. Both use replace, then take the first form found in
 * this order: not-in list, in list, two-sided >= and <= ranges, <>, >=, <=, >, <, != and ==;
 * operands are compared as floats when all of them parse, otherwise as strings.
 */
package com.ixvono.pbpm.action.base.common;

import java.util.HashMap;
import java.util.Map;

public class RuleEngine {
	private static final String className = RuleEngine.class.getName();
	/**
	 * Condition strings keyed by the same keys as ResultMap; each one holds ${} where the pattern
	 * is inserted.
	 */
	Map<String, String> conditionMap = new HashMap<String, String>();

	/**
	 * Result text per condition key; pattentype reads the entry whose condition held.
	 */
	Map<String, String> ResultMap = new HashMap<String, String>();
	String pattern;
	/**
	 * Set by pattentype only when some condition holds; otherwise it keeps its previous value,
	 * which is null on a new engine.
	 */
	String result;

	public Map<String, String> getConditionMap() {
		return conditionMap;
	}

	public void setConditionMap(Map<String, String> conditionMap) {
		this.conditionMap = conditionMap;
	}

	public Map<String, String> getResultMap() {
		return ResultMap;
	}

	public void setResultMap(Map<String, String> resultMap) {
		ResultMap = resultMap;
	}

	public String getPattern() {
		return pattern;
	}

	public void setPattern(String pattern) {
		this.pattern = pattern;
	}

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public static void main(String args[]) {
		RuleEngine engine = new RuleEngine();

		Map<String, String> conditionMap = new HashMap<String, String>();
		conditionMap.put("1", "1>${}");
		conditionMap.put("2", "${}<4");
		conditionMap.put("3", "0<=${}<=4");
		conditionMap.put("4", "7>=${}>=5");
		conditionMap.put("5", "${}.in(aa,bb)");
		conditionMap.put("6", "${}.not in(aa,bb)");
		conditionMap.put("7", "${}!=10");
		Map<String, String> resultMap = new HashMap<String, String>();
		resultMap.put("1", "one");
		resultMap.put("2", "two");
		resultMap.put("3", "three");
		resultMap.put("4", "four");
		resultMap.put("5", "five");
		resultMap.put("6", "six");
		resultMap.put("7", "seven");
		engine.setConditionMap(conditionMap);
		engine.setResultMap(resultMap);

		// With pattern 11, only key 6 (11 is not in aa,bb) and key 7 (11!=10) are true, while for
		// example "0<=11<=4" fails because 11>4; the printed result is whichever of six or seven
		// the map yields first.
		engine.setPattern("11");

		engine = engine.pattentype(engine);

		System.out.println(":::" + engine.getResult());
	}

	/**
	 * Reads the maps and pattern from the engine argument, not from this, and returns that same
	 * instance; a null argument is returned as null.
	 */
	public RuleEngine pattentype(RuleEngine engine) {
		RuleEngine reslut = engine;
		if (engine != null) {
			Map<String, String> conditionMap = engine.getConditionMap();
			Map<String, String> reslutMap = engine.getResultMap();
			// keys[ii] is taken as the key of conds[ii], which relies on both arrays coming from
			// the same unchanged map in the same order; HashMap order, not insertion order,
			// decides which true condition wins.
			Object[] keys = conditionMap.keySet().toArray();
			Object[] conds = conditionMap.values().toArray();

			for (int ii = 0; ii < conds.length; ii++) {
				boolean flag = false;
				String cond = (String) conds[ii];
				if (cond == null) {
					continue;
				}
				if (cond.equals("")) {
					continue;
				}
				// Every ${} becomes the pattern, e.g. "${}<4" with 11 becomes "11<4"; a null
				// pattern inserts the text null.
				cond = replace(cond, "${}", engine.getPattern());
				System.out.println(cond);

				String key = keys[ii].toString();

				// 以下为逻辑.
				if (cond.indexOf(".not in") != -1) {

					// 判定串中 .not in(a,v,f) 格式为${value}.not in（1,2,3,4）
					// 从value 中获取值(在.not in的前面)
					int from = cond.indexOf(".not in(");
					// For "11.not in(aa,bb)", listText is "aa,bb" and value is "11". Neither the
					// value nor the items are trimmed, so "aa, bb" has the item " bb". A missing
					// ')' after the list makes substring throw, and nothing here catches it.
					String listText = cond.substring(from + 8, cond.indexOf(")", from));
					String value = cond.substring(0, from);
					String[] listItems = listText.split(",");
					boolean flag2 = true;
					for (String s : listItems) {
						if (s.equals(value)) {
							flag2 = false;
							break;
						}
					}

					// True only when no list item equals the value.
					if (flag2)
						flag = true;
				} else if (cond.indexOf(".in(") != -1) {

					// 判定串中 .in(a,v,f) 格式为${value}.in（1,2,3,4）
					// 从value 中获取值(在.in的前面)
					int from = cond.indexOf(".in(");
					// The offset 4 skips ".in(", as 8 skips ".not in(" above; the loop has no
					// break, which changes nothing since the flag only turns true.
					String listText = cond.substring(from + 4, cond.indexOf(")", from));
					String value = cond.substring(0, from);
					String[] listItems = listText.split(",");
					for (String s : listItems) {
						if (s.equals(value)) {
							flag = true;
						}
					}
				} else if (cond.split(">=").length > 2) {
					// 形如 3 >= a >= 1 的写法

					String p1 = cond.substring(0, cond.indexOf(">=")).trim();
					// Reached only when split gives three or more parts: "7>=11>=5" gives p1 7, p2
					// 11 and p3 5, and holds when p1 >= p2 >= p3. split drops trailing empty
					// parts, so "7>=11>=" goes on to the single >= branch.
					String subS = cond.substring(cond.indexOf(">=") + 2);
					String p2 = subS.substring(0, subS.indexOf(">=")).trim();
					String p3 = subS.substring(subS.indexOf(">=") + 2).trim();

					float f1, f2, f3;
					try {
						f1 = Float.parseFloat(p1);
						f2 = Float.parseFloat(p2);
						f3 = Float.parseFloat(p3);

						// 能解析为数字时按数值比较,否则按字符串比较
						if (f2 <= f1 && f2 >= f3)
							flag = true;
					} catch (Exception e) {
						// If any of the three parts is not a number, the whole range is checked as
						// text, e.g. "c>=b>=a" holds.
						if (p2.compareTo(p1) <= 0 && p2.compareTo(p3) >= 0)
							flag = true;
					}
				} else if (cond.split("<=").length > 2) {
					// 形如 1 <= a <= 3 的写法

					String p1 = cond.substring(0, cond.indexOf("<=")).trim();
					// Ascending form: "0<=11<=4" gives p1 0, p2 11 and p3 4, and fails since 11 >
					// 4.
					String subS = cond.substring(cond.indexOf("<=") + 2);
					String p2 = subS.substring(0, subS.indexOf("<=")).trim();
					String p3 = subS.substring(subS.indexOf("<=") + 2).trim();

					float f1, f2, f3;
					try {
						f1 = Float.parseFloat(p1);
						f2 = Float.parseFloat(p2);
						f3 = Float.parseFloat(p3);

						// 能解析为数字时按数值比较,否则按字符串比较
						if (f2 >= f1 && f2 <= f3)
							flag = true;
					} catch (Exception e) {
						if (p2.compareTo(p1) >= 0 && p2.compareTo(p3) <= 0)
							flag = true;
					}
				} else if (cond.indexOf("<>") != -1) {
					// <> must be tested before the > and < branches, which would also find it and
					// split it wrongly: "5<>3" under the > branch would compare "5<" with 3.
					String p1 = cond.substring(0, cond.indexOf("<>")).trim();
					String p2 = cond.substring(cond.indexOf("<>") + 2, cond.length()).trim();
					float f1, f2;
					try {
						f1 = Float.parseFloat(p1);
						f2 = Float.parseFloat(p2);

						// 能解析为数字时按数值比较,否则按字符串比较
						if (f1 != f2)
							flag = true;
					} catch (Exception e) {
						if (!p1.equals(p2)) {
							flag = true;
						}
					}

				} else if (cond.indexOf(">=") != -1) {
					// >= and <= come before > and < for the same reason: "5>=3" under the > branch
					// would compare 5 with "=3".
					String p1 = cond.substring(0, cond.indexOf(">=")).trim();
					String p2 = cond.substring(cond.indexOf(">=") + 2, cond.length()).trim();
					float f1, f2;
					try {
						f1 = Float.parseFloat(p1);
						f2 = Float.parseFloat(p2);

						// 能解析为数字时按数值比较,否则按字符串比较
						if (f1 >= f2)
							flag = true;
					} catch (Exception e) {
						// Text order goes by character codes, so "b>=abc" holds because 'b' comes
						// after 'a'.
						if (p1.compareTo(p2) >= 0) {
							flag = true;
						}
					}

				} else if (cond.indexOf("<=") != -1) {
					String p1 = cond.substring(0, cond.indexOf("<=")).trim();
					String p2 = cond.substring(cond.indexOf("<=") + 2, cond.length()).trim();
					float f1, f2;
					try {
						f1 = Float.parseFloat(p1);
						f2 = Float.parseFloat(p2);

						// 能解析为数字时按数值比较,否则按字符串比较
						if (f1 <= f2)
							flag = true;
					} catch (Exception e) {
						if (p1.compareTo(p2) <= 0) {
							flag = true;
						}
					}

				} else if (cond.indexOf(">") != -1) {

					String p1 = cond.substring(0, cond.indexOf(">")).trim();
					String p2 = cond.substring(cond.indexOf(">") + 1, cond.length()).trim();
					float f1, f2;
					try {
						f1 = Float.parseFloat(p1);
						f2 = Float.parseFloat(p2);

						// 能解析为数字时按数值比较,否则按字符串比较
						if (f1 > f2)
							flag = true;
					} catch (Exception e) {
						if (p1.compareTo(p2) > 0) {
							flag = true;
						}
					}
				} else if (cond.indexOf("<") != -1) {
					String p1 = cond.substring(0, cond.indexOf("<")).trim();
					String p2 = cond.substring(cond.indexOf("<") + 1, cond.length()).trim();

					float f1, f2;
					try {
						f1 = Float.parseFloat(p1);
						f2 = Float.parseFloat(p2);

						// 能解析为数字时按数值比较,否则按字符串比较
						if (f1 < f2)
							flag = true;
					} catch (Exception e) {
						if (p1.compareTo(p2) < 0) {
							flag = true;
						}
					}
				} else if (cond.indexOf("!=") != -1) {

					// "11!=10" reaches this branch because it contains no < or >; != and <> both
					// hold when the values differ.
					String p1 = cond.substring(0, cond.indexOf("!=")).trim();
					String p2 = cond.substring(cond.indexOf("!=") + 2, cond.length()).trim();

					float f1, f2;
					try {
						f1 = Float.parseFloat(p1);
						f2 = Float.parseFloat(p2);

						// 能解析为数字时按数值比较,否则按字符串比较
						if (f1 != f2)
							flag = true;
					} catch (Exception e) {
						if (!p1.equals(p2)) {
							flag = true;
						}
					}
				} else if (cond.indexOf("==") != -1) {
					// Equality is checked as floats, so "5==5.0" holds; "a==a" falls back to
					// String.equals.
					String p1 = cond.substring(0, cond.indexOf("==")).trim();
					String p2 = cond.substring(cond.indexOf("==") + 2, cond.length()).trim();
					float f1, f2;
					try {
						f1 = Float.parseFloat(p1);
						f2 = Float.parseFloat(p2);

						// 能解析为数字时按数值比较,否则按字符串比较
						if (f1 == f2)
							flag = true;
					} catch (Exception e) {
						if (p1.equals(p2)) {
							flag = true;
						}
					}

				}
				// The first true condition in array order sets the result and ends the scan; if
				// none holds, result is left as it was.
				if (flag) {
					reslut.setResult(reslutMap.get(key));
					break;
				}
			}

		}
		return reslut;
	}

	/**
	 * An empty oldstr returns buf unchanged; without that check indexOf would keep matching at
	 * init and the loop would never advance. Example: replace("a${}b${}", "${}", "7") gives
	 * "a7b7".
	 */
	public static String replace(String buf, String oldstr, String newstr) {
		if (oldstr == null || oldstr.equals("")) {
			return buf;
		}
		StringBuffer ret = new StringBuffer();
		int init = 0;
		int pos = 0;
		while ((pos = buf.indexOf(oldstr, init)) != -1) {
			ret.append(buf.substring(init, pos) + newstr);
			init = pos + oldstr.length();
		}
		ret.append(buf.substring(init));
		return ret.toString();
	}

	/**
	 * 判断条件是否成功.根据变量的值和条件中的定义,判定条件是否成功.
	 * @param cond 字符串.在任务列表中定义;
	 * 格式为 ${变量名}.condtion1或者.conditon3 等.
	 * @param variable 字符串.变量名.
	 * @param pattern 字符串.根据上下文,调用方法的到变量的值.
	 * @return boolean 条件值
	 */
	public static boolean decitionPattern(String cond, String variable, String pattern) {
		boolean flag = false;
		// A null or empty condition is false without any parsing.
		if (cond == null) {
			return flag;
		}
		if (cond.equals("")) {
			return flag;
		}
		// Only the exact ${variable} placeholder is replaced: with variable amount and pattern
		// 150, "${amount}>=100" becomes "150>=100", which the >= branch finds true. Other
		// placeholders stay as plain text.
		cond = replace(cond, "${" + variable + "}", pattern);

		// 以下为逻辑.
		if (cond.indexOf(".not in") != -1) {

			// 判定串中 .not in(a,v,f) 格式为${value}.not in（1,2,3,4）
			// 从value 中获取值(在.not in的前面)
			int from = cond.indexOf(".not in(");
			// Same branch order, offsets and number-or-text comparison as pattentype; only the
			// outcome differs, a boolean instead of a resultMap lookup.
			String listText = cond.substring(from + 8, cond.indexOf(")", from));
			String value = cond.substring(0, from);
			String[] listItems = listText.split(",");
			boolean flag2 = true;
			for (String s : listItems) {
				if (s.equals(value)) {
					flag2 = false;
					break;
				}
			}

			if (flag2)
				flag = true;
		} else if (cond.indexOf(".in(") != -1) {

			// 判定串中 .in(a,v,f) 格式为${value}.in（1,2,3,4）
			// 从value 中获取值(在.in的前面)
			int from = cond.indexOf(".in(");
			String listText = cond.substring(from + 4, cond.indexOf(")", from));
			String value = cond.substring(0, from);
			String[] listItems = listText.split(",");
			for (String s : listItems) {
				if (s.equals(value)) {
					flag = true;
				}
			}
		} else if (cond.split(">=").length > 2) {
			// 形如 3 >= a >= 1 的写法

			String p1 = cond.substring(0, cond.indexOf(">=")).trim();
			String subS = cond.substring(cond.indexOf(">=") + 2);
			String p2 = subS.substring(0, subS.indexOf(">=")).trim();
			String p3 = subS.substring(subS.indexOf(">=") + 2).trim();

			float f1, f2, f3;
			try {
				f1 = Float.parseFloat(p1);
				f2 = Float.parseFloat(p2);
				f3 = Float.parseFloat(p3);

				// 能解析为数字时按数值比较,否则按字符串比较
				if (f2 <= f1 && f2 >= f3)
					flag = true;
			} catch (Exception e) {
				if (p2.compareTo(p1) <= 0 && p2.compareTo(p3) >= 0)
					flag = true;
			}
		} else if (cond.split("<=").length > 2) {
			// 形如 1 <= a <= 3 的写法

			String p1 = cond.substring(0, cond.indexOf("<=")).trim();
			String subS = cond.substring(cond.indexOf("<=") + 2);
			String p2 = subS.substring(0, subS.indexOf("<=")).trim();
			String p3 = subS.substring(subS.indexOf("<=") + 2).trim();

			float f1, f2, f3;
			try {
				f1 = Float.parseFloat(p1);
				f2 = Float.parseFloat(p2);
				f3 = Float.parseFloat(p3);

				// 能解析为数字时按数值比较,否则按字符串比较
				if (f2 >= f1 && f2 <= f3)
					flag = true;
			} catch (Exception e) {
				if (p2.compareTo(p1) >= 0 && p2.compareTo(p3) <= 0)
					flag = true;
			}
		} else if (cond.indexOf("<>") != -1) {
			String p1 = cond.substring(0, cond.indexOf("<>")).trim();
			String p2 = cond.substring(cond.indexOf("<>") + 2, cond.length()).trim();
			float f1, f2;
			try {
				f1 = Float.parseFloat(p1);
				f2 = Float.parseFloat(p2);

				// 能解析为数字时按数值比较,否则按字符串比较
				if (f1 != f2)
					flag = true;
			} catch (Exception e) {
				if (!p1.equals(p2)) {
					flag = true;
				}
			}

		} else if (cond.indexOf(">=") != -1) {
			String p1 = cond.substring(0, cond.indexOf(">=")).trim();
			String p2 = cond.substring(cond.indexOf(">=") + 2, cond.length()).trim();
			float f1, f2;
			try {
				f1 = Float.parseFloat(p1);
				f2 = Float.parseFloat(p2);

				// 能解析为数字时按数值比较,否则按字符串比较
				if (f1 >= f2)
					flag = true;
			} catch (Exception e) {
				if (p1.compareTo(p2) >= 0) {
					flag = true;
				}
			}

		} else if (cond.indexOf("<=") != -1) {
			String p1 = cond.substring(0, cond.indexOf("<=")).trim();
			String p2 = cond.substring(cond.indexOf("<=") + 2, cond.length()).trim();
			float f1, f2;
			try {
				f1 = Float.parseFloat(p1);
				f2 = Float.parseFloat(p2);

				// 能解析为数字时按数值比较,否则按字符串比较
				if (f1 <= f2)
					flag = true;
			} catch (Exception e) {
				if (p1.compareTo(p2) <= 0) {
					flag = true;
				}
			}

		} else if (cond.indexOf(">") != -1) {

			String p1 = cond.substring(0, cond.indexOf(">")).trim();
			String p2 = cond.substring(cond.indexOf(">") + 1, cond.length()).trim();
			float f1, f2;
			try {
				f1 = Float.parseFloat(p1);
				f2 = Float.parseFloat(p2);

				// 能解析为数字时按数值比较,否则按字符串比较
				if (f1 > f2)
					flag = true;
			} catch (Exception e) {
				if (p1.compareTo(p2) > 0) {
					flag = true;
				}
			}

		} else if (cond.indexOf("<") != -1) {
			String p1 = cond.substring(0, cond.indexOf("<")).trim();
			String p2 = cond.substring(cond.indexOf("<") + 1, cond.length()).trim();

			float f1, f2;
			try {
				f1 = Float.parseFloat(p1);
				f2 = Float.parseFloat(p2);

				// 能解析为数字时按数值比较,否则按字符串比较
				if (f1 < f2)
					flag = true;
			} catch (Exception e) {
				if (p1.compareTo(p2) < 0) {
					flag = true;
				}
			}
		} else if (cond.indexOf("!=") != -1) {

			String p1 = cond.substring(0, cond.indexOf("!=")).trim();
			String p2 = cond.substring(cond.indexOf("!=") + 2, cond.length()).trim();

			float f1, f2;
			try {
				f1 = Float.parseFloat(p1);
				f2 = Float.parseFloat(p2);

				// 能解析为数字时按数值比较,否则按字符串比较
				if (f1 != f2)
					flag = true;
			} catch (Exception e) {
				if (!p1.equals(p2)) {
					flag = true;
				}
			}
		} else if (cond.indexOf("==") != -1) {
			String p1 = cond.substring(0, cond.indexOf("==")).trim();
			String p2 = cond.substring(cond.indexOf("==") + 2, cond.length()).trim();
			float f1, f2;
			try {
				f1 = Float.parseFloat(p1);
				f2 = Float.parseFloat(p2);

				// 能解析为数字时按数值比较,否则按字符串比较
				if (f1 == f2)
					flag = true;
			} catch (Exception e) {
				if (p1.equals(p2)) {
					flag = true;
				}
			}

		}
		// Stays false when no operator form is found or the one found does not hold.
		return flag;
	}

	/*
	 * 高效率字符串替换函数
	 */
	public static String replaceAll(String strSource, String strFrom, String strTo) {

		int i = 0;
		if (strSource == null)
			return null;

		// Returns null for a null source, and the source itself when strFrom does not occur.
		// Otherwise it copies the char ranges between matches into one buffer, e.g.
		// replaceAll("a-b-c", "-", "+") gives "a+b+c".
		if ((i = strSource.indexOf(strFrom, i)) >= 0) {
			char[] cSrc = strSource.toCharArray();
			char[] cTo = strTo.toCharArray();
			int len = strFrom.length();
			StringBuffer buf = new StringBuffer(cSrc.length);
			buf.append(cSrc, 0, i).append(cTo);
			i += len;
			int j = i;

			// After the first match i is at least that match's end, so > 0 acts like >= 0 for a
			// non-empty strFrom; j marks where the text not yet copied starts.
			while ((i = strSource.indexOf(strFrom, i)) > 0) {
				buf.append(cSrc, j, i - j).append(cTo);
				i += len;
				j = i;
			}

			buf.append(cSrc, j, cSrc.length - j);
			return buf.toString();
		}

		return strSource;
	}
}
