/*
 * Converts between date strings, Date objects and calendar periods such as weeks, ten-day parts,
 * months, quarters, half-years and years. Most methods first rewrite an eight-digit yyyyMMdd
 * string into dash-separated form. They then parse it with the static parseStringToDate or
 * parseStringToTime, which use a non-lenient SimpleDateFormat built around a separator and return
 * null on failure, load the result into a Calendar, and read a field or shift by days. Period
 * methods return a two-element String array of start and end, and getDateArr and
 * getSysDateFunction choose among them by a type code. The class keeps no instance state: every
 * call builds its own Calendar and formatter.
 */
package com.galvivan.framework.data;

import com.galvivan.framework.util.BosConstants;
import com.galvivan.framework.util.Debug;
import com.galvivan.framework.util.SysException;
import com.galvivan.java.util.DateNew;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 *
 * to handle function for date
 */
public class DateUtil {

	public static final String sClasspath = "com.galvivan.framework.data.DateUtil";

	public static final String sDesigner = "xm";

	/**
	 * 格式进行校验（要求日期格式必须是yyyy-MM-dd格式 或者为8位数字
	 *
	 * @param sdate
	 *            String 格式为yyyyMMdd 或者yyyy-MM-dd
	 * @return boolean 是否是日期类型
	 */
	public boolean isDate(String sdate) {
		if (sdate.length() == 8) {
			sdate = sdate.substring(0, 4) + "-" + sdate.substring(4, 6) + "-"
					+ sdate.substring(6, 8);
		}
		try {
			DateFormat df = DateFormat.getDateInstance();
			// parseStringToDate reports failure by returning null rather than throwing, so the
			// result is whether a Date came back; because DateFormat.parse may stop before the end
			// of the text, characters after a valid date do not make this false. The eight-digit
			// rewrite above inserts dashes, so it parses only when the display separator is a
			// dash.
			return parseStringToDate(sdate, BosConstants.DATE_DISPLAY_SEPARATOR) != null;
		} catch (Exception pe) {
			Debug
					.println("com.galvivan.framework.data.DateUtilParseException");
			return false;
		}
	}

	/**
	 * Returns a dash-separated date without parsing it: eight characters such as 20031224 get
	 * dashes inserted, ten characters keep positions 0–3, 5–6 and 8–9 and force dashes into
	 * positions 4 and 7 (2003/12/24 becomes 2003-12-24), and any other length is returned
	 * unchanged.
	 */
	public String getStandardDate(String sdate) {
		if (sdate.length() == 8) {
			sdate = sdate.substring(0, 4) + "-" + sdate.substring(4, 6) + "-"
					+ sdate.substring(6, 8);
		} else if (sdate.length() == 10) {
			sdate = sdate.substring(0, 4) + "-" + sdate.substring(5, 7) + "-"
					+ sdate.substring(8, 10);
		}
		return sdate;
	}

	/**
	 * True only when the text starts with yyyy<sep>MM<sep>dd HH:mm:ss using the display separator;
	 * a date without a time parses to null and gives false, and unlike isDate there is no
	 * eight-digit rewrite.
	 */
	public boolean isDateTime(String sdate) {
		try {
			DateFormat df = DateFormat.getDateTimeInstance();
			return parseStringToTime(sdate, BosConstants.DATE_DISPLAY_SEPARATOR) != null;
		} catch (Exception pe) {
			Debug
					.println("com.galvivan.framework.data.DateUtilParseException");
			return false;
		}
	}

	/**
	 * 从日期Date中取出年的值
	 *
	 * @param sdate
	 *            日期
	 * @return int 年
	 */
	public int getYear(String sdate) throws ParseException {
		if (sdate.length() == 8) {
			sdate = sdate.substring(0, 4) + "-" + sdate.substring(4, 6) + "-"
					+ sdate.substring(6, 8);
		}
		int iYear; // 期望结果：年份
		Calendar cal = Calendar.getInstance();
		DateFormat df = DateFormat.getDateInstance();
		// A string that fails to parse yields null here, and Calendar.setTime then throws a
		// NullPointerException, not the declared ParseException.
		Date dt = parseStringToDate(sdate, BosConstants.DATE_DISPLAY_SEPARATOR);
		cal.setTime(dt);
		iYear = cal.get(Calendar.YEAR);
		return iYear;
	}

	/**
	 * 从日期Date中取出年的值
	 *
	 * @param sdate
	 *            日期
	 * @return int 年
	 */
	public int getYear1(String sdate) throws ParseException {
		// Gives the same year as getYear for the same input: it also parses with the date-only
		// pattern, and because DateFormat.parse ignores text after the date, a date-time string
		// such as 2003-12-24 10:00:00 still yields 2003.
		if (sdate.length() == 8) {
			sdate = sdate.substring(0, 4) + "-" + sdate.substring(4, 6) + "-"
					+ sdate.substring(6, 8);
		}
		int iYear; // 期望结果：年份
		Calendar cal = Calendar.getInstance();
		DateFormat df = DateFormat.getDateTimeInstance();
		Date dt = parseStringToDate(sdate, BosConstants.DATE_DISPLAY_SEPARATOR);
		cal.setTime(dt);
		iYear = cal.get(Calendar.YEAR);
		return iYear;
	}

	public int getMon(String sdate) throws ParseException {
		if (sdate.length() == 8) {
			sdate = sdate.substring(0, 4) + "-" + sdate.substring(4, 6) + "-"
					+ sdate.substring(6, 8);
		}
		int iMon; // 期望结果：月份
		Calendar cal = Calendar.getInstance();
		DateFormat df = DateFormat.getDateInstance();
		Date dt = parseStringToDate(sdate, BosConstants.DATE_DISPLAY_SEPARATOR);
		cal.setTime(dt);
		// Calendar.MONTH is zero-based (January is 0), so one is added to give 1–12.
		iMon = cal.get(Calendar.MONTH) + 1;
		return iMon;
	}

