/*
 * Turns epoch-millisecond timestamps into strings through shared SimpleDateFormat patterns, and
 * tests timestamps against the current time. Nearly every method passes a given timestamp or
 * System.currentTimeMillis() through formatTime with one of the static formatters. getCurrentTime
 * instead builds a fresh formatter from a caller's pattern. isSameMonth and isSameYear compare
 * calendar fields of the given time and of now using android.text.format.Time, and isToday defers
 * to DateUtils.
 */
package de.blinkt.openvpn.files;

import android.text.format.DateUtils;
import android.text.format.Time;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间工具类
 */

public class TimeUtils {

  /**
   * 一分钟的毫秒值
   */
  public static final long   MINUTE_IN_MILLIS  = 60   * 1000;
  /**
   * These products are computed in int before widening to long; the largest, WEEK_IN_MILLIS at
   * 604800000, stays below Integer.MAX_VALUE.
   */
  public static final long   HOUR_IN_MILLIS    = 3600 * 1000;
  public static final long   DAY_IN_MILLIS     = 24   * 3600 * 1000;
  public static final long   WEEK_IN_MILLIS    = 7    * 24 * 3600 * 1000;
  /**
   * 一秒的毫秒值
   */
  public static final long   SECOND_IN_MILLIS  = 1000;

  /**
   * 一分钟的秒值
   */
  public static final long   MINUTE_IN_SECONDS = 60;
  public static final long   HOUR_IN_SECONDS   = 3600;
  public static final long   DAY_IN_SECONDS    = 24   * 3600;
  public static final long   WEEK_IN_SECONDS   = 7    * 24 * 3600;

