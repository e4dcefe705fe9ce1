/*
 * Reads and writes typed values in one private SharedPreferences file named "wifi_in_seud", which
 * is looked up again on every call. Every write uses its own editor and commit(), which blocks
 * until the value is written. Lists use two kinds of key: tag + "size" holds the count and tag +
 * index holds one JSON item, so putList, getAccountList and clearList must be given the same tag.
 * User info lives under "userId", "points" and "level"; saveUserInfo writes it, and getUserInfo
 * and getUserId read it back.
 */
package com.evtatix.core;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.evtatix.entity.ApAccount;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PrefUtil {

	private static final String PREF_NAME = "wifi_in_seud";

	/**
	 * On any exception, such as a ClassCastException when the key holds a non-int value, this
	 * returns 0 rather than defaultValue.
	 */
	public static int getInt(Context context, String key, int defaultValue) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(PREF_NAME, context.MODE_PRIVATE);
		int value = 0;
		try {
			value = sharedPreferences.getInt(key, defaultValue);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return value;
	}

	/**
	 * As in getInt, an exception yields 0 rather than defaultValue.
	 */
	public static long getLong(Context context, String key, long defaultValue) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(PREF_NAME, context.MODE_PRIVATE);
		long value = 0;
		try {
			value = sharedPreferences.getLong(key, defaultValue);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return value;
	}

	/**
	 * Returns "" for a missing key. There is no try block here, so a non-string value under the
	 * key throws to the caller.
	 */
	public static String getString(Context context, String key) {
		SharedPreferences pre = context.getSharedPreferences(PREF_NAME, context.MODE_PRIVATE);
		return pre.getString(key, "");
	}

	/**
	 * Each of the three entries is "" when nothing is stored for it.
	 */
	public static HashMap<String, String> getUserInfo(Context context) {
		HashMap<String, String> user = new HashMap<String, String>();
		user.put("userId", getString(context, "userId"));
		user.put("points", getString(context, "points"));
		user.put("level", getString(context, "level"));

		return user;
	}

	public static void putString(Context context, String key, String value) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(PREF_NAME, context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString(key, value);
		editor.commit();
	}

	public static void saveString(Context context, String key, String value) {
		putString(context, key, value);
	}

	public static void saveUserInfo(Context context, String id, String points, String level){
		putString(context, "userId", id);
		putString(context, "points", points);
		putString(context, "level", level);
	}

	/** 将列表项以JSON追加保存在已有项之后。 */
	public static <T> void putList(Context context, String tag, List<T> list) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(PREF_NAME, context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		// Items are copied first and then written starting at the old count k, so entries already
		// saved under the tag are kept.
		List<T> items = new ArrayList<T>();
		for (int i = 0; i < list.size(); i++) {
			items.add(list.get(i));
		}
		// For example, with 2 items stored and a 3-item list, the count becomes 5 and the new
		// items go to tag2, tag3 and tag4.
		int k = sharedPreferences.getInt(tag + "size", 0);
		editor.putInt(tag + "size", items.size() + k);
		for (int i = k; i < items.size() + k; i++) {
			try {
				editor.putString(tag + i, new Gson().toJson(items.get(i - k)));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		editor.commit();
	}

	/**
	 * An exception returns false whatever defaultValue is.
	 */
	public static boolean getBoolean(Context context, String key, boolean defaultValue) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(PREF_NAME, context.MODE_PRIVATE);
		boolean value = false;
		try {
			value = sharedPreferences.getBoolean(key, defaultValue);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return value;
	}

	public static String getUserId(Context context) {
		return getString(context, "userId");
	}

	public static List<ApAccount> getAccountList(Context context, String tag) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(PREF_NAME, context.MODE_PRIVATE);
		List<ApAccount> data = new ArrayList<ApAccount>();
		// Reads indices 0 to size - 1. A missing entry defaults to "", which Gson parses to null,
		// so that slot holds a null element.
		int size = sharedPreferences.getInt(tag + "size", 0);
		for (int i = 0; i < size; i++) {
			String json = sharedPreferences.getString(tag + i, "");
			json = json.trim();
			ApAccount info = new Gson().fromJson(json, ApAccount.class);
			data.add(info);
		}
		return data;
	}

	public static void putInt(Context context, String key, int value) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(PREF_NAME, context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putInt(key, value);
		editor.commit();
	}

	public static void saveInt(Context context, String key, int value) {
		putInt(context, key, value);
	}

	public static void putValue(Context context, String key, int value) {
		putInt(context, key, value);
	}

	/**
	 * The login type is stored as an int under "KEY_LOGINTYPE"; it is returned as text, "" while
	 * none is stored.
	 */
	public static String getLoginType(Context context) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(PREF_NAME, context.MODE_PRIVATE);
		// The contains check is needed because getInt reports 0 both for a stored 0 and for a
		// missing key. With 2 stored, this returns "2".
		if (!sharedPreferences.contains("KEY_LOGINTYPE")) {
			return "";
		}
		return String.valueOf(getInt(context, "KEY_LOGINTYPE", 0));
	}

	public static void putLong(Context context, String key, long value) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(PREF_NAME, context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putLong(key, value);
		editor.commit();
	}

	public static void putBoolean(Context context, String key, boolean value) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(PREF_NAME, context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putBoolean(key, value);
		editor.commit();
	}

	/*********** 清除数据 *************************/

	public static <T> void clearList(Context context, String tag) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(PREF_NAME, context.MODE_PRIVATE);
		int size = sharedPreferences.getInt(tag + "size", 0);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		for (int i = 0; i < size; i++) {
			// Entries are overwritten with "" rather than removed, so their keys stay in the file
			// until a later putList reuses them.
			editor.putString(tag + i, "");
		}
		// Resetting the count makes getAccountList return an empty list and makes the next putList
		// start again at index 0.
		editor.putInt(tag + "size", 0);
		editor.commit();
	}
}
