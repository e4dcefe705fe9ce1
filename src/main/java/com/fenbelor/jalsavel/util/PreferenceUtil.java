package com.fenbelor.jalsavel.util;

import android.content.Context;

import com.fenbelor.kuaishanglib.util.PreferenceHelper;

/**
 * SharedPreferences 读写 (由 PreferenceHelper 完成). 不带文件名的方法使用以包名命名的默认文件.
 */
public class PreferenceUtil {

	private static String defaultName(Context context) {
		return context.getPackageName();
	}

	/**
	 * 保存到文件 name; value 为 Boolean/Integer/String 等, 按其类型保存
	 */
	public static void putPreference(Context context, String name, String key, Object value) {
		PreferenceHelper.saveValue(context, name, key, value);
	}

	public static boolean getBoolean(Context context, String name, String key, boolean defValue) {
		return PreferenceHelper.getBoolean(context, name, key, defValue);
	}

	public static boolean getBoolean3(Context context, String name, String key, boolean defValue) {
		return getBoolean(context, name, key, defValue);
	}

	public static boolean getBoolean(Context context, String key, boolean defValue) {
		return getBoolean(context, defaultName(context), key, defValue);
	}

	public static void putBoolean(Context context, String key, boolean value) {
		putPreference(context, defaultName(context), key, value);
	}

	public static String getString(Context context, String key, String defValue) {
		return PreferenceHelper.getString(context, defaultName(context), key, defValue);
	}

	public static void putString(Context context, String key, String value) {
		putPreference(context, defaultName(context), key, value);
	}

	private PreferenceUtil() {
	}
}
