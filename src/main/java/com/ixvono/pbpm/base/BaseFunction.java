package com.ixvono.pbpm.base;

import com.galvivan.framework.database.jdbc.MakeUp;
import com.galvivan.runtime.base.biz.BaseSQL;
import com.ixvono.pbpm.servlet.filter.JsFilter;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletResponse;

import org.jdom.Document;
import org.jdom.output.XMLOutputter;

/**
 * <p>
 * Title: BaseFunction
 * </p>
 * <p>
 * Description: The tool class of normal use
 * </p>
 * 
 */
public class BaseFunction {

	/**
	 * check the object is null
	 * 
	 * @param Object obj
	 * @return boolean
	 */
	public static boolean checkObjectNull(Object obj) {
		if (obj == null) {
			return true;
		}
		return false;
	}

	/**
	 * check the string is empty
	 * 
	 * @param String str
	 * @return boolean
	 */
	public static boolean checkStrEmpty(String str) {
		// Null and whitespace-only strings both count as empty.
		if (checkObjectNull(str)) {
			return true;
		}
		if (str.trim().equals("")) {
			return true;
		}
		return false;
	}

	/**
	 * change the object to string
	 * 
	 * @param Object
	 *            obj
	 * @return String
	 */
	public static String transitionObjectToStringNotTrim(Object obj) {
		// Null becomes "", so callers never get null back.
		if (checkObjectNull(obj)) {
			return "";
		}
		return obj.toString();
	}

	public static String transitionObjectToStringAndTrim(Object obj) {
		if (checkObjectNull(obj)) {
			return "";
		}
		return obj.toString().trim();
	}

	/**
	 * check the array has null object
	 * 
	 * @param Object
	 *            [] obj
	 * @return boolean
	 */
	public static boolean checkObjectArrayHasNull(Object... obj) {
		// Returns true only when no element is null, and false at the first null.
		for (Object it : obj) {
			if (checkObjectNull(it)) {
				return false;
			}
		}
		return true;
	}

	/**
	 * similar to the equals of the String class
	 * 
	 * @param String
	 *            arg
	 * @param String
	 *            argt
	 * @return boolean
	 */
	public static boolean equalsString(String arg, String argt) {
		// False whenever either side is null, including when both are null.
		if (!checkObjectArrayHasNull(arg, argt)) {
			return false;
		}
		if (arg.equals(argt)) {
			return true;
		}
		return false;
	}

	/**
	 * trim the String class's object for the Object String class avoid the null
	 * pointer
	 * 
	 * @param String
	 *            arg
	 * @return String
	 */
	public static String StringTrim(String arg) {
		if (checkObjectNull(arg)) {
			return "";
		}
		return arg.trim();
	}

	/**
	 * similar to the equals of the String class
	 * 
	 * @param String
	 *            arg
	 * @param String
	 *            argt
	 * @return boolean
	 */
	public static boolean equalsStringTrim(String arg, String argt) {
		// Same null rule as equalsString; otherwise " a" and "a " compare equal.
		if (!checkObjectArrayHasNull(arg, argt)) {
			return false;
		}
		if (StringTrim(arg).equals(StringTrim(argt))) {
			return true;
		}
		return false;
	}

	/**
	 * get the current date and time
	 * 
	 * @return String
	 */
	public static String getCurrentDateTime() {
		return DateFormat.getDateTimeInstance().format(
				System.currentTimeMillis());
	}

	/**
	 * get the current date and time to replace there special character
	 * 
	 * @return String
	 */
	public static String getCurrentDateTimeReplaceSpecialCharacter() {
		// Keeps only the digits of the default-locale date and time, so the length and order of
		// the result depend on the JVM locale.
		return getCurrentDateTime().replaceAll("\\D", "");
	}

	/**
	 * get the current date
	 * 
	 * @return String
	 */
	public static String getCurrentDate() {
		return DateFormat.getDateInstance().format(System.currentTimeMillis());
	}

	/**
	 * get the currentTime
	 * 
	 * @return String
	 */
	public static String getCurrentTime() {
		return DateFormat.getTimeInstance().format(System.currentTimeMillis());
	}

	/**
	 * get the deploy flow file's path
	 * 
	 * @param String
	 *            id (the process-definition's id attribute)
	 * @return String pbpmConfigPath
	 */
	public static String getPbpmConfigPath(String id) {
		// A blank id maps to the shared "DEF" folder; any other id is used untrimmed, e.g. "7"
		// gives "DEF_7".
		if (id == null || id.trim().equals("")) {
			return "DEF";
		} else {
			return "DEF_" + id;
		}
	}

	/**
	 * get the deploy flow file's path
	 * 
	 * @param String
	 *            id (the process-definition's id attribute)
	 * @return String pbpmConfigPath
	 */
	public static String getPbpmConfigTranPath(String id) {
		if (id == null || id.trim().equals("")) {
			return "DEF/transitioncondition.xml";
		} else {
			return "DEF_" + id + "/" + "transitioncondition.xml";
		}
	}

	/**
	 * get the deploy flow file's path
	 * 
	 * @param String
	 *            id (the process-definition's id attribute)
	 * @return String processDefinitionFileName processDefinitionFileName
	 */
	public static String getPbpmConfigDefinitionPath(String id) {
		if (id == null || id.trim().equals("")) {
			return "DEF/processdefinition.xml";
		} else {
			return "DEF_" + id + "/" + "processdefinition.xml";
		}
	}

