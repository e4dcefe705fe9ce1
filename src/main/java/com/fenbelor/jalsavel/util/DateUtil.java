package com.fenbelor.jalsavel.util;

import android.text.format.DateUtils;
import android.text.format.Time;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具类
 */
public class DateUtil {

    /**
     * 3,600,000 ms. The int product fits before it is widened to long.
     */
    public static final long HOUR_IN_MILLIS = 60 * 60 * 1000;

    /**
     * 86,400,000 ms.
     */
    public static final long DAY_IN_MILLIS = 24 * HOUR_IN_MILLIS;

    /**
     * 毫秒时间格式 : yyyy-MM-dd HH:mm:ss.S
     */
    public static final SimpleDateFormat DATE_TIME_MILLIS_FORMAT = new SimpleDateFormat(
        "yyyy-MM-dd HH:mm:ss.S", Locale.CHINA);

    /** 日期时间格式 : yyyy-MM-dd HH:mm:ss */
    public static final SimpleDateFormat DATE_TIME_FORMAT = new SimpleDateFormat(
        "yyyy-MM-dd HH:mm:ss", Locale.CHINA);

    /**
     * 日期时间格式 : yyyy-MM-dd HH:mm
     */
    public static final SimpleDateFormat DATE_MINUTE_FORMAT = new SimpleDateFormat(
        "yyyy-MM-dd HH:mm", Locale.CHINA);

    /** 日期格式 : yyyy-MM-dd */
    public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat(
        "yyyy-MM-dd", Locale.CHINA);

    /** 时间格式 : HH:mm:ss */
    public static final SimpleDateFormat TIME_FORMAT = new SimpleDateFormat(
        "HH:mm:ss", Locale.CHINA);
    /** 时间格式 : HH:mm */
    public static final SimpleDateFormat SHORT_TIME_FORMAT = new SimpleDateFormat(
            "HH:mm", Locale.CHINA);
    /** 紧凑格式的毫秒时间格式 : yyyyMMddHHmmssS 例如201401010000000
     */
    public static final SimpleDateFormat COMPACT_MILLIS_FORMAT = new SimpleDateFormat(
        "yyyyMMddHHmmssS", Locale.CHINA);

    /** 紧凑格式的日期时间格式 : yyyyMMddHHmmss */
    public static final SimpleDateFormat COMPACT_DATE_TIME_FORMAT = new SimpleDateFormat(
        "yyyyMMddHHmmss", Locale.CHINA);

    /** 紧凑格式的日期格式 : yyyyMMdd */
    public static final SimpleDateFormat COMPACT_DATE_FORMAT = new SimpleDateFormat(
        "yyyyMMdd", Locale.CHINA);

    /** 紧凑格式的时间格式 : HHmmss */
    public static final SimpleDateFormat COMPACT_TIME_FORMAT = new SimpleDateFormat(
        "HHmmss", Locale.CHINA);

    /** 年月格式 : yyyyMM */
    public static final SimpleDateFormat YEAR_MONTH_FORMAT = new SimpleDateFormat(
        "yyyyMM", Locale.CHINA);

    /** 年格式 : yyyy */
    public static final SimpleDateFormat YEAR_FORMAT = new SimpleDateFormat(
        "yyyy", Locale.CHINA);

    /** 月格式 : MM */
    public static final SimpleDateFormat MONTH_FORMAT = new SimpleDateFormat(
        "MM", Locale.CHINA);

    /** 月的日格式 : dd */
    public static final SimpleDateFormat DAY_FORMAT = new SimpleDateFormat(
        "dd", Locale.CHINA);

    /**
     * Static helpers only; no instances.
     */
    private DateUtil() {
    }

    /**
     * 根据日间格式格式化毫秒数
     *
     * @param millis 距离UTC时间 1970年1月1日的毫秒数
     * @param dateFormat 日期格式
     * @return 格式化后的日期字符串
     */
    public static String formatMillis(long millis, SimpleDateFormat dateFormat) {
        // Output uses the formatter's time zone, which is the device default for the shared
        // constants.
        Date d = new Date(millis);
        return dateFormat.format(d);
    }