	/**
	 * Gives the same month as getMon, since both parse with the date-only pattern.
	 */
	public int getMon1(String sdate) throws ParseException {
		if (sdate.length() == 8) {
			sdate = sdate.substring(0, 4) + "-" + sdate.substring(4, 6) + "-"
					+ sdate.substring(6, 8);
		}
		int iMon; // 期望结果：月份
		Calendar cal = Calendar.getInstance();
		DateFormat df = DateFormat.getDateTimeInstance();
		Date dt = parseStringToDate(sdate, BosConstants.DATE_DISPLAY_SEPARATOR);
		cal.setTime(dt);
		iMon = cal.get(Calendar.MONTH) + 1;
		return iMon;
	}

	public int getDay(String sdate) throws ParseException {
		if (sdate.length() == 8) {
			sdate = sdate.substring(0, 4) + "-" + sdate.substring(4, 6) + "-"
					+ sdate.substring(6, 8);
		}
		int iDay; // 期望结果：天
		Calendar cal = Calendar.getInstance();
		DateFormat df = DateFormat.getDateInstance();
		Date dt = parseStringToDate(sdate, BosConstants.DATE_DISPLAY_SEPARATOR);
		cal.setTime(dt);
		iDay = cal.get(Calendar.DAY_OF_MONTH);
		return iDay;
	}

	/**
	 * Gives the same day of month as getDay; DAY_OF_MONTH is already 1-based, so neither method
	 * adjusts it.
	 */
	public int getDay1(String sdate) throws ParseException {
		if (sdate.length() == 8) {
			sdate = sdate.substring(0, 4) + "-" + sdate.substring(4, 6) + "-"
					+ sdate.substring(6, 8);
		}
		int iDay; // 期望结果：天
		Calendar cal = Calendar.getInstance();
		DateFormat df = DateFormat.getDateTimeInstance();
		Date dt = parseStringToDate(sdate, BosConstants.DATE_DISPLAY_SEPARATOR);
		cal.setTime(dt);
		iDay = cal.get(Calendar.DAY_OF_MONTH);
		return iDay;
	}

	public int getWeek(String sdate) throws ParseException {
		if (sdate.length() == 8) {
			sdate = sdate.substring(0, 4) + "-" + sdate.substring(4, 6) + "-"
					+ sdate.substring(6, 8);
		}
		int iWeek; // 期望结果：当月第几周
		Calendar cal = Calendar.getInstance();
		DateFormat df = DateFormat.getDateInstance();
		Date dt = parseStringToDate(sdate, BosConstants.DATE_DISPLAY_SEPARATOR);
		cal.setTime(dt);
		// WEEK_OF_MONTH depends on the default Calendar's first day of week and minimal days in
		// the first week, so the same date can give different week numbers under different default
		// locales.
		iWeek = cal.get(Calendar.WEEK_OF_MONTH);
		return iWeek;
	}

	/**
	 * Gives the same week of month as getWeek for the same input.
	 */
	public int getWeek1(String sdate) throws ParseException {
		if (sdate.length() == 8) {
			sdate = sdate.substring(0, 4) + "-" + sdate.substring(4, 6) + "-"
					+ sdate.substring(6, 8);
		}
		int iWeek; // 期望结果：当月第几周
		Calendar cal = Calendar.getInstance();
		DateFormat df = DateFormat.getDateTimeInstance();
		Date dt = parseStringToDate(sdate, BosConstants.DATE_DISPLAY_SEPARATOR);
		cal.setTime(dt);
		iWeek = cal.get(Calendar.WEEK_OF_MONTH);
		return iWeek;
	}

	/**
	 * 向指定的日期添加或减少天数
	 *
	 * @param sdate
	 *            日期，格式为yyyy-M-d，例如?2003-12-24
	 * @param num
	 *            添加或减少的天数，例如1或-1
	 * @return String 加1天后的日期字符串：2003-12-24 +1=2003-12-25。
	 */
	static public String addDay(String sdate, int num) throws ParseException {
		// Null or blank input returns an empty string; non-blank input that does not parse leaves
		// dt null, and setTime then throws.
		if (sdate == null || sdate.trim().equals("")) {
			return "";
		}

		// 期望结果
		Calendar cal = Calendar.getInstance();
		Debug.println("date=" + sdate);
		Debug.println(BosConstants.DATE_DISPLAY_SEPARATOR);

		Date dt = parseStringToDate(sdate, BosConstants.DATE_DISPLAY_SEPARATOR);

		cal.setTime(dt);
		// Calendar.add carries across month and year boundaries: 2003-12-31 plus 1 gives
		// 2004-01-01, and 2004-03-01 minus 1 gives 2004-02-29.
		cal.add(Calendar.DATE, num);
		// Month and day are zero-padded to two digits and joined with dashes whatever separator
		// the input used, so the result reads yyyy-MM-dd; the year is printed as a plain int.
		int iMonth = (cal.get(Calendar.MONTH) + 1);
		String month1 = "" + iMonth;
		if (iMonth < 10) {
			month1 = "0" + month1;
		}
		String date1 = "" + cal.get(Calendar.DAY_OF_MONTH);
		if (date1.length() == 1) {
			date1 = "0" + date1;
		}
		return cal.get(Calendar.YEAR) + "-" + month1 + "-" + date1;
	}

	/**
	 * Parses a full date-time and shifts it by num seconds only when type is 6; for any other type
	 * the parsed time is just reformatted as zero-padded yyyy-MM-dd HH:mm:ss. Example: 2003-12-24
	 * 23:59:59 with num 1 and type 6 gives 2003-12-25 00:00:00.
	 */
	public String addTime(String sdate, int num, int type)
			throws ParseException {
		// 期望结果
		Calendar cal = Calendar.getInstance();

		DateFormat df = DateFormat.getDateInstance();

		// Input without a time part does not match the date-time pattern, so it returns null and
		// setTime throws.
		Date dt = parseStringToTime(sdate, BosConstants.DATE_DISPLAY_SEPARATOR);
		cal.setTime(dt);
		if (type == 6) {
			cal.add(Calendar.SECOND, num);
		}
		int iMonth = (cal.get(Calendar.MONTH) + 1);
		String month1 = "" + iMonth;
		if (iMonth < 10) {
			month1 = "0" + month1;
		}
		String date1 = "" + cal.get(Calendar.DAY_OF_MONTH);
		if (date1.length() == 1) {
			date1 = "0" + date1;
		}
		// HOUR_OF_DAY is the 0–23 clock, matching the HH used when parsing.
		String hh = "" + cal.get(Calendar.HOUR_OF_DAY);
		if (hh.length() == 1) {
			hh = "0" + hh;
		}
		String mm = "" + cal.get(Calendar.MINUTE);
		if (mm.length() == 1) {
			mm = "0" + mm;
		}
		String ss = "" + cal.get(Calendar.SECOND);
		if (ss.length() == 1) {
			ss = "0" + ss;
		}
		return cal.get(Calendar.YEAR) + "-" + month1 + "-" + date1 + " " + hh
				+ ":" + mm + ":" + ss;
	}

