package com.galvivan.framework.http;

import com.ixvono.pbpm.base.BaseFunction;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

@Deprecated
public class RegexUtil {

	/**
	 * @param input
	 *            底层串
	 * @param pattern
	 *            表达式
	 * @param value
	 *            替换的值
	 * @return 替换后的字符串
	 */
	public static String replaceFirst(String input, String pattern, String value) {
		Pattern p = Pattern.compile(pattern);
		Matcher m = p.matcher(input);

		return m.replaceFirst(value);
	}

	/**
	 * @param input
	 *            底层串
	 * @param pattern
	 *            表达式
	 * @return 出现表达式的位置
	 */
	public static int indexOf(String input, String pattern) {
		int[] range = index(input, pattern);
		if (BaseFunction.checkObjectNull(range)) {
			return -1;
		}

		return range[0];
	}

	/**
	 * @param input
	 *            底层串
	 * @param pattern
	 *            表达式
	 * @return 表达式开始与结束位置
	 */
	public static int[] index(String input, String pattern) {
		Pattern p = Pattern.compile(pattern);
		Matcher m = p.matcher(input);
		if (m.find()) {
			int[] range = new int[2];
			range[0] = m.start();
			range[1] = m.end();

			return range;
		}
		return null;
	}

	/**
	 * @param input
	 *            底层串
	 * @param pattern
	 *            表达式
	 * @return 表达式的长度
	 */
	public static int replaceLength(String input, String pattern) {
		int[] range = index(input, pattern);
		if (BaseFunction.checkObjectNull(range)) {
			return 0;
		}

		return range[1] - range[0];
	}

	/**
	 * @param input
	 *            底层串
	 * @param pattern
	 *            表达式
	 * @return 表达式所在的字符串
	 */
	public static String search(String input, String pattern) {
		int[] range = index(input, pattern);
		if (BaseFunction.checkObjectNull(range))
			return "";
		return input.substring(range[0], range[1]);
	}
}