    /**
     * 根据格式获取当前时间
     *
     * @param format 日期格式字符串
     * @return 格式化后的当前时间
     */
    public static String formatCurrentTime(String format) {
        // A new formatter is built per call, so an invalid pattern throws
        // IllegalArgumentException.
        return formatMillis(getCurrentMillis(), new SimpleDateFormat(format, Locale.CHINA));
    }
    /**
     * 获取当前手机系统的UTC时间，格林威治时间
     *
     * @return 从1970年1月1日到当前时刻的毫秒数
     */
    public static long getCurrentMillis() {
        return System.currentTimeMillis();
    }

    /**
     * 获取当前手机系统时间, 格式: yyyy-MM-dd HH:mm:ss.S<br>
     * Example : 2011-01-01 12:00:00.1
     *
     * @return 当前手机系统时间的字符串( yyyy-MM-dd HH:mm:ss.S 格式)
     */
    public static String getCurrentDateTimeMillis() {
        // The S field prints milliseconds unpadded: 5 ms shows as ".5" and 123 ms as ".123".
        return formatMillis(getCurrentMillis(), DATE_TIME_MILLIS_FORMAT);
    }

    /**
     * 获取当前手机系统时间, 格式: yyyy-MM-dd HH:mm:ss<br>
     * Example : 2011-01-01 12:00:00
     *
     * @return 当前手机系统时间的字符串( yyyy-MM-dd HH:mm:ss 格式)
     */
    public static String getCurrentDateTime() {
        return formatMillis(getCurrentMillis(), DATE_TIME_FORMAT);
    }

    /**
     * 获取当前手机系统时间, 日期格式: yyyy-MM-dd<br>
     * Example : 2011-01-01
     *
     * @return 当前手机系统时间的字符串( yyyy-MM-dd 格式)
     */
    public static String getCurrentDate() {
        return formatMillis(getCurrentMillis(), DATE_FORMAT);
    }

    /**
     * 获取当前手机系统时间, 日期格式: yyyyMMdd<br>
     * Example : 20110101
     *
     * @return 当前手机系统时间的字符串( yyyyMMdd 格式)
     */
    public static String getCurrentCompactDate() {
        return formatMillis(getCurrentMillis(), COMPACT_DATE_FORMAT);
    }

    /**
     * 获取当前手机系统时间, 时间格式: HH:mm:ss<br>
     * Example : 12:00:00
     *
     * @return 当前手机系统时间的字符串( HH:mm:ss 格式)
     */
    public static String getCurrentTime() {
        return formatMillis(getCurrentMillis(), TIME_FORMAT);
    }

    /**
     * 获取当前手机系统时间, 紧凑格式的毫秒时间格式: yyyyMMddHHmmssS<br>
     * Example : 201101011200001
     *
     * @return 当前手机系统时间的字符串( yyyyMMddHHmmssS 格式)
     */
    public static String getCurrentCompactMillis() {
        // Because S is unpadded, the result is 15 to 17 digits long.
        return formatMillis(getCurrentMillis(), COMPACT_MILLIS_FORMAT);
    }

    /**
     * 获取当前手机系统时间, 紧凑格式的日期时间格式: yyyyMMddHHmmss<br>
     * Example : 20110101120000
     *
     * @return 当前手机系统时间的字符串( yyyyMMddHHmmss 格式)
     */
    public static String getCurrentCompactDateTime() {
        return formatMillis(getCurrentMillis(), COMPACT_DATE_TIME_FORMAT);
    }

    /**
     * 格式化时间戳, 日间格式: yyyy-MM-dd HH:mm:ss<br>
     * Example : 2011-01-01 12:00:00
     *
     * @param millis 距离UTC时间 1970年1月1日的毫秒数
     * @return 格式化后的日期字符串( yyyy-MM-dd HH:mm:ss 格式)
     */
    public static String formatDateTime(long millis) {
        return formatMillis(millis, DATE_TIME_FORMAT);
    }

    /**
     * 格式化时间戳, 日间格式: yyyy-MM-dd<br>
     * Example : 2011-01-01
     *
     * @param millis 距离UTC时间 1970年1月1日的毫秒数
     * @return 格式化后的日期字符串( yyyy-MM-dd 格式)
     */
    public static String formatDate(long millis) {
        return formatMillis(millis, DATE_FORMAT);
    }

    /**
     * 格式化时间戳, 日间格式: HH:mm:ss<br>
     * Example : 12:00:00
     *
     * @param millis 距离UTC时间 1970年1月1日的毫秒数
     * @return 格式化后的日期字符串( HH:mm:ss 格式)
     */
    public static String formatTime(long millis) {
        return formatMillis(millis, TIME_FORMAT);
    }