	/**
	 * 是否是月末
	 *
	 * @return boolean 是否是月末
	 */
	public boolean isEndDay(String sdate) throws ParseException {

		// 期望结果
		Calendar cal = Calendar.getInstance();

		DateFormat df = DateFormat.getDateInstance();

		// Splits the parsed date into year, one-based month and day and defers to the
		// three-argument overload, which handles leap-year February.
		Date dt = parseStringToDate(sdate, BosConstants.DATE_DISPLAY_SEPARATOR);
		cal.setTime(dt);
		int iYear = cal.get(Calendar.YEAR);
		int month = cal.get(Calendar.MONTH) + 1;
		int day = cal.get(Calendar.DAY_OF_MONTH);

		return isEndDay(iYear, month, day);
	}

	/**
	 * checked in month,whether is end date
	 *
	 * @param month
	 * @param day
	 * @return
	 */
	private boolean isEndDay(int month, int day) {
		// Takes no year, so it treats both 28 and 29 February as month end; months outside 1–12
		// always give false.
		if (day == 31
				&& (month == 1 || month == 3 || month == 5 || month == 7
						|| month == 8 || month == 10 || month == 12))
			return true;
		if (day == 30
				&& (month == 4 || month == 6 || month == 9 || month == 11))
			return true;
		if ((day == 29 || day == 28) && month == 2)
			return true;
		return false;
	}

	private boolean isEndDay(int year, int month, int day) {
		// In a leap year 28 February is not the last day, so it is excluded before the year-free
		// check: 2004-02-28 gives false and 2003-02-28 gives true.
		if (day == 28 && month == 2 && judeRN(year))
			return false;
		return isEndDay(month, day);
	}

	/**
	 * 向指定的日期添加月数，再减少1天
	 *
	 * @param sdate
	 *            日期，格式为yyyy-M-d，例如?2003-12-24
	 * @param monthNum
	 *            添加的月数
	 * @return String 计算后的日期字符串
	 */
	public String addMonthDay(String sdate, int monthNum)
			throws ParseException {

		// 期望结果
		Calendar cal = Calendar.getInstance();

		DateFormat df = DateFormat.getDateInstance();

		Date dt = parseStringToDate(sdate, BosConstants.DATE_DISPLAY_SEPARATOR);
		cal.setTime(dt);
		int iYear = cal.get(Calendar.YEAR);
		int month = cal.get(Calendar.MONTH) + 1;
		int day = cal.get(Calendar.DAY_OF_MONTH);
		// Month-end status is taken from the start date before any month arithmetic, so that a
		// start on a month's last day can later snap to the target month's last day.
		boolean isend = isEndDay(iYear, month, day);
		month = month + monthNum;

		// Only month values above 12 are carried into the following year, twelve at a time; a
		// total of 14 becomes February of the next year.
		while (month > 12) {
			iYear = iYear + 1;
			month = month - 12;
		}

		// process date check
		if (day == 31) {
			// A day of 31 is clamped to what the target month holds: 30 for April, June, September
			// and November, and 28 or 29 for February by leap year.
			if (month == 4 || month == 6 || month == 9 || month == 11) {
				day = 30;
			} else if (month == 2) {
				if (judeRN(iYear)) {
					day = 29;
				} else {
					day = 28;
				}
			}
		} else if ((day == 30 || day == 29) && month == 2) {
			// A day of 29 or 30 landing in February is clamped to 29 in a leap year and 28
			// otherwise.
			if (judeRN(iYear)) {
				day = 29;
			} else {
				day = 28;
			}
		}

		// process is endday
		if (isend) {
			// A month-end start overrides the clamped day with the target month's last day, so
			// 2003-04-30 plus one month becomes 2003-05-31 rather than 2003-05-30.
			if (month == 4 || month == 6 || month == 9 || month == 11) {
				day = 30;
			} else if (month == 2) {
				if (judeRN(iYear)) {
					day = 29;
				} else {
					day = 28;
				}
			} else {
				day = 31;
			}
		}

		String m = "" + month;
		if (month < 10)
			m = "0" + month;
		String d = "" + day;
		if (day < 10)
			d = "0" + day;
		sdate = iYear + "-" + m + "-" + d;
		// The composed dash date is moved back one day through addDay, which gives the last day of
		// a period starting on sdate. For example, 2003-01-31 plus 1 month clamps to 2003-02-28
		// and returns 2003-02-27, and 2003-12-24 plus 1 month becomes 2004-01-24 and returns
		// 2004-01-23.
		return addDay(sdate, -1);
	}

	/**
	 * Parses only the date part, so any time in the input is ignored and the Calendar starts at
	 * midnight. It then shifts by num days and prints fields without zero padding: 2003-12-24 with
	 * num 1 gives 2003-12-25 0:0:0.
	 */
	public String addDay1(String sdate, int num) throws ParseException {
		// 期望结果
		Calendar cal = Calendar.getInstance();

		DateFormat df = DateFormat.getDateTimeInstance();

		Date dt = parseStringToDate(sdate, BosConstants.DATE_DISPLAY_SEPARATOR);
		cal.setTime(dt);
		cal.add(Calendar.DATE, num);
		int iMonth = (cal.get(Calendar.MONTH) + 1);
		return cal.get(Calendar.YEAR) + "-" + iMonth + "-"
				+ cal.get(Calendar.DAY_OF_MONTH) + " "
				+ cal.get(Calendar.HOUR_OF_DAY) + ":"
				+ cal.get(Calendar.MINUTE) + ":" + cal.get(Calendar.SECOND);
	}