	/**
	 * get the deploy flow file's path
	 * 
	 * @param String
	 *            id (the process-definition's id attribute)
	 * @return String gpdFileName
	 */
	public static String getPbpmConfigGpdPath(String id) {
		if (id == null || id.trim().equals("")) {
			return "DEF/gpd.xml";
		} else {
			return "DEF_" + id + "/" + "gpd.xml";
		}
	}

	/**
	 * sub the string
	 * 
	 * @param String
	 *            fileName
	 * @return String
	 */
	public static String subStringFileContent(String fileName) {
		// fileName must contain '/', or substring(0, -1) throws; e.g. "DEF_7/gpd.xml" gives
		// "DEF_7".
		if (checkStrEmpty(fileName)) {
			return "";
		}

		return fileName.substring(0, fileName.indexOf("/"));
	}

	/**
	 * sub the string
	 * 
	 * @param String
	 *            str,String flag,String part
	 * @return String
	 */
	public static String subString(String str, String flag, String part) {
		if (checkStrEmpty(str)) {
			return "";
		}

		if (flag == null) {
			return str;
		}

		// Precondition: flag must occur in str, or indexOf returns -1 and substring(0, -1) throws.
		if (equalsStringTrim(part, "0")) { // start part
			return str.substring(0, str.indexOf(flag));
		}

		// Skips the whole match: ("a/b", "/") gives "b". If flag is absent, "" comes back.
		if (equalsStringTrim(part, "1")) { // end part
			int idx = str.indexOf(flag);
			return idx < 0 ? "" : str.substring(idx + flag.length());
		}
		return str;
	}

	/**
	 * sub the string to get the start part
	 * 
	 * @param String
	 *            str,String flag
	 * @return String
	 */
	public static String subStringGetStartPart(String str, String flag) {
		return subString(str, flag, "0");
	}

	/**
	 * sub the string to get the end part
	 * 
	 * @param String
	 *            str,String flag
	 * @return String
	 */
	public static String subStringgetEndPart(String str, String flag) {
		return subString(str, flag, "1");
	}

	/**
	 * get the last str
	 * 
	 * @param String
	 *            sourceStr,String ch
	 * @return String
	 */
	public static String splitLastStr(String sourceStr, String ch) {
		if (checkObjectNull(sourceStr) || checkObjectNull(ch)) {
			return "";
		}
		System.out.println(sourceStr);
		System.out.println(ch);
		// ch is a regular expression, and trailing empty parts are dropped; "." matches every
		// character and so yields "".
		String[] tmp = sourceStr.split(ch);

		int len = tmp.length;

		if (tmp != null && len != 0) {
			len--;
			return tmp[len];
		}
		return "";
	}

	/**
	 * get the sql by the key
	 * 
	 * @param String
	 *            key,String[] appendSql
	 * @return String
	 */
	public static String getBaseSql(String key, String[] appendSql) {
		String sql = BaseSQL.getSQL(key);
		// Without appended parts the SQL is returned untrimmed; otherwise it is trimmed before
		// MakeUp.makeUp.
		if (checkObjectNull(appendSql)) {
			return sql;
		}
		return MakeUp.makeUp(appendSql, StringTrim(sql));
	}

	/**
	 * get the sql by the key
	 * 
	 * @param String
	 *            key,String appendSql
	 * @return String
	 */
	public static String getBaseSql(String key, String appendSql) {
		// A null appendSql is still wrapped into a one-element array and goes through
		// MakeUp.makeUp.
		String[] appendSqlArr = { appendSql };
		return getBaseSql(key, appendSqlArr);
	}

	/**
	 * get the sql by the key
	 * 
	 * @param String
	 *            key
	 * @return String
	 */
	public static String getBaseSql(String key) {
		// The cast picks the String[] overload; a bare null would be ambiguous between the two
		// overloads.
		return getBaseSql(key, (String[]) null);
	}

	public static Cookie getCookie(Cookie[] cArr, String cookieName) {
		// The servlet API gives a null array when a request carries no cookies.
		if (checkObjectNull(cArr)) {
			return null;
		}
		for (int i = 0; i < cArr.length; i++) {
			// The first cookie with this name wins, and a null name never matches.
			if (equalsString(cArr[i].getName(), cookieName)) {
				return cArr[i];
			}
		}
		return null;
	}

	/**
	 * Returns "" when the cookie is absent, so an empty value and a missing cookie look alike.
	 */
	public static String getCookieValue(Cookie[] cArr, String name) {
		Cookie c = getCookie(cArr, name);
		if (checkObjectNull(c)) {
			return "";
		}
		return c.getValue();
	}

	public static void addCookie(HttpServletResponse res, String name,
			String value) {
		if (checkObjectNull(res)) {
			return;
		}
		Cookie cookie = new Cookie(name, value);
		res.addCookie(cookie);
	}

	public static void addJsToken(String key, String value) {
		JsFilter.addToken(key, value);
	}

	public static Date changeToDate(String date) throws ParseException {
		// A new formatter per call, because SimpleDateFormat must not be shared between threads.
		// Input must start with "yyyy-MM-dd HH:mm:ss", or ParseException is thrown.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
				Locale.CHINA);
		return sdf.parse(date);
	}

	public static String DocumentToString(Document doc) { // 将Document转化成String
		XMLOutputter xmlOut = new XMLOutputter();
		String str = xmlOut.outputString(doc);
		return str;
	}

}
