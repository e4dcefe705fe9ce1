package com.fenbelor.kuaishanglib.util;

import android.text.format.DateUtils;
import android.text.format.Time;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import com.fenbelor.kuaishanglib.JalsavelSdk;

/**
 * 时间工具类
 * 
 */
public class TimeUtils {
	
	/**
	 * Worked values: DAY_IN_MILLIS is 86,400,000, WEEK_IN_MILLIS is 604,800,000, and
	 * SECONDS_IN_DAY is 86,400.
	 */
	public final static long SECOND_IN_MILLIS     = 1000;
	public final static long MINUTE_IN_MILLIS     = SECOND_IN_MILLIS * 60;
	public final static long HOUR_IN_MILLIS       = MINUTE_IN_MILLIS * 60;
	public final static long DAY_IN_MILLIS        = HOUR_IN_MILLIS   * 24;
	public final static long WEEK_IN_MILLIS       = DAY_IN_MILLIS    * 7;
	public final static long SECONDS_IN_MINUTE    = 60;
	public final static long SECONDS_IN_HOUR      = SECONDS_IN_MINUTE * 60;
	public final static long SECONDS_IN_DAY       = SECONDS_IN_HOUR * 24;
	public final static long SECONDS_IN_WEEK      = SECONDS_IN_DAY * 7;