	/**
	 * Quarter bounds are fixed strings; a quarter outside 1–4 returns a two-element array holding
	 * nulls rather than throwing.
	 */
	public String[] getQuarterDate(int iyear, int iquarter) {
		String[] result = new String[2];
		switch (iquarter) {
		case 1:
			result[0] = iyear + "-01-01";
			result[1] = iyear + "-03-31";
			break;
		case 2:
			result[0] = iyear + "-04-01";
			result[1] = iyear + "-06-30";
			break;
		case 3:
			result[0] = iyear + "-07-01";
			result[1] = iyear + "-09-30";
			break;
		case 4:
			result[0] = iyear + "-10-01";
			result[1] = iyear + "-12-31";
			break;
		default:
			result[0] = null;
			result[1] = null;
		}

		return result;

	}

	/**
	 * Same fixed bounds as getQuarterDate, starting at 00:00:00 on the first day and ending at
	 * 23:59:59 on the last; an unknown quarter gives two nulls.
	 */
	public String[] getQuarterDateTime(int iyear, int iquarter) {
		String[] result = new String[2];
		switch (iquarter) {
		case 1:
			result[0] = iyear + "-01-01 00:00:00";
			result[1] = iyear + "-03-31 23:59:59";
			break;
		case 2:
			result[0] = iyear + "-04-01 00:00:00";
			result[1] = iyear + "-06-30 23:59:59";
			break;
		case 3:
			result[0] = iyear + "-07-01 00:00:00";
			result[1] = iyear + "-09-30 23:59:59";
			break;
		case 4:
			result[0] = iyear + "-10-01 00:00:00";
			result[1] = iyear + "-12-31 23:59:59";
			break;
		default:
			result[0] = null;
			result[1] = null;
		}

		return result;

	}

	/**
	 * Delegates to getSysDateFunction with type 4, so the bounds come from the standardized
	 * string's characters rather than a parsed Date; short or non-numeric input fails in substring
	 * or Integer.parseInt instead.
	 */
	public String[] getQuarterDate(String sdate) throws ParseException {
		return getSysDateFunction(sdate, 4, "-");
	}

	public String getQuartyStr(String sdate) {
		if (sdate.length() == 8) {
			sdate = sdate.substring(0, 4) + "-" + sdate.substring(4, 6) + "-"
					+ sdate.substring(6, 8);
		}
		try {
			// Any exception from getMon, including the one from an unparseable date, is logged and
			// turned into an empty string.
			int imonth = getMon(sdate);
			if (imonth >= 1 && imonth <= 3) {
				return "1";
			} else if (imonth >= 4 && imonth <= 6) {
				return "2";
			} else if (imonth >= 7 && imonth <= 9) {
				return "3";
			} else if (imonth >= 10 && imonth <= 12) {
				return "4";
			} else {
				return "";
			}
		} catch (Exception e) {
			new SysException(e).log();
			return "";
		}
	}

	/**
	 * Splits the month by day into three ten-day parts, mapping 1–10, 11–20 and 21–31 to the three
	 * labels in that order; errors are logged and give an empty string.
	 */
	public String getTendayStr(String sdate) {
		try {
			int day = getDay(sdate);
			if (day >= 1 && day <= 10) {
				return "上";
			} else if (day >= 11 && day <= 20) {
				return "中";
			} else if (day >= 21 && day <= 31) {
				return "下";
			} else {
				return "";
			}
		} catch (Exception e) {
			new SysException(e).log();
			return "";
		}
	}

	/**
	 * Uses the same three-way split as getTendayStr but returns "1", "2" or "3".
	 */
	public String getTendayStrNum(String sdate) {
		try {
			int day = getDay(sdate);
			if (day >= 1 && day <= 10) {
				return "1";
			} else if (day >= 11 && day <= 20) {
				return "2";
			} else if (day >= 21 && day <= 31) {
				return "3";
			} else {
				return "";
			}
		} catch (Exception e) {
			new SysException(e).log();
			return "";
		}
	}

	public String[] getQuarterDateTime(String sdate) throws ParseException {
		if (sdate.length() == 8) {
			sdate = sdate.substring(0, 4) + "-" + sdate.substring(4, 6) + "-"
					+ sdate.substring(6, 8);
		}
		int iyear = getYear1(sdate);
		int imonth = getMon1(sdate);
		// Integer division maps months to quarters: months 1–3 give 1 and 4–6 give 2; May gives (5
		// - 1) / 3 + 1 = 2.
		int iquarter = (imonth - 1) / 3 + 1;
		return getQuarterDateTime(iyear, iquarter);
	}

	public int getQuarter(String sdate) throws ParseException {
		if (sdate.length() == 8) {
			sdate = sdate.substring(0, 4) + "-" + sdate.substring(4, 6) + "-"
					+ sdate.substring(6, 8);
		}
		// Same month-to-quarter division as in getQuarterDateTime, applied to the month from
		// getMon.
		int iquarter = (getMon(sdate) - 1) / 3 + 1;
		return iquarter;
	}

	public int getQuarter1(String sdate) throws ParseException {
		if (sdate.length() == 8) {
			sdate = sdate.substring(0, 4) + "-" + sdate.substring(4, 6) + "-"
					+ sdate.substring(6, 8);
		}
		int iquarter = (getMon1(sdate) - 1) / 3 + 1;
		return iquarter;
	}

