/*
 * Static helpers for strings, string arrays and two-dimensional string tables, plus a few instance
 * helpers. They cover text between two tags, literal replacement, counting, splitting by separator
 * or by fixed length, space-only trimming, null-aware equality, comparing and merging tables, and
 * escaping text as percent-encoded UTF-8 or Unicode escapes. Most helpers stand alone.
 * split(String,String) sizes its result with count(String,String), and splitV, splitBy,
 * splitByBlank and getConditionV wrap its output in Vectors. The class has no fields, so no state
 * carries over between calls.
 */
package com.galvivan.framework.data;

import com.galvivan.framework.base.model.ByteObj;
import com.galvivan.framework.util.BosConstants;
import com.galvivan.framework.util.Debug;
import com.galvivan.framework.util.SysException;

import java.lang.reflect.Field;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.StringTokenizer;
import java.util.Vector;

public class MyString {
	/**
	 * Only null or blank input gets this checked Exception; other text that is not an integer,
	 * including one with surrounding spaces such as " 5", still throws NumberFormatException from
	 * Integer.parseInt.
	 */
	public static Integer parseInt(String input) throws Exception {
		if (input == null || input.trim().equals("")) {
			throw new Exception("对不起,数据转换出错");
		}
		return Integer.parseInt(input);
	}

	public Number strToNumber(final String str) throws Exception {
		// Default-locale NumberFormat reads a leading number and ignores what follows, so "12abc"
		// gives 12; text with no leading number throws ParseException.
		return NumberFormat.getInstance().parse(str);
	}

	/**
	 * Finds the first tag0 at or after init, then the first tag1 after the end of that tag0, and
	 * returns the text between them, e.g. between("a[b]c", "[", "]", 0) finds i=1, j=3 and returns
	 * "b"; null when either tag is absent.
	 */
	public static String between(String str, String tag0, String tag1, int init) {
		int i = str.indexOf(tag0, init);
		int j = -1;
		if (i >= 0) {
			j = str.indexOf(tag1, i + tag0.length());
			if (j > i) {
				return str.substring(i + tag0.length(), j);
			}
		}
		return null;
	}

	public static String between(final String str, final String tag0, final String tag1) {
		return between(str, tag0, tag1, 0);
	}

	public static String trimLine(final String in) {
		// StringTokenizer's default delimiters are space, tab, newline, carriage return and form
		// feed, so joining the tokens drops all such whitespace, not just at the ends: "a b\tc"
		// becomes "abc".
		StringTokenizer st = new StringTokenizer(in);
		StringBuffer sb = new StringBuffer();
		while (st.hasMoreTokens()) {
			sb.append(st.nextToken());
		}
		return sb.toString();
	}

	public static int getNatural(final int max) {
		// A zero max returns early because num % 0 would throw ArithmeticException.
		if (max == 0) {
			return 1;
		}
		int num = 0;
		int ret = 0;
		try {
			num = Integer.parseInt(CheckData.getCheckStr(4));
			Debug.println("num=" + num);
			// The remainder is returned only when non-zero; a zero remainder or a parse failure
			// falls through to 1, e.g. num 1234 with max 10 gives 4, num 1230 gives 1.
			ret = num % max;
			Debug.println("ret=" + ret);
			if (ret != 0) {
				return ret;
			}
		} catch (final Exception e) {
		}
		return 1;
	}