	/**
	 * SimpleDateFormat is not thread-safe, so these shared instances must not be used from several
	 * threads at once. A single "S" is not zero-padded: 5 ms prints ".5" and 50 ms prints ".50".
	 */
	public static final SimpleDateFormat DATETIME_MILLIS_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.S", Locale.CHINA);
	public static final SimpleDateFormat DATETIME_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
	public static final SimpleDateFormat DATETIME_MINUTE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
	public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
	public static final SimpleDateFormat TIME_FORMAT = new SimpleDateFormat("HH:mm:ss", Locale.CHINA);
	public static final SimpleDateFormat TIME_MINUTE_FORMAT = new SimpleDateFormat("HH:mm", Locale.CHINA);
	public static final SimpleDateFormat COMPACT_DATETIME_FORMAT = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA);
	public static final SimpleDateFormat COMPACT_DATE_FORMAT = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
	public static final SimpleDateFormat COMPACT_TIME_FORMAT = new SimpleDateFormat("HHmmss", Locale.CHINA); 
	public static final SimpleDateFormat YEAR_MONTH_FORMAT = new SimpleDateFormat("yyyyMM", Locale.CHINA);
	public static final SimpleDateFormat YEAR_FORMAT = new SimpleDateFormat("yyyy", Locale.CHINA);
	public static final SimpleDateFormat MONTH_FORMAT = new SimpleDateFormat("MM", Locale.CHINA);
	public static final SimpleDateFormat DAY_FORMAT = new SimpleDateFormat("dd", Locale.CHINA);

	/**
	 * 根据时间格式格式化对应的时间
	 * @param timeMillis 时间毫秒数
	 * @param format 格式化样式
	 * @return 固定样式时间
	 */
	public static String formatTime(long timeMillis, SimpleDateFormat format) {
		// Output uses the format's time zone, which is the device default unless the format was
		// changed.
		Date date = new Date(timeMillis);
		return format.format(date);
	}
	
	/**
	 * 获得此时此刻的指定样式的时间字符串，可根据指定时间格式<br>
	 * 例如：
	 * <ul>
	 *   <li>"yyyy-MM-dd HH:mm:ss" 或 "yyyy-MM-dd"</li>
	 *   <li>",MM/dd" 或 "/hh:mm"</li>
	 * </ul>
	 * @param pattern
	 * 
	 * @return 指定格式的此刻时间
	 */
	public static String formatNow(String pattern) {
		// A new instance per call, so shared formats are not touched. An invalid pattern throws
		// IllegalArgumentException.
		SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.CHINA);
		return formatTime(currentTimeMillis(), sdf);
	}
	
	/**
	 * 得到系统当前的时间戳
	 * @return 毫秒格式的时间戳
	 */
	public static long currentTimeMillis(){
		return System.currentTimeMillis();
	}

    /**
     * 此刻时间，精确到毫秒，格式化样式为：<br>
     * <br>
     * <tt>yyyy-MM-dd HH:mm:ss.S</tt>
     * @return 此刻时间 
     */
	public static String nowWithMillis() {
		return formatTime(currentTimeMillis(), DATETIME_MILLIS_FORMAT);
	}
	
    /**
     * 此刻时间，格式化样式为：<br>
     * <br>
     * <tt>yyyy-MM-dd HH:mm:ss</tt>
     * @return 此刻时间 
     */
	public static String nowDateTime() {
		return formatTime(currentTimeMillis(), DATETIME_FORMAT);
	}
	
    /**
     * 当前时间，格式化样式为：<br>
     * <br>
     * <tt>yyyy-MM-dd</tt>
     * @return 当前日期 
     */
	public static String getCurrentDate(){
		return formatTime(currentTimeMillis(), DATE_FORMAT);
	}
	
    /**
     * 此刻时间，格式化样式为：<br>
     * <br>
     * <tt>HH:mm:ss</tt>
     * @return 此刻时间 
     */
	public static String nowTime() {
		return formatTime(currentTimeMillis(), TIME_FORMAT);
	}
	
	/**
	 * 转换成日期时间格式<br>
	 * <br>
	 * <tt>yyyy-MM-dd HH:mm:ss</tt>
	 * @param timeMillis 时间毫秒数
	 * @return 日期时间
	 */
	public static String toDateTimeString(long timeMillis){
		return formatTime(timeMillis, DATETIME_FORMAT);
	}
	
	/**
	 * 转换成日期格式<br>
	 * <br>
	 * <tt>yyyy-MM-dd</tt>
	 * @param timeMillis 时间毫秒数
	 * @return 具体日期
	 */
	public static String toDateString(long timeMillis){
		return formatTime(timeMillis, DATE_FORMAT);
	}
	
	/**
	 * 转换成时间格式<br>
	 * <br>
	 * <tt>HH:mm:ss</tt>
	 * @param timeMillis 时间毫秒数
	 * @return 具体时间
	 */
	public static String toTimeString(long timeMillis){
		return formatTime(timeMillis, TIME_FORMAT);
	}
	
    /**
     * 格式化的当前时间，例如：<br>
     * <br>
     * <tt>20110710065648</tt>
     * @return 格式化后的当前时间
     * 
     */
	public static String nowCompactDateTime() {
		return formatTime(currentTimeMillis(), COMPACT_DATETIME_FORMAT);
	}
	
    /**
     * 格式化的当前日期，例如：<br>
     * <br>
     * <tt>20110710</tt>
     * @return 格式化后的当前日期
     * 
     */
	public static String nowCompactDate() {
		return formatTime(currentTimeMillis(), COMPACT_DATE_FORMAT);
	}
	
	/**
	 * 转换成日期时间文本的格式<br>
	 * <br>
	 * <tt>yyyy-MM-dd HH:mm:ss</tt>
	 * @param timeMillis 时间毫秒数
	 * @return 日期时间文本
	 */
	public static String toDateTimeText(long timeMillis){
		// Produces the same output as toDateTimeString.
		return formatTime(timeMillis, DATETIME_FORMAT);
	}
	
	/**
	 * 转换成日期的文本格式<br>
	 * <br>
	 * <tt>yyyy-MM-dd</tt>
	 * 
	 * @param timeMillis 时间毫秒数
	 * @return 日期文本
	 */
	public static String toDateText(long timeMillis){
		return formatTime(timeMillis, DATE_FORMAT);
	}
	
	/**
	 * 转换成时间的文本格式<br>
	 * <br>
	 * <tt>HH:mm:ss</tt>
	 * @param timeMillis 时间毫秒数
	 * @return 时间文本
	 */
	public static String toTimeText(long timeMillis){
		return formatTime(timeMillis, TIME_FORMAT);
	}
	
	/**
	 * 判断时间是否是今天
	 * @param timeMillis 时间毫秒数
	 * @return 若是今天转返回true，否则返回false
	 */
	public static boolean isToday(long timeMillis){
		// Compares against today in the device default time zone.
		return DateUtils.isToday(timeMillis);
	}
	
	/**
	 * 判断时间是否是本月
	 * @param timeMillis 时间毫秒数
	 * @return 若是本月转返回true，否则返回false
	 */
	public static boolean isSameMonth(long timeMillis) {
		// Both instants are taken in the default time zone. The month is 0-based but is only
		// compared.
		Time time = new Time();
		time.set(timeMillis);
		int thenYear = time.year;
		int thenMonth = time.month;
		// The same Time object is reused once the earlier year and month have been copied out.
		time.set(System.currentTimeMillis());
		return (thenYear == time.year) && (thenMonth == time.month);

	}
	
	/**
	 * 判断时间是否是今年
	 * @param timeMillis 时间毫秒数
	 * @return 今年转返回true，否则返回false
	 */
	public static boolean isSameYear(long timeMillis) {
		Time time = new Time();
		time.set(timeMillis);
		int thenYear = time.year;
		time.set(System.currentTimeMillis());
		return thenYear == time.year;
	}
	
	/**
	 * Returns the timestamp to pass later to logElapsedTime as its start.
	 */
	public static long markTime(String tag){
		long currentTimeMillis = TimeUtils.currentTimeMillis();
		if(JalsavelSdk.isDebugMode()){
			JalsavelSdk.log(tag + ":当前时间:" + nowTime());
		}
		return currentTimeMillis;
	}
	
	public static long logElapsedTime(String tag, long startTimeMillis){
		// Wall-clock difference: a start of 1000 with now at 1250 gives 250. A clock change can
		// make it negative.
		long currentTimeMillis = TimeUtils.currentTimeMillis() - startTimeMillis;
		if(JalsavelSdk.isDebugMode()){
			JalsavelSdk.log(tag + ":当前时间:" + nowTime() + ",耗时" + currentTimeMillis + "ms");
		}
		return currentTimeMillis;
	}
	
	private TimeUtils(){
		
	}
	
}
