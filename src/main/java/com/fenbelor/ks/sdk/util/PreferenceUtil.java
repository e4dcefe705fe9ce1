package com.fenbelor.ks.sdk.util;

import android.content.Context;

import com.fenbelor.kuaishanglib.util.PreferenceHelper;

/**
 * SDK 的设置读写, 与 com.fenbelor.jalsavel.util.PreferenceUtil 用同一个文件 (以包名命名)
 */
public class PreferenceUtil {

	public static boolean getBoolean(Context context, String key, boolean defValue) {
		return com.fenbelor.jalsavel.util.PreferenceUtil.getBoolean(context, key, defValue);
	}

	public static void putBoolean(Context context, String key, boolean value) {
		com.fenbelor.jalsavel.util.PreferenceUtil.putBoolean(context, key, value);
	}

	public static int get(Context context, String key, int defValue) {
		return PreferenceHelper.getInt(context, context.getPackageName(), key, defValue);
	}

	public static Integer getValue(Context context, String key, Integer defValue) {
		return Integer.valueOf(get(context, key, defValue.intValue()));
	}

	public static void put(Context context, String key, int value) {
		com.fenbelor.jalsavel.util.PreferenceUtil.putPreference(context, context.getPackageName(), key, Integer.valueOf(value));
	}

	private PreferenceUtil() {
	}
}