	/**
	 * 为脚本解析字符串
	 * 
	 * @param statement String
	 * @return String[]
	 */
	public static String[] getSplitArr(final String statement) {
		if (statement == null) {
			return null;
		}

		String[] tmp;
		// Blank or comma-free input comes back untrimmed as a one-element array.
		if (statement.trim().equals("") || statement.indexOf(",") == -1) {
			tmp = new String[1];
			tmp[0] = statement;
			return tmp;
		}

		int num = MyString.count(statement, "(");
		int num1 = MyString.count(statement, ")");
		// Unbalanced parentheses yield null instead of an array.
		if (num != num1) {
			return null;
		}
		// flag is the current parenthesis depth, and only commas at depth 0 are recorded (as
		// strings) in numV. For "f(a,b),c" the comma at index 3 is inside brackets and skipped,
		// the one at 6 is kept, giving ["f(a,b)", "c"].
		int flag = 0;
		final ArrayList numV = new ArrayList();
		if (statement.indexOf(",") != -1) { // 包含','
			Debug.println("xxx");
			for (int i = 0; i < statement.length(); i++) {
				if (statement.charAt(i) == '(') {
					flag++;
				}
				if (statement.charAt(i) == ')') {
					flag--;
				}
				if (flag == 0 && statement.charAt(i) == ',') {
					Debug.println(statement.substring(0, i));
					numV.add(i + "");
				}
			}
		}
		Debug.println("*****" + numV.size());
		// Every comma was nested, so the statement is one piece.
		if (numV.size() == 0) { // 不包含','
			tmp = new String[1];
			tmp[0] = statement;
			return tmp;
		}
		// n recorded commas give n+1 trimmed pieces; each middle piece runs from one past the
		// previous comma to the next comma.
		final String[] ret = new String[numV.size() + 1];
		for (int i = 0; i < numV.size(); i++) {
			if (i == 0) {
				ret[i] = statement.substring(0, Integer.parseInt((String) numV.get(i))).trim(); // 第一个字段
			} else { // 取一般意义的字段
				ret[i] = (statement.substring(Integer.parseInt((String) numV.get(i - 1)) + 1, Integer.parseInt((String) numV.get(i)))).trim();
			}
			ret[i].trim();
		}
		// The last piece runs from after the final comma to the end of the statement.
		ret[numV.size()] = (statement.substring(Integer.parseInt((String) numV.get(numV
				.size() - 1)) + 1, statement.length())).trim();
		ret[numV.size()] = ret[numV.size()].trim();
		return ret;
	}

