/*
 * Substitutes caller values into SQL text at marker characters, rendering each marker differently:
 * '@' takes a number, '&' is copied raw (for example a to_date call), and '#' takes whatever
 * CheckData.checkString returns. The makeUp and makeUpQuery overloads scan the SQL one character
 * at a time. The array form of makeUpN first splits the statement with assay and rebuilds the
 * WHERE conditions through the private makeUp, dropping conditions whose value is empty.
 * moveBracket then strips parentheses left empty or redundant. The public makeUp and makeUpQuery
 * overloads log failures through SysException and return null.
 */
package com.galvivan.framework.database.jdbc;

import com.galvivan.framework.data.CheckData;
import com.galvivan.framework.util.Debug;
import com.galvivan.framework.util.SysException;

import java.math.BigDecimal;

/**
 *分析传进来的参数,按照数据库字段的类型进行相应的格式化
 */
public class MakeUp {

	protected final static String CLASSPATH =
		"com.galvivan.framework.database.jdbc.MakeUp";
	protected final static String designer = "hm";


	/**
	 * 插入、更新、删除语句的格式化处理
	 * arr1				传入的参数
	 	sql					SQL语句
	 */
	public static String makeUp(String[] arr1, String sql) {
		// With fun false, a value starting with fun.get is checked as a number like any other '@'
		// value.
		return makeUp(arr1, sql, false);
	}

	/**
	 * 插入、更新、删除语句的格式化处理
	 * @param arr1
	 * @param sql
	 * @param fun 是否有function
	 * @return
	 */
	public static String makeUp(String[] arr1, String sql, boolean fun) {
		// Each marker consumes the next element of arr1 in order, and extra elements are ignored.
		// More markers than elements throws inside this try, so the method returns null.
		try {
			Debug.println("替换前SQL1=" + sql);
			String result = null;
			// A null or empty array yields null rather than the unchanged SQL.
			if (arr1 == null || sql == null || arr1.length == 0) {
				Debug.println("给出的数组或SQL语句为空");
				return result;
			}
			else {
				StringBuffer sb = new StringBuffer();
				int i = 0;
				for (int j = 0; j < sql.length(); j++) {
					if (sql.charAt(j) == '@') {
						if (fun&&(arr1[i].trim().startsWith("fun.get"))) { //是否有function,有的话原样拼入
							sb.append(arr1[i]);
						}
						else {
							try {
								// The BigDecimal is built only to validate the value. "12.5" is
								// inserted as 12.5, while "abc" throws and becomes null. A null
								// element with fun false throws at trim and also becomes null.
								if (!arr1[i].trim().equals("")) {
									BigDecimal n = new BigDecimal(arr1[i]);
								}
								if (arr1[i] == null || arr1[i].equalsIgnoreCase("''") ||
									arr1[i].equalsIgnoreCase("")) {
									sb.append("null");
								}
								else {
									sb.append(arr1[i]);
								}
							}
							catch (Exception eee) {
								sb.append("null");
							}
						}
						i++;
					}
					else if (sql.charAt(j) == '&') {
						// An empty-string to_date call in either format is written back into the
						// caller's array as null, so the array is changed by this call.
						if (arr1[i] != null && arr1[i].equals(
							"to_date('','yyyy/mm/dd hh24:mi:ss')")) {
							arr1[i] = null;
						}
						if (arr1[i] != null && arr1[i].equals("to_date('','yyyy/mm/dd')")) {
							arr1[i] = null;
						}
						if (arr1[i] == null || arr1[i].equalsIgnoreCase("''")) {
							sb.append("null");
						}
						else {
							sb.append(arr1[i]);
						}
						i++;
					}
					else if (sql.charAt(j) == '#') {
						CheckData cd = new CheckData();
						sb.append(cd.checkString(arr1[i]));
						i++;
					}
					else {
						// Every other character is copied unchanged, so '@', '&' or '#' anywhere
						// in the SQL, even inside a literal, is taken as a marker.
						sb.append(sql.charAt(j));
					}
				}
				sql = sb.toString();
				Debug.println("替换后SQL=" + sql);
				return sql;
			}
		}
		catch (Exception e) {
			SysException se = new SysException(e);
			se.log();
			return null;
		}
	}

