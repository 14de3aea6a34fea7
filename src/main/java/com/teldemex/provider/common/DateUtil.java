/*
 * Static helpers that read parts of the current or a given date, format the current time in
 * several fixed patterns, and convert between compact digit strings (yyyyMMddHHmmss) and dashed
 * strings (yyyy-MM-dd HH:mm:ss). The shared SimpleDateFormat fields are used under a lock on the
 * same instance, while the date-offset methods build their own formatter per call. Several methods
 * chain together: getNowSystemDate and its siblings feed getNowDate or getNowTime into
 * formatSystemDateReturn, and the string-based getters parse through setCalendar. monthDiff counts
 * calendar month boundaries between two dates, using parseMonthDiffDate as its parser with a
 * yyyy-MM-dd fallback.
 */
package com.teldemex.provider.common;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtil {

    /**
     * Private so the class, which holds only static members, cannot be instantiated.
     */
    private DateUtil() {

    }

    /**
     * These formatters are shared across all callers, and SimpleDateFormat keeps mutable parse
     * state, so every method here that uses one wraps the call in synchronized on that same
     * instance; any new use must do the same.
     */
    public static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    public static SimpleDateFormat dateFormatShort = new SimpleDateFormat("yyyyMMdd");
    public static SimpleDateFormat dateFormatShort2 = new SimpleDateFormat("yyMMdd");
    public static SimpleDateFormat dateFormatShort3 = new SimpleDateFormat("yy");
    public static SimpleDateFormat dateTimeFormat = new SimpleDateFormat(
            "yyyy-MM-dd HH:mm:ss");
    public static SimpleDateFormat dateTimeFormat1 = new SimpleDateFormat(
            "yyyy-MM-dd HH-mm-ss");

    /******* 获取Calender对象 *************/
    public static Calendar setCalendar(String d) {
        // An empty string means "now", so getYear("") equals getYear(); any other value must be in
        // yyyy-MM-dd form for the parse below.
        if ("".equals(d)) {
            return Calendar.getInstance();
        } else {
            java.util.Date date = null;
            Calendar c = Calendar.getInstance();
            try {
                // Locks the shared dateFormat for the parse, as every other user of it does.
                synchronized (dateFormat) {
                    date = dateFormat.parse(d);
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
            c.setTime(date);
            return c;
        }
    }

    /***** 获取年份 ********/
    public static int getYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    public static int getYear(String d) {
        Calendar c = setCalendar(d);
        return c.get(Calendar.YEAR);
    }

    /***** 获取月份 ********/
    public static int getMonth() {
        // Calendar.MONTH is zero-based, so adding 1 gives 1 for January through 12 for December.
        return Calendar.getInstance().get(Calendar.MONTH) - 0 + 1;
    }

    public static int getMonth(String d) {
        Calendar c = setCalendar(d);
        return c.get(Calendar.MONTH) - 0 + 1;
    }

    /****** 获取日期 *********/
    public static int getDay() {
        return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    }

    public static int getDay(String d) {
        Calendar c = setCalendar(d);
        return c.get(Calendar.DAY_OF_MONTH);
    }

    /**** 获取星期 *******/
    public static int getWeekday() {
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so the result is 0 for Sunday
        // through 6 for Saturday.
        return Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1;
    }

    public static int getWeekday(String d) {
        Calendar c = setCalendar(d);
        return c.get(Calendar.DAY_OF_WEEK) - 1;
    }

    /**** 获取某月的最大天数 ******/
    public static int getMaxMonthDay() {
        // getActualMaximum respects month length and leap years: 28 or 29 for February, 30 or 31
        // elsewhere.
        return Calendar.getInstance().getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    public static int getMaxMonthDay(String d) {
        Calendar c = setCalendar(d);
        return c.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /******
     * 当前时间 yyyy-MM-dd
     *******************************************************************************************************/
    public static String getNowDate() {
        String ret;
        // Result is always ten characters, e.g. "2001-11-11", which getNowSystemDate relies on.
        synchronized (dateFormat) {
            ret = dateFormat.format(new java.util.Date());
        }
        if (ret == null) {
            ret = "";
        }
        return ret;
    }

    /******
     * 当前时间 yyyy-MM-dd HH:mm:ss
     *******************************************************************************************************/
    public static String getNowTime() {
        String ret;
        // Yields nineteen characters, e.g. "2001-11-11 08:05:09", the length
        // formatSystemDateReturn needs to keep seconds.
        synchronized (dateTimeFormat) {
            ret = dateTimeFormat.format(new java.util.Date());
        }
        if (ret == null) {
            ret = "";
        }
        return ret;
    }


    public static String getNowTime2() {
        String ret;
        synchronized (dateTimeFormat1) {
            // Same value as getNowTime but with dashes in the time part, e.g. "2001-11-11
            // 08-05-09".
            ret = dateTimeFormat1.format(new java.util.Date());
        }
        if (ret == null) {
            ret = "";
        }
        return ret;
    }


    /******
     * 当前时间 yyyyMMdd
     *******************************************************************************************************/
    public static String getNowDateShort() {
        String ret;
        synchronized (dateFormatShort) {
            ret = dateFormatShort.format(new java.util.Date());
        }
        if (ret == null) {
            ret = "";
        }
        return ret;
    }

    /******
     * 当前时间 yy
     *******************************************************************************************************/
    public static String getNowDateShort4() {
        String ret;
        synchronized (dateFormatShort3) {
            ret = dateFormatShort3.format(new java.util.Date());
        }
        if (ret == null) {
            ret = "";
        }
        return ret;
    }
    /******
     * 当前时间 yyMMdd
     *******************************************************************************************************/
    public static String getNowDateShort2() {
        String ret;
        synchronized (dateFormatShort2) {
            ret = dateFormatShort2.format(new java.util.Date());
        }
        if (ret == null) {
            ret = "";
        }
        return ret;
    }

    /******
     * 当前时间 Time形式
     *******************************************************************************************************/
    public static java.sql.Time getSqlNowTime() {
        try {
            java.util.Date ret = new java.util.Date();
            java.sql.Time r = new java.sql.Time(ret.getTime());
            return r;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /******
     * 当前时间 SQL DATE形式
     *******************************************************************************************************/
    public static java.sql.Date getSqlNowDate() {
        try {
            java.util.Date ret = new java.util.Date();
            java.sql.Date r = new java.sql.Date(ret.getTime());
            return r;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /******
     * 当前时间 java.util.Date形式
     *******************************************************************************************************/
    public static Date getNowUtilDate() {
        java.util.Date ret = new java.util.Date();
        return ret;
    }

    /**
     * 字符串转为SQL日期格式
     */

    public static java.sql.Date strToSqlDate(String str) {
        // Null or empty input is replaced by a fixed default date, so only an unparseable string
        // yields null.
        if (str == null || "".equals(str)) {
            str = "1900-01-01";
        }
        try {
            Date tempDate = new Date();
            synchronized (dateFormat) {
                tempDate = dateFormat.parse(str);
            }
            java.sql.Date r = new java.sql.Date(tempDate.getTime());
            return r;
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * 格式化日期：yyyy-mm-dd hh:mi:ss，截取前dateLength位
     *
     * @param dateInfo 字符型日期数据，例:20011111000000
     * @param dateLength 返回的长度
     * @return 格式化后的日期信息，例: 2001-11-11 00:00:00
     */
    public static String formatSystemDate(String dateInfo, int dateLength) {
        String retDateValue = "";

        String yearStr = "";
        String monthStr = "";
        String dayStr = "";
        String hourStr = "";
        String minStr = "";
        String secStr = "";

        if ("".equals(dateInfo) || dateInfo == null) {
            retDateValue = "1900-10-10 00:00:00";
        } else {
            // Only lengths 8, 10, 12 and 14 or more are split; any other length, such as 9, leaves
            // every part empty and the assembled value is "-- ::".
            if (dateInfo.length() == 8) {
                yearStr = dateInfo.substring(0, 4);
                monthStr = dateInfo.substring(4, 6);
                dayStr = dateInfo.substring(6, 8);
            } else if (dateInfo.length() == 10) {
                yearStr = dateInfo.substring(0, 4);
                monthStr = dateInfo.substring(4, 6);
                dayStr = dateInfo.substring(6, 8);
                hourStr = dateInfo.substring(8, 10);
            } else if (dateInfo.length() == 12) {
                yearStr = dateInfo.substring(0, 4);
                monthStr = dateInfo.substring(4, 6);
                dayStr = dateInfo.substring(6, 8);
                hourStr = dateInfo.substring(8, 10);
                minStr = dateInfo.substring(10, 12);
            } else if (dateInfo.length() >= 14) {
                yearStr = dateInfo.substring(0, 4);
                monthStr = dateInfo.substring(4, 6);
                dayStr = dateInfo.substring(6, 8);
                hourStr = dateInfo.substring(8, 10);
                minStr = dateInfo.substring(10, 12);
                secStr = dateInfo.substring(12, 14);
            }
            // Empty parts still get their separators, so "20011111" becomes "2001-11-11 ::" before
            // trimming; with the default length 10 that trims to "2001-11-11".
            retDateValue = yearStr + "-" + monthStr + "-" + dayStr + " " +
                    hourStr + ":" + minStr + ":" + secStr;
        }
        try {
            // If dateLength is out of range, this falls back to at most 19 characters; all 19 only
            // exist when the input had 14 or more digits.
            retDateValue = retDateValue.substring(0, dateLength);
        } catch (Exception e) {
            retDateValue = retDateValue.substring(0, Math.min(19, retDateValue.length()));
        }
        return retDateValue;
    }

    public static String formatSystemDate(String dateInfo) {
        // Cuts after ten characters, so "20011111000000" gives "2001-11-11".
        return formatSystemDate(dateInfo, 10);
    }

    /**
     * 格式化日期：yyyy-mm-dd NONULL
     * @param dateInfo 字符型日期数据，例:20011111
     * @return 格式化后的日期信息，例: 2001-11-11，为空时返回空串
     */
    public static String formatSystemDateNonull(String dateInfo) {
        String retDateValue = "";

        String yearStr = "";
        String monthStr = "";
        String dayStr = "";
        String hourStr = "";
        String minStr = "";
        String secStr = "";
        // Fixed at ten characters, so the time part never reaches the result; e.g.
        // "20011111123000" gives "2001-11-11".
        int dateLength = 10;

        // Unlike formatSystemDate, null or empty input gives an empty string instead of a default
        // date, and the trimming step below is skipped for it.
        if ("".equals(dateInfo) || dateInfo == null) {
            retDateValue = "";
        } else {
            if (dateInfo.length() == 8) {
                yearStr = dateInfo.substring(0, 4);
                monthStr = dateInfo.substring(4, 6);
                dayStr = dateInfo.substring(6, 8);
            } else if (dateInfo.length() == 10) {
                yearStr = dateInfo.substring(0, 4);
                monthStr = dateInfo.substring(4, 6);
                dayStr = dateInfo.substring(6, 8);
                hourStr = dateInfo.substring(8, 10);
            } else if (dateInfo.length() == 12) {
                yearStr = dateInfo.substring(0, 4);
                monthStr = dateInfo.substring(4, 6);
                dayStr = dateInfo.substring(6, 8);
                hourStr = dateInfo.substring(8, 10);
                minStr = dateInfo.substring(10, 12);
            } else if (dateInfo.length() >= 14) {
                yearStr = dateInfo.substring(0, 4);
                monthStr = dateInfo.substring(4, 6);
                dayStr = dateInfo.substring(6, 8);
                hourStr = dateInfo.substring(8, 10);
                minStr = dateInfo.substring(10, 12);
                secStr = dateInfo.substring(12, 14);
            }
            retDateValue = yearStr + "-" + monthStr + "-" + dayStr + " " +
                    hourStr + ":" + minStr + ":" + secStr;
        }

        if (!"".equals(retDateValue)) {
            try {
                retDateValue = retDateValue.substring(0, dateLength);
            } catch (Exception e) {
                retDateValue = retDateValue.substring(0, Math.min(19, retDateValue.length()));
            }
        }
        return retDateValue;
    }

    /**
     * 格式化日期返回yyyymmddhhmiss
     *
     * @param dateValue（yyyy-mm-dd）
     * @return 返回（yyyymmddhhmiss）
     */
    public static String formatSystemDateReturn(String dateValue, boolean isEnd) {
        String retDateValue = "";

        String yearStr = "";
        String monthStr = "";
        String dayStr = "";
        String hourStr = "";
        String minStr = "";
        String secStr = "";

        // Null or empty input gets one of two fixed 14-character constants chosen by isEnd, so
        // callers can use it as an open start or end bound.
        if ("".equals(dateValue) || dateValue == null) {
            if (isEnd) {
                retDateValue = "29901010121011";
            } else {
                retDateValue = "19001010121011";
            }
        } else {
            // Reads fixed positions and skips the separators at offsets 4, 7, 10, 13 and 16, so
            // "2005-01-01" gives "20050101" and "2005-01-01 12:30:45" gives "20050101123045";
            // lengths other than 10, 13, 16 or 19 and over give an empty string.
            if (dateValue.length() == 10) {
                yearStr = dateValue.substring(0, 4);
                monthStr = dateValue.substring(5, 7);
                dayStr = dateValue.substring(8, 10);
            } else if (dateValue.length() == 13) {
                yearStr = dateValue.substring(0, 4);
                monthStr = dateValue.substring(5, 7);
                dayStr = dateValue.substring(8, 10);
                hourStr = dateValue.substring(11, 13);
            } else if (dateValue.length() == 16) {
                yearStr = dateValue.substring(0, 4);
                monthStr = dateValue.substring(5, 7);
                dayStr = dateValue.substring(8, 10);
                hourStr = dateValue.substring(11, 13);
                minStr = dateValue.substring(14, 16);
            } else if (dateValue.length() >= 19) {
                yearStr = dateValue.substring(0, 4);
                monthStr = dateValue.substring(5, 7);
                dayStr = dateValue.substring(8, 10);
                hourStr = dateValue.substring(11, 13);
                minStr = dateValue.substring(14, 16);
                secStr = dateValue.substring(17, 19);
            }
            retDateValue = yearStr + monthStr + dayStr + hourStr + minStr +
                    secStr;
        }

        return retDateValue;
    }

    public static String formatSystemDateReturn(String dateValue) {
        return formatSystemDateReturn(dateValue, false);
    }

    /**
     * 格式化日期返回yyyymmddhhmiss NONULL
     * @param dateValue（yyyy-mm-dd）
     * @return 返回（yyyymmddhhmiss）
     */
    public static String formatSystemDateReturnNoNull(String dateValue) {
        // Only the empty string maps to an empty result; null is passed on and gets the start
        // constant from formatSystemDateReturn.
        if ("".equals(dateValue)) {
            return "";
        } else {
            return formatSystemDateReturn(dateValue, false);
        }
    }


    /**
     *     获得当前系统日期并转换中系统通用格式的日期（YYYYMMDD格式）
     * @return 系统通用格式日期（例：20011111）
     */
    public static String getNowSystemDate() {
        String retDate = "";
        // getNowDate returns ten characters, so the result is eight digits in yyyyMMdd form.
        retDate = formatSystemDateReturn(getNowDate());
        return retDate;
    }

    /**
     *     获得当前系统时间并转换中系统通用格式的时间 带时分秒（YYYYMMDDHH24MISS格式）
     * @return 系统通用格式时间（例：20011111000000）
     */
    public static String getNowSystemDateTime() {
        String retDate = "";
        // The nineteen-character getNowTime value keeps hours, minutes and seconds, giving
        // fourteen digits.
        retDate = formatSystemDateReturn(getNowTime());
        return retDate;
    }


    /**
     *     获得当前系统日期并转换中系统通用格式的短日期（YYMMDD格式）
     * @return 系统通用格式日期（例：011111）
     */
    public static String getShortNowSystemDate() {
        String retDate = "";
        retDate = formatSystemDateReturn(getNowDate());
        // Drops the two century digits of the eight-digit date, so "20011111" becomes "011111".
        retDate = retDate.substring(2, retDate.length());
        return retDate;
    }

    /**
     *     获得下一年时间（格式：yyyy-mm-dd）
     * @return 下一年的同一天（例：2002-11-11）
     */
    public static String getNextYearDate() {
        // Built from the day and month fields rather than by Calendar.add. Feb 29 becomes Feb 28,
        // since the next year is never a leap year: 2024-02-29 gives "2025-02-28".
        String nextYear = String.valueOf(DateUtil.getYear() + 1);
        String nextMonth = "";
        String nextDay = "";
        int m = DateUtil.getMonth();
        // Pads to two digits so the month always fills the mm slot, e.g. 3 becomes "03".
        if (m < 10) {
            nextMonth = "0" + String.valueOf(m);
        } else {
            nextMonth = String.valueOf(m);
        }

        int d = DateUtil.getDay();
        if (m == 2 && d == 29) {
            d = 28;
        }
        if (d < 10) {
            nextDay = "0" + String.valueOf(d);
        } else {
            nextDay = String.valueOf(d);
        }
        String nextDate = nextYear + "-" + nextMonth + "-" + nextDay;
        return nextDate;
    }

    /**
     *     获得与当前相差指定天数的日期
     * @return 日期（例：2001-11-11）
     */
    public static String getBeforDay(int dayNum) {
        Calendar rightNow = Calendar.getInstance();
        // A new formatter per call, so no lock on the shared fields is needed here.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        // Positive values move forward and negative ones back; Calendar rolls across month and
        // year ends, so one day before 2001-03-01 is 2001-02-28.
        rightNow.add(Calendar.DAY_OF_MONTH, dayNum);
        String da = df.format(rightNow.getTime());
        return da;
    }

    /**
     *     获得与当前相差指定月数的日期
     * @return 日期（例：2001-11-11）
     */
    public static String getBeforMonth(int monNum) {
        Calendar rightNow = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        // Adding months keeps the day when possible and otherwise clamps it to the month's last
        // day: 2001-03-31 minus one month gives 2001-02-28.
        rightNow.add(Calendar.MONTH, monNum);
        String da = df.format(rightNow.getTime());
        return da;
    }

    /**
     *     获得指定多少年的时间
     * @return 日期（例：2001-11-11）
     */
    public static String getDateBySpecifiedYear(int yearNum) {
        Calendar rightNow = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        // A year offset from Feb 29 clamps to Feb 28 in a non-leap target year, e.g. 2004-02-29
        // plus one gives 2005-02-28.
        rightNow.add(Calendar.YEAR, yearNum);
        String da = df.format(rightNow.getTime());
        return da;
    }

    /**
     *     获得指定多少月的时间
     * @return 日期（例：2001-11-11）
     */
    public static String getDateBySpecifiedMonth(int monthNum) {
        Calendar rightNow = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        // Computes the offset with the same month arithmetic and clamping as getBeforMonth.
        rightNow.add(Calendar.MONTH, monthNum);
        String da = df.format(rightNow.getTime());
        return da;
    }

    /**
     * 获取前一月日期
     * @param nowD 当月日期(格式：yyyymmdd)
     * @return 当月日期的前一月(格式：yyyymmdd)
     */
    public static String getBeforeMonth(String nowD) {
        // Requires at least eight leading digits in yyyyMMdd form; a shorter string throws
        // StringIndexOutOfBoundsException and non-digits throw NumberFormatException.
        int year = Integer.parseInt(nowD.substring(0, 4));
        int mt = Integer.parseInt(nowD.substring(4, 6));
        int dt = Integer.parseInt(nowD.substring(6, 8));

        String ry = "";
        String rm = "";
        String dm = "";

        // January wraps to December of the previous year: "20050115" gives month 12 of 2004.
        if (mt != 1) {
            mt--;
        } else {
            mt = 12;
            year--;
        }

        // The day is also moved back by one, independently of the month, so "20050315" gives
        // "20050214" and "20050101" gives "20041231", with day 1 always becoming 31 whatever the
        // month.
        if (dt != 1) {
            dt--;
        } else { // 如果日为1,则为31
            dt = 31;
        }

        ry = String.valueOf(year);
        if (mt < 10) {
            rm = "0" + String.valueOf(mt);
        } else {
            rm = String.valueOf(mt);
        }
        if (dt < 10) {
            dm = "0" + dt;
        } else {
            dm = String.valueOf(dt);
        }

        String retS = ry + rm + dm;
        return retS;
    }

    /**
     * 求出两个时间之间相差几个月
     */

    public static int monthDiff(String startDate, String endDate) {
        try {
            // Converts slashes to dashes so a yyyy/MM/dd string can be parsed by the yyyy-MM-dd
            // fallback.
            while (startDate.indexOf("/") != -1) {
                startDate = startDate.replace('/', '-');
            }
            while (endDate.indexOf("/") != -1) {
                endDate = endDate.replace('/', '-');
            }

            int tempDifference = 0;
            int difference = 0;
            Calendar earlier = Calendar.getInstance();
            Calendar later = Calendar.getInstance();

            // Parsing tries the default-locale date style first, then yyyy-MM-dd.
            DateFormat df = DateFormat.getDateInstance();
            java.util.Date a = parseMonthDiffDate(df, startDate);
            java.util.Date b = parseMonthDiffDate(df, endDate);

            // Orders the two dates so the result is never negative whatever order the arguments
            // come in.
            if (a.compareTo(b) < 0) {
                earlier.setTime(a);
                later.setTime(b);
            } else {
                earlier.setTime(b);
                later.setTime(a);
            }

            // Moves earlier forward by whole years of months until the years match, e.g.
            // 2004-11-15 against 2005-02-10 adds 12 and makes earlier 2005-11-15.
            while (earlier.get(Calendar.YEAR) != later.get(Calendar.YEAR)) {
                tempDifference = 12 *
                        (later.get(Calendar.YEAR) - earlier.get(Calendar.YEAR));
                difference += tempDifference;

                earlier.add(Calendar.MONTH, tempDifference);
            }

            // The month gap can be negative after the year step: continuing the example, February
            // (1) minus November (10) gives -9, so the total is 12 - 9 = 3.
            if (earlier.get(Calendar.MONTH) != later.get(Calendar.MONTH)) {
                tempDifference = later.get(Calendar.MONTH) -
                        earlier.get(Calendar.MONTH);
                difference += tempDifference;

                earlier.add(Calendar.MONTH, tempDifference);
            }
            // Days of the month are ignored, so 2005-01-31 to 2005-02-01 counts as one month.
            return difference;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Tries the given formatter first; if that fails, a fresh yyyy-MM-dd parser is tried and its
     * ParseException goes to the caller, which monthDiff turns into 0.
     */
    public static Date parseMonthDiffDate(DateFormat df, String s) throws ParseException {
        try {
            return df.parse(s);
        } catch (ParseException e) {
            return new SimpleDateFormat("yyyy-MM-dd").parse(s);
        }
    }

    public static void main(String args[]) {
        // Prints the previous-month value for a fixed date ("20050101" gives "20041231") and
        // today's date turned from yyyyMMdd into yyyy-MM-dd.
        String s = formatSystemDateReturn("2005-01-01");
        System.out.println(getBeforeMonth(s));
        System.out.println(formatSystemDate(getNowDateShort()));
    }

}
