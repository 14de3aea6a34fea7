/*
 * Static string helpers prepare text for different destinations. They escape quotes and LIKE
 * wildcards for SQL, escape text for HTML, JavaScript and WAP markup, URL-encode and URL-decode
 * with SysConstants.LOCAL_CODE, reread text under another charset, and round or trim numbers held
 * as strings. Most array overloads apply the single-string method to each element, change the
 * caller's array in place and return that same array. URLdecode, URLencode, clone, htmldecode,
 * changeRowCol and replaceCheckbox build new arrays instead. Nothing is stored between calls, so
 * the methods can be called in any order.
 */
package com.galvivan.framework.data;

import com.galvivan.framework.util.Debug;
import com.galvivan.framework.util.SysConstants;
import com.galvivan.framework.util.SysException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.Date;

public class CheckData {
	private static final CheckData checkData = new CheckData();
	private final static String CLASSPATH = "com.ixtaRel.framework.data.CheckData";
	private static final String designer = "designer";

	/**
	 * Rewrites each "%%" as "%^%" and each "%[" as "%^[", then appends an ESCAPE clause naming
	 * '^'. For example, "a%%b" becomes "a%^%b  ESCAPE '^' ". The result ends with that clause, so
	 * it must go where SQL accepts an ESCAPE clause after a LIKE pattern.
	 */
	public static String likeEncode(String instr) {
		String ret = instr;
		// Each pass rewrites the first remaining "%%", so a run of three works left to right:
		// "%%%" becomes "%^%%" and then "%^%^%".
		while (ret.indexOf("%%") != -1) {
			ret = ret.substring(0, ret.indexOf("%%")) + "%^%"
					+ ret.substring(ret.indexOf("%%") + 2);
		}
		while (ret.indexOf("%[") != -1) {
			ret = ret.substring(0, ret.indexOf("%[")) + "%^["
					+ ret.substring(ret.indexOf("%[") + 2);
		}
		return ret + "  ESCAPE '^' ";
	}

	/**
	 * Left-pads with '0' up to len characters; for example, ("42", 5) gives "00042". Input already
	 * len or longer comes back unchanged. The loop bound uses input.length(), not the growing ret,
	 * so the number of zeros is fixed before the loop starts.
	 */
	public static String getCheckStr(String input, int len) {
		String ret = input;
		for (int i = 0; i < len - input.length(); i++) {
			ret = "0" + ret;
		}
		return ret;
	}

	/**
	 * Builds a digit string from Math.random(). The '.' is removed and leading zeros are stripped,
	 * so "0.0123" first gives "00123" and then "123". The first len digits are returned, or zeros
	 * are appended when the string is shorter.
	 */
	public static String getCheckStr(int len) {
		String radom = Math.random() + "";
		radom = MyString.replace(radom, ".", "");
		Debug.println("radom=" + radom);
		// A random string made only of zeros would empty this string, and substring(0, 1) would
		// then throw.
		while (radom.substring(0, 1).equals("0")) {
			radom = radom.substring(1, radom.length());
		}
		if (radom.length() >= len) {
			return radom.substring(0, len);
		} else {
			for (int i = 0; i <= len - radom.length(); i++) {
				radom = radom + "0";
			}
			;
			return radom;
		}
	}

	/**
	 * Joins the current epoch milliseconds with a random number from getCheckNum, so the result is
	 * the millisecond count followed by up to len random digits.
	 */
	public String getTimeNumStr(int len) {
		return "" + (new Date().getTime()) + getCheckNum(len);
	}

	/**
	 * Parses the digits from getCheckStr as an int. A len whose digits exceed the int range throws
	 * NumberFormatException.
	 */
	public int getCheckNum(int len) {
		String ret = getCheckStr(len);
		return Integer.parseInt(ret);
	}