	/**
	 * 插入、更新、删除语句的格式化处理
	 */
	public static String makeUp(String arr1, String sql) {
		// Every marker receives the same single value, because i never advances. For example,
		// makeUp("5", "update t set a=@ where b=@") gives "update t set a=5 where b=5".
		try {
			Debug.println("替换前SQL=" + sql);
			String result = null;
			if (arr1 == null || sql == null) {
				Debug.println("给出的字符或SQL语句为空");
				return result;
			}
			else {
				StringBuffer sb = new StringBuffer();
				int i = 0;
				for (int j = 0; j < sql.length(); j++) {
					if (sql.charAt(j) == '@') {
						if (arr1 == null || arr1.equalsIgnoreCase("''") ||
							arr1.equalsIgnoreCase("")) {
							sb.append("null");
						}
						else {
							try {
								BigDecimal n = new BigDecimal(arr1);
								sb.append(arr1);
							}
							catch (Exception eee) {
								sb.append("null");
							}
						}
					}
					else if (sql.charAt(j) == '&') {
						// Unlike '@', an empty string here is inserted as nothing; only '' becomes
						// null.
						if (arr1 == null || arr1.equalsIgnoreCase("''")) {
							sb.append("null");
						}
						else {
							sb.append(arr1);
						}
					}
					else if (sql.charAt(j) == '#') {
						CheckData cd = new CheckData();
						sb.append(cd.checkString(arr1));
					}
					else {
						sb.append(sql.charAt(j));
					}
				}
				sql = sb.toString();
				Debug.println("替换后SQL=" + sql);
				return sql;
			}
		}
		catch (Exception e) {
			SysException se = new SysException(e);
			se.log();
			return null;
		}
	}

	/**
	 * 查询语句的格式化处理方法1
	 */
	public static String makeUpQuery(String arr1, String sql) {
		// '@' also emits the operator, so the SQL must put the column directly before it. For
		// example, "where a@" becomes "where a=5", or "where a is null" for an empty or
		// non-numeric value.
		try {
			String result = null;
			if (arr1 == null || sql == null) {
				Debug.println("给出的字符或SQL语句为空");
				return result;
			}
			else {
				StringBuffer sb = new StringBuffer();
				int i = 0;
				for (int j = 0; j < sql.length(); j++) {
					if (sql.charAt(j) == '@') {
						if (arr1 == null || arr1.equalsIgnoreCase("''") ||
							arr1.equalsIgnoreCase("")) {
							sb.append(" is null");
						}
						else {
							try {
								BigDecimal n = new BigDecimal(arr1);
								sb.append("=" + arr1);
							}
							catch (Exception eee) {
								sb.append(" is null");
							}
						}
					}
					else if (sql.charAt(j) == '&') {
						if (arr1 == null || arr1.equalsIgnoreCase("''")) {
							sb.append("null");
						}
						else {
							sb.append(arr1);
						}
					}
					else if (sql.charAt(j) == '#') {
						CheckData cd = new CheckData();
						sb.append(cd.checkString(arr1));
					}
					else {
						sb.append(sql.charAt(j));
					}
				}
				sql = sb.toString();
				Debug.println("替换后SQL=" + sql);
				return sql;
			}
		}
		catch (Exception e) {
			SysException se = new SysException(e);
			se.log();
			return null;
		}
	}

	/**
	 * 分析sql语句
	 */
	private static String[][] assay(String sql) {
		// Rows are indexed as follows: 0 holds words before WHERE, 3 holds the WHERE word, 1 holds
		// conditions, 2 holds and/or connectives, and 4 holds group/order and all later words.
		// Each row has sql.length()+1 slots, so the words always fit, and the unused slots stay
		// null.
		String[][] arr = new String[5][sql.length() + 1];
		int len = sql.trim().length();
		int j = 0;
		int z = 0;
		int k = 0;
		int y = 0;
		int n = 0;
		int m = 0;
		boolean flag1 = true;
		boolean flag = true;
		String stemp = "";
		StringBuffer temp = new StringBuffer();
		for (int i = 0; i < len; i++) {
			j = i;
			// Words split on single spaces, so a run of spaces yields empty words.
			while (j < len && sql.charAt(j) != ' ') {
				temp.append(sql.charAt(j));
				++j;
			}
			String sb = temp.toString();
			int h = 0;
			for (int s = 0; s < sb.length(); s++) {
				if (sb.substring(s, s + 1).equals("'")) {
					++m;
					++h;
				}
			}
			// m counts quotes seen so far. An odd count before this word means it lies inside a
			// string literal, so it is glued to the current condition. In "name = 'a and b'", the
			// word "and" gives m-h = 1 and is not treated as a connective.
			if ( (m - h) % 2 == 1) {
				flag1 = false;
			}
			temp.delete(0, temp.length());
			String sb1 = sb.toLowerCase();
			if (flag) {
				flag1 = true;
				if (sb1.equals("where")) {
					arr[3] [0] = sb;
					flag = false;
					i = j;
					continue;
				}
				// Once group or order has been seen, every later word goes to row 4.
				if (arr[4] [0] != null) {
					arr[4] [n++] = sb;
				}
				else {
					arr[0] [k++] = sb;
				}
			}
			else {
				if (flag1) {
					if (sb1.equals("and") || sb1.equals("or")) {
						arr[2] [z++] = sb;
					}
					else if (sb1.equals("group") || sb1.equals("order")) {
						arr[4] [n++] = sb1;
						flag = true;
						i = j;
						continue;
					}
					else {
						// y > z means the current condition began after the last connective, so
						// the word extends it. For "a = @ and b = @", row 1 becomes "a = @" and "b
						// = @", and row 2 becomes "and".
						if (y >= z + 1) {
							stemp = stemp + ' ' + sb;
							arr[1] [y - 1] = stemp;
						}
						else {
							arr[1] [y++] = sb;
							stemp = arr[1] [y - 1];
						}
					}
				}
				else {
					stemp = stemp + ' ' + sb;
					arr[1] [y - 1] = stemp;
					flag1 = true;
				}
			}
			i = j;
			if (i == len) {
				break;
			}
		}
		return arr;
	}