  /**
   * 常用时间格式
   */
  public static final SimpleDateFormat FORMAT_MILLIS         = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.S", Locale.CHINA);
  /**
   * Each formatter here is one static instance shared by every caller that passes it. Each takes
   * the default time zone when the class loads, and uses Locale.CHINA for locale-sensitive fields.
   */
  public static final SimpleDateFormat FORMAT_DATE_TIME      = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
  public static final SimpleDateFormat FORMAT_DATE_MINUTE    = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
  public static final SimpleDateFormat FORMAT_DATE           = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
  public static final SimpleDateFormat FORMAT_TIME           = new SimpleDateFormat("HH:mm:ss", Locale.CHINA);
  public static final SimpleDateFormat FORMAT_HOUR_MINUTE    = new SimpleDateFormat("HH:mm", Locale.CHINA);
  public static final SimpleDateFormat FORMAT_COMPACT_DATE_TIME = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA);
  public static final SimpleDateFormat FORMAT_COMPACT_DATE   = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
  public static final SimpleDateFormat FORMAT_COMPACT_TIME   = new SimpleDateFormat("HHmmss", Locale.CHINA);
  public static final SimpleDateFormat FORMAT_YEAR_MONTH     = new SimpleDateFormat("yyyyMM", Locale.CHINA);
  public static final SimpleDateFormat FORMAT_YEAR           = new SimpleDateFormat("yyyy", Locale.CHINA);
  public static final SimpleDateFormat FORMAT_MONTH          = new SimpleDateFormat("MM", Locale.CHINA);
  public static final SimpleDateFormat FORMAT_DAY            = new SimpleDateFormat("dd", Locale.CHINA);

  private TimeUtils() {
  }

  /**
   * 将时间戳转成字符串
   *
   * @param millis 毫秒时间戳
   * @param format 时间格式
   * @return 时间字符串
   */
  public static String formatTime(long millis, SimpleDateFormat format) {
    // Wraps the millis in a Date, so negative values format as times before 1970 and no range
    // check is applied.
    return format.format(new Date(millis));
  }

  public static String getCurrentTime(String pattern) {
    // A new formatter is built on each call, so pattern letters follow SimpleDateFormat rules and
    // an invalid pattern throws IllegalArgumentException here; "yyyy-MM" yields the current year
    // and month.
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern, Locale.CHINA);
    return formatTime(getCurrentMillis(), simpleDateFormat);
  }

  public static long getCurrentMillis() {
    return System.currentTimeMillis();
  }

  /**
   * 获取当前时间 精确到毫秒
   *
   * @return 当前时间字符串
   */
  public static String getCurrentDateTimeMillis() {
    return formatTime(getCurrentMillis(), FORMAT_MILLIS);
  }

  /**
   * 获取当前时间 精确到秒
   *
   * @return 当前时间字符串
   */
  public static String getCurrentDateTime() {
    return formatTime(getCurrentMillis(), FORMAT_DATE_TIME);
  }

  /**
   * 获取当前日期
   *
   * @return 当前日期字符串
   */
  public static String getCurrentDate() {
    return formatTime(getCurrentMillis(), FORMAT_DATE);
  }

  /**
   * 获取当前时间
   *
   * @return 当前时间字符串
   */
  public static String getCurrentTimeOfDay() {
    return formatTime(getCurrentMillis(), FORMAT_TIME);
  }

  /**
   * 将毫秒时间转成格式化的时间字符串
   *
   * @param millis 时间戳
   * @return 时间字符串
   */
  public static String formatDateTime(long millis) {
    return formatTime(millis, FORMAT_DATE_TIME);
  }

  /**
   * 将毫秒时间转成格式化的日期字符串
   *
   * @param millis 时间戳
   * @return 日期字符串
   */
  public static String formatDate(long millis) {
    return formatTime(millis, FORMAT_DATE);
  }

  /**
   * 将毫秒时间转成格式化的时间字符串（时:分:秒）
   *
   * @param millis 时间戳
   * @return 时间字符串
   */
  public static String formatTimeOfDay(long millis) {
    return formatTime(millis, FORMAT_TIME);
  }

  /**
   * 获取当前时间 精确到秒，格式为紧凑型，如《年（四位）月（两位）日（两位）时（两位）分（两位）秒（两位）》，例如 20121008161512。
   *
   * @return 当前时间字符串
   */
  public static String getCompactDateTime() {
    return formatTime(getCurrentMillis(), FORMAT_COMPACT_DATE_TIME);
  }

  /**
   * 获取当前日期，格式为紧凑型，如 20121008
   *
   * @return 当前日期字符串
   */
  public static String getCompactDate() {
    return formatTime(getCurrentMillis(), FORMAT_COMPACT_DATE);
  }

  /**
   * 时间转成完整字符串
   *
   * @return 时间字符串
   */
  public static String formatDateTimeLong(long millis) {
    // Gives the same result as formatDateTime, since both use FORMAT_DATE_TIME.
    return formatTime(millis, FORMAT_DATE_TIME);
  }

  /**
   * 时间转成日期字符串
   *
   * @return 日期字符串
   */
  public static String formatDateLong(long millis) {
    // Gives the same result as formatDate, since both use FORMAT_DATE.
    return formatTime(millis, FORMAT_DATE);
  }

  /**
   * 时间转成时分秒字符串
   *
   * @return 时间字符串
   */
  public static String formatTimeOfDayLong(long millis) {
    return formatTime(millis, FORMAT_TIME);
  }

  /**
   * 判断时间是否为今天
   *
   * @param time 时间
   * @return true表示今天，false表示不是今天
   */
  public static boolean isToday(long time) {
    // DateUtils compares against the device's current local date, so the result for a fixed
    // timestamp changes once midnight passes.
    return DateUtils.isToday(time);
  }

  /**
   * 判断时间是否为同一月
   *
   * @param time 时间
   * @return true表示同一月，false表示不是同一月
   */
  public static boolean isSameMonth(long time) {
    Time time1 = new Time();
    // Year and month of the given time are read before the same Time object is reset to now. Month
    // is zero-based in Time, but both sides use that numbering. Because the year is checked too,
    // the same month in a different year gives false.
    time1.set(time);
    int thenYear = time1.year;
    int thenMonth = time1.month;
    time1.set(System.currentTimeMillis());
    return (thenYear == time1.year) && (thenMonth == time1.month);
  }

  /**
   * 判断时间是否为同一年
   *
   * @param time 时间
   * @return true表示同一年，false表示不是同一年
   */
  public static boolean isSameYear(long time) {
    Time time1 = new Time();
    time1.set(time);
    int thenYear = time1.year;
    // Only the year is compared, so any time within the current calendar year, earlier or later
    // than now, returns true.
    time1.set(System.currentTimeMillis());
    return (thenYear == time1.year);
  }

  /**
   * 当前时间毫秒级别
   *
   * @param timePattern 时间格式（未使用）
   * @return current time in millisecond
   */
  public static long getCurrentMillisFor(String timePattern) {
    // The pattern argument is ignored, so the result equals getCurrentMillis.
    return getCurrentMillis();
  }

  /**
   * 现在与过去对比时间差
   *
   * @param timePattern 时间格式（未使用）
   * @param time        过去时间（以毫秒为单位）
   * @return 时间差（以毫秒为单位）
   */
  public static long getElapsedMillis(String timePattern, long time) {
    // The result is negative when time lies in the future; now plus 5000 gives about -5000.
    return getCurrentMillis() - time;
  }
}
