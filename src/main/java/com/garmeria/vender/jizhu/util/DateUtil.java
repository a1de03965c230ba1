/*
 * Formats and parses date strings and returns Calendars for common report ranges such as
 * yesterday, last month and the last seven days. Most helpers start from Calendar.getInstance(),
 * so they keep the current time of day. Only strToCalendar sets the result to midnight.
 */
package com.garmeria.vender.jizhu.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具类, 日期字符串统一为 yyyy-MM-dd
 */
public class DateUtil {

    private static final String YEAR_MONTH_DAY = "yyyy-MM-dd";

    private static final String YEAR_MONTH_DAY_TIME = "yyyy-MM-dd HH:mm:ss";

    private static final String FORMAT_TIME = "yyyy年MM月dd日 HH:mm";

    /**
     * Indexed by Calendar.DAY_OF_WEEK minus 1, because Calendar numbers Sunday as 1.
     */
    private static final String[] WEEK_DAYS = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    /**
     * A new SimpleDateFormat on each call, since SimpleDateFormat instances are not thread-safe.
     */
    private static String format(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    /**
     * @return 今天, 例如 2020-03-05
     */
    public static String getTodayStr() {
        return format(new Date(), YEAR_MONTH_DAY);
    }

    /**
     * @return 当前时间, 例如 2020-03-05 09:30:00
     */
    public static String getTodayStrTwo() {
        return format(new Date(), YEAR_MONTH_DAY_TIME);
    }

    /**
     * @param date yyyy-MM-dd
     * @return 第二天 yyyy-MM-dd, 例如 2020-02-29 -> 2020-03-01
     */
    public static String getNextDay00(String date) {
        Calendar calendar = strToCalendar(date);
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        return calendarToString(calendar);
    }

    public static Calendar getToday() {
        return Calendar.getInstance();
    }

    public static Calendar getYesterDay() {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, -1);
        return calendar;
    }

    /**
     * 本月第一天
     */
    public static Calendar getFirstDayInCurMonth() {
        Calendar calendar = Calendar.getInstance();
        // Only the day changes; hour and minute stay as now.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        return calendar;
    }

    /**
     * 上月第一天
     */
    public static Calendar getFirstDayInLastMonth() {
        Calendar calendar = getFirstDayInCurMonth();
        // Moving back a month from the 1st always lands on a valid day, e.g. 2020-03-01 gives
        // 2020-02-01.
        calendar.add(Calendar.MONTH, -1);
        return calendar;
    }

    /**
     * 上月最后一天
     */
    public static Calendar getLastDayInLastMonth() {
        Calendar calendar = getFirstDayInCurMonth();
        // The day before the 1st of this month is the last day of last month, e.g. 2020-03-01
        // gives 2020-02-29.
        calendar.add(Calendar.DAY_OF_MONTH, -1);
        return calendar;
    }

    /**
     * 近7天的第一天(含今天共7天)
     */
    public static Calendar getLastSevenDay() {
        Calendar calendar = Calendar.getInstance();
        // Going back 6 days and counting today gives 7 days, e.g. on 2020-03-07 this returns
        // 2020-03-01.
        calendar.add(Calendar.DAY_OF_MONTH, -6);
        return calendar;
    }

    /**
     * @return yyyy-MM-dd
     */
    public static String calendarToString(Calendar calendar) {
        return format(calendar.getTime(), YEAR_MONTH_DAY);
    }

    /**
     * @param offsetDays 相对今天的天数, 负数为之前
     * @return yyyy-MM-dd
     */
    public static String getOldDate(int offsetDays) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, offsetDays);
        return calendarToString(calendar);
    }

    /**
     * @param date 以 yyyy-MM-dd 开头的日期
     * @return 星期几, 例如 "星期六"; 无法解析时返回 ""
     */
    public static String getWeekByDate(String date) {
        try {
            Calendar calendar = Calendar.getInstance();
            // parse(String) reads only the leading yyyy-MM-dd and ignores the rest. For example,
            // 2020-03-07 has DAY_OF_WEEK 7, which is index 6, "星期六".
            calendar.setTime(new SimpleDateFormat(YEAR_MONTH_DAY, Locale.CHINA).parse(date));
            return WEEK_DAYS[calendar.get(Calendar.DAY_OF_WEEK) - 1];
        } catch (ParseException e) {
            return "";
        }
    }

    /**
     * @param millis 毫秒时间戳
     * @return 例如 2020年03月05日 09:30
     */
    public static String getFormatTime(long millis) {
        return format(new Date(millis), FORMAT_TIME);
    }

    public static long getCurrTimeInMillis() {
        return System.currentTimeMillis();
    }

    /**
     * @param date yyyy-MM-dd
     * @return 当天0点; 无法解析时为今天0点
     */
    public static Calendar strToCalendar(String date) {
        Calendar calendar = Calendar.getInstance();
        try {
            // The parsed date is midnight in the default time zone, and parsing is lenient, so
            // "2020-02-30" gives 2020-03-01.
            calendar.setTime(new SimpleDateFormat(YEAR_MONTH_DAY, Locale.CHINA).parse(date));
        } catch (ParseException e) {
            // After a failed parse the calendar still holds the current moment, so only the time
            // fields need clearing.
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
        }
        return calendar;
    }
}