	/**
	 * 将格式化后的语句返回回来
	 */
	private static String makeUp(String[] exp, String[] value, String[] conn) {
		// value is consumed in marker order across all conditions. A condition with any empty
		// marker is dropped, and its outer parentheses are kept as lone tokens in arr (100 slots)
		// so grouping survives. dou counts the '(' tokens emitted, which moveBracket needs.
		int len = exp.length;
		int k = 0;
		int n1 = 0;
		int n2 = 0;
		int n3 = 0;
		int n4 = 0;
		int n5 = 0;
		int dou = 0;
		int n = 0;
		boolean flag = false;
		boolean flag1 = false;
		StringBuffer sb = new StringBuffer();
		StringBuffer temp = new StringBuffer();
		String sql = new String();
		String[] arr = new String[100];
		for (int i = 0; i < len; i++) {
			for (int j = 0; j < (exp[i]).length(); j++) {
				if ( (exp[i]).charAt(j) == '@') {
					if (value[k] == null || (value[k]).equalsIgnoreCase("''") ||
						(value[k]).equalsIgnoreCase("")) {
						flag = true;
					}
					else {
						try {
							new BigDecimal(value[k]);
							temp.append(value[k]);
						}
						catch (Exception eee) {
							temp.append("null");
						}
					}
					++k;
				}
				if ( (exp[i]).charAt(j) == '&') {
					if (value[k] == null || (value[k]).equalsIgnoreCase("''") ||
						(value[k]).equalsIgnoreCase("")) {
						flag = true;
					}
					else {
						temp.append(value[k]);
					}
					++k;
				}
				if ( (exp[i]).charAt(j) == '#') {
					if (value[k] == null || (value[k]).equalsIgnoreCase("''") ||
						(value[k]).equalsIgnoreCase("")) {
						flag = true;
					}
					else {
						CheckData cd = new CheckData();
						temp.append(cd.checkString(value[k]));
					}
					++k;
				}
				if ( ( (exp[i]).charAt(j) != '#') && ( (exp[i]).charAt(j) != '&') &&
					( (exp[i]).charAt(j) != '@')) {
					temp.append( (exp[i]).charAt(j));
				}
			}

			String sb1 = temp.toString().trim();
			temp.delete(0, temp.length());
			// Only after some condition has been kept is the next connective that has not been
			// blanked placed before this one.
			if (!flag) {
				dealCondition: {
					if (flag1) {
						for (int y = n5; y < conn.length; y++) {
							if (conn[y] != "") {
								arr[n++] = conn[y];
								n5 = y + 1;
								break dealCondition;
							}
						}
					} else {
						break dealCondition;
					}
				}
				// Leading '(' characters become separate tokens, so moveBracket can pair and drop
				// them.
				if (sb1.charAt(0) == '(') {
					for (int l = 0; l < sb1.length(); l++) {
						if (sb1.charAt(l) == '(') {
							n3++;
						}
						else {
							break;
						}
					}
					sb1 = sb1.substring(n3);
				}
				if (sb1.charAt(sb1.length() - 1) == ')') {
					for (int l = sb1.length() - 1; l >= 0; l--) {
						if (sb1.charAt(l) == ')') {
							n4++;
						}
						else {
							break;
						}
					}
					// judgeBracket stops a closer that belongs to the text from being split off.
					// "a = f(1))" has two trailing ')' but one '(' inside, so n4 is 2 - 1 = 1, and
					// sb1 becomes "a = f(1)".
					n4 = n4 - judgeBracket(sb1, n4);
					sb1 = sb1.substring(0, sb1.length() - n4);
				}
				for (int l = 0; l < n1; l++) {
					arr[n++] = "(";
				}
				for (int l = 0; l < n3; l++) {
					arr[n++] = "(";
				}
				arr[n++] = sb1;
				for (int l = 0; l < n2; l++) {
					arr[n++] = ")";
				}
				for (int l = 0; l < n4; l++) {
					arr[n++] = ")";
				}
				dou = dou + n1 + n3;
				n1 = 0;
				n2 = 0;
				n3 = 0;
				n4 = 0;
				flag1 = true;
			}
			else {
				// A dropped first condition, or one opening a group, blanks the connective after
				// it and keeps its brackets. Any other dropped condition blanks the connective
				// before it.
				if (i == 0 || (sb1.charAt(0) == '(')) {
					if (i < conn.length) {
						conn[i] = "";
					}
					if (sb1.charAt(0) == '(') {
						for (int l = 0; l < sb1.length(); l++) {
							if (sb1.charAt(l) == '(') {
								n1++;
							}
							else {
								break;
							}
						}
					}
					if (sb1.charAt(sb1.length() - 1) == ')') {
						for (int l = sb1.length() - 1; l >= 0; l--) {
							if (sb1.charAt(l) == ')') {
								n2++;
							}
							else {
								break;
							}
						}
					}
				}
				else {
					conn[i - 1] = "";
					if (sb1.charAt(sb1.length() - 1) == ')') {
						for (int l = sb1.length() - 1; l >= 0; l--) {
							if (sb1.charAt(l) == ')') {
								n2++;
							}
							else {
								break;
							}
						}
					}
				}
				// While nothing is kept yet, n5 moves past the connective of each dropped leading
				// condition.
				if (!flag1) {
					n5++;
				}
			}
			flag = false;
		}
		// Brackets and a pending connective left by dropped trailing conditions are emitted here
		// before cleanup.
		dealCondition2:{
			if (flag1) {
				for (int y = n5; y < conn.length; y++) {
					if (conn[y] != "") {
						arr[n++] = conn[y];
						n5 = y + 1;
						break dealCondition2;
					}
				}
			} else {
				break dealCondition2;
			}
		}
		for (int l = 0; l < n1; l++) {
			arr[n++] = "(";
		}
		for (int l = 0; l < n2; l++) {
			arr[n++] = ")";
		}
		dou = dou + n1;
		sql = moveBracket(arr, n, dou);
		return sql;

	}