	public static boolean strInArr(final String in, final String[] arr, final boolean ignoreCase) {
		// Null or empty arrays and a null input give false; a null element throws
		// NullPointerException when reached, since equals is called on the element.
		if (arr == null || arr.length < 1) {
			return false;
		}
		if (in == null) {
			return false;
		}
		for (int i = 0; i < arr.length; i++) {
			if (ignoreCase && arr[i].equalsIgnoreCase(in)) {
				return true;
			}
			if (!ignoreCase && arr[i].equals(in)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 查找元素在数组的位置，没有找到返回-1
	 * 
	 * @param in String
	 * @param arr String[]
	 * @param ignoreCase boolean
	 * @return int
	 */
	public static int getPositionstrInArr(final String in, final String[] arr, final boolean ignoreCase) {
		// Same matching rules as strInArr, but the index of the first match is returned.
		if (arr == null || arr.length < 1) {
			return -1;
		}
		if (in == null) {
			return -1;
		}
		for (int i = 0; i < arr.length; i++) {
			if (ignoreCase && arr[i].equalsIgnoreCase(in)) {
				return i;
			}
			if (!ignoreCase && arr[i].equals(in)) {
				return i;
			}
		}
		return -1;
	}

	public static String replace(String buf, final String oldstr, final String newstr) {
		int pos;
		int init;
		// An empty oldstr returns buf unchanged; without this check indexOf("") would match at
		// every position and the loop would not end.
		if (oldstr == null || oldstr.equals("")) {
			return buf;
		}
		final StringBuffer ret = new StringBuffer();
		init = 0;
		// Literal, non-regex replacement of non-overlapping matches from left to right:
		// replace("aaa", "aa", "b") gives "ba".
		while ((pos = buf.indexOf(oldstr, init)) != -1) {
			ret.append(buf.substring(init, pos) + newstr);
			init = pos + oldstr.length();
		}
		ret.append(buf.substring(init));
		return ret.toString();
	}

	public static String replaceIgnoreCase(String buf, final String oldstr, final String newstr) {
		int pos;
		int init;
		if (oldstr == null || oldstr.equals("")) {
			return buf;
		}
		final StringBuffer ret = new StringBuffer();
		init = 0;
		// Matching runs on lower-cased copies while slicing uses positions in the original, so the
		// rest of buf keeps its case and the match takes newstr's case: ("Hello", "LL", "x") gives
		// "Hexo".
		while ((pos = buf.toLowerCase().indexOf(oldstr.toLowerCase(), init)) != -1) {
			ret.append(buf.substring(init, pos) + newstr);
			init = pos + oldstr.length();
		}
		ret.append(buf.substring(init));
		return ret.toString();
	}

	/**
	 * 忽略大小写,获取子串
	 * 
	 * @param oldstr String
	 * @param sub String
	 * @return String
	 */
	public static String getSubStringIgnoreCase(final String oldstr, final String sub) {
		if (oldstr == null || oldstr.trim().equals("")) {
			return "";
		}
		if (sub == null || sub.trim().equals("")) {
			return "";
		}
		int s = -1;
		int e = -1;
		// The match is found case-insensitively but cut from oldstr, so its own casing is
		// returned: ("Hello World", "WORLD") gives "World"; "" when either input is blank or there
		// is no match.
		s = oldstr.toLowerCase().indexOf(sub.toLowerCase());
		if (s == -1) {
			return "";
		}
		e = s + sub.length();
		return oldstr.substring(s, e);
	}

	public static String replaceHH(String buf) {
		if (buf == null || buf.equals("")) {
			return buf;
		}
		// Each line-break character becomes its own space, so "\r\n" turns into two spaces.
		buf = MyString.replace(buf, "\n", " ");
		buf = MyString.replace(buf, "\r", " ");
		return buf;
	}

	public static int startsWith(final String ptr, final String c) {
		int i;
		final StringBuffer sb = new StringBuffer(1000);
		// Builds c, cc, ccc and so on and stops at the first one that is not a prefix of ptr, so i
		// counts the leading repetitions: ("--x", "-") gives 2.
		for (i = 0; i >= 0; i++) {
			sb.append(c);
			if (!ptr.startsWith(sb.toString())) {
				break;
			}
		}
		return i;
	}

	public static int count(final String ptr, final char c) {
		int coun = 0;
		int pos = 0;
		while ((pos = ptr.indexOf(c, pos)) != -1) {
			coun++;
			// Advancing by one counts every occurrence of the character.
			pos = pos + 1;
		}
		return coun;
	}

	public static int count(final String ptr, final String c) {
		int coun = 0;
		int pos = 0;
		while ((pos = ptr.indexOf(c, pos)) != -1) {
			coun++;
			// Advancing by the separator length counts non-overlapping matches: count("aaaa",
			// "aa") is 2, not 3.
			pos = pos + c.length();
		}
		return coun;
	}

	/**
	 * Produces "ClassName[superclass,name=value,...]" from fields declared on the runtime class
	 * only; inherited fields are not listed, and the superclass appears via Class.toString, e.g.
	 * "class x.Y".
	 */
	public static String toReflectString(final Object obj) {
		final Class cl = obj.getClass();
		String r = cl.getName() + "[";
		final Class sc = cl.getSuperclass();
		if (!sc.equals(Object.class)) {
			r += sc + ",";
		}
		final Field[] fields = cl.getDeclaredFields();
		for (int i = 0; i < fields.length; i++) {
			final Field f = fields[i];
			r += f.getName() + "=";
			try {
				// setAccessible is never called, so fields this class may not read produce "???"
				// instead of a value.
				r += f.get(obj);
			} catch (final IllegalAccessException e) {
				r += "???";
			}
			if (i < fields.length - 1) {
				r += ",";
			} else {
				r += "]";
			}
		}
		// With no declared fields the loop never closes the bracket, so it is closed here, e.g.
		// "pkg.A[]".
		if (fields.length == 0) {
			r += "]";
		}
		return r;
	}

	public static int stringAt(final String[] strArray, final String item) {
		for (int i = 0; i < strArray.length; i++) {
			// Exact, case-sensitive match; item must be non-null, but null elements are tolerated
			// since item is the receiver.
			if (item.equals(strArray[i])) {
				return i;
			}
		}
		return -1;
	}

	public static boolean myEquals(final String str1, final String str2) {
		// Two nulls count as equal; one null and one non-null do not.
		if (str1 == null) {
			if (str2 == null) {
				return true;
			}
			return false;
		}
		if (str2 == null) {
			return false;
		}
		return str1.equals(str2);
	}

	/**
	 * Arrays are equal when both are null, or they have the same length and each pair of elements
	 * passes the null-aware string comparison.
	 */
	public static boolean myEquals(final String[] str1, final String[] str2) {
		if (str1 == null && str2 == null) {
			return true;
		}
		if (str1 == null && str2 != null || str1 != null && str2 == null) {
			return false;
		}
		if (str1.length != str2.length) {
			return false;
		}
		for (int i = 0; i < str1.length; i++) {
			if (!myEquals(str1[i], str2[i])) {
				return false;
			}
		}
		return true;
	}

	public static int[] findDiffCols(final String[][] arr1, final String[][] arr2) {
		// Tables are indexed [row][col]; column count comes from arr1[0] and arr2 must be at least
		// as large in both dimensions. The scratch array holds at most every column and is copied
		// to an exact-length result, e.g. {{a,b},{c,d}} vs {{a,x},{c,d}} gives [1].
		final int[] intArr1 = new int[arr1[0].length];
		int index = 0;
		boolean tmp = true;
		for (int col = 0; col < arr1[0].length; col++) {
			tmp = true;
			for (int row = 0; row < arr1.length; row++) {
				if (!MyString.myEquals(arr1[row][col], arr2[row][col])) {
					tmp = false;
					break;
				}
			}
			if (!tmp) {
				intArr1[index] = col;
				index += 1;
			}
		}
		final int[] ret = new int[index];
		for (int i = 0; i < index; i++) {
			ret[i] = intArr1[i];
		}
		return ret;
	}

	public static String[][] sortTwoString(final String[][] arr1, final String[][] arr2, final int number,
			final String kind, final boolean asc) {
		int len1 = 0;
		int len2 = 0;
		int list = 0; // 表格行数
		// Each column is one record and row number is the sort key; a null input returns the other
		// table, and unequal row counts or an out-of-range key row return null.
		if (arr1 == null) {
			return arr2;
		}
		if (arr2 == null) {
			return arr1;
		}
		list = arr1.length;
		if (list != arr2.length || list - 1 < number || number < 0) {
			return null;
		}

		len1 = arr1[0].length;
		len2 = arr2[0].length;
		int i = 0;
		int j = 0;
		int k = 0;
		final String[][] result = new String[list][len1 + len2];
		boolean side = true;
		k = 0;
		// Merge step of a merge sort over two already-ordered inputs: each pass copies one whole
		// column from the chosen side into column k. Ascending int keys {1,4} and {2,3} take 1, 2,
		// 3, then copy the remaining 4.
		while (k < (len1 + len2)) {
			boolean compare = false;
			// "String" compares case-insensitively, "int" treats unparseable keys as -1, "float"
			// treats them as 0; any other kind leaves compare false, so ascending takes arr2 and
			// descending takes arr1.
			if (kind.equals("String")) {
				compare = (arr1[number][i].toLowerCase().compareTo(arr2[number][j]
						.toLowerCase()) < 0);
			} else if (kind.equals("int")) {
				compare = (MyString.sToi(arr1[number][i], -1) < MyString.sToi(
						arr2[number][j], -1));
			} else if (kind.equals("float")) {
				compare = (MyString.sTof(arr1[number][i]) < MyString
						.sTof(arr2[number][j]));
			}
			// On equal keys ascending takes arr2's column and descending takes arr1's, since
			// compare is false for ties.
			if ((asc && compare) || (!asc && !(compare))) {
				result[number][k] = arr1[number][i];
				if (side) {
					side = false;
				}
				int loop = 0;
				for (loop = 0; loop < number; loop++) {
					result[loop][k] = arr1[loop][i];
				}
				for (loop = number + 1; loop < list; loop++) {
					result[loop][k] = arr1[loop][i];
				}
				i++;
			} else {
				result[number][k] = arr2[number][j];
				if (!side) {
					side = true;
				}
				int loop = 0;
				for (loop = 0; loop < number; loop++) {
					result[loop][k] = arr2[loop][j];
				}
				for (loop = number + 1; loop < list; loop++) {
					result[loop][k] = arr2[loop][j];
				}
				j++;
			}
			k++;
			// Once one side is used up, the other side's remaining columns are appended in order,
			// which brings k to len1 + len2 and ends the loop.
			if (i >= len1) {
				while (j < len2) {
					for (int loop = 0; loop < list; loop++) {
						result[loop][k] = arr2[loop][j];
					}
					j++;
					k++;
				}
			}
			if (j >= len2) {
				if (i < len1) {
					while (i < len1) {
						for (int loop = 0; loop < list; loop++) {
							result[loop][k] = arr1[loop][i];
						}
						i++;
						k++;
					}
				}
			}
		}
		return result;
	}

	private static float sTof(final String s) {
		float i = 0;
		// Null or unparseable text gives 0.
		if (s == null) {
			return i;
		}
		try {
			i = Float.valueOf(s).floatValue();
		} catch (final NumberFormatException e) {
		}
		return i;
	}

	public static int sToi(final String s, final int i) {
		// Null or unparseable text gives the caller's fallback i.
		if (s == null) {
			return i;
		}
		try {
			return Integer.parseInt(s);
		} catch (final NumberFormatException e) {
		}
		return i;
	}

	public static String[] split(String in, final int splitLen) {
		if (in == null) {
			return null;
		}
		if (in.equals("")) {
			final String[] arr = { "" };
			return arr;
		}
		final int len = in.length();
		int col = 0;
		// Piece count is the length divided by splitLen, rounded up; splitLen must be positive,
		// since zero throws ArithmeticException. ("abcde", 2) gives ["ab", "cd", "e"].
		if (in.length() % splitLen == 0) {
			col = in.length() / splitLen;
		} else {
			col = in.length() / splitLen + 1;
		}
		final String[] ret = new String[col];
		for (int i = 0; i < col; i++) {
			if (in.length() <= splitLen) {
				ret[i] = in;
			} else {
				ret[i] = in.substring(0, splitLen);
				in = in.substring(splitLen, in.length());
			}
		}
		return ret;
	}

	public static String[] split(final String src, final char separator) {
		return split(src, separator + "");
	}

	public static String[] split(String src, final String separator) {
		String[] det;
		int indexs = 0;
		int indexe = 0;

		if (src == null) {
			return null;
		}
		// The source is trimmed before counting, so leading or trailing whitespace never becomes
		// part of the first or last piece.
		src = src.trim();
		final int sprtCount = count(src, separator);
		if (sprtCount == 0) {
			det = new String[1];
			det[0] = src;
			return det;
		}

		// One more piece than separators; empty pieces are kept: split("a,,b", ",") gives ["a",
		// "", "b"], and "a," gives ["a", ""].
		det = new String[sprtCount + 1];
		for (int i = 0; i <= sprtCount; i++) {
			indexe = src.indexOf(separator, indexs);
			// On the last pass no separator remains, so the rest of the string is taken.
			if (indexe == -1) {
				det[i] = src.substring(indexs);
			} else {
				det[i] = src.substring(indexs, indexe);
				indexs = indexe + separator.length();
			}
		}
		return det;

	}

	/**
	 * 用完全匹配的方法,去掉分割返回, 如果没有数据返回空的Vector
	 * 
	 * @param src String 原始数据
	 * @param separator String 分割符
	 * @return Vector Vector
	 */
	public Vector splitV(final String src, final String separator) {
		final Vector retV = new Vector();
		final String[] arr = split(src, separator);
		// Null src yields an empty Vector instead of null.
		if (arr == null) {
			return retV;
		}
		for (int i = 0; i < arr.length; i++) {
			retV.add(arr[i]);
		}
		return retV;
	}

	/**
	 * 去掉左边的空格
	 * 
	 * @param in String
	 * @return String
	 */
	public static String ltrim(String in) {
		if (in == null) {
			return null;
		}
		// Only the space character is removed; tabs and newlines stay, unlike String.trim.
		while (in.length() > 0 && in.substring(0, 1).equals(" ")) {
			in = in.substring(1, in.length());
		}
		return in;
	}

	/**
	 * 去掉右边的空格
	 * 
	 * @param in String
	 * @return String
	 */
	public static String rtrim(String in) {
		if (in == null) {
			return null;
		}
		// Only trailing spaces are removed; an all-space string becomes "".
		while (in.length() > 0 && in.substring(in.length() - 1, in.length()).equals(" ")) {
			in = in.substring(0, in.length() - 1);
		}
		return in;
	}

	public static String trim(String in) {
		if (in == null) {
			return null;
		}
		// Trailing spaces go first, then leading ones; input of nothing but spaces ends as "".
		while (in.length() > 0 && in.substring(in.length() - 1, in.length()).equals(" ")) {
			in = in.substring(0, in.length() - 1);
		}
		while (in.length() > 0 && in.substring(0, 1).equals(" ")) {
			in = in.substring(1, in.length());
		}
		return in;
	}

	public static String[] trim(final String[] arr) {
		if (arr == null || arr.length < 1) {
			return null;
		}
		// Elements are trimmed in place, so the caller's array is changed and returned; null or
		// empty arrays give null.
		for (int i = 0; i < arr.length; i++) {
			arr[i] = MyString.trim(arr[i]);
		}
		return arr;
	}

	public static String[][] changeRowCol(final String[][] arr) {
		if (arr == null) {
			return null;
		}
		// Transposes a rectangular table: a 2-by-3 input gives a 3-by-2 result. Sizes come from
		// arr[0], so every row needs at least that many columns.
		final String[][] ret = new String[arr[0].length][arr.length];
		for (int i = 0; i < arr.length; i++) {
			for (int j = 0; j < arr[0].length; j++) {
				ret[j][i] = arr[i][j];
			}
		}
		return ret;
	}

	/**
	 * 获得key的位置
	 * 
	 * @param displayArr String[]
	 * @param key String
	 * @return int
	 */
	public static int getPosition(final String[] displayArr, final String key) {
		int position = -1;
		// Unlike stringAt the scan does not stop, so the last match wins: {"a","b","a"} with "a"
		// gives 2; elements must be non-null.
		for (int i = 0; i < displayArr.length; i++) {
			if (displayArr[i].equals(key)) {
				position = i;
			}
		}
		return position;
	}

	public static String toUtf8String(final String s) {
		final StringBuffer sb = new StringBuffer();
		for (int i = 0; i < s.length(); i++) {
			final char c = s.charAt(i);
			// Characters up to 255 are copied unchanged; any other character is encoded as UTF-8
			// bytes, each written as %XX in upper-case hex, e.g. the euro sign becomes
			// "%E2%82%AC".
			if (c >= 0 && c <= 255) {
				sb.append(c);
			} else {
				byte[] b;
				try {
					b = Character.toString(c).getBytes("utf-8");
				} catch (final Exception ex) {
					b = new byte[0];
				}
				for (int j = 0; j < b.length; j++) {
					int k = b[j];
					// Java bytes are signed, so adding 256 turns -30 into 226, written as E2.
					if (k < 0) {
						k += 256;
					}
					sb.append("%" + Integer.toHexString(k).toUpperCase());
				}
			}
		}
		return sb.toString();
	}

	/**
	 * 获取按某个字符间隔的字符串, 由于字符串未判空,故必须外部调用者保证其正确性
	 * 
	 * @param input String
	 * @param union String
	 * @param len int
	 * @return String
	 */
	public static String getUionString(String input, final String union, final int len) {
		if (input == null || input.equals("")) {
			return input;
		}
		if (len < 1) {
			return input;
		}
		if (input.length() <= len) {
			return input;
		}
		// 若输入长度大于规定的
		String ret = "";
		// A separator goes after each full block of len characters, but none at the end:
		// ("abcdefg", "-", 3) gives "abc-def-g", and "abcdef" gives "abc-def".
		while (input.length() > len) {
			ret += input.substring(0, len) + union;
			input = input.substring(len, input.length());
		}
		ret += input;
		return ret;
	}

	/**
	 * 获得小数位的长度, 如果没有小数点或是小数点在字符串的最后一位,或都是"0"返回0
	 * 
	 * @param input String
	 * @return int
	 */
	public static int getDecimalLengh(String input) {
		if (input == null || input.trim().equals("")) {
			return 0;
		}
		try {
			final int len = input.length();
			if (input.indexOf(".") == -1) {
				return 0;
			}
			if (input.indexOf(".") == input.length() - 1) {
				return 0;
			}
			// Only the text after the first '.' is kept; trailing zeros are then dropped, so
			// "3.1400" gives 2 and "5.000" gives 0.
			input = input.substring(input.indexOf(".") + 1, input.length());
			Debug.println(input);
			int num = 0;
			// 去掉末尾的"0"
			while (input.length() > 0
					&& input.substring(input.length() - 1, input.length()).equals("0") && num < len) {
				input = input.substring(0, input.length() - 1);
				num++;
			}
			Debug.println(input);
			Debug.println(input.length());
			return input.length();
		} catch (final Exception e) {
			new SysException(e).log();
			return 0;
		}

	}

	/**
	 * 去除html标记
	 * 
	 * @param input String
	 * @return String
	 */
	public static String rePlaceHtml(String input) {
		int s;
		int e;
		// Takes the first '<' and the next '>' after it, then removes every copy of that exact tag
		// text; a '<' with no later '>' stops the loop and the rest stays. "<p>x</p>" loses "<p>",
		// then "</p>", leaving "x".
		while (input.indexOf("<") != -1) {
			s = input.indexOf("<");
			e = input.indexOf(">", s);
			if (e == -1) {
				break;
			}
			input = MyString.replace(input, input.substring(s, e + 1), "");
		}
		return input;
	}

	private String resolveName(String name) {
		if (name == null)
			return name;

		// A leading "/" marks the name as absolute. Otherwise it is prefixed with this class's
		// package path: "a.txt" becomes "com/galvivan/framework/data/a.txt".
		if (!name.startsWith("/")) {
			// getClass() gives the runtime class, so a subclass in another package gets its own
			// package as the prefix.
			Class c = getClass();
			while (c.isArray()) {
				System.out.println("is   array.");
				c = c.getComponentType();
			}
			final String baseName = c.getName();
			final int index = baseName.lastIndexOf('.');
			if (index != -1) {
				name = baseName.substring(0, index).replace('.', '/') + "/" + name;

			}
		} else {
			// The leading slash is removed, so "/a.txt" resolves to "a.txt".
			name = name.substring(1);
		}
		return name;
	}

	public String objToString(final Object obj) {
		if (obj == null)
			return null;
		// Null stays null; Dates go through DateUtil with the display separator from BosConstants;
		// ByteObj values use getStrNullReplace, with any exception giving ""; other objects use
		// toString.
		if (obj instanceof java.util.Date) {
			java.util.Date date = (java.util.Date) obj;
			return DateUtil.parseTimeToString(date,BosConstants.DATE_DISPLAY_SEPARATOR);
		} else if (obj instanceof ByteObj) {
			ByteObj o = (ByteObj) obj;
			try {
				return o.getStrNullReplace();
			} catch (Exception e) {
				return "";
			}
		} else
			return obj.toString();
	}

	/**
	 * 把字符串转换为 UNICODE 格式
	 * 
	 * @param input String
	 * @return String
	 */
	public String getUnicode(String input) {
		if (input == null)
			return null;
		if (input.equals(""))
			return "";
		final int len = input.length();
		String ret = "";
		for (int i = 0; i < len; i++) {
			final char c = input.charAt(i);
			// Every character, ASCII included, becomes a backslash, 'u' and four hex digits;
			// OR-ing with 0x10000 forces five hex digits so substring(1) keeps four with leading
			// zeros, e.g. 'A' (0x41) gives "10041", then "0041".
			ret += "\\u" + Integer.toString(c | 0x10000, 16).substring(1);
		}
		return ret;
	}

	public static void main(final String[] args) {
		// Prints the sample with its tags stripped, leaving "sdfsdfds".
		final String sql = "<p>sdfsdfds</p>";
		System.out.println(MyString.rePlaceHtml(sql));
	}

	public static Vector<String> splitByBlank(String input) {
		if (input == null || input.trim().equals("")) {
			return new Vector<String>();
		}
		final Vector<String> retV = new Vector<String>();
		// 连续2个空格
		while (input.indexOf("  ") != -1) {
			// Pairs of spaces are replaced until no two spaces remain adjacent.
			input = MyString.replace(input, "  ", " ");
		}
		// Runs of spaces are already single, and split trims the ends, so "  a   b " gives ["a",
		// "b"]; tabs are not treated as separators.
		final String[] arr = MyString.split(input, " ");
		for (int i = 0; i < arr.length; i++) {
			retV.add(arr[i]);
		}
		return retV;
	}

	public static Vector<String> splitBy(final String input, final String split) {
		// Null or blank input gives an empty Vector; otherwise empty pieces between adjacent
		// separators are kept.
		if (input == null || input.trim().equals("")) {
			return new Vector<String>();
		}
		final Vector<String> retV = new Vector<String>();
		final String[] arr = MyString.split(input, split);
		for (int i = 0; i < arr.length; i++) {
			retV.add(arr[i]);
		}
		return retV;
	}

	/**
	 * 获得条件分析结果
	 * 
	 * @return Vector
	 */
	public static Vector<String> getConditionV(String condition, final boolean widthBlank) {
		final Vector<String> cv = new Vector<String>();
		if (condition == null || condition.trim().equals("")) {
			return cv;
		}
		condition = " " + condition + " ";
		String blank = "";
		if (widthBlank) {
			blank = " ";
		}
		// Splits on "&&" first, then each part on "||", and interleaves the operators as their own
		// entries. With widthBlank true, "a == 1 && b == 2 || c" gives [a == 1, &&, b == 2, ||,
		// c]; without it the operators match even with no surrounding spaces.
		final String[] arr = MyString.split(condition, blank + "&&" + blank);
		for (int i = 0; i < arr.length; i++) {
			final String[] arr1 = MyString.split(arr[i], blank
					+ "||" + blank);
			for (int j = 0; j < arr1.length; j++) {
				cv.add(arr1[j]);
				if (j < arr1.length - 1) {
					cv.add("||");
				}
			}
			if (i < arr.length - 1) {
				cv.add("&&");
			}
		}
		return cv;
	}
}
