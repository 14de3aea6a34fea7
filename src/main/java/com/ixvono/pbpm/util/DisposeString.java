/*
 * Tests strings against regular expressions. Both public predicates reject null or empty input
 * first and then call judgeString, which needs the whole string to match the pattern, not just a
 * part of it. Any exception during matching is logged at debug level and reported as false.
 */
package com.ixvono.pbpm.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.log4j.Logger;

/**
 * 处理字符串
 */
public class DisposeString {
	/**
	 * \w+ accepts only letters, digits and underscore, so "ab_12" passes and "a b" fails.
	 */
	private static String JUDGE_WHETHER_STRING = "\\w+";

	/**
	 * \d+ accepts only digits, so "-5" and "1.0" are rejected.
	 */
	private static String JUDGE_WHETHER_NUMBER = "\\d+";

	private static Logger log = Logger.getLogger(DisposeString.class);

	/**
	 * 判断是否是字符串
	 * 
	 * @param str
	 * @return
	 */
	public static boolean judgeWhetherString(String str) {
		try {
			if (str == null || str.equals("")) {
				return false;
			}
			boolean jd = judgeString(JUDGE_WHETHER_STRING, str);
			return jd;
		} catch (Exception e) {
			log.debug("判断是否是字符串异常");
		}
		return false;
	}

	/**
	 * 判断是否是数字
	 * 
	 * @param str
	 * @return
	 */
	public static boolean judgeWhetherNumber(String str) {
		try {
			if (str == null || str.equals("")) {
				return false;
			}
			boolean jd = judgeString(JUDGE_WHETHER_NUMBER, str);
			return jd;
		} catch (Exception e) {
			log.debug("判断是否是数字异常");
		}
		return false;
	}

	/**
	 * 判断那个字符串（通用方法）
	 * 
	 * @param patternStr
	 * @param str
	 * @return
	 * @throws Exception
	 */
	public static boolean judgeString(String patternStr, String str) throws Exception {
		// The pattern is compiled on every call; an invalid pattern throws PatternSyntaxException
		// to the caller.
		Pattern pattern = Pattern.compile(patternStr);
		Matcher matcher = pattern.matcher(str);
		return matcher.matches();
	}
}