	/*
	 *匹配和移动括号，将多余的括号剔除
	 */
	private static String moveBracket(String[] arr, int n, int dou) {
		// arr entries are compared by reference, so tokens must be the same "(", ")" and ""
		// literals used by the private makeUp. Each pass handles one opener, and n1 remembers the
		// closer positions already paired.
		int num = 0;
		int k = 0;
		int l = 0;
		int len = 0;
		int[] n1 = new int[dou];
		StringBuffer sb = new StringBuffer();
		String sql = new String();
		for (int j = 0; j < dou; j++) {
			n1[j] = 0;
		}
		for (int i = 0; i < dou; i++) {
			for (int j = 0; j < n; j++) {
				// num < dou - k selects the (dou-k)-th '(' from the left, which moves inward from
				// the last one as k grows.
				if ( (arr[j] == "(") && (num < dou - k)) {
					num++;
					l = j;
				}
			}

			for (int j = l + 1; j < n; j++) {
				if (arr[j] == ")") {
					len = j;
					int n2 = 0;
					int n3 = 0;
					while (n2 < k) {
						if (n1[n2] == len) {
							break;
						}
						n2++;
						n3++;
					}
					if (n3 == k) {
						break;
					}
				}
			}
			// "()" at the start is blanked together with the token after it, usually a connective.
			if ( (l == 0) && (len == l + 1)) {
				arr[l] = "";
				arr[l + 1] = "";
				arr[l + 2] = "";
			}
			// An empty pair elsewhere is handled three ways. Inside "(())" only the inner pair is
			// removed. After a connective, the connective goes with the pair. Otherwise the token
			// that follows is removed.
			if ( (len == l + 1) && (l > 0)) {
				if ( (arr[l - 1] == "(") && (arr[l + 2] == ")")) {
					arr[l] = "";
					arr[l + 1] = "";
				}
				else if (arr[l - 1] != "(") {
					arr[l - 1] = "";
					arr[l] = "";
					arr[l + 1] = "";
				}
				else {
					arr[l] = "";
					arr[l + 1] = "";
					arr[l + 2] = "";
				}
			}
			// A pair around a single token loses its brackets.
			if (len == l + 2) {
				arr[l] = "";
				arr[l + 2] = "";
			}
			// An outer pair that directly wraps another group is redundant and is removed.
			if ( (len > l + 2) && (arr[l + 1] == "(") && (arr[len - 1] == ")")) {
				arr[l] = "";
				arr[len] = "";
			}
			// Blanks are shifted right so the indices in the next pass refer only to the remaining
			// tokens.
			for (int j = 0; j < n - 1; j++) {
				if (arr[j] == "") {
					for (int n2 = j + 1; n2 < n; n2++) {
						if (arr[n2] != "") {
							arr[j] = arr[n2];
							arr[n2] = "";
							break;
						}
					}
				}
			}
			n1[k] = len;
			l = 0;
			k++;
			num = 0;
		}
		for (int j = 0; j < n; j++) {
			if (arr[j] != "") {
				sb.append(arr[j]);
				sb.append(' ');
			}
		}
		sql = sb.toString();
		return sql;
	}