	public static boolean isEmail(String email) {
		if ((email != null) && (email.length() >= 3)) {
			if (MyString.count(email, '@') != 1) {
				return false;
			}
			if (email.indexOf('@') == 0) {
				return false;
			}
			if (email.indexOf('@') != (email.length() - 1)) {
				if (email.indexOf('.') == 0) {
					return false;
				}
				if (email.indexOf('.') == (email.length() - 1)) {
					return false;
				}
				if (MyString.count(email, '.') >= 1) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Doubles every single quote so the text can sit inside an SQL string literal; for example,
	 * "it's" gives "it''s". Null gives "". The method handles the first quote and recurses on the
	 * rest, so the recursion depth grows with the number of quotes.
	 */
	public static String checkString(String start) {
		String end = null;
		if (start == null) {
			return "";
		} else {

			int length = start.length();
			int sub = start.indexOf("'");
			if (sub == -1) {
				end = start;
			} else {
				if (length == sub) {
					end = start + "'";
				} else {
					end = start.substring(0, sub + 1)
							+ "'"
							+ checkString(start.substring(sub + 1, length));
				}
			}

		}

		return end;
	}

	/**
	 * Quotes each element in place through checkString; null elements become "".
	 */
	public static String[] checkStrings(String start[]) {
		if (start == null) {
			return null;
		}
		int length = start.length;
		for (int i = 0; i < length; i++) {
			start[i] = checkString(start[i]);
		}
		return start;
	}

	/**
	 * Replaces nulls with "" in every row, in place. Rows that are themselves null are skipped by
	 * the one-dimensional overload.
	 */
	public static String[][] replaceNull(String[][] check) {
		if (check != null) {
			int i = 0;
			int width = check.length;
			for (i = 0; i < width; i++) {
				replaceNull(check[i]);
			}
			return check;
		}
		return null;
	}

	public static String[] replaceNull(String[] check) {
		if (check != null) {
			int i = 0;
			int width = check.length;
			for (i = 0; i < width; i++) {
				if (check[i] == null) {
					check[i] = "";
				}
			}
			return check;
		}
		return null;
	}

	public static String replaceNull(String check) {
		return check == null ? "" : check;
	}

	/**
	 * Turns each line feed into the two characters backslash and 'n', in place. Carriage returns
	 * are left as they are. Every element must be non-null or indexOf throws.
	 */
	public static String[] changeNewLine(String[] change) {
		if (change != null) {
			int i = 0;
			int width = change.length;
			int index = -1;
			for (i = 0; i < width; i++) {
				index = change[i].indexOf("\n");
				while (index != -1) {
					change[i] = change[i].substring(0, index) + "\\n"
							+ change[i].substring(index + 1);
					index = change[i].indexOf("\n");
				}
			}
			return change;
		}
		return change;
	}

	/**
	 * ch is compared as a char code, and each match is replaced with "&quot;". For example,
	 * ("a\"b", 34) gives "a&quot;b".
	 */
	public static String checkquot(String origin, int ch) {
		String result = "";
		if (origin == null) {
			return null;
		}
		String tmp = origin;
		int length = tmp.length();
		// Every occurrence of ch is replaced with "&quot;", whatever char ch is.
		int sub = tmp.indexOf(ch);
		if (sub == -1) {
			result = tmp;
		} else {
			while (sub != -1) {
				result += (tmp.substring(0, sub) + "&quot;");
				tmp = tmp.substring(sub + 1);
				sub = tmp.indexOf(ch);
			}
			result += tmp;
		}
		return result;
	}

	/**
	 * Works like the two-argument form but replaces each ch with tar. The search restarts on the
	 * text after each match, so a tar that contains ch is not replaced again.
	 */
	public static String checkquot(String origin, int ch, String tar) {
		String result = "";
		if (origin == null) {
			return null;
		}
		String tmp = origin;
		int length = tmp.length();
		int sub = tmp.indexOf(ch);
		if (sub == -1) {
			result = tmp;
		} else {
			while (sub != -1) {
				result += (tmp.substring(0, sub) + tar);
				tmp = tmp.substring(sub + 1);
				sub = tmp.indexOf(ch);
			}
			result += tmp;
		}
		return result;
	}

	/**
	 * 34 is the code of the double-quote character, so each non-null element has its double quotes
	 * replaced with "&quot;", in place.
	 */
	public static String[] checkAquot(String[] astr) {
		String[] tmp = astr;
		if (astr == null) {
			return null;
		}
		for (int i = 0; i < astr.length; i++) {
			if (astr[i] != null) {
				astr[i] = checkquot(astr[i], 34);
			}
		}
		return astr;
	}

	/**
	 * Single-string form of changeNewLine: each line feed becomes a literal backslash and 'n', and
	 * null is returned as null.
	 */
	public static String changeOneLineReturn(String change) {
		if (change != null) {
			int i = 0;
			int index = -1;
			index = change.indexOf("\n");
			while (index != -1) {
				change = change.substring(0, index) + "\\n"
						+ change.substring(index + 1);
				index = change.indexOf("\n");
			}
			return change;
		}
		return change;
	}

	/**
	 * Null elements become "". An element longer than MaxLenth is cut to MaxLenth chars and "..."
	 * is added, so ("abcdef", 3) gives "abc...". That is 6 chars, not 3.
	 */
	public static String[] cutterTailer(String[] change, int MaxLenth) {
		if (change != null) {
			int i = 0;
			int width = change.length;
			for (i = 0; i < width; i++) {
				if (change[i] == null) {
					change[i] = "";
				}
				if (change[i].length() > MaxLenth) {
					change[i] = change[i].substring(0, MaxLenth) + "...";
				}
			}
			return change;
		}
		return change;
	}

	/**
	 * Parses the text as a float and drops a zero fraction: "2.0" gives "2" and "2.5" gives "2.5".
	 * Null gives "". Text that is not a number throws NumberFormatException.
	 */
	public static String checkFloatToInt(String qty) {
		if (qty != null) {
			qty = checkFloatToInt(Float.valueOf(qty).floatValue());
			return qty;
		} else {
			return "";
		}
	}

	/**
	 * The int cast truncates toward zero. The value counts as whole only when the truncated value
	 * equals the float, so values outside the int range also fall to the float text.
	 */
	public static String checkFloatToInt(float qty) {
		int quantity = (int) qty;
		if (quantity == qty) {
			return quantity + "";
		} else {
			return qty + "";
		}
	}

	public static void checkFloatToIntArray(String[] qty) {
		int len = 0;
		if (qty == null) {
			return;
		}
		len = qty.length;
		for (int i = 0; i < len; i++) {
			qty[i] = checkFloatToInt(qty[i]);
		}
	}

	/**
	 * Nulls are replaced in the input first, and a new array sized from row 0 is built, so every
	 * row must be at least as long as row 0. A cell whose decoding fails is logged and left null
	 * in the result.
	 */
	public static String[][] URLdecode(String[][] code_string) {
		if (code_string == null)
			return null;
		replaceNull(code_string);
		int length = code_string.length;
		int len = code_string[0].length;
		String codestring[][] = new String[length][len];
		for (int i = 0; i < length; i++) {
			for (int j = 0; j < len; j++) {
				try {
					codestring[i][j] = URLDecoder.decode(code_string[i][j],
							SysConstants.LOCAL_CODE);
				} catch (Exception e) {
					new SysException(e).log();
				}
			}
		}
		return codestring;
	}

	/**
	 * Encoding counterpart of URLdecode(String[][]), with the same rules: nulls in the input
	 * become "", row 0 gives the width, and a cell whose encoding fails is left null.
	 */
	public static String[][] URLencode(String[][] code_string) {
		if (code_string == null)
			return null;
		replaceNull(code_string);
		int length = code_string.length;
		int len = code_string[0].length;
		String codestring[][] = new String[length][len];
		for (int i = 0; i < length; i++) {
			for (int j = 0; j < len; j++) {
				try {
					codestring[i][j] = URLEncoder.encode(code_string[i][j],
							SysConstants.LOCAL_CODE);
				} catch (Exception e) {
					new SysException(e).log();
				}
			}
		}
		return codestring;
	}

	/**
	 * Decodes with SysConstants.LOCAL_CODE as the charset. Null, or any failure after logging,
	 * returns null.
	 */
	public static String URLdecode(String code) {
		if (code == null) {
			return null;
		} else {
			try {
				return URLDecoder.decode(code, SysConstants.LOCAL_CODE);
			} catch (Exception le) {
				new SysException(le).log();
			}
		}
		return null;
	}

	public static String URLencode(String code) {
		if (code == null) {
			return null;
		} else {
			try {
				return URLEncoder.encode(code, SysConstants.LOCAL_CODE);
			} catch (Exception le) {
				new SysException(le).log();
			}
		}
		return null;
	}

	/**
	 * Builds a new array. A failure on any element is logged and makes the whole result null, not
	 * a partly filled array.
	 */
	public String[] URLdecode(String[] code) {
		if (code == null) {
			return null;
		} else {
			try {
				String tmp[] = new String[code.length];
				for (int i = 0; i < code.length; i++) {
					tmp[i] = URLDecoder.decode(code[i], SysConstants.LOCAL_CODE);
				}
				return tmp;
			} catch (Exception le) {
				new SysException(le).log();
			}
		}
		return null;
	}

	public String[] URLencode(String[] code) {
		if (code == null) {
			return null;
		} else {
			try {
				String tmp[] = new String[code.length];
				for (int i = 0; i < code.length; i++) {
					tmp[i] = URLEncoder.encode(code[i], SysConstants.LOCAL_CODE);
				}
				return tmp;
			} catch (Exception le) {
				new SysException(le).log();
			}
		}
		return null;
	}

	/**
	 * Takes the text's ISO-8859-1 bytes and reads them again with the charset named by encode.
	 * When each char holds one raw byte, this restores the text in that charset. Empty par, or an
	 * encode that is "" or "null", returns par unchanged. A failure prints the stack trace and
	 * also returns par.
	 */
	public static String URLParameterEncode(String par, String encode) {
		String ret = par;
		try {
			if (par != null && !par.equals("")
					&& !encode.equalsIgnoreCase("null") && !encode.equals(""))
				ret = new String(par.getBytes("iso-8859-1"), encode);
		} catch (Exception e) {
			e.printStackTrace();
		}
		com.galvivan.framework.util.Debug.println(par + " 编码格式:" + encode + "，返回"
				+ ret);
		return ret;
	}

	public static String[] URLParameterEncode(String[] par, String encode) {
		if (par == null)
			return null;
		int length = par.length;
		for (int i = 0; i < length; i++) {
			par[i] = URLParameterEncode(par[i], encode);
		}
		return par;
	}

	public static String verifyURL(String url) {
		String newurl = "http://";
		if (url == null) {
			return newurl;
		} else {
			if (url.startsWith("http://") || url.startsWith("https://")) {
				return url;
			} else {
				newurl = "http://" + url;
				return newurl;
			}
		}
	}

	public static void verifyURL(String[] url) {
		if (url == null) {
			return;
		} else {
			for (int i = 0; i < url.length; i++) {
				url[i] = verifyURL(url[i]);
			}
		}
	}

	/**
	 * 对url里面的参数进行HTML编码
	 * 
	 * @param url
	 * @return
	 */
	public static String htmlEncodeUrl(String url) {
		// The text is split on '&'. In each part, every "<...>" span is removed, and the value
		// after the first '=' is escaped by urlEncode. The parts are then joined with '&' again. A
		// '<' with no '>' after it stops the stripping for that part. Blank input is returned as
		// is.
		if (url == null || url.trim().equals(""))
			return url;
		String arr[] = MyString.split(url, "&");
		StringBuffer result = new StringBuffer();
		for (int i = 0; i < arr.length; i++) {
			while (arr[i].toLowerCase().indexOf("<") != -1) {
				int s = arr[i].toLowerCase().indexOf("<");
				int e = arr[i].toLowerCase().indexOf(">", s);
				if (e == -1)
					break;
				String funcName = arr[i].substring(s + 1, e);
				if (e != -1)
					arr[i] = arr[i].substring(0, s)
							+ arr[i].substring(e + 1, arr[i].length());
			}
			int p = arr[i].indexOf("=");
			if (p != -1)
				arr[i] = arr[i].substring(0, p)
						+ "="
						+ urlEncode(arr[i].substring(p + 1, arr[i].length()));
			result.append(arr[i]);
			result.append("&");
		}
		url = result.toString();
		// Each part was followed by '&', so the last character is always that extra separator and
		// is removed here.
		url = url.substring(0, url.length() - 1);
		return url;
	}

	/**
	 * Same mapping as htmlEncode, except that a single quote becomes backslash-quote instead of
	 * "&#39;".
	 */
	private static String urlEncode(String origin) {
		StringBuffer result = new StringBuffer();
		if (origin == null) {
			return null;
		}
		int len = origin.length();
		for (int i = 0; i < len; i++) {
			char ch = origin.charAt(i);
			switch (ch) {
			case '&':
				result.append("&amp;");
				break;
			case '<':
				result.append("&lt;");
				break;
			case '>':
				result.append("&gt;");
				break;
			case '"':
				result.append("&quot;");
				break;
			case '\'':
				result.append("\\'");
				break;
			default:
				result.append(ch);
				break;
			}
		}
		return result.toString();
	}

	/**
	 * 将字符串中的特殊字符转化为html编码
	 * 
	 * @param origin
	 * @return
	 */
	public static String htmlEncode(String origin) {
		// Escapes the five HTML-sensitive characters, one char at a time; for example, "<a
		// href='x'>" gives "&lt;a href=&#39;x&#39;&gt;". Null stays null.
		StringBuffer result = new StringBuffer();
		if (origin == null) {
			return null;
		}
		int len = origin.length();
		for (int i = 0; i < len; i++) {
			char ch = origin.charAt(i);
			switch (ch) {
			case '&':
				result.append("&amp;");
				break;
			case '<':
				result.append("&lt;");
				break;
			case '>':
				result.append("&gt;");
				break;
			case '"':
				result.append("&quot;");
				break;
			case '\'':
				result.append("&#39;");
				break;
			default:
				result.append(ch);
				break;
			}
		}
		return result.toString();
	}

	/**
	 * 编码字符串使之能够被javascript函数安全执行
	 * 
	 * @param origin
	 * @return
	 */
	public static String jsEncode(String origin) {
		StringBuffer result = new StringBuffer();
		if (origin == null) {
			return null;
		}
		int len = origin.length();
		for (int i = 0; i < len; i++) {
			char ch = origin.charAt(i);
			switch (ch) {
			case '\'':
				result.append("\\'");
				break;
			case '"':
				result.append("\\\"");
				break;
			case '\\':
				result.append("\\\\");
				break;
			case '\n':
				result.append("\\n");
				break;
			case '\r':
				result.append("\\r");
				break;
			case '<':
				result.append("\\u003C");
				break;
			case '>':
				result.append("\\u003E");
				break;
			case '&':
				result.append("\\u0026");
				break;
			case '\u2028':
				result.append("\\u2028");
				break;
			case '\u2029':
				result.append("\\u2029");
				break;
			default:
				result.append(ch);
				break;
			}
		}
		return result.toString();
	}

	public static String htmldecode(String str) {
		if (str == null || str.trim().equals(""))
			return str;
		// Order matters here. "&amp;" is decoded first and repeatedly, so "&amp;lt;" ends as "<"
		// and "&amp;amp;" ends as "&". Text that already held entity-like sequences before
		// htmlEncode does not come back unchanged.
		while (str.indexOf("&amp;") != -1) {
			str = MyString.replace(str, "&amp;", "&");
		}
		while (str.indexOf("&#39;") != -1) {
			str = MyString.replace(str, "&#39;", "'");
		}
		while (str.indexOf("&quot;") != -1) {
			str = MyString.replace(str, "&quot;", "\"");
		}
		while (str.indexOf("&lt;") != -1) {
			str = MyString.replace(str, "&lt;", "<");
		}
		while (str.indexOf("&gt;") != -1) {
			str = MyString.replace(str, "&gt;", ">");
		}
		return str;
	}

	/**
	 * Returns a new array. The array itself must not be null, because its length is read before
	 * any check.
	 */
	public static String[] htmldecode(String[] str) {
		String[] res = new String[str.length];
		for (int i = 0; i < str.length; i++) {
			res[i] = htmldecode(str[i]);
		}
		return res;
	}

	/**
	 * Encodes in place. null elements come back as "" because replaceNull runs after htmlEncode
	 * returns null.
	 */
	public static String[] htmlEncode(String[] origin) {
		if (origin == null) {
			return null;
		}
		int len = origin.length;
		for (int i = 0; i < len; i++) {
			origin[i] = htmlEncode(origin[i]);
			origin[i] = replaceNull(origin[i]);
		}
		return origin;
	}

	/**
	 * Replaces each row with its encoded version. Every row must be non-null, because the
	 * one-dimensional overload returns null rows as null.
	 */
	public static String[][] htmlEncode(String[][] origin) {
		if (origin == null) {
			return null;
		}
		int len = origin.length;
		for (int i = 0; i < len; i++) {
			origin[i] = htmlEncode(origin[i]);
		}
		return origin;
	}

	/**
	 * Style is null, "null" in any case, or "": no change. Otherwise the text's bytes in
	 * SysConstants.LOCAL_CODE are read again with the charset named by style. A failure is logged
	 * and the original text is returned.
	 */
	public static String databaseEncode(String origin, String style) {
		if (origin == null) {
			return null;
		}
		byte[] b;
		try {
			if ((style == null) || style.equalsIgnoreCase("NULL")
					|| style.equals("")) {
				return origin;
			}
			b = origin.getBytes(SysConstants.LOCAL_CODE);
			origin = new String(b, style);
		} catch (Exception e) {
			new SysException(e).log();
		}
		return origin;
	}

	/**
	 * Style only decides whether to convert. The conversion always reads ISO-8859-1 bytes as
	 * SysConstants.LOCAL_CODE, whatever charset style names.
	 */
	public static String databaseDecode(String origin, String style) {
		if (origin == null) {
			return null;
		}
		byte[] b;
		try {
			if ((style == null) || style.equalsIgnoreCase("NULL")
					|| style.equals("")) {
				return origin;
			}
			b = origin.getBytes("ISO-8859-1");
			origin = new String(b, SysConstants.LOCAL_CODE);
		} catch (Exception e) {
			new SysException(e).log();
		}
		return origin;
	}

	public static String[] databaseEncode(String[] origin, String code) {
		if (origin == null)
			return null;
		int len = origin.length;
		for (int i = 0; i < len; i++) {
			origin[i] = databaseEncode(origin[i], code);
		}
		return origin;
	}

	public static String[] databaseDecode(String[] origin, String code) {
		if (origin == null)
			return null;
		int len = origin.length;
		for (int i = 0; i < len; i++) {
			origin[i] = databaseDecode(origin[i], code);
		}
		return origin;
	}

	/**
	 * Returns a new String object with the same characters, so an identity comparison with the
	 * argument is false.
	 */
	public static String clone(String s) {
		if (s == null) {
			return null;
		}
		String c = new String(s);
		return c;
	}

	public static String[] clone(String[] s) {
		if (s == null) {
			return null;
		}
		int len = s.length;
		String[] c = new String[len];
		for (int i = 0; i < len; i++) {
			c[i] = clone(s[i]);
		}
		return c;
	}

	/**
	 * The size of the result comes from row 0, so the rows must be at least as long as row 0, and
	 * the outer array must not be empty.
	 */
	public static String[][] clone(String[][] s) {
		if (s == null) {
			return null;
		}
		int len1 = s.length;
		int len2 = s[0].length;
		String[][] c = new String[len1][len2];
		for (int i = 0; i < len1; i++) {
			for (int j = 0; j < len2; j++) {
				c[i][j] = clone(s[i][j]);
			}
		}
		return c;
	}

	/**
	 * 数组的行和列相互交换
	 * 
	 * @param arr
	 * @return
	 */
	public static String[][] changeRowCol(String[][] arr) {
		// Transposes the array, so 2 rows of 3 become 3 rows of 2, with ret[j][i] = arr[i][j]. Row
		// 0 sets the column count, so every row needs at least that many entries.
		if (arr == null)
			return null;
		String[][] ret = new String[arr[0].length][arr.length];
		for (int i = 0; i < arr.length; i++) {
			for (int j = 0; j < arr[0].length; j++) {
				ret[j][i] = arr[i][j];
			}
		}
		return ret;
	}

	/**
	 * Even indices get "TableSingleLine" and odd ones "TableDoubleLine"; num 3 gives single,
	 * double, single. A negative num throws NegativeArraySizeException.
	 */
	public static String[] getColorArray(int num) {
		String color[] = new String[num];
		for (int i = 0; i < num; i++) {
			color[i] = i % 2 == 0 ? "TableSingleLine" : "TableDoubleLine";
		}
		return color;
	}

	/**
	 * Rounds through roundString and parses the result back, so 3.14159f with digit 2 gives 3.14f.
	 * Any failure is logged and num is returned unrounded.
	 */
	public static float round(float num, int digit) {
		try {
			String ret = roundString(num, digit);
			return Float.parseFloat(ret);
		} catch (Exception e) {
			new SysException(e).log();
		}
		return num;
	}

	public static double round(double num, int digit)
			throws DigitLimitLengthException, NumberFormatException, Exception {
		// Negative digit counts are rejected before formatting.
		if (digit < 0) {
			throw new DigitLimitLengthException("要四舍五入的位数不能为负数。");
		}
		double ret;
		try {
			String str = roundString(num, digit);
			if (str == null)
				return num;
			ret = Double.parseDouble(str);
			// With digit 0 the parsed value goes through a long cast, which drops any fraction and
			// keeps the method's double return type.
			if (digit == 0)
				return (long) ret;
		} catch (java.lang.NumberFormatException e) {
			new SysException(e).log();
			return num;
		}
		return ret;
	}

	/**
	 * 按小数点后保留指定位数对指定的数字进行四舍五入
	 * 
	 * @param num
	 *            计算的数字
	 * @param digit
	 *            要保留的位数
	 * @return 处理后的数字(string)
	 */
	public static String roundString(double num, int digit) throws Exception {
		// Builds a DecimalFormat pattern of '.' followed by digit zeros; for example, digit 2
		// gives ".00". The pattern has no integer digit, so a value below 1 formats with no
		// leading zero: 0.5 gives ".50". DecimalFormat rounds half-even by default and uses the
		// default locale's decimal separator.
		String f = ".";
		for (int i = 0; i < digit; i++) {
			f += "0";
		}
		java.text.DecimalFormat df = new java.text.DecimalFormat(f);

		return df.format(num);
	}

	/**
	 * 按小数点后保留指定位数对指定的数字进行四舍五入
	 * 
	 * @param in
	 *            计算的数字
	 * @param digit
	 *            要保留的位数
	 * @return 处理后的数字(string)
	 */
	public static String roundString(String in, int digit) throws Exception {
		// Null or empty text is returned as is. Text that will not parse as a double is also
		// returned unchanged, instead of throwing.
		if (in == null || in.equals("")) {
			return in;
		} else {
			try {
				return roundString(Double.parseDouble(in), digit);
			} catch (Exception e) {
				return in;
			}
		}
	}

	/**
	 * 把字符串按GBK编码取字节后转成ISO8859-1字符串
	 * 
	 * @param origin
	 * @return String
	 * @throws Exception
	 */
	public static String gbToISO8859(String origin) throws Exception {
		// Each GBK byte becomes one ISO-8859-1 char, so a Chinese character that takes two GBK
		// bytes turns into two chars. Blank input is returned unchanged.
		if (origin == null || origin.trim().equals(""))
			return origin;
		return new String(origin.getBytes("GBK"), "ISO8859-1");
	}

	/**
	 * 把中文转成Unicode码
	 * 
	 * @param origin
	 * @return String
	 */
	public static String gbToUncode(String origin) {
		StringBuffer result = new StringBuffer();
		if (origin == null) {
			return null;
		}
		int len = origin.length();
		for (int i = 0; i < len; i++) {
			char ch = origin.charAt(i);
			if (ch > 255) {
				// Each char above 255 becomes a hex entity, e.g. U+4E2D gives "&#x4E2D;". A
				// surrogate pair becomes two entities, one per char.
				result.append("&#x" + Integer.toHexString(ch).toUpperCase()
						+ ";");
			} else {
				result.append(ch);
			}
		}
		return result.toString();
	}

	/**
	 * Reads the text's ISO-8859-1 bytes again as SysConstants.LOCAL_CODE. Null or empty text gives
	 * "". An unsupported charset is logged and returns the input.
	 */
	public static String uncodeToGB(String s) {
		try {
			if (s == null || s.equals("")) {
				return "";
			}
			String newstring = "";
			newstring = new String(s.getBytes("ISO8859_1"),
					SysConstants.LOCAL_CODE);
			return newstring;
		} catch (UnsupportedEncodingException e) {
			new SysException(e).log();
		}
		return s;
	}

	/**
	 * Performs the same conversion as uncodeToGB, but null stays null, blank text is returned
	 * unchanged, and any failure is silently turned into "".
	 */
	public static String webToUnicode(String s) {
		if (s == null)
			return null;
		if (s.trim().length() == 0)
			return s;
		String s1 = "";
		try {
			s1 = new String(s.getBytes("ISO-8859-1"), SysConstants.LOCAL_CODE);
			return s1;
		} catch (Exception exception) {
		}
		return "";
	}

	/**
	 * Turns every char above 255 in each element into a hex entity, in place. Null elements stay
	 * null.
	 */
	public static String[] gbToUncode(String[] origin) {
		if (origin == null) {
			return null;
		}
		int len = origin.length;
		for (int i = 0; i < len; i++) {
			origin[i] = gbToUncode(origin[i]);
		}
		return origin;
	}

	public static String[][] gbToUncode(String[][] origin) {
		if (origin == null) {
			return null;
		}
		int len = origin.length;
		for (int i = 0; i < len; i++) {
			origin[i] = gbToUncode(origin[i]);
		}
		return origin;
	}

	// 将wap < > & " ' $编码
	public static String wapEncode(String origin) {
		// Same entity mapping as htmlEncode, plus '$' doubled to "$$"; for example, "a$b" becomes
		// "a$$b".
		StringBuffer result = new StringBuffer();
		if (origin == null) {
			return null;
		}
		int len = origin.length();
		for (int i = 0; i < len; i++) {
			char ch = origin.charAt(i);
			switch (ch) {
			case '&':
				result.append("&amp;");
				break;
			case '<':
				result.append("&lt;");
				break;
			case '>':
				result.append("&gt;");
				break;
			case '"':
				result.append("&quot;");
				break;
			case '$':
				result.append("$$");
				break;
			case '\'':
				result.append("&#39;");
				break;
			default:
				result.append(ch);
				break;
			}
		}
		return result.toString();
	}

	public static String[] wapEncode(String[] origin) {
		if (origin == null)
			return null;
		int len = origin.length;
		for (int i = 0; i < len; i++) {
			origin[i] = wapEncode(origin[i]);
		}
		return origin;
	}

	public static String[][] wapEncode(String[][] origin) {
		if (origin == null)
			return null;
		int len = origin.length;
		for (int i = 0; i < len; i++) {
			origin[i] = wapEncode(origin[i]);
		}
		return origin;
	}

	/**
	 * replace swaps every '-' for '/' in one call, so the loop runs once: "1-2-3" gives "1/2/3".
	 */
	public static String replacedate(String date) {
		if (date == null)
			return null;
		while (date.indexOf("-") != -1) {
			date = date.replace('-', '/');
		}
		return date;
	}

	/**
	 * 若str 和 value 相等 则返回selected 否则 返回 ""
	 * 
	 * @param str
	 * @param value
	 * @return
	 */
	public static String[] replaceCheckbox(String[] str, String value) {
		// Returns a new array with "selected" where the element equals value and "" elsewhere.
		// Elements must be non-null, because equals is called on each of them.
		if (str == null) {
			return null;
		}
		String[] result = new String[str.length];
		for (int i = 0; i < str.length; i++) {
			if (str[i].equals(value)) {
				result[i] = "selected";
			} else {
				result[i] = "";
			}
		}
		return result;
	}

	/**
	 * 下标等于id的位置返回selected 否则 返回 ""
	 * 
	 * @param str
	 * @param id
	 * @return
	 */
	public static String[] replaceCheckbox(String[] str, int id) {
		// Only index id is marked "selected". An id outside 0..length-1 leaves every entry "".
		if (str == null) {
			return null;
		}
		String[] result = new String[str.length];
		for (int i = 0; i < str.length; i++) {
			if (i == id) {
				result[i] = "selected";
			} else {
				result[i] = "";
			}
		}
		return result;
	}

	public CheckData() {
	}

	/**
	 * 测试程序
	 * 
	 * @param args
	 * @throws Exception
	 */
	public static void main(String[] args) throws Exception {
		// Prints the hex-entity form of a Chinese sample string through gbToUncode.
		System.out.println(new CheckData()
				.gbToUncode("电子钥匙初始化失败"));
	}

	/**
	 * inputstream 转换成 byte[]
	 * 
	 * @param in
	 * @return
	 */
	public byte[] InputStreamTObytes(InputStream in) throws Exception {
		// Reads in 2048-byte chunks until read returns -1 and collects everything in memory. The
		// stream is not closed here, so the caller must close it.
		if (in == null)
			return null;
		byte[] buf = new byte[2048];
		ByteArrayOutputStream tmpbyte = new ByteArrayOutputStream();
		int len = -1;
		while ((len = in.read(buf)) != -1) {
			tmpbyte.write(buf, 0, len);
		}
		buf = tmpbyte.toByteArray();
		return buf;
	}

	/**
	 * * byte[] 转换成 inputstream
	 * 
	 * @param bt
	 * @return
	 */
	public InputStream bytesTOInputStream(byte[] bt) throws Exception {
		// Wraps the given array for reading. A null array makes the ByteArrayInputStream
		// constructor throw.
		return new ByteArrayInputStream(bt);
	}

	/**
	 * 去掉小数数字后面多余的0，和处理的掉末尾的空位
	 * 
	 * @param input
	 * @return
	 */
	public String numTrim(String input) {
		// Trailing '0's are removed only while the text contains a '.', so "1.500" becomes "1.5"
		// and "100" stays "100". A '.' left at the end is then dropped, so "2.000" becomes "2".
		// Null input throws.
		while (input.length() > 1 && input.indexOf('.') != -1) {
			if (input.endsWith("0")) {
				input = input.substring(0, input.length() - 1);
			} else {
				break;
			}
		}
		if (input.length() > 1) {
			if (input.endsWith(".")) {
				input = input.substring(0, input.length() - 1);
			}
		}
		return input;
	}
	
	
	/*
	 * 将中文转换为UTF格式的url字串
	 */
	public static String toUtf8String(String s)
	{
		// Chars 0–255 are copied as they are. Any other char is percent-encoded from its UTF-8
		// bytes; for example, U+4E2D gives "%E4%B8%AD". Each of those bytes is at least 0x80, so
		// toHexString always gives two digits and no padding is needed.
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < s.length(); i++)
		{
			char c = s.charAt(i);
			if (c >= 0 && c <= 255){sb.append(c);}
			else
			{
				byte[] b;
				try { b = Character.toString(c).getBytes("utf-8");}
				catch (Exception ex) {new SysException(ex).log();b = new byte[0];}
				for (int j = 0; j < b.length; j++)
				{
					int k = b[j];
					// Java bytes are signed, so adding 256 maps -28 to 228 (0xE4) before the hex
					// conversion.
					if (k < 0) k += 256;
					sb.append("%" + Integer.toHexString(k).toUpperCase());
				}
			}
		}
		return sb.toString();
	}
}
