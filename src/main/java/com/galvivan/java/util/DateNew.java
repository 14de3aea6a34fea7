/*
 * Formats the current time or a millisecond timestamp as text, and parses such text back into
 * Date, using the patterns yyyy-MM-dd HH:mm:ss and yyyy-MM-dd in the default time zone.
 */
package com.galvivan.java.util;

import com.galvivan.framework.util.SysException;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * <p>
 * Description: 以字符串的形式返回各种日期格式
 * </p>
 */
public class DateNew {

	/**
	 * 获取系統的時間
	 * 
	 * @return String
	 */
	public String getSysTime() {
		// A new SimpleDateFormat is built on every call, since instances of that class are not
		// thread-safe to share.
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

		Calendar theday = Calendar.getInstance();

		String ret = df.format(theday.getTime());
		df = null;
		theday = null;
		return ret;
	}

	public String getSysTime(long lastModifiedTime) {

		// Takes milliseconds since the epoch, the unit File.lastModified returns.
		Date date = new Date(lastModifiedTime);
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

		String ret = df.format(date);
		df = null;
		return ret;
	}

	/**
	 * 取得系統的日期如2003-11-11
	 * 
	 * @return String
	 */
	public String getSysDate() {

		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		Calendar theday = Calendar.getInstance();
		String ret = df.format(theday.getTime());

		df = null;
		theday = null;
		return ret;
	}

	/**
	 * Any failure, such as a null string or "2003-11-11" lacking the time part, is logged through
	 * SysException and yields null instead of an exception.
	 */
	public Date parseYYYYMMDDHHMMSS(String dateStr) {
		try {
			SimpleDateFormat format = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss");
			Date date1 = format.parse(dateStr);
			format = null;
			return date1;
		} catch (Exception e) {
			new SysException(e).log();
			return null;
		}
	}

	public Date parseYYYYMMDD(String dateStr) {
		try {
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
			Date date1 = format.parse(dateStr);
			format = null;
			return date1;
		} catch (Exception e) {
			new SysException(e).log();
			return null;
		}
	}

}