	/**
	 * A null or blank value yields "" instead of the SQL, so the whole fragment is omitted.
	 */
	public static String makeUpN(String value, String sql) {
		if (value == null || value.trim().equals(""))
			return "";
		else {
			return makeUp(value, sql);
		}
	}

	/**
	 *查询语句的格式化处理，值为空的条件被去掉
	 */
	public static String makeUpN(String[] value, String sql) {
		// For example, with values {"", "5"} and "select * from t where a = @ and b = @", the
		// first condition and its "and" are dropped. The result is "select * from t where b = 5 ".
		String result = null;
		StringBuffer sb = new StringBuffer();
		int n1 = 0;
		int n2 = 0;
		int n3 = 0;
		int n4 = 0;
		int n5 = 0;
		if (value == null || sql == null || value.length == 0) {
			Debug.println("给出的数组或SQL语句为空");
			return result;
		}
		else {
			String[][] arr = assay(sql);
			for (int k = 0; k < arr.length; k++) {
				int n = 0;
				// Entries are counted until the first null, since assay fills each row from the
				// start.
				for (int l = 0; l < arr[0].length; l++) {
					if (arr[k] [l] != null) {
						n++;
					}
					else {
						break;
					}
				}
				if (k == 0) {
					n1 = n;
				}
				if (k == 1) {
					n2 = n;
				}
				if (k == 2) {
					n3 = n;
				}
				if (k == 3) {
					n4 = n;
				}
				if (k == 4) {
					n5 = n;
				}
			}
			for (int i = 0; i < n1; i++) {
				sb.append(arr[0] [i]);
				sb.append(' ');
			}
			String[] exp = new String[n2];
			String[] conn = new String[n3];
			for (int i = 0; i < n2; i++) {
				exp[i] = arr[1] [i];
			}
			for (int i = 0; i < n3; i++) {
				conn[i] = arr[2] [i];
			}

			result = makeUp(exp, value, conn);
			// If every condition is dropped, the WHERE keyword is left out as well.
			if (result != null && !result.equals("")) {
				sb.append(arr[3] [0]);
				sb.append(' ');
				sb.append(result);
				Debug.println("result:" + result);
			}
			for (int i = 0; i < n5; i++) {
				sb.append(' ');
				sb.append(arr[4] [i]);
			}
			return sb.toString();
		}
	}

	public static void main(String[] args) {
		// The value does not start with fun.get and fails the numeric parse, so this prints null.
		try {
			String arr[] =
				new String[] {"(select 1 from dual)"};

			String sql = "@";

			System.out.println(MakeUp.makeUp(arr, sql, true));
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	private static int judgeBracket(String sb, int nright) {
		int n1 = 0;
		int n2 = 0;
		for (int i = 0; i < sb.length(); i++) {
			if (sb.charAt(i) == '(') {
				n1++;
			}
		}
		for (int i = sb.length() - 1; i >= 0; i--) {
			if (sb.charAt(i) == ')') {
				n2++;
			}
		}
		// n2 - nright is the number of closers inside the text. The '(' left unclosed by them are
		// the trailing closers that still belong to the text.
		return n1 - (n2 - nright);
	}
}