    /**
     * 格式化时间戳, 日间格式: yyyy-MM-dd HH:mm:ss<br>
     * Example : 2011-01-01 12:00:00
     *
     * @param millis 距离UTC时间 1970年1月1日的毫秒数
     * @return 格式化后的日期字符串( yyyy-MM-dd HH:mm:ss 格式)
     */
    public static String formatDateTimeString(long millis) {
        // Gives the same output as formatDateTime.
        return formatMillis(millis, DATE_TIME_FORMAT);
    }

    /**
     * 格式化时间戳, 日间格式: yyyy-MM-dd<br>
     * Example : 2011-01-01
     *
     * @param millis 距离UTC时间 1970年1月1日的毫秒数
     * @return 格式化后的日期字符串( yyyy-MM-dd 格式)
     */
    public static String formatDateString(long millis) {
        // Gives the same output as formatDate.
        return formatMillis(millis, DATE_FORMAT);
    }

    /**
     * 格式化时间戳, 日间格式: HH:mm:ss<br>
     * Example : 12:00:00
     *
     * @param millis 距离UTC时间 1970年1月1日的毫秒数
     * @return 格式化后的日期字符串( HH:mm:ss 格式)
     */
    public static String formatTimeString(long millis) {
        // Gives the same output as formatTime.
        return formatMillis(millis, TIME_FORMAT);
    }
    
    /**
     * 返回是否当天
     *
     * @param millis 毫秒
     * @return 如果是当天则true，否则false
     */
    public static boolean isToday(long millis){
        // Compares calendar days in the device's default time zone.
        return DateUtils.isToday(millis);
    }

    /**
     * 判断给定时间与当前时间是否为同一个月
     * @param millis 毫秒
     * @return 如果是同一个月则true，否则false
     */
    public static boolean isSameMonth(long millis){
        // One Time object is reused for both readings. Month is 0-based in Time but only compared,
        // so no adjustment is needed. Both readings use the default time zone.
        Time time = new Time();
        time.set(millis);
        int targetYear = time.year;
        int targetMonth = time.month;
        time.set(System.currentTimeMillis());
        int currentYear = time.year;
        int currentMonth = time.month;
        return currentYear == targetYear && currentMonth == targetMonth;
    }

    /**
     * 获取某月的起始时间,yyyyMMddHHmmss<br>
     * @param month 月份
     * @return 该月份的起始时间
     */
    public static String getMonthStartTime(int month){
        // month is 1-based, and 1 or anything lower maps to January. Calendar is lenient, so 13
        // rolls over to January of the next year. Example: month 3 gives March 1 at 00:00 of the
        // current year.
        Calendar calendar = Calendar.getInstance();
        int currentYear = calendar.get(Calendar.YEAR);
        calendar.set(currentYear, month -1 < 1 ? 0 : month-1, 1, 0, 0, 0);
        return DateUtil.COMPACT_DATE_TIME_FORMAT.format(calendar.getTime());
    }

    /**
     * 判断给定时间与当前时间是否为同一年
     * @param millis 毫秒
     * @return 如果是同一年则true，否则false
     */
    public static boolean isSameYear(long millis){
        // The year is taken in the default time zone, so timestamps near New Year depend on the
        // device zone.
        Time time = new Time();
        time.set(millis);
        int targetYear = time.year;
        time.set(System.currentTimeMillis());
        int currentYear = time.year;
        return currentYear == targetYear;
    }

    /**
     * 一分钟的毫秒数
     */
    public static final long MINUTE_IN_MILLIS = 60 * 1000;

    /**
     * 一秒钟的毫秒数
     */
    public static final long SECOND_IN_MILLIS = 1000;

    /**
     * 一周的毫秒数
     */
    public static final long WEEK_IN_MILLIS = DAY_IN_MILLIS * 7;

    /**
     * 一分钟的秒数
     */
    public static final long SECONDS_PER_MINUTE = 60;

    /**
     * 一小时的秒数
     */
    public static final long SECONDS_PER_HOUR = 60 * SECONDS_PER_MINUTE;

    /**
     * 一天的秒数
     */
    public static final long SECONDS_PER_DAY = 24 * SECONDS_PER_HOUR;

    /**
     * 一周的秒数
     */
    public static final long SECONDS_PER_WEEK = 7 * SECONDS_PER_DAY;
}