	/**
	 * True when the quarter of sdate equals iquarter; an iquarter outside 1–4 never matches.
	 */
	public boolean inQuarter(String sdate, int iquarter) throws ParseException {
		if (sdate.length() == 8) {
			sdate = sdate.substring(0, 4) + "-" + sdate.substring(4, 6) + "-"
					+ sdate.substring(6, 8);
		}
		int iTmp = getQuarter(sdate);
		if (iTmp == iquarter) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Same test as inQuarter, using getQuarter1.
	 */
	public boolean inQuarter1(String sdate, int iquarter) throws ParseException {
		if (sdate.length() == 8) {
			sdate = sdate.substring(0, 4) + "-" + sdate.substring(4, 6) + "-"
					+ sdate.substring(6, 8);
		}
		int iTmp = getQuarter1(sdate);
		if (iTmp == iquarter) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Relies on getYear for the eight-digit rewrite and parsing; only the year is kept, so any
	 * valid date gives that year's first and last day.
	 */
	public String[] getYearDate(String sdate) throws ParseException {
		String[] result = new String[2];
		int iYear = getYear(sdate);
		result[0] = iYear + "-01-01";
		result[1] = iYear + "-12-31";
		return result;

	}

	public String[] getYearDateTime(String sdate) throws ParseException {
		if (sdate.length() == 8) {
			sdate = sdate.substring(0, 4) + "-" + sdate.substring(4, 6) + "-"
					+ sdate.substring(6, 8);
		}
		String[] result = new String[2];
		int iYear = getYear(sdate);
		result[0] = iYear + "-01-01 00:00:00";
		result[1] = iYear + "-12-31 23:59:59";
		return result;

	}

	/**
	 * Months 1–6 map to the first half-year and 7–12 to the second; year and month are each parsed
	 * separately by their getters.
	 */
	public String[] getHalfYearDate(String sdate) throws ParseException {
		if (sdate.length() == 8) {
			sdate = sdate.substring(0, 4) + "-" + sdate.substring(4, 6) + "-"
					+ sdate.substring(6, 8);
		}
		String[] result = new String[2];
		int iYear = getYear(sdate);
		int iMonth = getMon(sdate);
		if (iMonth < 7) {
			result[0] = iYear + "-01-01";
			result[1] = iYear + "-06-30";
		} else {
			result[0] = iYear + "-07-01";
			result[1] = iYear + "-12-31";
		}
		return result;

	}

	public String[] getHalfYearDateTime(String sdate) throws ParseException {
		if (sdate.length() == 8) {
			sdate = sdate.substring(0, 4) + "-" + sdate.substring(4, 6) + "-"
					+ sdate.substring(6, 8);
		}
		String[] result = new String[2];
		int iYear = getYear(sdate);
		int iMonth = getMon(sdate);
		if (iMonth < 7) {
			result[0] = iYear + "-01-01 00:00:00";
			result[1] = iYear + "-06-30 23:59:59";
		} else {
			result[0] = iYear + "-07-01 00:00:00";
			result[1] = iYear + "-12-31 23:59:59";
		}
		return result;
	}

	public String[] getMonthDate(String sdate) throws ParseException {
		// Null or empty input falls back to today's date written with dashes.
		if (sdate == null || sdate.equals("")) {
			sdate = getSysDate("-");
		}
		if (sdate.length() == 8) {
			sdate = sdate.substring(0, 4) + "-" + sdate.substring(4, 6) + "-"
					+ sdate.substring(6, 8);
		}
		// 月
		String[] result = new String[2];
		int iYear = getYear(sdate);
		int iMonth = getMon(sdate);
		Calendar cal = Calendar.getInstance();
		DateFormat df = DateFormat.getDateInstance();
		Date dt = parseStringToDate(sdate, BosConstants.DATE_DISPLAY_SEPARATOR);
		cal.setTime(dt);
		// getActualMaximum gives the real length of this month in this year, e.g. 29 for February
		// 2004 and 28 for February 2003; since it is at least 28, the day never needs padding.
		int iDay = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
		// Only the month is zero-padded here, so March 2004 gives 2004-03-01 and 2004-03-31.
		if (iMonth < 10) {
			result[0] = iYear + "-0" + iMonth + "-01";
			result[1] = iYear + "-0" + iMonth + "-" + iDay;
		} else {
			result[0] = iYear + "-" + iMonth + "-01";
			result[1] = iYear + "-" + iMonth + "-" + iDay;
		}
		return result;

	}

	/*
	 * 得到某一个时期的该月1号到该月最后一天
	 */
	public String[] getMonthDateTime(String sdate) throws ParseException {
		if (sdate.length() == 8) {
			sdate = sdate.substring(0, 4) + "-" + sdate.substring(4, 6) + "-"
					+ sdate.substring(6, 8);
		}
		String[] result = new String[2];
		int iYear = getYear(sdate);
		int iMonth = getMon(sdate);
		Calendar cal = Calendar.getInstance();
		DateFormat df = DateFormat.getDateTimeInstance();
		Date dt = parseStringToDate(sdate, BosConstants.DATE_DISPLAY_SEPARATOR);
		cal.setTime(dt);
		int iDay = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
		// Unlike getMonthDate the month is not padded: April 2003 gives 2003-4-01 00:00:00 and
		// 2003-4-30 23:59:59.
		result[0] = iYear + "-" + iMonth + "-01 00:00:00";
		result[1] = iYear + "-" + iMonth + "-" + iDay + " 23:59:59";
		return result;

	}

	public String[] getWeekDate(String sdate) throws ParseException {
		if (sdate.length() == 8) {
			sdate = sdate.substring(0, 4) + "-" + sdate.substring(4, 6) + "-"
					+ sdate.substring(6, 8);
		}
		String[] result = new String[2];
		Calendar cal = Calendar.getInstance();
		DateFormat df = DateFormat.getDateInstance();
		Date dt = parseStringToDate(sdate, BosConstants.DATE_DISPLAY_SEPARATOR);
		cal.setTime(dt);
		// 得到当天是星期几
		int iNum = cal.get(Calendar.DAY_OF_WEEK);

		int iBegin;
		int iEnd;
		// DAY_OF_WEEK runs from Sunday = 1 to Saturday = 7, so these offsets reach back to Sunday
		// and forward to Saturday of the same week; for a Wednesday (4) they are -3 and +3.
		iBegin = 1 - iNum;
		iEnd = 7 - iNum;

		// addDay returns padded dash-separated dates, so both week bounds come back as yyyy-MM-dd.
		result[0] = addDay(sdate, iBegin);
		result[1] = addDay(sdate, iEnd);
		return result;
	}

	public String[] getWeekDateTime(String sdate) throws ParseException {
		if (sdate.length() == 8) {
			sdate = sdate.substring(0, 4) + "-" + sdate.substring(4, 6) + "-"
					+ sdate.substring(6, 8);
		}
		String[] result = new String[2];
		Calendar cal = Calendar.getInstance();
		DateFormat df = DateFormat.getDateTimeInstance();
		Date dt = parseStringToDate(sdate, BosConstants.DATE_DISPLAY_SEPARATOR);
		cal.setTime(dt);
		// 得到当天是星期几
		int iNum = cal.get(Calendar.DAY_OF_WEEK);

		int iBegin;
		int iEnd;
		iBegin = 1 - iNum;
		iEnd = 7 - iNum;

		// addDay1 gives unpadded strings with a 0:0:0 time for both ends, so the week end is also
		// at midnight, e.g. 2003-12-27 0:0:0.
		result[0] = addDay1(sdate, iBegin);
		result[1] = addDay1(sdate, iEnd);
		return result;
	}

	public int compareDate(String sdate1, String sdate2)
			throws ParseException {
		DateFormat df = DateFormat.getDateInstance();
		Date dt1 = parseStringToDate(sdate1,
				BosConstants.DATE_DISPLAY_SEPARATOR);
		Date dt2 = parseStringToDate(sdate2,
				BosConstants.DATE_DISPLAY_SEPARATOR);
		// Date.compareTo gives a negative value, zero or a positive value as the first date is
		// before, equal to or after the second; if either string fails to parse, the null Date
		// makes this line throw.
		int result = dt1.compareTo(dt2);
		return result;
	}

	public int compareDateTime(String sdate1, String sdate2)
			throws ParseException {
		DateFormat df = DateFormat.getDateTimeInstance();
		Date dt1 = parseStringToTime(sdate1,
				BosConstants.DATE_DISPLAY_SEPARATOR);
		Date dt2 = parseStringToTime(sdate2,
				BosConstants.DATE_DISPLAY_SEPARATOR);

		// Both strings must match the full date-time pattern; a plain date parses to null and the
		// comparison throws.
		int result = dt1.compareTo(dt2);
		return result;
	}

	/**
	 * Returns the current date as yyyy&lt;separator&gt;MM&lt;separator&gt;dd;
	 * an empty separator falls back to the display separator.
	 *
	 * @param separator
	 *            date separator
	 * @return String result
	 *
	 */
	public String getSysDate(String separator) {
		if (separator == null || separator.equals(""))
			separator = BosConstants.DATE_DISPLAY_SEPARATOR;

		// A new formatter is built on every call, so no formatter is shared between calls.
		SimpleDateFormat df = new SimpleDateFormat("yyyy" + separator + "MM"
				+ separator + "dd");
		Calendar theday = Calendar.getInstance();
		return df.format(theday.getTime());
	}

	public String getSysYear() {
		String separator = "-";

		SimpleDateFormat df = new SimpleDateFormat("yyyy");
		Calendar theday = Calendar.getInstance();
		return df.format(theday.getTime());
	}

	public String getSysMonth() {
		String separator = "-";

		SimpleDateFormat df = new SimpleDateFormat("MM");
		Calendar theday = Calendar.getInstance();
		return df.format(theday.getTime());
	}

	public String getSysHour() {
		String separator = "-";

		SimpleDateFormat df = new SimpleDateFormat("HH");
		Calendar theday = Calendar.getInstance();
		return df.format(theday.getTime());
	}

	public int getSysQuarter() {
		String separator = "-";

		SimpleDateFormat df = new SimpleDateFormat("MM");
		Calendar theday = Calendar.getInstance();
		String month = df.format(theday.getTime());
		int m = Integer.parseInt(month);
		// (m + 2) / 3 with integer division maps months to quarters: months 1–3 give 1 and 4–6
		// give 2; May gives 7 / 3 = 2.
		return (m + (3 - 1)) / 3;
	}

	public String getSysTime(String separator) {
		// Falls back to a dash, not to the display separator that getSysDate uses.
		if (separator == null || separator.equals(""))
			separator = "-";

		SimpleDateFormat df = new SimpleDateFormat("yyyy" + separator + "MM"
				+ separator + "dd HH:mm:ss");
		Calendar theday = Calendar.getInstance();
		return df.format(theday.getTime());
	}

	public static String convertLongToTime(long lastModifiedTime,
			String separator) {
		// lastModifiedTime is milliseconds since the epoch, formatted in the default time zone.
		Date date = new Date(lastModifiedTime);

		SimpleDateFormat df = new SimpleDateFormat("yyyy" + separator + "MM"
				+ separator + "dd HH:mm:ss");
		return df.format(date);
	}

	public static Date convertLongToDate(long lastModifiedTime) {
		Date date = new Date(lastModifiedTime);
		return date;
	}

	public String getSysTimeForFileName(String separator) {
		if (separator == null || separator.equals(""))
			separator = "-";

		SimpleDateFormat df = new SimpleDateFormat("yyyy" + separator + "MM"
				+ separator + "dd HH:mm:ss");
		Calendar theday = Calendar.getInstance();
		String ret = df.format(theday.getTime());
		// Colons are removed from the time part only; the separator and the space stay, giving
		// e.g. 2009-08-13 101530.
		return ret.replaceAll(":", "");
	}

	/**
	 * @param year
	 *            2001
	 * @param month
	 *            01,02,,12
	 * @return
	 */
	public String getMonthLastDate(String year, String month) {
		// A non-numeric year makes Integer.parseInt throw NumberFormatException.
		int inYear = Integer.parseInt(year);
		String day = "31";
		// Months are matched as two-digit strings; anything outside the 31-day and 30-day lists,
		// including an unpadded value such as "4", takes the February branch.
		if (month.equals("01") || month.equals("03") || month.equals("05")
				|| month.equals("07") || month.equals("08")
				|| month.equals("10") || month.equals("12")) {
			day = "31";
		} else {
			if (month.equals("04") || month.equals("06") || month.equals("09")
					|| month.equals("11")) {
				day = "30";
			} else {
				if (judeRN(inYear)) {
					day = "29";
				} else {
					day = "28";
				}
			}
		}
		return year + "-" + month + "-" + day;
	}

	/**
	 * @param type
	 *            1 date,2 ten days,3 month,4 quarter,5 year
	 * @return String[]
	 */
	public String[] getSysDateFunction(int type, String sep) {
		// Uses today's date with dashes, which matches the dash-based substring positions in the
		// overload.
		String sysDate = this.getSysDate("-");

		return getSysDateFunction(sysDate, type, sep);
	}

	/**
	 * @param type
	 *            1 date,2 ten days,3 month,4 quarter,5 year
	 * @return String[]
	 */
	public String[] getSysDateFunction(String sysDate, int type, String sep) {
		// After getStandardDate a ten-character value holds the year at 0–3, the month at 5–6 and
		// the day at 8–9; the substring calls below depend on that layout and throw for shorter
		// strings.
		sysDate = getStandardDate(sysDate);
		Debug.println("sysDate=" + sysDate);
		MyString myString = new MyString();
		String ret[] = new String[2];
		// Each bound is first built with dashes and then passed with sep to myString.replace; a
		// type outside 1–5 leaves both array entries null.
		if (type == 1) {// date
			Debug.println("日");
			ret[0] = myString.replace(sysDate, "-", sep);
			ret[1] = myString.replace(sysDate, "-", sep);
		} else if (type == 2) {// ten days
			Debug.println("旬");
			// The three ten-day parts run 1–10, 11–20 and 21 to month end; day 25 of February 2004
			// gives 2004-02-21 to 2004-02-29.
			int day = Integer.parseInt(sysDate.substring(8, 10));
			if (day >= 1 && day <= 10) {
				ret[0] = myString
						.replace(sysDate.substring(0, 7) + "-01", "-", sep);
				ret[1] = myString
						.replace(sysDate.substring(0, 7) + "-10", "-", sep);
			} else if (day >= 11 && day <= 20) {
				ret[0] = myString
						.replace(sysDate.substring(0, 7) + "-11", "-", sep);
				ret[1] = myString
						.replace(sysDate.substring(0, 7) + "-20", "-", sep);
			} else {
				Debug.println("旬  " + day);
				int year = Integer.parseInt(sysDate.substring(0, 4));
				int month = Integer.parseInt(sysDate.substring(5, 7));
				ret[0] = myString.replace(sysDate.substring(0, 7) + "-21", "-",
						sep);
				if (month == 1 || month == 3 || month == 5 || month == 7
						|| month == 8 || month == 10 || month == 12) {
					ret[1] = myString.replace(sysDate.substring(0, 7) + "-31",
							"-", sep);
				} else if (month == 2) {
					if (judeRN(year)) {
						ret[1] = myString.replace(sysDate.substring(0, 7)
								+ "-29", "-", sep);
					} else {
						ret[1] = myString.replace(sysDate.substring(0, 7)
								+ "-28", "-", sep);
					}
				} else {
					ret[1] = myString.replace(sysDate.substring(0, 7) + "-30",
							"-", sep);
				}
			}
		} else if (type == 3) {// month
			Debug.println("月");
			int year = Integer.parseInt(sysDate.substring(0, 4));
			// The month end comes from fixed month lists and judeRN rather than from a Calendar.
			ret[0] = myString.replace(sysDate.substring(0, 7) + "-01", "-", sep);
			int month = Integer.parseInt(sysDate.substring(5, 7));
			if (month == 1 || month == 3 || month == 5 || month == 7
					|| month == 8 || month == 10 || month == 12) {
				ret[1] = myString.replace(sysDate.substring(0, 7) + "-31", "-",
						sep);
			} else if (month == 2) {
				if (judeRN(year)) {
					ret[1] = myString.replace(sysDate.substring(0, 7) + "-29",
							"-", sep);
				} else {
					ret[1] = myString.replace(sysDate.substring(0, 7) + "-28",
							"-", sep);
				}
			} else {
				ret[1] = myString.replace(sysDate.substring(0, 7) + "-30",
						"-", sep);
			}
		} else if (type == 4) {// quarter
			Debug.println("季");
			int year = Integer.parseInt(sysDate.substring(0, 4));
			int month = Integer.parseInt(sysDate.substring(5, 7));
			// Quarter bounds are fixed per month group and keep only the year from sysDate.
			if (month == 1 || month == 2 || month == 3) {// first quarter
				ret[0] = myString.replace(sysDate.substring(0, 4) + "-01-01",
						"-", sep);
				ret[1] = myString.replace(sysDate.substring(0, 4) + "-03-31",
						"-", sep);
			} else if (month == 4 || month == 5 || month == 6) {// second
				// quarter
				ret[0] = myString.replace(sysDate.substring(0, 4) + "-04-01",
						"-", sep);
				ret[1] = myString.replace(sysDate.substring(0, 4) + "-06-30",
						"-", sep);
			} else if (month == 7 || month == 8 || month == 9) {// third
				// quarter
				ret[0] = myString.replace(sysDate.substring(0, 4) + "-07-01",
						"-", sep);
				ret[1] = myString.replace(sysDate.substring(0, 4) + "-09-30",
						"-", sep);
			} else {// fourth quarter
				ret[0] = myString.replace(sysDate.substring(0, 4) + "-10-01",
						"-", sep);
				ret[1] = myString.replace(sysDate.substring(0, 4) + "-12-31",
						"-", sep);
			}
		} else if (type == 5) {// year
			Debug.println("年");
			ret[0] = myString.replace(sysDate.substring(0, 4) + "-01-01", "-",
					sep);
			ret[1] = myString.replace(sysDate.substring(0, 4) + "-12-31", "-",
					sep);
		}
		return ret;
	}

	public static String getFormatDate(String dateStr, String format)
			throws Exception {
		// Blank input returns an empty string. format is any SimpleDateFormat pattern: with a dash
		// display separator, yyyyMMdd turns 2009-08-13 into 20090813.
		if (dateStr == null || dateStr.trim().equals("")) {
			return "";
		}
		Date date = parseStringToDate(dateStr,
				BosConstants.DATE_DISPLAY_SEPARATOR);

		SimpleDateFormat df = new SimpleDateFormat(format);
		if (date == null) {
			// unparseable input falls back to the current time
			date = Calendar.getInstance().getTime();
		}
		return df.format(date);
	}

	public static void main(String args[]) {
		try {
			String ss = "2009-08-13";
			System.out.println(DateUtil.addDay(ss, 1));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 把字符串转换成date,格式为:yyyyMMddHHmmss
	 *
	 * @param dateStr
	 *            String 格式为:yyyyMMddHHmmss
	 * @return Date
	 */
	public Date parseYYYYMMDDHHMMSS(String dateStr) {
		DateNew dateNew = new DateNew();

		return dateNew.parseYYYYMMDDHHMMSS(dateStr);
	}

	/**
	 * 把字符串转换成date,格式为:yyyyMMdd
	 *
	 * @param dateStr
	 *            String 格式为:yyyyMMdd
	 * @return Date
	 */
	public Date parseYYYYMMDD(String dateStr) {
		DateNew dateNew = new DateNew();

		return dateNew.parseYYYYMMDD(dateStr);
	}

	public String parseWeek(String dateStr) {
		try {
			// The "E" pattern gives the short day-of-week name in the default locale; any
			// exception is logged and the method returns null.
			Date mydate = parseYYYYMMDD(dateStr);
			SimpleDateFormat formatter4 = new SimpleDateFormat("E");
			return formatter4.format(mydate);
		} catch (Exception e) {
			new SysException(e).log();
			return null;
		}
	}

	private boolean judeRN(int inYear) {
		// Gregorian leap-year rule: divisible by 4, except that century years must also be
		// divisible by 400; 2004 and 2000 are leap years, while 1900 and 2003 are not.
		if (inYear % 4 == 0) {
			if (inYear % 100 == 0) {
				if (inYear % 400 == 0)
					return true;
				return false;
			}
			return true;
		}
		return false;
	}

	public static Date parseStringToTime(String s, String pattern) {
		if ((s == null) || (pattern == null)) {
			return null;
		}
		Date date = null;
		try {
			// pattern is only the separator placed between year, month and day; with "-" the
			// format becomes yyyy-MM-dd HH:mm:ss.
			DateFormat formatter = new SimpleDateFormat("yyyy" + pattern + "MM"
					+ pattern + "dd HH:mm:ss");
			// 不返回非法日期
			formatter.setLenient(false);
			// Failure is silent and returns null; DateFormat.parse may stop before the end of s,
			// so trailing text after the seconds is accepted.
			date = formatter.parse(s);
		} catch (ParseException e) {
		}
		return date;
	}

	/**
	 * 按指定分隔符把字符转换成日期，解析失败时返回null
	 *
	 * @param s
	 *            日期字符串：格式：2001.07.04 AND 2001-07-04
	 * @param pattern
	 *            日期分隔符：如-或/
	 * @return 转换得到的日期对象
	 */
	public static Date parseStringToDate(String s, String pattern) {
		if ((s == null) || (pattern == null)) {
			return null;
		}
		Date date = null;
		try {
			// Unlike parseStringToTime, a parse failure prints the stack trace before returning
			// null.
			Debug.println("s=" + s);
			DateFormat formatter = new SimpleDateFormat("yyyy" + pattern + "MM"
					+ pattern + "dd");
			// 不返回非法日期
			formatter.setLenient(false);
			// Non-lenient parsing rejects out-of-range fields such as 2003-02-30 or month 13
			// instead of rolling them into the next month or year.
			date = formatter.parse(s);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return date;
	}

	/**
	 * 按指定格式把日期转换成字符 所指定的格式类型有：“/”，“－”，“.”
	 *
	 * @param date
	 *            日期对象
	 * @param pattern
	 *            日期分隔符
	 * @return yyyy-MM-dd 转换得到的日期字符串
	 */
	public static String parseDateToString(Date date, String pattern) {
		String strDate = null;
		SimpleDateFormat dateFormat = null;

		// A null date yields an empty string; the separator goes between the fields, so "/" gives
		// yyyy/MM/dd.
		if (date == null)
			return "";
		else
			dateFormat = new SimpleDateFormat("yyyy" + pattern + "MM" + pattern
					+ "dd");

		strDate = dateFormat.format(date);
		return strDate;
	}

	/**
	 * 按指定分隔符把时间转换成字符，格式为yyyy-MM-dd HH:mm:ss
	 *
	 * @param date
	 *            日期对象
	 * @param pattern
	 *            日期分隔符
	 * @return 转换得到的时间字符串
	 */
	public static String parseTimeToString(Date date, String pattern) {
		String strDate = null;
		SimpleDateFormat dateFormat = null;

		if (date == null)
			return "";
		else
			dateFormat = new SimpleDateFormat("yyyy" + pattern + "MM" + pattern
					+ "dd HH:mm:ss");

		strDate = dateFormat.format(date);
		return strDate;
	}

	public String[] getDateArr(String sdate, int type) throws Exception {
		// A null or empty sdate is first replaced by today with dashes. Type 0 selects the
		// Sunday-to-Saturday week, 1 the month, 2 the quarter and 3 the year; any other type
		// returns sdate as both start and end.
		if (sdate == null || sdate.equals("")) {
			sdate = this.getSysDate("-");
		}
		if (type == 0) {
			return this.getWeekDate(sdate);
		} else if (type == 1) {
			return this.getMonthDate(sdate);
		} else if (type == 2) {
			return this.getQuarterDate(sdate);
		} else if (type == 3) {
			return this.getYearDate(sdate);
		} else {
			String[] ret = new String[2];
			ret[0] = sdate;
			ret[1] = sdate;
			return ret;
		}
	}

}
